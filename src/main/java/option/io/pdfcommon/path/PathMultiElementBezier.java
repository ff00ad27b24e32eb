package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Cubic Bezier segment to a point
//--------------------------------------------------------------------
public class PathMultiElementBezier implements Path{

	// first control point
	public float x1;

	public float y1;

	// second control point
	public float x2;

	public float y2;

	// end point
	public float x3;

	public float y3;

	//--------------------------------------------------------------------
	//	Constructor
	//	@param x1 y1 first control point
	//	@param x2 y2 second control point
	//	@param x3 y3 end point
	//--------------------------------------------------------------------
	public PathMultiElementBezier(float x1,float y1,float x2,float y2,float x3,float y3){

		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;

	}

	//--------------------------------------------------------------------
	//	Adds the curve to the current path
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){

		con.cubicBezierPath(x1,y1,x2,y2,x3,y3);

		return true;
	}

	public void setPattern(String name){}

	public void setShading(String name){}
}
