package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Line segment to a point
//--------------------------------------------------------------------
public class PathMultiElementLine implements Path{
	
	/**
	 * Public and mutable: the point is read at draw time, not when the element is built.
	 */
	public float x1;
	
	public float y1;
	
	//--------------------------------------------------------------------
	//	Constructor
	//	@param x x
	//	@param y y
	//--------------------------------------------------------------------
	public PathMultiElementLine(float x,float y){

		x1 = x;
		y1 = y;

	}
	
	//--------------------------------------------------------------------
	//	Adds the line segment to the current path
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		
		// Only extends the current path; painting is left to PathMulti after all its elements.
		con.linePath(x1,y1);
		
		return true;
	}

	public void setPattern(String name){}
	
	public void setShading(String name){}
}
