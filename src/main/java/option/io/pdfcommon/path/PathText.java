/*
 * Holds one text run with its font and layout settings and draws it through Contents.writeText.
 * Each constructor chains to a shorter one and then stores in mParamCount how many arguments it
 * takes. draw uses that count to call the writeText overload of the same length. Fields beyond
 * that length keep Java defaults (0, false, null) and are not passed on.
 */
package option.io.pdfcommon.path;

import java.awt.Color;

import option.io.pdfcommon.document.Contents;

/*
 * 【種別】
 *        文字列
 */
public class PathText implements Path {
	protected String mText;
	protected float mX;
	protected float mY;
	protected String mFontName;
	protected float mFontSize;
 	protected Color mColor;
 	protected boolean mCenter;
 	protected int mStyle;
 	protected float mSkew;
 	protected float mRotate;
 	protected float mWidth;
 	protected String mType;
 	protected boolean mEmbed;
 	/**
 	 * Ends as 7, 8, 10, 12 or 13, written by the constructor body that runs last; chained
 	 * constructors run first, so the longest form's value wins.
 	 */
 	protected int mParamCount;
 	
 	public PathText(String text, float x, float y, String fontName, float fontSize, Color color) {
 		// center defaults to false, and the count stays 7.
 		this(text,x,y,fontName,fontSize,color,false);
 	}

 	public PathText(String text, float x, float y, String fontName, float fontSize, Color color, boolean center) {
 		mText = text;
 		mX = x;
 		mY = y;
 		mFontName = fontName;
 		mFontSize = fontSize;
 		mColor = color;
 		mCenter = center;
 		mParamCount = 7;
 	}
 	
 	public PathText(String text, float x, float y, String fontName, float fontSize, Color color, boolean center, int style) {
 		this(text,x,y,fontName,fontSize,color,center);
 		mStyle = style;
 		mParamCount = 8;
 	}

 	public PathText(String text, float x, float y, String fontName, float fontSize, Color color, boolean center, int style, float skew) {
 		// The skew-only form fills rotate with 0, so its count ends as 10, not 9, and its text
 		// goes through the 10-argument writeText.
 		this(text,x,y,fontName,fontSize,color,center,style,skew,0.0f);
 	}

 	public PathText(String text, float x, float y, String fontName, float fontSize, Color color, boolean center, int style, float skew, float rotate) {
 		this(text,x,y,fontName,fontSize,color,center,style);
 		mSkew = skew;
 		mRotate = rotate;
 		mParamCount = 10;
 	}
 	
 	public PathText(String text, float x, float y, String fontName, float fontSize, Color color, boolean center, int style, float skew, float rotate, float width, String type) {
 		this(text,x,y,fontName,fontSize,color,center,style,skew,rotate);
 		mWidth = width;
 		mType = type;
 		mParamCount = 12;
 	}

 	public PathText(String text, float x, float y, String fontName, float fontSize, Color color, boolean center, int style, float skew, float rotate, float width, String type, boolean embed) {
 		this(text,x,y,fontName,fontSize,color,center,style,skew,rotate,width,type);
 		mEmbed = embed;
 		mParamCount = 13;
 	}
 	
 	@Override
 	public boolean draw(Contents con) {
 		switch (mParamCount) {
 		case 7:
 			con.writeText(mText,mX,mY,mFontName, mFontSize, mColor, mCenter);
 			return true;
 		case 8:
 			con.writeText(mText,mX,mY,mFontName, mFontSize, mColor, mCenter, mStyle);
 			return true;
 		case 10:
 			con.writeText(mText,mX,mY,mFontName, mFontSize, mColor, mCenter, mStyle, mSkew, mRotate);
 			return true;
 		case 12:
 			con.writeText(mText,mX,mY,mFontName, mFontSize, mColor, mCenter, 
 					mStyle, mSkew, mRotate, mWidth, mType);
			return true;
 		case 13:
 			con.writeText(mText,mX,mY,mFontName, mFontSize, mColor, mCenter, 
 					mStyle, mSkew, mRotate, mWidth, mType, mEmbed);
			return true;
 		// No constructor sets any other count; any other value, which only a subclass or
 		// same-package code could set, draws nothing and returns false.
 		default:
 	 		return false;
 		}
 	}
 	
	@Override
	public void setPattern(String name) {
	}
	@Override
	public void setShading(String name) {
	}
}
