package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	JPEG image
//--------------------------------------------------------------------
public class PathImageJpeg implements Path{

	// Image Data
	protected byte[] mData;
	
	// image width
	protected float mWidth;
	
	// image height
	protected float mHeight;
	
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
	//	@param jpgdata Image Data
	//	@param width width
	//	@param height height
	//	@param x x
	//	@param y y
	//	@param outputWidth output width
	//	@param outputHeight output height
	//	@param angle angle
	//--------------------------------------------------------------------
	public PathImageJpeg(byte[] jpgdata,float width,float height,float x,float y,float outputWidth,float outputHeight,float angle){
		// The JPEG bytes are kept as given, not copied.
		mData = jpgdata;
		mWidth = width;
		mHeight = height;
		mX = x;
		mY = y;
		mOutputWidth = outputWidth;
		mOutputHeight = outputHeight;
		mAngle = angle;
	}
	
	protected void finalize() throws Throwable{
		
		// Drops the data reference.
		mData = null;
		
		super.finalize();
	}
	
	//--------------------------------------------------------------------
	//	Writes the JPEG image
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		
		// Width and height are truncated to int, so 640.9 becomes 640. The bytes go to Contents
		// unchanged, and position, output size and angle place the image.
		con.writeJpegImage(mData,(int)mWidth,(int)mHeight,mX,mY,mOutputWidth,mOutputHeight,mAngle);
		
		return true;
	}

	public void setPattern(String name){}
	
	public void setShading(String name){}
}
