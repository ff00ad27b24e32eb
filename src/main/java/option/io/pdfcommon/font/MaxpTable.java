/*
 * Reads the glyph count from the TrueType 'maxp' table at offset, after skipping its 4-byte
 * version. A read failure leaves numGlyphs at 0 without notice.
 */
package option.io.pdfcommon.font;

import java.io.IOException;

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
		} catch (IOException ioe) {}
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
