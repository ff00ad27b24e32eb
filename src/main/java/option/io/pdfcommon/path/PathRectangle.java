/*
 * Rectangle given by corner (x, y), width and height, with line style, color and fill flag, drawn
 * by one writeRectangle call; setPattern and setShading do nothing, so patterns never apply to it.
 */
package option.io.pdfcommon.path;

import java.awt.Color;

import option.io.pdfcommon.document.Contents;

/*
 * 【種別】
 *        四角形図形
 */
public class PathRectangle implements Path {
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;	
 	private LineStyle mLineStyle;
 	private Color mColor;
 	private boolean mFill;	 
	
 	public PathRectangle(float x, float y, float width, float height, LineStyle style, Color color, boolean fill) {
 		mX = x;
 		mY = y;
 		mWidth = width;
 		mHeight = height;
 		mColor = color;
 		mLineStyle = style;
 		mFill = fill;
 	} 
 	
 	@Override
 	public boolean draw(Contents con) {
 		con.writeRectangle(mX, mY, mWidth, mHeight, mLineStyle, mColor, mFill);
 		return true;
 	}
 	

	@Override
	public void setPattern(String name) {
	}
	@Override
	public void setShading(String name) {
	}
}
