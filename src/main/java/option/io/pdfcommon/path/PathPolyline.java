/*
 * Open polyline over a point array, drawn with its line style and color by one writePolyLine call;
 * it has no fill and ignores pattern and shading names.
 */
package option.io.pdfcommon.path;

import java.awt.Color;

import option.io.pdfcommon.document.Contents;

/*
 * 【種別】
 *        多角形図形
 */
public class PathPolyline implements Path {
	private float[] mPoints;
	private LineStyle mLineStyle;
	private Color mColor;
	
	public PathPolyline(float[] points, LineStyle style, Color color) {
		mPoints = points;
		mColor = color;
		mLineStyle = style;
	}

	@Override
	public boolean draw(Contents con) {
		con.writePolyLine(mPoints, mLineStyle, mColor);
		return true;
	}


	@Override
	public void setPattern(String name) {
	}
	@Override
	public void setShading(String name) {
	}
}
