package option.io.pdfcommon.path;

import java.awt.Color;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Line
//--------------------------------------------------------------------
public class PathLine implements Path{
	
	private float mX1;
	
	private float mY1;
	
	private float mX2; 
	
	private float mY2;
	
	private LineStyle mLineStyle;
	
	private Color mColor;
	
	//--------------------------------------------------------------------
	//	Constructor
	//	@param x1 start x
	//	@param y1 start y
	//	@param x2 end x
	//	@param y2 end y
	//	@param style line style
	//	@param color color
	//--------------------------------------------------------------------
	public PathLine(float x1, float y1, float x2, float y2,LineStyle style, Color color){
		// Style and color are shared, not copied, so later changes to them show when drawn.
		mX1 = x1;
		mY1 = y1;
		mX2 = x2;
		mY2 = y2;
		mColor = color;
		mLineStyle = style;
	}

	//--------------------------------------------------------------------
	//	Writes the line
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		
		// A single call to Contents; true is always returned.
		con.writeLine(mX1,mY1,mX2,mY2,mLineStyle,mColor);
		
		return true;
	}
	
	public void setPattern(String name){}
	
	public void setShading(String name){}
}
