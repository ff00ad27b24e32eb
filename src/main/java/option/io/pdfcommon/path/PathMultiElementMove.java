/*
 * Sets the start point (x1, y1) of a new path when several shapes are joined into one path,
 * through beginPath; pattern and shading names are ignored.
 */
package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

/*
 * 
 * 複数の図形を結合して一つのパスにする場合に、新しいパスの始点を設定する
 * 
 */
public class PathMultiElementMove implements Path {
	public float x1;
	public float y1;

	public PathMultiElementMove(float x, float y) {
		x1 = x;
		y1 = y;
	}

	@Override
	public boolean draw(Contents con) {
		con.beginPath(x1, y1);
		return true;
	}

	@Override
	public void setPattern(String name) {
	}
	@Override
	public void setShading(String name) {
	}
}
