/*
 * Reads the italic angle and fixed-pitch flag from a post table at its offset, skipping the other
 * header fields; a read error is printed and leaves the defaults.
 */
package option.io.pdfcommon.font;

import java.io.IOException;

public class PostTable extends TTFTable {

	public float ItalicAngle;
	int isFixedPitch;

	public PostTable() {
		super.tableName = "post";
	}

	public void loadFontData(TrueTypeFontFileReader fr) {
		try {
			fr.seek(offset);
			fr.skipBytes(4); // skip version
			ItalicAngle = fr.readFixed();
			fr.skipBytes(4); // Skip UnderlinePosition and UnderlineThickness
			isFixedPitch = (int) fr.readUInt32();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
