package option.io.pdfcommon.path;

//--------------------------------------------------------------------
//	Dash pattern of a line
//--------------------------------------------------------------------
public class DashPattern {

	// dash array
	private float[] mPattern;
	
	// dash phase
	private float mPhase;
	
	// solid line
	public static final float[] SOLID_LINE = {0.0f,0.0f};

	//--------------------------------------------------------------------
	//	Constructor
	//--------------------------------------------------------------------
	public DashPattern(){
		// The default is SOLID_LINE. Its entries are all zero, so toString writes an empty array:
		// "[ ] 0.0 d".
		this(SOLID_LINE);
	}

	//--------------------------------------------------------------------
	//	Constructor
	//	@param pattern dash array
	//--------------------------------------------------------------------
	public DashPattern(float[] pattern){
		this(pattern,0);
	}

	//--------------------------------------------------------------------
	//	Constructor
	//	@param pattern	dash array
	//	@param phase	dash phase
	//--------------------------------------------------------------------
	public DashPattern(float[] pattern,float phase){
		if(pattern==null) throw new NullPointerException();
		// The array is kept as given, not copied. Every default instance holds the shared
		// SOLID_LINE array itself.
		mPattern = pattern;
		mPhase = phase;
	}

	//--------------------------------------------------------------------
	//	PDF dash operator; zero entries are skipped
	//	@return string
	//--------------------------------------------------------------------
	public String toString(){
		StringBuffer sb = new StringBuffer("[");
		for(float s : mPattern)
			if(s!=0){
				sb.append(" ");
				sb.append(s);
			}
		sb.append(" ] ");
		sb.append(mPhase);
		sb.append(" d");
		return sb.toString();
	}

	//--------------------------------------------------------------------
	//	Equal when array and phase are equal
	//--------------------------------------------------------------------
	public boolean equals(Object obj){
		if(obj==this) return true; 
		if(!(obj instanceof DashPattern)) return false;
		DashPattern dp = (DashPattern)obj;
		// The stored arrays are compared with their zeros, so {3,0} and {3} differ although both
		// print "[ 3.0 ]".
		if(dp.mPattern.length!=mPattern.length) return false;
		for(int i=0;i<dp.mPattern.length;i++)
			if(dp.mPattern[i]!=mPattern[i]) return false;
		if(dp.mPhase!=mPhase) return false;
		return true;
	}
}
