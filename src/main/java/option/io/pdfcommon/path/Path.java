package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Drawable path
//--------------------------------------------------------------------
public interface Path {

	//--------------------------------------------------------------------
	//	Writes this path to the contents
	//	@param con contents
	//--------------------------------------------------------------------
	public boolean draw(Contents con);
	
	/**
	 * Only some paths use a pattern or shading name; most in this package ignore both calls.
	 */
	void setPattern(String name);
	
	void setShading(String name);
}
