/*
 * Stitching function of PDF type 3, which joins sub-functions over subdomains split by Bounds,
 * with Encode mapping each subdomain onto its sub-function's input.
 */
package option.io.pdfcommon.function;

import java.util.Vector;

import option.io.pdfcommon.document.Body;

public class FunctionType3 extends Function {
	/*---------------------------Fields--------------------------*/
	private float[] mBounds; // Required
	private float[] mEncode; // Required
	/**
	 * Functions are kept in the order they were added, and this order is the order of the
	 * Functions array, matched against Bounds and Encode.
	 */
	private Vector mFunctions = new Vector(); // Required

	/*--------------------------Methods--------------------------*/
	public FunctionType3(Body body) {
		super(body, 3);
	}

	public void setBounds(float[] bounds) {
		mBounds = bounds;
	}

	public void setEncode(float[] encode) {
		mEncode = encode;
	}

	public void addFunction(Function f) {
		mFunctions.addElement(f);
	}

	@Override
	public void updateDict() {
		super.updateDict();

		String s = toArrayString(mBounds, true);
		if (s != null) {
			dict.put(BOUNDS, s);
		}

		s = toArrayString(mEncode, true);
		if (s != null) {
			dict.put(ENCODE, s);
		}

		s = toFunctionsString();
		if (s != null) {
			dict.put(FUNCTIONS, s);
		}
	}

	/**
	 * The result is an array of indirect references, such as "[5 0 R 6 0 R]". If no functions were
	 * added, it returns null and the key is left out.
	 */
	protected String toFunctionsString() {
		int sz = mFunctions.size();
		if (sz < 1)
			return null;

		StringBuffer sb = new StringBuffer("[");
		Function f = (Function) mFunctions.elementAt(0);
		sb.append(f.getReference());
		for (int i = 1; i < sz; i++) {
			sb.append(" ");
			f = (Function) mFunctions.elementAt(i);
			sb.append(f.getReference());
		}
		sb.append("]");

		return sb.toString();
	}

}
