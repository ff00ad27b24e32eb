/*
 * A path element that closes the current sub-path through Contents.closePath; PathMulti draws its
 * elements after setting colors and before stroking or filling.
 */
package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Closes the current sub-path
//--------------------------------------------------------------------
public class PathMultiElementClose implements Path{
	
	public PathMultiElementClose(){}

	public boolean draw(Contents con){
		
		con.closePath();
		
		return true;
	}

	public void setPattern(String name){}
	
	public void setShading(String name){}
}
