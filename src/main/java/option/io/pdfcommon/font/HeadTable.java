/*
 * Reads selected fields of the TrueType 'head' table starting at offset, which must be set before
 * loadFontData. A read failure is thrown as an UncheckedIOException.
 */
package option.io.pdfcommon.font;

import java.io.IOException;
import java.io.UncheckedIOException;

public class HeadTable extends TTFTable {

	public int unitsPerEm;
	public int xMin;
	public int yMin;
	public int xMax;
	public int yMax;
	public int indexToLocFormat;
	public int flags;

	public HeadTable() {
		super();
		tableName = "head";
	}

	public void loadFontData(TrueTypeFontFileReader fr) {
		try {
			fr.seek(offset);
			fr.skipBytes(16);//version - magicNumber
			// Reached after 16 skipped bytes: version, fontRevision, checkSumAdjustment and
			// magicNumber, 4 bytes each.
			flags = fr.readUInt16();
			unitsPerEm = fr.readUInt16();
			fr.skipBytes(16);//created, modified
			xMin = fr.readFWord();
			yMin = fr.readFWord();
			xMax = fr.readFWord();
			yMax = fr.readFWord();
			fr.skipBytes(6);//macStyle - fontDirectionHint
			// 0 means short loca offsets and 1 means long; LocaTable branches on these same values
			// in its field of this name.
			indexToLocFormat = fr.readInt16();

		} catch(IOException e) {
			throw new UncheckedIOException("IOException on reading head data", e);
		}
	}
	public String toString() {
		return "[ Class: HeadTable "
		+ "\nxMin: " + xMin
		+ "  yMin: " + yMin
		+ "  xMax: " + xMax
		+ "  yMax: " + yMax
		+ "  unitsPerEm: " + unitsPerEm
		+ "  indexToLocFormat: " + indexToLocFormat
		+ " ]";
	}
}
