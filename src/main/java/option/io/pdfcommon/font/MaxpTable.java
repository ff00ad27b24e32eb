/*
 * Reads the glyph count from the TrueType 'maxp' table at offset, after skipping its 4-byte
 * version. A read failure is thrown as an UncheckedIOException.
 */
package option.io.pdfcommon.font;

import java.io.IOException;
import java.io.UncheckedIOException;

public class MaxpTable extends TTFTable {

	public int numGlyphs;

	public MaxpTable() {
		super();
	}

	public void loadFontData(TrueTypeFontFileReader fr) {
		try {
			fr.seek(offset);
			fr.skipBytes(4);
			numGlyphs = fr.readUInt16();
		} catch (IOException ioe) {
			throw new UncheckedIOException("IOException on reading maxp data", ioe);
		}
	}

	public String toString() {
		return "[ Class: MaxpTable numGlyphs: " + numGlyphs + " ]";
	}
	/**
	 * @return Returns the numGlyphs.
	 */
	public int getNumGlyphs() {
		return numGlyphs;
	}
}
