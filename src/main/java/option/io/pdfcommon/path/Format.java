package option.io.pdfcommon.path;

import java.util.Vector;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Format
//--------------------------------------------------------------------
public class Format implements Path{

	// paths of this format
	private Vector mPaths;
	
	// format name
	private String mFormatName;

	// string path
	private String mAbsolutePath;

	// format attribute
	private FormatAttribute mAttr;

	//--------------------------------------------------------------------
	//	Constructor
	//	@param formatName	format name
	//	@param aPath		string path
	//--------------------------------------------------------------------
	public Format(String formatName, String aPath){
		// Equality depends on this name alone, so it must not be null when equals is called.
		mFormatName = formatName;
		mAbsolutePath = aPath;
	
		mPaths = new Vector();
	}

	//--------------------------------------------------------------------
	//	Adds a path; a FormatAttribute becomes the attribute
	//	@param path path
	//--------------------------------------------------------------------
	public void add(Path path){
		
		// Null is refused here, so draw and getItemAttribute never meet a null element.
		if(path==null) throw new NullPointerException();

		// A FormatAttribute is kept apart from the list, so draw never reaches it. A later one
		// replaces the earlier one.
		if(path instanceof FormatAttribute){
			setAttribute((FormatAttribute)path);
		}else{
			mPaths.addElement(path);
		}
	}

	public void setAttribute(FormatAttribute attr){
		mAttr = attr;
	}
	
	public FormatAttribute getAttribute(){
		return mAttr;
	}
	
	public String getFormatName(){
		return mFormatName;
	}

	public String getAbsolutePath(){
		return mAbsolutePath;
	}

	//--------------------------------------------------------------------
	//	Item attribute by item name
	//	@param itemName item name
	//	@return attribute, or null if none
	//--------------------------------------------------------------------
	public ItemAttribute getItemAttribute(String itemName){
		// Linear search in insertion order; the first attribute with the name wins. An attribute
		// whose item name is null throws here.
		for(int i=0;i<mPaths.size();i++){
			Path p = (Path)mPaths.elementAt(i);
			if(p instanceof ItemAttribute){

				ItemAttribute ia = (ItemAttribute)p;

				if(ia.getItemName().equals(itemName)) return ia;

			}
		}
		return null;
	}

	//--------------------------------------------------------------------
	//	Draws all paths
	//--------------------------------------------------------------------
	public boolean draw(Contents con){

		// Paths are written in the order they were added. Their results are ignored and true is
		// always returned.
		for(int i=0;i<mPaths.size();i++){

			Path p = (Path)mPaths.elementAt(i);

			p.draw(con);

		}

		return true;
	}
	
	public void setPattern(String name){}
	
	public void setShading(String name){}

	//--------------------------------------------------------------------
	//	Equal when format names are equal
	//	@param obj Object
	//--------------------------------------------------------------------
	public boolean equals(Object obj){

		if(obj==this) return true;
	
		if(!(obj instanceof Format)) return false;
	
		Format f = (Format)obj;
	
		// Two formats with the same name are equal even if their paths differ.
		return mFormatName.equals(f.mFormatName);
	}
}
