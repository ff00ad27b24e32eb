package option.io.pdfcommon.path;

//--------------------------------------------------------------------
//	Base of format items
//--------------------------------------------------------------------
public abstract class Item implements Path{

	// format name
	protected String mFormatName;
	
	// item name
	protected String mItemName;

	//--------------------------------------------------------------------
	//	Constructor
	//	@param formatName	format name
	//	@param itemName		item name
	//--------------------------------------------------------------------
	public Item(String formatName,String itemName){
		// Only stored. Subclasses build their drawable path from an ItemAttribute and write
		// nothing until one is applied.
		mFormatName = formatName;
		mItemName = itemName;
	}

	//--------------------------------------------------------------------
	//	Applies an item attribute
	//	@param attr attribute
	//--------------------------------------------------------------------
	public abstract void setAttribute(ItemAttribute attr);

	public String getFormatName(){
		return mFormatName;
	}

	public String getItemName(){
		return mItemName;
	}
}
