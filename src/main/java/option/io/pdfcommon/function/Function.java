/*
 * Base class for PDF function dictionaries. It holds FunctionType, Domain and Range, and
 * subclasses add their own keys after calling super.updateDict().
 */
package option.io.pdfcommon.function;

import option.io.pdfcommon.document.Body;
import option.io.pdfcommon.object.DictObj;

public class Function extends DictObj {
	/*---------------------------Fields--------------------------*/
	private int mFuncType; // Required
	private float[] mDomain; // Required
	private float[] mRange; // Required for Type 0 and Type 4 functions;
							// optional otherwise

	/*--------------------------Methods--------------------------*/
	public Function(Body body, int type) {
		// Every function registers itself with the body when it is created, so each one becomes an
		// object in the document.
		super(body);
		body.add(this);
		setFunctionType(type);
	}

	public void setFunctionType(int type) {
		mFuncType = type;
	}

	public void setDomain(float[] domain) {
		mDomain = domain;
	}

	public void setRange(float[] range) {
		mRange = range;
	}

	@Override
	public void updateDict() {
		// The dictionary is cleared and rebuilt from the fields on every call, so entries whose
		// fields are now null or empty are dropped.
		dict.clear();

		dict.put(FUNCTIONTYPE, new Integer(mFuncType));
		String s = toArrayString(mDomain, true);
		if (s != null) {
			dict.put(DOMAIN, s);
		}

		s = toArrayString(mRange, true);
		if (s != null) {
			dict.put(RANGE, s);
		}
	}

	protected String toArrayString(float[] array, boolean bracket) {
		// A null or empty array gives null, and callers then leave that key out.
		if (array == null || array.length < 1)
			return null;
		if ((array.length == 1) && (!bracket))
			return String.valueOf(array[0]);

		// Values are written through the float formatting of StringBuffer; for example, {0, 1}
		// becomes "[0.0 1.0]". A single element gets brackets unless bracket is false.
		StringBuffer sb = new StringBuffer("[");
		sb.append(array[0]);
		for (int i = 1; i < array.length; i++) {
			sb.append(" ");
			sb.append(array[i]);
		}
		sb.append("]");

		return sb.toString();
	}

}
