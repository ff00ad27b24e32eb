/*
 * Carries 3D data and the two corners of its box, and on draw passes them, with the line width,
 * background color and the mFov and mCo values, straight to Contents.write3D. Nothing is validated
 * or copied here, and pattern and shading names are ignored.
 */
package option.io.pdfcommon.path;

import java.awt.Color;

import option.io.pdfcommon.document.Contents;
import option.io.pdfcommon.util.PdfRect;

//--------------------------------------------------------------------
//	3D annotation
//--------------------------------------------------------------------
public class Path3D implements Path{

	// acrobat Image
	private byte[] mU3D;

	// line width
	private float mLineWidth;

	// first corner
	private float mX1;
	private float mY1;
	
	// second corner
	private float mX2;
	private float mY2;
	
	// background color
	private Color mBackground;
	
	private float mFov;
	private float mCo;

	//--------------------------------------------------------------------
	//	Constructor
	//--------------------------------------------------------------------
	public Path3D(byte[] u3d,float x1,float y1,float x2,float y2,float lineWidth,Color backColor,float fov,float co){
		mU3D = u3d;
		mX1 = x1;
		mY1 = y1;
		mX2 = x2;
		mY2 = y2;
		mLineWidth = lineWidth;
		mBackground = backColor;
		mFov = fov;
		mCo = co;
	}

	//--------------------------------------------------------------------
	//	Writes the 3D data
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){

		// A new PdfRect is built from the stored corners on every draw, so repeated draws write
		// the same region.
		con.write3D(mU3D,new PdfRect(mX1,mY1,mX2,mY2),mLineWidth,mBackground,mFov,mCo);

		return true;
	}

	public void setPattern(String name){}
	
	public void setShading(String name){}
}
