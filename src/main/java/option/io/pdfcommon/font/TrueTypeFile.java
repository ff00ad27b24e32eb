/*
 * Reads a TrueType font, or one face of a TrueType collection, through the reader in fr, derives
 * PDF font-descriptor metrics from its tables, and builds a subset font and a ToUnicode CMap for
 * the characters a caller has used. The calls run in order: assign fr, optionally call checkTTC,
 * then LoadFontData, then resetUsedChars, then getUsedGlyphIndexs, and only then getFontData or
 * getUsedCmaps. LoadFontData fills the table fields and tableCollection from the font directory.
 * The used characters become a sorted list of glyph indices in usedGIInt. getFontData copies the
 * listed tables and rebuilds glyf and loca so that unused glyphs keep their index but have no
 * outline data.
 */
package option.io.pdfcommon.font;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class TrueTypeFile {
	/**
	 * Tables copied into the subset font, in directory order; getFontData drops any that the
	 * source font lacks.
	 */
	static final String[] TABLE_NAMES_SIMPLE = { "cvt ", "fpgm", "glyf", "head",
			"hhea", "hmtx", "loca", "maxp", "prep" };

	/**
	 * Indexed by the number of tables, it gives the largest power-of-two exponent not above that
	 * count (9 tables gives 3, since 8 <= 9 < 16), so counts up to 20 are covered.
	 */
	static final int[] ENTRY_SELECTOR = { 0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3,
			3, 3, 3, 4, 4, 4, 4, 4 };

	private FontDirectory mFontDirectory;

	private HeadTable mHeadTable;

	private MaxpTable mMaxpTable;

	private HheaTable mHheaTable;

	private NameTable mNameTable;

	private LocaTable mLocaTable;

	private CmapTable mCmapTable;

	private OS2Table mOS2Table;

	private PostTable mPostTable;

	private HtmxTable mHtmxTable;
	private String copyRightNotice;
	private String familyName;
	private String subFamilyName;
	private String fullName;
	private String fontName;
	private int flags;
	private int capHeight;
	private int ascent;
	private int descent;
	private int stemV;
	private float italicAngle;
	private int[] fontBox = new int[4];
	private byte[] panose = new byte[10];

	/**
	 * Character code to glyph index map taken from the cmap table; getGlyphIndex reads it with
	 * Integer keys.
	 */
	private Hashtable cmaps;

	/**
	 * Raw outline bytes of each non-empty glyph, keyed by Integer glyph index.
	 */
	private Hashtable glyphData;

	private int[] glyphWidths;

	/**
	 * Glyph start offsets within glyf, from the loca table; entry i+1 marks the end of glyph i.
	 */
	private long[] offsets;

	/**
	 * Distinct UTF-16 code units added by resetUsedChars, kept in the order they were first seen.
	 */
	private Vector usedChars;

	private int firstChar;

	private int lastChar;

	/**
	 * Table tag to DefaultTable directory entry (offset, length, checksum) for the current face.
	 */
	private Hashtable tableCollection;

	public TrueTypeFontFileReader fr;

	/**
	 * Glyph offsets in the subset glyf table, one more entry than the font has glyphs.
	 */
	int[] newOffsets;

	byte[] newGTable;

	byte[] newLocaTable;

	/**
	 * Unpadded byte lengths of the new glyf and loca tables; the arrays themselves are padded to a
	 * multiple of four.
	 */
	int gTableRealSize;

	int lTableRealSize;

	/**
	 * Sorted, duplicate-free glyph indices of the used characters, always with 0 when any
	 * character is used.
	 */
	int[] usedGIInt;

	int[] usedGWidths;

	Hashtable usedGI_GW;



	public TrueTypeFile() {
		mFontDirectory = new FontDirectory();
		usedChars = new Vector();
	}

	/**
	 * Reads the directory at the position held in mFontDirectory, so after checkTTC picks a face
	 * it loads that face, and copies the naming strings out of the name table.
	 */
	public void loadFontDirectory() {

		mFontDirectory.loadFontData(fr);
		this.tableCollection = mFontDirectory.tableCollection;

		DefaultTable dt = (DefaultTable) this.tableCollection.get("name");
		if (dt != null) {
			mNameTable = new NameTable();
			mNameTable.tableName = dt.tableName;
			mNameTable.checkSum = dt.checkSum;
			mNameTable.offset = dt.offset;
			mNameTable.length = dt.length;
			mNameTable.loadFontData(fr);
		}
		copyRightNotice = mNameTable.copyRightNotice;
		familyName = mNameTable.familyName;
		subFamilyName = mNameTable.subFamilyName;
		fullName = mNameTable.fullName;
		fontName = mNameTable.fontName;
	}

	/*
	 * For a TrueType collection, positions the font directory on the font
	 * whose family name matches; otherwise rewinds the reader.
	 */
	public void checkTTC(String selectedFontName) {
		// The reader must be at the start of the file; the first four bytes tell a collection
		// apart from a single font.
		String tag = fr.readByteString(4);
		if (tag.equals("ttcf")) {
			try {
				// Skips the collection version so the next value read is the face count.
				fr.skipBytes(4);
				long numFonts = fr.readUInt32();
				Vector dirOffsets = new Vector();
				for (long i = 0; i < numFonts; i++) {
					dirOffsets.add(new Long(fr.readUInt32()));
				}
				// Each face's directory is loaded in turn, and the loop stops on the first whose
				// family name matches, leaving mFontDirectory.offset pointing at it; with no
				// match, the last face stays loaded.
				for (int i = 0; i < dirOffsets.size(); i++) {
					mFontDirectory.offset = ((Long) dirOffsets.elementAt(i))
							.longValue();
					mFontDirectory.loadFontData(fr);
					this.tableCollection = mFontDirectory.tableCollection;
					DefaultTable dt = (DefaultTable) this.tableCollection
							.get("name");
					if (dt != null) {
						mNameTable = new NameTable();
						mNameTable.tableName = dt.tableName;
						mNameTable.checkSum = dt.checkSum;
						mNameTable.offset = dt.offset;
						mNameTable.length = dt.length;
						mNameTable.loadFontData(fr);
					}
					if (selectedFontName.equals(mNameTable.familyName)) {
						return;
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException("IOException on checking ttc", e);
			}

		} else {
			try {
				// A single font has its directory at offset zero, so rewinding puts the reader
				// back where loadFontDirectory expects it.
				fr.seek(0);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Tables are parsed in an order that feeds later ones: hhea supplies the long-metric count to
	 * hmtx, head and maxp supply the offset format and glyph count to loca, and head supplies
	 * unitsPerEm to OS/2.
	 */
	public void LoadFontData() {
		loadFontDirectory();
		DefaultTable dt = (DefaultTable) this.tableCollection.get("head");
		if (dt != null) {
			mHeadTable = new HeadTable();
			mHeadTable.tableName = dt.tableName;
			mHeadTable.checkSum = dt.checkSum;
			mHeadTable.offset = dt.offset;
			mHeadTable.length = dt.length;
			mHeadTable.loadFontData(fr);

		}
		dt = (DefaultTable) this.tableCollection.get("hhea");
		if (dt != null) {
			mHheaTable = new HheaTable();
			mHheaTable.tableName = dt.tableName;
			mHheaTable.checkSum = dt.checkSum;
			mHheaTable.offset = dt.offset;
			mHheaTable.length = dt.length;
			mHheaTable.loadFontData(fr);
		}
		dt = (DefaultTable) tableCollection.get("hmtx");
		if (dt != null) {
			mHtmxTable = new HtmxTable();
			mHtmxTable.tableName = dt.tableName;
			mHtmxTable.checkSum = dt.checkSum;
			mHtmxTable.offset = dt.offset;
			mHtmxTable.length = dt.length;
			mHtmxTable.numOfLongHorMetrics = mHheaTable.numOfLongHorMetrics;
			mHtmxTable.loadFontData(fr);
		}
		dt = (DefaultTable) tableCollection.get("maxp");
		if (dt != null) {
			mMaxpTable = new MaxpTable();
			mMaxpTable.tableName = dt.tableName;
			mMaxpTable.checkSum = dt.checkSum;
			mMaxpTable.offset = dt.offset;
			mMaxpTable.length = dt.length;
			mMaxpTable.loadFontData(fr);
		}
		dt = (DefaultTable) tableCollection.get("loca");
		if (dt != null) {
			mLocaTable = new LocaTable();
			mLocaTable.tableName = dt.tableName;
			mLocaTable.checkSum = dt.checkSum;
			mLocaTable.offset = dt.offset;
			mLocaTable.length = dt.length;
			mLocaTable.indexToLocFormat = mHeadTable.indexToLocFormat;
			mLocaTable.numGlyphs = mMaxpTable.numGlyphs;
			mLocaTable.loadFontData(fr);
		}
		// read the outline data of every non-empty glyph
		dt = (DefaultTable) tableCollection.get("glyf");
		if (dt != null && mLocaTable != null) {
			glyphData = new Hashtable();
			for (int i = 0; i < mLocaTable.numGlyphs; i++) {
				// glyphLength returns 0 for empty or malformed entries, so those glyphs get no map
				// entry and no read.
				int dataLen = glyphLength(mLocaTable.offsets, i, dt.length);
				if (dataLen > 0) {
					byte[] data = new byte[dataLen];
					try {
						fr.seek(dt.offset + mLocaTable.offsets[i]);
						fr.read(data);
						if (data != null) {
							glyphData
									.put(new Integer(i), data);
						}
					} catch (IOException e) {
						e.printStackTrace();

					}
				}
			}
		}

		dt = (DefaultTable) tableCollection.get("cmap");
		if (dt != null) {
			mCmapTable = new CmapTable();
			mCmapTable.tableName = dt.tableName;
			mCmapTable.checkSum = dt.checkSum;
			mCmapTable.offset = dt.offset;
			mCmapTable.length = dt.length;
			mCmapTable.loadFontData(fr);
			cmaps = mCmapTable.getCmaps();
		}
		dt = (DefaultTable) tableCollection.get("OS/2");
		if (dt != null) {
			mOS2Table = new OS2Table();
			mOS2Table.tableName = dt.tableName;
			mOS2Table.checkSum = dt.checkSum;
			mOS2Table.offset = dt.offset;
			mOS2Table.length = dt.length;
			mOS2Table.unitsPerEm = mHeadTable.unitsPerEm;

			mOS2Table.loadFontData(fr);
		}
		dt = (DefaultTable) tableCollection.get("post");
		if (dt != null) {
			mPostTable = new PostTable();
			mPostTable.tableName = dt.tableName;
			mPostTable.checkSum = dt.checkSum;
			mPostTable.offset = dt.offset;
			mPostTable.length = dt.length;

			mPostTable.loadFontData(fr);
		}
		// setFlags writes into mHeadTable.flags, which is then copied out as the descriptor flags.
		setFlags();

		flags = mHeadTable.flags;
		if (flags <= 0)
			flags = (1 << 5);

		// The font box and vertical metrics are rescaled from font units by each table's
		// changeTTF2PdfUnit using the head table's unitsPerEm.
		fontBox[0] = mHeadTable.changeTTF2PdfUnit(mHeadTable.xMin,
				mHeadTable.unitsPerEm);
		fontBox[1] = mHeadTable.changeTTF2PdfUnit(mHeadTable.yMin,
				mHeadTable.unitsPerEm);
		fontBox[2] = mHeadTable.changeTTF2PdfUnit(mHeadTable.xMax,
				mHeadTable.unitsPerEm);
		fontBox[3] = mHeadTable.changeTTF2PdfUnit(mHeadTable.yMax,
				mHeadTable.unitsPerEm);

		ascent = mHheaTable.changeTTF2PdfUnit(mHheaTable.ascent,
				mHeadTable.unitsPerEm);
		descent = mHheaTable.changeTTF2PdfUnit(mHheaTable.descent,
				mHeadTable.unitsPerEm);

		italicAngle = mPostTable.ItalicAngle;
		panose = mOS2Table.panose;
		capHeight = mOS2Table.changeTTF2PdfUnit(mOS2Table.sCapHeight,
				mHeadTable.unitsPerEm);

		glyphWidths = mHtmxTable.advanceWidths;
		offsets = mLocaTable.offsets;

	}

	/**
	 * Builds the flags from the PDF font-descriptor bit values: 64 (italic) for a nonzero italic
	 * angle, 8 (script) when PANOSE family is 3, 2 (serif) for a nonzero second PANOSE byte, 1 <<
	 * 18 (force bold) for a PANOSE weight of 8 or more, and 1 (fixed pitch) for PANOSE proportion
	 * 9; bits 4 and 131072 are set in every case.
	 */
	private void setFlags() {

		if (mHeadTable == null)
			return;
		mHeadTable.flags = 0;
		if (mPostTable != null && mPostTable.ItalicAngle != 0) {
			mHeadTable.flags |= 64;
		}
		if (mOS2Table != null) {
			if (mOS2Table.panose[0] == 3) {
				mHeadTable.flags |= 8;
			}
			if (mOS2Table.panose[1] != 0) {
				mHeadTable.flags |= 2;
			}
			if (mOS2Table.panose[2] >= 8)
				mHeadTable.flags |= (1 << 18);
			if (mOS2Table.panose[3] == 9)
				mHeadTable.flags |= 1;
		}
		mHeadTable.flags |= 4;
		mHeadTable.flags |= 131072;

	}

	/**
	 * Adds to the used set rather than replacing it, and widens firstChar and lastChar to cover
	 * each code unit. For example, "bab" on an empty set stores 98 then 97, with firstChar 97 and
	 * lastChar 98.
	 */
	public void resetUsedChars(String addStr) {
		for (int i = 0; i < addStr.length(); i++) {
			char cc = addStr.charAt(i);
			int size = usedChars.size();
			// The first character seeds both bounds, so their previous values never leak in.
			if (size == 0) {

				usedChars.add(new Integer(cc));
				firstChar = cc;
				lastChar = cc;
			} else if (usedChars.indexOf(new Integer(cc)) < 0) {
				usedChars.add(new Integer(cc));
			}
			if (cc > lastChar) {
				lastChar = cc;
			}
			if (cc < firstChar) {
				firstChar = cc;
			}

		}
	}

	/**
	 * Length of one glyph from consecutive loca offsets, or 0 when the index has no following
	 * entry, the entry is empty or reversed, or it runs past the glyf table. With offsets {0, 40,
	 * 40, 72}, index 0 gives 40, index 1 gives 0, and index 3 gives 0.
	 */
	private static int glyphLength(long[] locaOffsets, int index,
			long tableLength) {
		if (locaOffsets == null || index < 0 || index + 1 >= locaOffsets.length)
			return 0;
		long start = locaOffsets[index];
		long end = locaOffsets[index + 1];
		if (start < 0 || end <= start || end > tableLength
				|| end - start > Integer.MAX_VALUE)
			return 0;
		return (int) (end - start);
	}

	/**
	 * Formats a value as four hex digits in angle brackets, 0x41 giving "<0041>"; a value above
	 * 0xFFFF makes the substring end negative and throws.
	 */
	static String toHex(int n) {
		String s = Integer.toHexString(n);
		return "<0000".substring(0, 5 - s.length()) + s + ">";
	}

	static void writeByte(byte[] b, int offset, byte data) {
		b[offset++] = data;
	}

	/**
	 * Big-endian, high byte first, as TrueType stores integers.
	 */
	static void writeShort(byte[] b, int offset, int data) {
		b[offset++] = (byte) (((data >> 8) & 0xff));
		b[offset++] = (byte) ((data & 0xff));
	}

	static void writeInt(byte[] b, int offset, long data) {
		b[offset++] = (byte) ((data >> 24) & 0xff);
		b[offset++] = (byte) ((data >> 16) & 0xff);
		b[offset++] = (byte) ((data >> 8) & 0xff);
		b[offset++] = (byte) ((data) & 0xff);

	}

	static void writeString(byte[] b, int offset, String s) {
		byte[] tmp = null;
		try {
			tmp = s.getBytes("ISO-8859-1");
			System.arraycopy(tmp, 0, b, offset, tmp.length);
			offset += b.length;
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs usedGIInt from getUsedGlyphIndexs, because getNewGlyph walks it to rebuild glyf and
	 * loca.
	 */
	public byte[] getFontData() {

		getNewGlyph();

		// cvt, fpgm and prep are optional; only the tables the font has are written
		Vector present = new Vector();
		for (String element : TABLE_NAMES_SIMPLE) {
			if (tableCollection.get(element) != null) {
				present.add(element);
			}
		}
		String[] tableNames = (String[]) present.toArray(new String[present.size()]);

		int fullSize = 0;
		for (String element : tableNames) {
			// Identity comparison works here because each name comes from the TABLE_NAMES_SIMPLE
			// literals, which are interned alongside these literals.
			if ((element == "glyf") || (element == "loca")) {
			} else {
				DefaultTable dt = (DefaultTable) tableCollection.get(element);
				// Every table is padded to a four-byte boundary in the output, so each size is
				// rounded up (a 53-byte table takes 56).
				fullSize += (dt.length + 3) & ~3;
			}
		}
		fullSize += newLocaTable.length;
		fullSize += newGTable.length;
		// directory size
		fullSize += 12 + 16 * tableNames.length;

		// create output buffer
		byte[] outFont = new byte[fullSize];
		int nowPos = 0;
		// initialize offset table
		writeInt(outFont, nowPos, 0x10000);
		nowPos += 4;

		writeShort(outFont, nowPos, tableNames.length);
		nowPos += 2;
		// With 9 tables the selector is 3, searchRange 128 and rangeShift 16.
		int selector = ENTRY_SELECTOR[tableNames.length];
		writeShort(outFont, nowPos, (1 << selector) * 16); // (searchRange)
		nowPos += 2;
		writeShort(outFont, nowPos, selector);// (entrySelector)
		nowPos += 2;
		writeShort(outFont, nowPos, (tableNames.length - (1 << selector)) * 16); // (rangeShift)
		nowPos += 2;

		// initialize directory
		int startTable = 12 + 16 * tableNames.length;
		for (String name : tableNames) {
			writeString(outFont, nowPos, name);
			nowPos += 4;

			DefaultTable dt = (DefaultTable) tableCollection.get(name);
			int length = dt.length;

			if (name == "glyf") {
				writeInt(outFont, nowPos, calculateChecksum(newGTable));
				length = gTableRealSize;
			} else if (name == "loca") {
				writeInt(outFont, nowPos, calculateChecksum(newLocaTable));
				length = lTableRealSize;
			} else {
				writeInt(outFont, nowPos, dt.checkSum);
			}
			nowPos += 4;
			writeInt(outFont, nowPos, startTable);
			nowPos += 4;
			int len = (length + 3) & ~3;
			// The stored length is unpadded, while the next table's offset advances by the padded
			// length.
			writeInt(outFont, nowPos, length);
			nowPos += 4;

			startTable += len;
		}

		// Copies tables in the same order the directory listed them, so each table lands at the
		// offset written for it. Gaps left by padding stay zero from the new array.
		for (String element : tableNames) {
			DefaultTable dt = (DefaultTable) tableCollection.get(element);
			if (element == "glyf") {
				System.arraycopy(newGTable, 0, outFont, nowPos, newGTable.length);
				nowPos += newGTable.length;

			} else if (element == "loca") {
				System.arraycopy(newLocaTable, 0, outFont, nowPos,
						newLocaTable.length);
				nowPos += newLocaTable.length;
			} else {
				try {
					fr.seek(dt.offset);
					fr.readFully(outFont, nowPos, dt.length);
					nowPos += (dt.length + 3) & ~3;
				} catch (IOException e) {
					throw new UncheckedIOException("font table " + element + " unreadable", e);
				}

			}
		}
		return outFont;
	}

	/*
	 * get Index of usedGlyph in new font
	 */
	public void getUsedGlyphIndexs() {
		// Characters sharing a glyph are recorded once, and code points with no cmap entry map to
		// glyph 0.
		if (usedChars != null) {
			Vector usedGI = new Vector();
			for (int i = 0; i < usedChars.size(); i++) {

				Integer c = (Integer) (usedChars.elementAt(i));
				Object gi = new Integer(getGlyphIndex(c.intValue()));
				// two characters may share one glyph
				if (!usedGI.contains(gi)) {
					usedGI.add(gi);
				}
			}
			// make sure .notdef is included
			if (usedGI.size() > 0) {
				if (!usedGI.contains(new Integer(0))) {
					usedGI.add(new Integer(0));
				}
			}
			// change vector to array
			usedGIInt = new int[usedGI.size()];
			for (int i = 0; i < usedGI.size(); i++) {
				usedGIInt[i] = ((Integer) (usedGI.elementAt(i))).intValue();
			}
			// sort
			Arrays.sort(usedGIInt);

			// get glyph Widths
			usedGWidths = new int[usedGIInt.length];
			usedGI_GW = new Hashtable();
			for (int j = 0; j < usedGIInt.length; j++) {
				// glyphs beyond the long metrics take the last advance width
				usedGWidths[j] = mHtmxTable
						.changeTTF2PdfUnit(
								mHtmxTable.advanceWidths[Math.min(usedGIInt[j], mHtmxTable.advanceWidths.length - 1)],
								mHeadTable.unitsPerEm);
				usedGI_GW.put(new Integer(usedGIInt[j]), new Integer(
						usedGWidths[j]));
			}

		}
	}

	/**
	 * Keeps every glyph index of the source font, so content-stream glyph ids stay valid, but
	 * copies outline bytes only for used glyphs. Unused glyphs get an offset equal to the next
	 * one, which makes them empty.
	 */
	private void getNewGlyph() {
		int[] usedGIs = usedGIInt;
		newGTable = null;
		newOffsets = new int[mLocaTable.numGlyphs + 1];

		if (fr == null || tableCollection == null || usedChars == null)
			return;

		DefaultTable dt = (DefaultTable) tableCollection.get("glyf");
		// glyf
		int gtSize = 0;
		// Sizes the new glyf table first so the buffer can be allocated once before copying.
		for (int usedGIndex : usedGIs) {
			int len = glyphLength(offsets, usedGIndex, dt.length);
			gtSize += len;
		}
		gTableRealSize = gtSize;
		newGTable = new byte[(gtSize + 3) & ~3];

		int glyfPtr = 0;
		int listGlyf = 0;
		// Merge walk over all glyph numbers. For 4 glyphs with used {0, 2} of lengths 10 and 6,
		// newOffsets becomes {0, 10, 10, 16, 16}; the extra last entry closes the final glyph.
		for (int k = 0; k < newOffsets.length; k++) {
			newOffsets[k] = glyfPtr;
			if (listGlyf < usedGIs.length && usedGIs[listGlyf] == k) {
				listGlyf++;
				newOffsets[k] = glyfPtr;
				int len = glyphLength(offsets, k, dt.length);
				if (len > 0) {
					long start = offsets[k];
					try {
						fr.seek(dt.offset + start);
						fr.readFully(newGTable, glyfPtr, len);
						glyfPtr += len;
					} catch (IOException e) {
						throw new UncheckedIOException("glyph " + k + " unreadable", e);
					}
				}
			}
		}

		// loca
		int locaTableRealSize;
		// Keeps the source loca format: short entries take 2 bytes each, long entries 4 bytes
		// each.
		if (mLocaTable.indexToLocFormat == 0) {
			locaTableRealSize = newOffsets.length * 2;
		} else {
			locaTableRealSize = newOffsets.length * 4;
		}
		newLocaTable = new byte[(locaTableRealSize + 3) & ~3];
		lTableRealSize = locaTableRealSize;
		int nowCur = 0;
		for (int newOffset : newOffsets) {
			if (mLocaTable.indexToLocFormat == 0) {
				// Short-format loca stores offset divided by two; glyph lengths in that format are
				// even, so every offset here stays even.
				writeShort(newLocaTable, nowCur, newOffset / 2);
				nowCur += 2;
			} else {
				writeInt(newLocaTable, nowCur, newOffset);
				nowCur += 4;
			}
		}
	}

	/**
	 * Returns null when no characters are used; otherwise a ToUnicode CMap whose codes are glyph
	 * ids, matching fonts whose text is written as two-byte glyph indices.
	 */
	public String getUsedCmaps() {
		if (usedChars.size() == 0)
			return null;
		// write defaults to buf
		StringBuffer buf = new StringBuffer();
		buf.append("/CIDInit /ProcSet findresource begin\n");
		buf.append("12 dict begin\n");
		buf.append("begincmap\n");
		buf.append("/CIDSystemInfo\n");
		buf.append("<< /Registry (Adobe)\n");
		buf.append("/Ordering (UCS)\n");
		buf.append("/Supplement 0\n");
		buf.append(">> def\n");
		buf.append("/CMapName /Adobe-Identity-UCS def\n");
		buf.append("/CMapType 2 def\n");
		buf.append("1 begincodespacerange\n");
		buf.append("<0000><FFFF>");
		buf.append("\nendcodespacerange\n");

		// write one bfrange entry per used character: the content stream's code is its glyph id
		buf.append(usedChars.size());
		buf.append(" beginbfrange\n");
		for (int i = 0; i < usedChars.size(); i++) {
			Integer ch = (Integer) usedChars.elementAt(i);

			int code = ch.intValue();
			// Characters missing from the font all map to glyph 0, so several ranges may then
			// share the code <0000>.
			int glyfIndex = getGlyphIndex(code);
			buf.append(toHex(glyfIndex));
			buf.append(" ");
			buf.append(toHex(glyfIndex));
			buf.append(" ");
			buf.append(toHex(code));
			buf.append("\n");

		}
		buf.append("endbfrange\n");

		buf.append("endcmap\n");
		buf
				.append("CMapName currentdict /CMap defineresource pop\n");
		buf.append("end end\n");

		return buf.toString();

	}

	/**
	 * @return the mCmapTable
	 */
	public CmapTable getMCmapTable() {
		return mCmapTable;
	}

	/**
	 * @return the mFontDirectory
	 */
	public FontDirectory getMFontDirectory() {
		return mFontDirectory;
	}

	/**
	 * @return the mHeadTable
	 */
	public HeadTable getMHeadTable() {
		return mHeadTable;
	}

	/**
	 * @return the mHheaTable
	 */
	public HheaTable getMHheaTable() {
		return mHheaTable;
	}

	/**
	 * @return the mLocaTable
	 */
	public LocaTable getMLocaTable() {
		return mLocaTable;
	}

	/**
	 * @return the mMaxpTable
	 */
	public MaxpTable getMMaxpTable() {
		return mMaxpTable;
	}

	/**
	 * @return the mNameTable
	 */
	public NameTable getMNameTable() {
		return mNameTable;
	}

	/**
	 * @return the ascent
	 */
	public int getAscent() {
		return ascent;
	}

	/**
	 * @return the capHeight
	 */
	public int getCapHeight() {
		return capHeight;
	}

	/**
	 * @return the cmaps
	 */
	public Hashtable getCmaps() {
		return cmaps;
	}

	/**
	 * @return the glyph index of a character, 0 (.notdef) for one missing from the font
	 */
	public int getGlyphIndex(int ch) {
		Integer gi = (Integer) cmaps.get(new Integer(ch));
		return gi == null ? 0 : gi.intValue();
	}

	/**
	 * @return the copyRightNotice
	 */
	public String getCopyRightNotice() {
		return copyRightNotice;
	}

	/**
	 * @return the descent
	 */
	public int getDscent() {
		return descent;
	}

	/**
	 * @return the familyName
	 */
	public String getFamilyName() {
		return familyName;
	}

	/**
	 * @return the firstChar
	 */
	public int getFirstChar() {
		return firstChar;
	}

	/**
	 * @return the flags
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * @return the fontBox
	 */
	public int[] getFontBox() {
		return fontBox;
	}

	/**
	 * @return the fontName
	 */
	public String getFontName() {
		return fontName;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @return the glyphData
	 */
	public Hashtable getGlyphData() {
		return glyphData;
	}

	/**
	 * @return the glyphWidths
	 */
	public int[] getGlyphWidths() {
		return glyphWidths;
	}

	/**
	 * @return the italicAngle
	 */
	public float getItalicAngle() {
		return italicAngle;
	}

	/**
	 * @return the lastChar
	 */
	public int getLastChar() {
		return lastChar;
	}

	/**
	 * @return the mHtmxTable
	 */
	public HtmxTable getMHtmxTable() {
		return mHtmxTable;
	}

	/**
	 * @return the mOS2Table
	 */
	public OS2Table getMOS2Table() {
		return mOS2Table;
	}

	/**
	 * @return the mPostTable
	 */
	public PostTable getMPostTable() {
		return mPostTable;
	}

	/**
	 * @return the offsets
	 */
	public long[] getOffsets() {
		return offsets;
	}

	/**
	 * @return the panose
	 */
	public byte[] getPanose() {
		return panose;
	}

	/**
	 * @return the stemV
	 */
	public int getStemV() {
		return stemV;
	}

	/**
	 * @return the subFamilyName
	 */
	public String getSubFamilyName() {
		return subFamilyName;
	}

	/**
	 * @return the usedChars
	 */
	public Vector getUsedChars() {
		return usedChars;
	}

	/**
	 * @param mCmapTable
	 *            the mCmapTable to set
	 */
	public void setMCmapTable(CmapTable mCmapTable) {
		this.mCmapTable = mCmapTable;
	}

	/**
	 * @param mFontDirectory
	 *            the mFontDirectory to set
	 */
	public void setMFontDirectory(FontDirectory mFontDirectory) {
		this.mFontDirectory = mFontDirectory;
	}

	/**
	 * @param mHeadTable
	 *            the mHeadTable to set
	 */
	public void setMHeadTable(HeadTable mHeadTable) {
		this.mHeadTable = mHeadTable;
	}

	/**
	 * @param mHheaTable
	 *            the mHheaTable to set
	 */
	public void setMHheaTable(HheaTable mHheaTable) {
		this.mHheaTable = mHheaTable;
	}

	/**
	 * @param mLocaTable
	 *            the mLocaTable to set
	 */
	public void setMLocaTable(LocaTable mLocaTable) {
		this.mLocaTable = mLocaTable;
	}

	/**
	 * @param mMaxpTable
	 *            the mMaxpTable to set
	 */
	public void setMMaxpTable(MaxpTable mMaxpTable) {
		this.mMaxpTable = mMaxpTable;
	}

	/**
	 * @param mNameTable
	 *            the mNameTable to set
	 */
	public void setMNameTable(NameTable mNameTable) {
		this.mNameTable = mNameTable;
	}

	/**
	 * Sums the data as big-endian 32-bit words; bytes past the last full
	 * word are ignored.
	 *
	 * @param b
	 *            the table data
	 */
	protected int calculateChecksum(byte[] b) {
		// Works through four-byte words, adding each byte position separately and recombining with
		// shifts; ints wrap as the format's 32-bit sum does. For the words 00 01 00 02 and 00 00
		// 00 03 the result is 0x00010005.
		int len = b.length / 4;
		int v0 = 0;
		int v1 = 0;
		int v2 = 0;
		int v3 = 0;
		int ptr = 0;

		for (int k = 0; k < len; k++) {
			v3 += b[ptr++] & 0xFF;
			v2 += b[ptr++] & 0xFF;
			v1 += b[ptr++] & 0xFF;
			v0 += b[ptr++] & 0xFF;
		}
		return v0 + (v1 << 8) + (v2 << 16) + (v3 << 24);
	}

	/**
	 * Loads a collection face from a local path and registers one character, without writing any
	 * output.
	 */
	public static void main(String args[]) {
		TrueTypeFontFileReader fr;
		try {
			fr = new TrueTypeFontFileReader("d:\\HGRPP1.TTC", "r");
			TrueTypeFile ttf = new TrueTypeFile();
			ttf.fr = fr;
			ttf.LoadFontData();
			ttf.resetUsedChars("\u65e5");

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}

	}

	public Hashtable getUsedGI_GW() {
		return usedGI_GW;
	}

	public int[] getUsedGIInt() {
		return usedGIInt;
	}

	public int[] getUsedGWidths() {
		return usedGWidths;
	}
}
