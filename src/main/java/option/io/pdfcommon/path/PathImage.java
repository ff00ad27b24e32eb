package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Image
//--------------------------------------------------------------------
public class PathImage implements Path{

	// Image pixels
	protected int[] mImage;
	
	// image width
	protected float mWidth;
	
	// image height
	protected float mHeight;
	
	/**
	 * These fields are protected so ItemImage and ItemImageAttribute can set them directly.
	 */
	protected float mX;
	
	protected float mY;
	
	// output width
	protected float mOutputWidth;
	
	// rotation angle
	protected float mAngle;
	
	// output height
	protected float mOutputHeight;
	
	//--------------------------------------------------------------------
	//	Constructor
	//	@param image Image
	//	@param width width
	//	@param height height
	//	@param x x
	//	@param y y
	//	@param outputWidth output width
	//	@param outputHeight output height
	//	@param angle angle
	//--------------------------------------------------------------------
	public PathImage(int[] image,float width,float height,float x,float y,float outputWidth,float outputHeight,float angle){
		mImage = image;
		mWidth = width;
		mHeight = height;
		mX = x;
		mY = y;
		mOutputWidth = outputWidth;
		mOutputHeight = outputHeight;
		mAngle = angle;
	}
	
	protected void finalize() throws Throwable{
		
		// Drops the pixel reference.
		mImage = null;
		
		super.finalize();
	}
	
	//--------------------------------------------------------------------
	//	Writes the image
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		
		// Width and height are truncated to int here, so 99.7 is written as 99. Position and
		// output size stay float.
		con.writeImage(mImage,(int)mWidth,(int)mHeight,mX,mY,mOutputWidth,mOutputHeight,mAngle);
		
		return true;
	}
	
	public void setPattern(String name){}
	
	public void setShading(String name){}
}
