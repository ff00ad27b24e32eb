package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Clip region
//--------------------------------------------------------------------
public class PathClip implements Path{
	
	private float mX;
	
	private float mY;
	
	private float mWidth;
	
	private float mHeight;

	/**
	 * All fields stay zero, so this instance releases the clip when drawn.
	 */
	public PathClip(){}
	
	//--------------------------------------------------------------------
	//	Constructor
	//	@param x x
	//	@param y y
	//	@param width width
	//	@param height height
	//--------------------------------------------------------------------
	public PathClip(float x, float y, float width, float height){
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}
	
	//--------------------------------------------------------------------
	//	An all-zero region releases the clip
	//	@return true if clipping
	//--------------------------------------------------------------------
	public boolean isClipped(){
		
		// Only all four at zero counts as a release; (10,0,0,0) still sets a clip of zero size.
		if(mX==0&&mY==0&&mWidth==0&&mHeight==0)
			return false;
		else
			return true;
	}
	
	//--------------------------------------------------------------------
	//	Sets or releases the clip
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		
		// Each draw either sets or releases the clip, never both.
		if(isClipped()){
			con.setClip(mX,mY,mWidth,mHeight);
		}else{
			con.releaseClip();
		}
		
		return true;
	}

	public void setPattern(String name){}
	
	public void setShading(String name){}
}
