package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

/**
 * Page settings of a format. It carries data only and draws nothing.
 */
public class FormatAttribute implements Path{

	// size
	private String mSize;
	
	// direction
	private int mDirection;
	
	// resolution
	private int mDpi;

	/**
	 * Leaves the size null and direction and resolution zero until setPageInfo is called.
	 */
	public FormatAttribute(){}

	//--------------------------------------------------------------------
	//	Constructor
	//	@param sz		size
	//	@param direction	direction
	//	@param dpi		resolution
	//--------------------------------------------------------------------
	public FormatAttribute(String sz,int direction,int dpi){
		setPageInfo(sz,direction,dpi);
	}

	//--------------------------------------------------------------------
	//	Sets size, direction and resolution
	//	@param sz		size
	//	@param direction	direction
	//	@param dpi		resolution
	//--------------------------------------------------------------------
	public void setPageInfo(String sz,int direction,int dpi){
		mSize = sz;
		mDirection = direction;
		mDpi = dpi;
	}
	
	public String getSize(){
		return mSize;
	}
	
	public int getDirection(){
		return mDirection;
	}
	
	public int getDpi(){
		return mDpi;
	}

	public void setPattern(String name){}
	
	public void setShading(String name){}

	public boolean draw(Contents con){
		// Returns false, unlike the drawable paths, since nothing is written.
		return false;
	}
}
