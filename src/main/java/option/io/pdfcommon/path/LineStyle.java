/*
 * Holds the stroke settings of a line (width, cap, join and dash pattern) and renders width and
 * dash as PDF operators. Instances compare by value, which lets PathMulti skip setting a style
 * that Contents already has; the dash pattern is held by reference, not copied.
 */
package option.io.pdfcommon.path;

import option.io.pdfcommon.util.PdfUtil;

public class LineStyle {

	// line separator
	public static final String LN = "\r\n";

	// line cap styles
	public static final int BUTT_CAP = 0;
	public static final int ROUND_CAP = 1;
	public static final int SQUARE_CAP = 2;

	// line join styles
	public static final int MITER_JOIN = 0;
	public static final int ROUND_JOIN = 1;
	public static final int BEVEL_JOIN = 2;

	/**
	 * One formatter serves every instance and is created once when the class loads.
	 */
	private static PdfUtil mUtil;
	static{
		mUtil = new PdfUtil();
	}
	private static String format(float f){
		return mUtil.formatPrint(f);
	}

	// line join style
	private int lineJoinStyle;

	// dash pattern
	private DashPattern lineDashPattern;

	// line width
	private float lineWidth;

	// line cap style
	private int lineCapStyle;

	//--------------------------------------------------------------------
	//	Constructor
	//--------------------------------------------------------------------
	public LineStyle(){
		lineJoinStyle = MITER_JOIN;
		lineCapStyle = BUTT_CAP;
		lineDashPattern = new DashPattern();
		// Defaults are miter join, butt cap, a solid dash (two zero entries, written as an empty
		// array) and width 0.1.
		lineWidth = 0.1f;
	}

	//--------------------------------------------------------------------
	//	Constructor
	//	@param width line width
	//--------------------------------------------------------------------
	public LineStyle(float width){
		// Each convenience constructor sets the defaults first, then overrides only the values it
		// is given.
		this();
		this.setLineWidth(width);
	}

	//--------------------------------------------------------------------
	//	Constructor
	//	@param dp dash pattern
	//--------------------------------------------------------------------
	public LineStyle(DashPattern dp){
		this();
		this.setLineDashPattern(dp);
	}

	//--------------------------------------------------------------------
	//	Constructor
	//	@param width line width
	//	@param dp dash pattern
	//--------------------------------------------------------------------
	public LineStyle(float width,DashPattern dp){
		this();
		this.setLineWidth(width);
		this.setLineDashPattern(dp);
	}

	//--------------------------------------------------------------------
	//	PDF line width and dash operators
	//--------------------------------------------------------------------
	public String toString(){
		// Cap and join are not written here. Example: width 0.5 with the default dash gives the
		// PdfUtil form of 0.5, then " w", CRLF, then "[ ] 0.0 d".
		return format(lineWidth)+" w"+LN+lineDashPattern.toString();
	}

	public int getLineCapStyle(){
		return lineCapStyle;
	}

	public DashPattern getLineDashPattern(){
		return lineDashPattern;
	}
	
	public int getLineJoinStyle(){
		return lineJoinStyle;
	}

	public float getLineWidth(){
		return lineWidth;
	}

	public void setLineCapStyle(int i){
		lineCapStyle = i;
	}

	public void setLineDashPattern(DashPattern pattern){
		// Both toString and equals dereference this pattern, so it must not be null.
		lineDashPattern = pattern;
	}

	public void setLineJoinStyle(int i){
		lineJoinStyle = i;
	}

	public void setLineWidth(float f){
		lineWidth = f;
	}

	//--------------------------------------------------------------------
	//	Equal when width, cap, join and dash pattern are equal
	//--------------------------------------------------------------------
	public boolean equals(Object obj){

		if(obj==this) return true;
	
		if(!(obj instanceof LineStyle)) return false;
	
		LineStyle l = (LineStyle)obj;
	
		// Widths must match exactly as floats; the dash pattern is compared last, by array length,
		// each entry and phase.
		if(l.lineWidth!=lineWidth) return false;

		if(l.lineCapStyle!=lineCapStyle) return false;
		if(l.lineJoinStyle!=lineJoinStyle) return false;
	
		return lineDashPattern.equals(l.lineDashPattern);
	}
}
