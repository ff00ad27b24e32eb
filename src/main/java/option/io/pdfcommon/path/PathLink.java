/*
 * Records a link target and the two corners of its area, and on draw hands them with a line width
 * to Contents.writeLink as a PdfRect built on each call. Pattern and shading names are ignored.
 */
package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;
import option.io.pdfcommon.util.PdfRect;

public class PathLink implements Path {

    private String mURL;

	// line width
	private float mLineWidth;

	// first corner
	private float mX1;
	private float mY1;
	
	// second corner
	private float mX2;
	private float mY2;	
	
	//--------------------------------------------------------------------
	//	Constructor
	//	@param url link target
	//--------------------------------------------------------------------
	public PathLink(String url,float x1,float y1,float x2,float y2,float lineWidth){
		mURL = url;
		mX1 = x1;
		mY1 = y1;
		mX2 = x2;
		mY2 = y2;
		mLineWidth = lineWidth;
	}

	//--------------------------------------------------------------------
	//	Writes the link
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		
        // Corners are passed in the order given; no ordering of x1 against x2 or y1 against y2 is
        // enforced here.
        con.writeLink(mURL,new PdfRect(mX1,mY1,mX2,mY2),mLineWidth);
		
		return true;
	}

	public void setPattern(String name){}
	
	public void setShading(String name){}
}
