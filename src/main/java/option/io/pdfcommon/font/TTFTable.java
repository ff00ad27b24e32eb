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
	 * 2048 gives 0 + 1024000/2048 = 500. For negatives, ratio is always 0, so -512 at 2048 gives
	 * -(512000/2048) = -250. A unitsPerEm of 0 throws ArithmeticException.
	 */
	public int changeTTF2PdfUnit(int value, int unitsPerEm) {
		int result;
		if (value < 0) {
			long remainder = value % unitsPerEm;
			long scaledRemainder = (1000 * remainder);
			long ratio = scaledRemainder == 0 ? 0 : remainder / scaledRemainder;
			result = -(-1000 * value / unitsPerEm - (int) ratio);
		} else {
			result = 1000 * (value / unitsPerEm)
					+ 1000 * (value % unitsPerEm) / unitsPerEm;
		}
		return result;
	}
}
