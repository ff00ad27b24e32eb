/*
 * Reads ascent, descent and the count of full horizontal metrics from the TrueType 'hhea' table at
 * offset. HtmxTable has a field of the same name that must be assigned before it loads.
 */
package option.io.pdfcommon.font;

import java.io.IOException;

public class HheaTable extends TTFTable {

	public int ascent;
	public int descent;
	public int numOfLongHorMetrics;

	public HheaTable() {
		super();
		tableName = "hhea";
	}
	public void loadFontData(TrueTypeFontFileReader fr) {
		try {
			fr.seek(offset);
			// Skips the 4-byte version.
			fr.skipBytes(4);
			ascent = fr.readFWord();
			descent = fr.readFWord();
			// Skips 26 bytes: eight 2-byte fields from lineGap to caretOffset, 8 reserved bytes
			// and the 2-byte metricDataFormat.
			fr.skipBytes(26);
			numOfLongHorMetrics = fr.readUInt16();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	public String toString() {
		return "[ Class: HheaTable "
				+ " ascent: " + ascent
				+ "  descent: " + descent
				+ "  numOfLongHorMetrics: " + numOfLongHorMetrics
				+ " ]";
	}
	/**
	 * @return Returns the ascent.
	 */
	public int getAscent() {
		return ascent;
	}
	/**
	 * @return Returns the descent.
	 */
	public int getDescent() {
		return descent;
	}
	/**
	 * @return Returns the numOfLongHorMetrics.
	 */
	public int getNumOfLongHorMetrics() {
		return numOfLongHorMetrics;
	}
}
