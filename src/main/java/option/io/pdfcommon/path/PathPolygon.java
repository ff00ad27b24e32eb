/*
 * Polygon over a point array that draws as a plain stroke or fill or, once setPattern or
 * setShading has given a name, as a patterned or shaded polygon.
 */
package option.io.pdfcommon.path;

import java.awt.Color;

import option.io.pdfcommon.document.Contents;

/*
 * 【種別】
 *        塗りつぶし多角形図形
 */
public class PathPolygon implements Path {
	protected float[] mPoints;
	protected LineStyle mLineStyle;
 	protected Color mColor;
 	protected boolean mFill;
 	protected String mPattern;
	protected boolean mIsShading;
 	
 	public PathPolygon(float[] points, LineStyle style, Color color, boolean fill) {
 		mPoints = points;
 		mLineStyle = style;
 		mColor = color;
 		mFill = fill;
 	}

 	@Override
 	public boolean draw(Contents con) {
		// While no name is set, style, color and fill flag are used; once a name is set they are
		// ignored, and whichever of setPattern or setShading ran last decides.
		if (mPattern == null) {
		 	con.writePolygon(mPoints, mLineStyle, mColor, mFill);
		}
		else if (mIsShading) {
			con.writeShadingPolygon(mPoints,mPattern);
		}
		else {
			con.writePatternedPolygon(mPoints,mPattern);
		}
 		return true;
 	}


	@Override
	public void setPattern(String name) {
		mPattern = name;
		mIsShading = false;
	}
	@Override
	public void setShading(String name) {
		mPattern = name;
		mIsShading = true;
	}
}
