/*
 * Reads the TrueType table directory at the start of a font file and indexes each table record by
 * its four-character tag. Each record becomes a DefaultTable that holds the table's checksum,
 * offset and length.
 */
package option.io.pdfcommon.font;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Hashtable;
import java.util.Iterator;

public class FontDirectory extends TTFTable {
	int numTables;
	public Hashtable tableCollection;

	public FontDirectory() {
		offset = 0;
		tableName = "fontdirectory";
	}
	public void loadFontData(TrueTypeFontFileReader fr) {
		try {
			fr.seek(offset);
			// Skips the 4-byte sfnt version.
			fr.skipBytes(4);
			numTables = fr.readUInt16();
			tableCollection = new Hashtable();
			fr.skipBytes(6);//searchRange entrySelector rangeShift
			// Each record is 16 bytes: tag, checksum, offset and length.
			for (int i=0; i<numTables; i++) {
				TTFTable ttft = new DefaultTable();
				ttft.tableName = fr.readByteString(4);
				ttft.checkSum = fr.readUInt32();
				ttft.offset = fr.readUInt32();
				ttft.length = (int)fr.readUInt32();
				// A repeated tag replaces the earlier record.
				tableCollection.put(ttft.tableName, ttft);
			}
		} catch(IOException e) {
			throw new UncheckedIOException("IOException on reading FontDirectory data", e);
		}
	}
	public String toString() {
		String re =  "[ Class: FontDirectory  numTables: " + numTables;
		if (tableCollection != null) {
			Iterator tcKeySet = tableCollection.keySet().iterator();
			String tn;
			TTFTable ttft;
			while (tcKeySet.hasNext()) {
				tn = (String)tcKeySet.next();
				ttft = (TTFTable)tableCollection.get(tn);
				re += "\n";
				re += "  tableName: " + ttft.tableName;
				re += "  checkSum: " + ttft.checkSum;
				re += "  offset: " + ttft.offset;
				re += "  length: " + ttft.length;
			}
		}
		re += "  ]";
		return re;
	}

	public Hashtable getTableCollection() {
		return tableCollection;
	}

}
