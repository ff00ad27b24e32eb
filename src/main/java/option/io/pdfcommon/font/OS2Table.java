/*
 * Reads an OS/2 table field by field, starting at the table offset, so the read calls must stay in
 * the table's byte order. The version decides whether the code page ranges and the cap height are
 * read from the file. Any read failure is swallowed, which leaves the remaining fields at their
 * defaults.
 */
package option.io.pdfcommon.font;

import java.io.IOException;

public class OS2Table extends TTFTable {
	int version;
	short xAvgCharWidth;
	int usWeightClass;
	int usWidthClass;
	short fsType;
	short ySubscriptXSize;
	short ySubscriptYSize;
	short ySubscriptXOffset;
	short ySubscriptYOffset;
	short ySuperscriptXSize;
	short ySuperscriptYSize;
	short ySuperscriptXOffset;
	short ySuperscriptYOffset;
	short yStrikeoutSize;
	short yStrikeoutPosition;
	short sFamilyClass;

	public byte[] panose = new byte[10];
	byte[] achVendID = new byte[4];

	int fsSelection;
	int usFirstCharIndex;
	int usLastCharIndex;
	short sTypoAscender;
	short sTypoDescender;
	short sTypoLineGap;
	int usWinAscent;
	int usWinDescent;
	int ulCodePageRange1;
	int ulCodePageRange2;
	public int sCapHeight;
	
	/**
	 * unitsPerEm is never read from the file here; the caller must set it before loadFontData if
	 * the cap height fallback is to be non-zero.
	 */
	public int unitsPerEm;

	public void loadFontData(TrueTypeFontFileReader fr) {
		try {
			fr.seek(offset);
			version = fr.readUnsignedShort();
			xAvgCharWidth = fr.readShort();
			usWeightClass = fr.readUnsignedShort();
			usWidthClass = fr.readUnsignedShort();
			fsType = fr.readShort();
			ySubscriptXSize = fr.readShort();
			ySubscriptYSize = fr.readShort();
			ySubscriptXOffset = fr.readShort();
			ySubscriptYOffset = fr.readShort();
			ySuperscriptXSize = fr.readShort();
			ySuperscriptYSize = fr.readShort();
			ySuperscriptXOffset = fr.readShort();
			ySuperscriptYOffset = fr.readShort();
			yStrikeoutSize = fr.readShort();
			yStrikeoutPosition = fr.readShort();
			sFamilyClass = fr.readShort();
			/**
			 * 表示フォントの形式（プロメタ型、サンセリフ型等）を 10バイトの値で定
			 * 義したPANOSE値を読み込みます。
			 */
			fr.readFully(panose);
			// Skips 16 bytes between panose and achVendID without storing them.
			fr.skipBytes(16);
			fr.readFully(achVendID);
			fsSelection = fr.readUnsignedShort();
			usFirstCharIndex = fr.readUnsignedShort();
			usLastCharIndex = fr.readUnsignedShort();
			sTypoAscender = fr.readShort();
			sTypoDescender = fr.readShort();
			sTypoLineGap = fr.readShort();
			usWinAscent = fr.readUnsignedShort();
			usWinDescent = fr.readUnsignedShort();
			// Both ranges are zeroed first, so version 0 tables end up reporting zero ranges.
			ulCodePageRange1 = 0;
			ulCodePageRange2 = 0;
			if (version > 0) {
				ulCodePageRange1 = fr.readInt();
				ulCodePageRange2 = fr.readInt();
			}
			// For version 2 and above, two bytes are skipped and the stored cap height is read.
			// Below that, the cap height is estimated as 70% of unitsPerEm, for example 1434 for
			// 2048, or 0 if unitsPerEm was never set.
			if (version > 1) {
				fr.skipBytes(2);
				sCapHeight = fr.readShort();
			} else {
				// ad hoc.
				sCapHeight = (int) (0.7 * unitsPerEm);
			}
		} catch (IOException ioe) {
		}
	}

}
