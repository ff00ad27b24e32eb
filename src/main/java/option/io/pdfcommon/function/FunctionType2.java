/*
 * Exponential interpolation function of PDF type 2, adding C0, C1 and the exponent N to the base
 * dictionary.
 */
package option.io.pdfcommon.function;

import option.io.pdfcommon.document.Body;

public class FunctionType2 extends Function {
	/*---------------------------Fields--------------------------*/
	private float[] mC0; // Optional
	private float[] mC1; // Optional
	private float mN; // Required

	/*--------------------------Methods--------------------------*/
	public FunctionType2(Body body) {
		super(body, 2);
	}

	public void setC0(float[] c0) {
		mC0 = c0;
	}

	public void setC1(float[] c1) {
		mC1 = c1;
	}

	public void setN(float n) {
		mN = n;
	}

	@Override
	public void updateDict() {
		// The super call runs first because it clears the dictionary; adding keys before it would
		// erase them.
		super.updateDict();

		String s = toArrayString(mC0, true);
		if (s != null) {
			dict.put(C0, s);
		}

		s = toArrayString(mC1, true);
		if (s != null) {
			dict.put(C1, s);
		}

		// N is always written, as 0.0 if setN was never called, while C0 and C1 are left out when
		// unset.
		dict.put(N, new Float(mN));
	}

}
