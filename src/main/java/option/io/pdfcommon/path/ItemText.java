package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Text item
//--------------------------------------------------------------------
public class ItemText extends Item{

	// text
	protected String mText;

	// text path built from the attribute
	protected PathText mAttr;

	//--------------------------------------------------------------------
	//	Constructor
	//	@param formatName format name
	//	@param itemName item name
	//	@param text text
	//--------------------------------------------------------------------
	public ItemText(String formatName,String itemName,String text){
		super(formatName,itemName);
		mText = text;
	}

	//--------------------------------------------------------------------
	//	Applies the attribute with this item's text
	//	@param attr attribute
	//--------------------------------------------------------------------
	public void setAttribute(ItemAttribute attr){

		// A null attribute, or one not yielding a PathText, leaves any earlier mAttr in place.
		Object obj = attr!=null ? attr.getAttribute() : null;

		if(attr!=null&&obj instanceof PathText)
		{
			mAttr = (PathText)obj;
			// The copy's text is replaced by this item's text, and the template itself is
			// untouched.
			mAttr.mText = mText;
		}

	}

	//--------------------------------------------------------------------
	//	Draws the text; nothing without an attribute
	//	@param con contents
	//--------------------------------------------------------------------
	public boolean draw(Contents con){

		// Without an applied attribute nothing is written, yet true is returned.
		if(mAttr==null) return true;

		return mAttr.draw(con);


	}

	public void setPattern(String name){}
	
	public void setShading(String name){}
}
