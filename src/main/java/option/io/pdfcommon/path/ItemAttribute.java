/*
 * Base for an item attribute: it holds the item name that Format.getItemAttribute matches against,
 * and subclasses return a fresh path from getAttribute for an Item's setAttribute to fill in.
 */
package option.io.pdfcommon.path;

public abstract class ItemAttribute implements Path{

	// item name
	protected String mItemName = null;

	//--------------------------------------------------------------------
	//	Constructor
	//	@param itemName item name
	//--------------------------------------------------------------------
	public ItemAttribute(String itemName){
		this.mItemName = itemName;
	}

	public String getItemName(){
		return mItemName;
	}
	
	//--------------------------------------------------------------------
	//	Copy of the attribute
	//--------------------------------------------------------------------
	public abstract Object getAttribute();

	public void setPattern(String name){}
	
	public void setShading(String name){}
}
