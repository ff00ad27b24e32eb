/*
 * Reads the long horizontal metrics of the TrueType 'hmtx' table: numOfLongHorMetrics pairs of
 * advance width and left side bearing. That count must be assigned before loadFontData; left at 0,
 * it yields empty arrays. The shorter per-glyph bearings that follow the pairs are not read.
 */
package option.io.pdfcommon.font;

import java.io.IOException;

public class HtmxTable extends TTFTable {

	public int numOfLongHorMetrics;
	public int[] advanceWidths;
	int[] leftSideBearings;

	public HtmxTable() {
	}

	public void loadFontData(TrueTypeFontFileReader fr) {
		try {
			fr.seek(offset);
			advanceWidths = new int[numOfLongHorMetrics];
			leftSideBearings = new int[numOfLongHorMetrics];
			for (int i=0;i<numOfLongHorMetrics;i++) {
				// Each pair is 4 bytes: an unsigned advance, then a signed bearing. Glyph i uses
				// index i, and in TrueType, glyphs beyond the count reuse the last advance width.
				advanceWidths[i] = fr.readUInt16();
				leftSideBearings[i] = fr.readInt16();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

/**
	 * @return Returns the advanceWidths.
	 */
	public int[] getAdvanceWidths() {
		return advanceWidths;
	}

	/**
	 * @return Returns the leftSideBearings.
	 */
	public int[] getLeftSideBearings() {
		return leftSideBearings;
	}

	/**
	 * @return Returns the numOfLongHorMetrics.
	 */
	public int getNumOfLongHorMetrics() {
		return numOfLongHorMetrics;
	}
	public String toString() {
		return "[  Class: HtmxTable"
		+ "  numOfLongHorMetrics: " + numOfLongHorMetrics
		+ "  ]";
	}
}
