/*
 * Reads the TrueType 'loca' glyph offset array. Its size depends on numGlyphs and its entry width
 * on indexToLocFormat, and both must be assigned before loadFontData.
 */
package option.io.pdfcommon.font;

import java.io.IOException;
import java.io.UncheckedIOException;

public class LocaTable extends TTFTable {

	public int indexToLocFormat;
	public int numGlyphs;

	public long[] offsets;

	public LocaTable() {
		super();
	}
	public void loadFontData(TrueTypeFontFileReader fr) {
		try {
			fr.seek(offset);

			// One extra entry lets glyph i span offsets[i] to offsets[i+1]; equal neighbouring
			// values mean an empty glyph.
			offsets = new long[numGlyphs + 1];
			if (indexToLocFormat == 0) {//locaHeader.indexToLocFormat
				for (int i=0; i<numGlyphs + 1; i++) {
					// Short-format values are half the byte offset.
					offsets[i] = fr.readUInt16() * 2L;
				}
			} else if (indexToLocFormat == 1) {//locaHeader.indexToLocFormat
				for (int i=0; i<numGlyphs + 1; i++) {
					offsets[i] = fr.readUInt32();
				}
			}
		} catch (IOException ioe) {
			throw new UncheckedIOException("IOException on reading loca data", ioe);
		}
	}

	/**
	 * @return Returns the indexToLocFormat.
	 */
	public int getIndexToLocFormat() {
		return indexToLocFormat;
	}
	/**
	 * @return Returns the numGlyphs.
	 */
	public int getNumGlyphs() {
		return numGlyphs;
	}
	/**
	 * @return Returns the offsets.
	 */
	public long[] getOffsets() {
		return offsets;
	}

	public String toString() {
		return  " Class:  LocaTable offsets_length: " + offsets.length;
	}
}
