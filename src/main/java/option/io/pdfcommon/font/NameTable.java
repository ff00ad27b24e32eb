/*
 * Reads a TrueType name table through TrueTypeFontFileReader and keeps every record's fields in
 * parallel arrays indexed by record number. The strings for name IDs 0, 1, 2, 4 and 6 are also
 * copied into the public fields. loadFontData must run after offset has been set, because every
 * string seek is relative to it. The getters and toString only return what that call left, which
 * is null for any name that was never found.
 */
package option.io.pdfcommon.font;

import java.io.IOException;
import java.io.UncheckedIOException;

/*
 * Name table format: USHORT format # 0 USHORT count USHORT stringOffset #
 * record in array.. USHORT platformID; USHORT platformSpecificID; USHORT
 * languageID; USHORT nameID; USHORT length; USHORT offset; end of array..
 * 
 */

public class NameTable extends TTFTable {

	int format;
	int recordsCount;
	int stringOffset;
	int[] platformIDs;
	int[] platformSpecificIDs;
	int[] languageIDs;
	int[] nameIDs;
	int[] lengths;
	int[] offsets;
	String[] names;

	public String copyRightNotice;
	public String familyName;
	public String subFamilyName;
	public String fullName;
	public String fontName;

	@Override
	public void loadFontData(TrueTypeFontFileReader fr) {
		try {
			fr.seekTable(this);
			format = fr.readUInt16();
			recordsCount = fr.readUInt16();
			stringOffset = fr.readUInt16();

			platformIDs = new int[recordsCount];
			platformSpecificIDs = new int[recordsCount];
			languageIDs = new int[recordsCount];
			nameIDs = new int[recordsCount];
			lengths = new int[recordsCount];
			offsets = new int[recordsCount];
			names = new String[recordsCount];

			// Each record is six USHORTs, or 12 bytes, so record i starts at recordStart + i*12;
			// record 2, for example, starts 24 bytes in. The loop must re-seek here because
			// reading the previous string moved the file pointer.
			long recordStart = fr.getFilePointer();
			for (int i = 0; i < recordsCount; i++) {
				fr.seek(recordStart + i * 12);
				platformIDs[i] = fr.readUInt16();
				platformSpecificIDs[i] = fr.readUInt16();
				languageIDs[i] = fr.readUInt16();
				nameIDs[i] = fr.readUInt16();
				lengths[i] = fr.readUInt16();
				offsets[i] = fr.readUInt16();

				// String bytes sit at the table offset, plus the header's stringOffset, plus the
				// record's own offset.
				fr.seek(offset + stringOffset + offsets[i]);
				// Platform 1 strings are read one byte per character. Platform 3 strings are read
				// as two-byte characters, so a length of 10 gives 5 chars. Any other platform
				// leaves names[i] null, and that null is still stored below.
				if (platformIDs[i] == 1) {
					names[i] = fr.readByteString(lengths[i]);
				} else if (platformIDs[i] == 3) {
					names[i] = fr.readChars(lengths[i] / 2);
				}

				// Records are taken in file order, so when several records share a name ID, the
				// last one read sets the field.
				switch (nameIDs[i]) {
				case 0:
					copyRightNotice = names[i];
					break;
				case 1:
					familyName = names[i];
					break;
				case 2:
					subFamilyName = names[i];
					break;
				case 4:
					fullName = names[i];
					break;
				case 6:
					fontName = names[i];
					break;
				default:
					break;
				}
			}

		} catch (IOException ioe) {
			throw new UncheckedIOException("IOException on reading name data", ioe);
		}
	}

	@Override
	public String toString() {
		return "[  copyRightNotice: " + copyRightNotice + "\n" + "  familyName: "
				+ familyName + "\n" + "  subFamilyName: " + subFamilyName
				+ "\n" + "  fullName: " + fullName + "\n" + "  fontName: "
				+ fontName + "  ]";
	}

	public String getCopyRightNotice() {
		return copyRightNotice;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getFontName() {
		return fontName;
	}

	public int getFormat() {
		return format;
	}

	public String getFullName() {
		return fullName;
	}

	public String getSubFamilyName() {
		return subFamilyName;
	}

}
