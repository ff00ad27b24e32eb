/*
 * Builds a PDF font dictionary that is written as an indirect object. Most setters put entries
 * straight into dict. The font descriptor, descendant CID fonts, ToUnicode CMap stream and
 * embedded font file are kept aside and only turned into references when write or toString runs,
 * so they must be set before then. Widths come from AWT metrics of the base font at size 1000,
 * folded into two fixed values. Equality and hashing use the FontName entry, so setName must be
 * called before either is used.
 */
package option.io.pdfcommon.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Vector;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfArray;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfIndirectObject;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfRect;

/**
 * <code>PdfFont</code> is to represent a font dictionary
 */
public class PdfFont extends PdfIndirectObject implements DefinedName {
	/**
	 * Holds every entry that gets written; the constructor puts Type first.
	 */
	protected PdfDictionary dict = new PdfDictionary();

	private FontDescriptor fontDescriptor = null;
	/**
	 * MS932 stays the encoding until setEncoding replaces it, and setEncoding also falls back to
	 * MS932 when given null.
	 */
	private Encoding encoding = new Encoding("MS932");
	private Vector descendantFontList = new Vector();

	/**
	 * Only stored and returned; the width methods ignore it.
	 */
	private float size = DEFAULT_FONT_SIZE;

	public static final float DEFAULT_FONT_SIZE = 12.0f;
	public static final int DEFAULT_CID_WIDTH = 600;

	CmapStream cmapStream = null;
	/*
	 * Embedded font file stream
	 */
	EmbedFontFile embedFontFile = null;

	public PdfFont() {
		dict.put(TYPE, FONT);
	}

	/**
	 * @param subtype
	 */
	public void setSubtype(PdfName subtype) {
		dict.put(SUBTYPE, subtype);
	}

	public void setName(PdfName fontName) {
		dict.put(FONTNAME, fontName);
	}

	public void setBaseFont(PdfName baseFont) {
		dict.put(BASEFONT, baseFont);
	}

	/**
	 * @param fontBBox
	 */
	public void setFontBBox(PdfRect fontBBox) {
		dict.put(FONTBBOX, fontBBox);
	}

	/**
	 * @param fontMatrix
	 */
	public void setFontMatrix(PdfArray fontMatrix) {
		dict.put(FONTMATRIX, fontMatrix);
	}

	/**
	 * @param encoding
	 */
	public void setEncoding(Encoding encoding) {
		this.encoding = encoding;
		if (this.encoding == null)
			this.encoding = new Encoding("MS932");
		// Data type 2 adds an encoding dictionary, CharProcs and Widths taken from the encoding;
		// every other type adds only the encoding name.
		switch (this.encoding.getEncoingDataType()) {
		case Encoding.ENCODING_NAME_TYPE:
			dict.put(ENCODING, this.encoding.getEncodingPdfName());
			break;
		case Encoding.ENCODING_DICTIONARY_TYPE:
			dict.put(ENCODING, this.encoding.getEncodingDict());
			dict.put(CHARPROCS, this.encoding.getCharProcs());
			setWidths(this.encoding.getWidths());
			break;
		default:
			dict.put(ENCODING, this.encoding.getEncodingPdfName());
			break;
		}
	}

	/**
	 * @param firstChar
	 */
	public void setFirstChar(int firstChar) {
		dict.put(FIRSTCHAR, new Integer(firstChar));
	}

	/**
	 * @param lastChar
	 */
	public void setLastChar(int lastChar) {
		dict.put(LASTCHAR, new Integer(lastChar));
	}

	/**
	 * @param widths
	 */
	public void setWidths(PdfArray widths) {
		dict.put(WIDTHS, widths);
	}

	/**
	 * @param fontDescriptor
	 */
	public void setFontDescriptor(FontDescriptor fontDescriptor) {
		this.fontDescriptor = fontDescriptor;
	}

	/**
	 * @param size
	 */
	public void setSize(float size) {
		this.size = size;
	}

	/**
	 * @param font
	 */
	public void setDescendantFont(CIDFont font) {
		// Appends without checking for repeats; any repeats are collapsed by reference when the
		// DescendantFonts array is built.
		descendantFontList.addElement(font);
	}

	public PdfName getSubtype() {
		return (PdfName) dict.get(SUBTYPE);
	}

	public PdfName getName() {
		return (PdfName) dict.get(FONTNAME);
	}

	public PdfName getBaseFont() {
		return (PdfName) dict.get(BASEFONT);
	}

	public int getFirstChar() {
		return ((Integer) dict.get(FIRSTCHAR)).intValue();
	}

	public int getLastChar() {
		return ((Integer) dict.get(LASTCHAR)).intValue();
	}

	public PdfArray getWidths() {
		return (PdfArray) dict.get(WIDTHS);
	}

	public FontDescriptor getFontDescriptor() {
		return fontDescriptor;
	}

	public PdfName getEncodingName() {
		// An encoding dictionary (data type 2) has no name.
		Object name = dict.get(ENCODING);
		return name instanceof PdfName ? (PdfName) name : null;
	}

	public Encoding getEncoding() {
		return encoding;
	}

	public float getSize() {
		return size;
	}

	public Vector getDescendantFonts() {
		return descendantFontList;
	}

	public void setCmapStream(CmapStream cs) {
		cmapStream = cs;
	}

	public CmapStream getCmapStream() {
		return cmapStream;
	}

	public void setEmbedFontFile(EmbedFontFile eff) {
		embedFontFile = eff;
	}

	public EmbedFontFile getEmbedFontFile() {
		return embedFontFile;
	}

	public String toString() {
		// Mutates dict, just as write does. It adds the descriptor and descendant references but
		// not the FontFile2 link or ToUnicode.
		if (fontDescriptor != null)
			dict.put(FONTDESCRIPTOR, fontDescriptor.getReference());
		if (containDescendantFont()) {
			dict.put(DESCENDANTFONTS, getDescendantFontReferences());
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println(super.getObjectNumber() + " "
				+ super.getGenerationNumber() + " obj");

		pw.println(dict);

		pw.println("endobj");
		return sw.toString();
	}

	/**
	 * To compare PdfFont objects.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		PdfFont font = (PdfFont) obj;
		// Compares only the FontName entries, so a font without a name fails here and in hashCode.
		return getName().equals(font.getName());
	}

	public int hashCode() {
		return getName().hashCode();
	}

	/**
	 * Calculate the width of a str.
	 * 
	 * @param str
	 * @return
	 */
	public int stringWidth(String str) {
		int result = 0;
		// Sums the per-character widths, so two wide characters and one narrow one give 1000 +
		// 1000 + 600 = 2600.
		for (char ch : str.toCharArray()) {
			result += charWidth(ch);
		}
		return result;
	}

	/**
	 * Returns width of a char: 1000 if the base font's metrics give a width
	 * above 800 at size 1000, otherwise 600.
	 * 
	 * @param ch
	 * @return
	 */
	public int charWidth(char ch) {
		FontMetrics metrics = getFontMetrics();
		// Measured at size 1000, a glyph 900 units wide counts as full width (1000), while one 500
		// units wide counts as 600.
		return metrics.charWidth(ch) > 800 ? 1000 : DEFAULT_CID_WIDTH;
	}

	private Font mFont;
	private FontMetrics mMetrics;

	private FontMetrics getFontMetrics() {
		String name = getBaseFont().getName();
		// The Font and its metrics are rebuilt only when the base font name changes; the base font
		// must already be set.
		if (mFont == null || !mFont.getName().equals(name)) {
			mFont = new Font(name, Font.PLAIN, 1000);
			Toolkit tk = Toolkit.getDefaultToolkit();
			mMetrics = tk.getFontMetrics(mFont);
		}
		return mMetrics;
	}

	public int getAscent() {
		return 0;
	}

	public int getDescent() {
		return 0;
	}

	private boolean containDescendantFont() {
		if (descendantFontList.size() > 0)
			return true;
		else
			return false;
	}

	private PdfArray getDescendantFontReferences() {
		// The map, keyed by reference string, drops repeated CIDFonts while the array keeps them
		// in first-added order.
		HashMap descendantFontHM = new HashMap();
		String ref;
		PdfArray fonts = new PdfArray();
		int i, count = descendantFontList.size();
		for (i = 0; i < count; i++) {
			ref = ((CIDFont) descendantFontList.elementAt(i)).getReference();
			if (descendantFontHM.get(ref) == null) {
				descendantFontHM.put(ref, "");
				fonts.addElement(ref);
			}
		}
		return fonts;
	}

	/**
	 * The main method that is intended to perform writing the font in the form
	 * of an indirect object.
	 */
	public void write(PdfOutFile out) {
		// The FontFile2 link is set on the descriptor only when a descriptor exists, so an
		// embedded file without one goes unreferenced. All entries are put before startObject so
		// that dict.write emits them.
		if (fontDescriptor != null) {
			dict.put(FONTDESCRIPTOR, fontDescriptor.getReference());
			if (embedFontFile != null) {
				fontDescriptor.setFontfile2(embedFontFile.getReference());
			}
		}
		if (containDescendantFont()) {
			dict.put(DESCENDANTFONTS, getDescendantFontReferences());
		}
		if (cmapStream != null)
			dict.put(TOUNICODE, cmapStream.getReference());

		startObject(out);
		dict.write(out);
		endObject(out);
	}
}
