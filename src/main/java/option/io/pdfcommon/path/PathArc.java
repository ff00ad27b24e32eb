package option.io.pdfcommon.path;

import java.awt.Color;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Arc
//--------------------------------------------------------------------
public class PathArc implements Path{
	
	private float mX;
	
	private float mY;
	
	private float mWidth;
	
	private float mHeight;
	
	private float mStartAngle;
	
	private float mAngle;
	
	private LineStyle mLineStyle;

	private Color mColor;
	
	// fill the arc
	private boolean mFill;
	
	//--------------------------------------------------------------------
	//	Constructor
	//	@param x x
	//	@param y y
	//	@param width width
	//	@param height height
	//	@param startAngle start angle
	//	@param angle angle
	//	@param style line style
	//	@param color color
	//	@param fill fill
	//--------------------------------------------------------------------
	public PathArc(float x,float y,float width,float height	,float startAngle,float angle		,LineStyle style,Color color,boolean fill){
		
		// All values are kept as given. The style and color objects are shared, not copied, so
		// later changes to them show in the output.
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
		mStartAngle = startAngle;
		mAngle = angle;
		mColor = color;
		mFill = fill;
		mLineStyle = style;
	}

	//--------------------------------------------------------------------
	//	Writes the arc
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		
		// Everything goes to Contents in one call. Start angle and angle are passed unchanged.
		con.writeArc(mX,mY,mWidth,mHeight	,mStartAngle,mAngle,mLineStyle	,mColor,mFill);
		
		return true;
	}
	
	public void setPattern(String name){}
	
	public void setShading(String name){}
}
