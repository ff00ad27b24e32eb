/*
 * Base class for TrueType tables, holding the location fields that loadFontData implementations
 * seek from, plus conversion of font units to a 1000-unit scale.
 */
package option.io.pdfcommon.font;

public abstract class TTFTable {
	public String tableName;
	public long checkSum;
	public long offset;
	public int length;

	/**
	 * TrueTypeFontのTableを解析するabstractメソッド
	 * 
	 * @param ttfr
	 */
	public abstract void loadFontData(TrueTypeFontFileReader ttfr);

	/**
	 * Positive values are split into quotient and remainder, keeping 1000*value small: 1024 at
	 * 2048 gives 0 + 1024000/2048 = 500. For negatives, tal3 is always 0, so -512 at 2048 gives
	 * -(512000/2048) = -250. A unitsPerEm of 0 throws ArithmeticException.
	 */
	public int changeTTF2PdfUnit(int value, int unitsPerEm) {
		int re;
		if (value < 0) {
			long tal1 = value % unitsPerEm;
			long tal2 = (1000 * tal1);
			long tal3 = tal2 == 0 ? 0 : tal1 / tal2;
			re = -(-1000 * value / unitsPerEm - (int) tal3);
		} else {
			re = 1000 * (value / unitsPerEm)
					+ 1000 * (value % unitsPerEm) / unitsPerEm;
		}
		return re;
	}
}
