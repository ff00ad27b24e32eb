/*
 * Turns a template PathText into a named text attribute: the template's text becomes the item
 * name, and getAttribute hands each ItemText a fresh copy into which it writes its own text.
 */
package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Text item attribute
//--------------------------------------------------------------------
public class ItemTextAttribute extends ItemAttribute{

	// attribute
	private PathText mText;

	//--------------------------------------------------------------------
	//	Constructor; the text of the path is the item name
	//--------------------------------------------------------------------
	public ItemTextAttribute(PathText text){
		super(text.mText);
		mText = text;
		// Cleared only after super has taken the text as the item name, so every copy starts empty
		// until ItemText.setAttribute fills it; a null text argument throws on the first line.
		mText.mText = "";
	}

	//--------------------------------------------------------------------
	//	Copy of the attribute
	//--------------------------------------------------------------------
	public Object getAttribute(){


		PathText copy = new PathText(mText.mText,mText.mX,mText.mY,mText.mFontName
									  ,mText.mFontSize,mText.mColor,mText.mCenter
									  ,mText.mStyle,mText.mSkew,mText.mRotate
									  ,mText.mWidth,mText.mType,mText.mEmbed);

		// mParamCount is not a constructor argument, so it is copied separately.
		copy.mParamCount = mText.mParamCount;

		return copy;

	}

	//--------------------------------------------------------------------
	//	Draws nothing
	//	@param con contents
	//	@return true
	//--------------------------------------------------------------------
	public boolean draw(Contents con){

		return true;

	}
}
