/*
 * Holds a template PathImage for one item name. Each getAttribute call builds a new PathImage from
 * the template's fields, so ItemImage.setAttribute can put its own pixels into the copy and fit
 * and center them without changing the template.
 */
package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Image item attribute
//--------------------------------------------------------------------
public class ItemImageAttribute extends ItemAttribute{

	// attribute
	private PathImage mImage;
	
	//--------------------------------------------------------------------
	//	Constructor
	//	@param itemName item name
	//	@param image attribute
	//--------------------------------------------------------------------
	public ItemImageAttribute(String itemName,PathImage image){
		super(itemName);
		
		mImage = image;

	}

	//--------------------------------------------------------------------
	//	Copy of the attribute
	//	@return attribute
	//--------------------------------------------------------------------
	public Object getAttribute(){

		int[] img = null;

		// A null or zero-length pixel array leaves img null, so the copy carries no pixels;
		// otherwise the whole array is duplicated.
		if(mImage.mImage!=null&&mImage.mImage.length>0){
			img = new int[mImage.mImage.length];
			System.arraycopy(mImage.mImage,0,img,0,mImage.mImage.length);
		}

		PathImage copy = new PathImage(img,mImage.mWidth,mImage.mHeight,mImage.mX
								,mImage.mY,mImage.mOutputWidth
								,mImage.mOutputHeight,mImage.mAngle);

		return copy;

	}
	
	//--------------------------------------------------------------------
	//	Draws nothing
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){
		// Attributes are not drawn themselves; true is returned so drawing simply passes over
		// them.
		return true;
	}

}
