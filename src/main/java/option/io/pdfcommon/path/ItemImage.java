package option.io.pdfcommon.path;

import option.io.pdfcommon.document.Contents;

//--------------------------------------------------------------------
//	Image item
//--------------------------------------------------------------------
public class ItemImage extends Item{

	// string Image
	protected int[] mImage;
	
	// width
	protected int mWidth;

	// height
	protected int mHeight;
	
	// image path built from the attribute
	protected PathImage mAttr;

	// File
	protected String mFile;

	//--------------------------------------------------------------------
	//	Constructor
	//	@param formatName format name
	//	@param itemName item name
	//	@param file file
	//	@param image Image
	//	@param width width
	//	@param height height
	//--------------------------------------------------------------------
	public ItemImage(String formatName,String itemName,String file,int[] image,int width,int height){
		super(formatName,itemName);
		mFile = file;
		mImage = image;
		mWidth = width;
		mHeight = height;
	}

	//--------------------------------------------------------------------
	//	Fits the image into the attribute's output area, keeping the
	//	aspect ratio and centering it
	//	@param attr attribute
	//--------------------------------------------------------------------
	public void setAttribute(ItemAttribute attr){

		// A null attribute, or one not yielding a PathImage, leaves any earlier mAttr in place.
		Object obj = attr!=null ? attr.getAttribute() : null;

		if(attr!=null&&obj instanceof PathImage)
		{

			mAttr = (PathImage)obj;

			// The pixels and size go in before the rates, because the rates are computed from
			// mAttr.mWidth and mAttr.mHeight.
			mAttr.mImage = mImage;
			mAttr.mWidth = mWidth;
			mAttr.mHeight = mHeight;

			float orgw = mAttr.mOutputWidth;
			float orgh = mAttr.mOutputHeight;
			float rateW = mAttr.mOutputWidth/mAttr.mWidth;
			float rateH = mAttr.mOutputHeight/mAttr.mHeight;

			// Scales by the smaller rate and centers on the other axis. A 100x100 image in a
			// 200x100 area gives rateW 2 and rateH 1, so the width becomes 100 and x moves by 50.
			// Equal rates leave the area as is.
			if(rateW>rateH){
				mAttr.mOutputWidth = mAttr.mWidth * rateH;
				mAttr.mX = mAttr.mX + (orgw-mAttr.mOutputWidth)/2f;
			}else if(rateW<rateH){
				mAttr.mOutputHeight = mAttr.mHeight * rateW;

				mAttr.mY = mAttr.mY + (orgh- mAttr.mOutputHeight)/2f;
			}
		}
	}

	//--------------------------------------------------------------------
	//	Draws the image; nothing without an attribute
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
