/*
 * Builds a PDF Type0 font with a CIDFontType2 descendant from a TrueType file, embedding only the
 * glyphs that are used. The constructor opens the file through a TrueTypeFontFileReader shared
 * with a TrueTypeFile, which does the parsing. createFont pulls the used glyphs, their widths, the
 * cmap and the font metrics from that TrueTypeFile and fills in three objects: this Type0
 * dictionary, the descendant CIDFont and its FontDescriptor. setListFontName must be called before
 * createFont, and close releases the file when work is done.
 */
package option.io.pdfcommon.font;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;

import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfArray;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfRect;

public class TrueTypeFont extends PdfFont {

	private static final String BASE_FONT_PREFIX = "TTF+";
	boolean isEmbed;
	public String fontFileName;

	TrueTypeFile mTrueTypeFile;
	TrueTypeFontFileReader fr;

	CIDFont cf;
	CIDSystemInfo cfInfo;
	FontDescriptor cfd;

	int[] fontbox = new int[4];

	String listFontName;// name used for the font resource

	PdfName baseFontName;

	private boolean mIsLoaded = false;

	public TrueTypeFont() {
		super();
		// UnicodeBigUnmarked is Java's name for UTF-16 big-endian with no byte-order mark, so each
		// character becomes a two-byte code.
		setEncoding(new Encoding("UnicodeBigUnmarked"));

		cmapStream = new CmapStream();
		embedFontFile = new EmbedFontFile();
	}

	public TrueTypeFont(String fn) {
		this();

		fontFileName = fn;
		try {
			// The file is opened read-only; one that cannot be opened is reported to the caller.
			fr = new TrueTypeFontFileReader(fontFileName, "r");
		} catch (FileNotFoundException e1) {
			throw new UncheckedIOException(e1);
		}
		mTrueTypeFile = new TrueTypeFile();
		mTrueTypeFile.fr = fr;
		// pdf objects describing the font
		cf = new CIDFont();
		cfInfo = new CIDSystemInfo();
		cfd = new FontDescriptor();
	}

	public void resetUesedChars(String used) {
		mTrueTypeFile.resetUsedChars(used);
	}

	private void setBaseFontName(String fontName) {
		// Every base font name gets the TTF+ prefix; for example, a font named Arial becomes
		// /TTF+Arial.
		baseFontName = new PdfName(BASE_FONT_PREFIX + fontName);
		setBaseFont(baseFontName);
	}

	/**
	 * This lighter path reads only the table directory, which is enough to learn the font name and
	 * set the base font. It does not load glyph data.
	 */
	public void loadFontDirectory() {
		mTrueTypeFile.loadFontDirectory();

		setBaseFontName(mTrueTypeFile.getFontName());
	}

	public void createFont() {
		// The full font data is parsed only on the first call. Later calls reuse it but still
		// rebuild the subset, cmap and widths from the current used characters.
		if (!mIsLoaded) {
			mTrueTypeFile.LoadFontData();
			mIsLoaded = true;
		}

		mTrueTypeFile.getUsedGlyphIndexs();

		cmapStream.setCmapStr(mTrueTypeFile.getUsedCmaps());

		embedFontFile.setFontData(mTrueTypeFile.getFontData());

		setBaseFontName(mTrueTypeFile.getFontName());

		fontbox = mTrueTypeFile.getFontBox();

		/*
		 * Type0 font entries
		 */

		setSubtype(DefinedName.TYPE0); 
		// listFontName must already be set through setListFontName; the Type0 and CIDFont
		// dictionaries both take this resource name.
		setName(new PdfName(listFontName));

		setDescendantFont(cf);
		setEncoding(getEncoding());

		/*
		 * descendant CIDFontType2 entries
		 */

		cf.setSubtype(DefinedName.CIDFONTTYPE2);
		cf.setName(getName());
		cf.setBaseFont(baseFontName);
		cf.setFontDescriptor(cfd);
		cf.setCIDSystemInfo(getEncoding().getMCIDSystemInfo());
		cf.setDW(1000);
		// With an Identity CIDToGIDMap, each CID equals its glyph index, which is why the W array
		// below can be keyed directly by glyph index.
		cf.dict.put(CIDTOGIDMAP, new PdfName("Identity"));

		// widths are only listed for glyphs that differ from the default width
		PdfArray w = new PdfArray();
		int[] gi = mTrueTypeFile.getUsedGIInt();
		int[] ws = mTrueTypeFile.getUsedGWidths();
		for (int i = 0; i < gi.length; i++) {
			// Glyphs at the default width of 1000 set by setDW are left out. For example, glyph 36
			// with width 722 adds the entry "36 [722]", while a glyph of width 1000 adds nothing.
			if (ws[i]==1000) continue;
			w.addElement(gi[i] + " [" + ws[i] + "]");
		}
		cf.setW(w);

		/*
		 * font descriptor entries
		 */

		cfd.setFontName(baseFontName);
		cfd.setAscent(mTrueTypeFile.getAscent());
		cfd.setCapHeight(mTrueTypeFile.getCapHeight());
		cfd.setDescent(mTrueTypeFile.getDscent());
		cfd.setFlags(mTrueTypeFile.getFlags());
		cfd.setFontBBox(new PdfRect(fontbox[0], fontbox[1], fontbox[2],
				fontbox[3]));
		// The cast to int truncates toward zero, so an italic angle of -12.5 is written as -12.
		cfd.setItalicAngle((int) mTrueTypeFile.getItalicAngle());
		cfd.setStemV(mTrueTypeFile.getStemV());
		cfd.setMEmbedFontFile(embedFontFile);
	}

	public TrueTypeFile getMTrueTypeFile() {
		return mTrueTypeFile;
	}

	public void setListFontName(String name) {
		listFontName = name;
	}

	public String getListFontName() {
		return listFontName;
	}

	@Override
	public int charWidth(char ch) {
		// The character code is mapped to a glyph index through the font's cmap, glyph 0 when it is
		// missing. The width is then looked up in the map of used glyphs, not in the whole font; a
		// glyph outside it has the default width 1000 that createFont sets.
		Integer w = (Integer) mTrueTypeFile.getUsedGI_GW().get(new Integer(mTrueTypeFile.getGlyphIndex(ch)));
		return w == null ? 1000 : w;
	}

	public boolean isTrueTypeCollection() {
		// The match ignores case and needs ".ttc" to appear after the first character of the path.
		if (fontFileName.toLowerCase().indexOf(".ttc")>0) {
			return true;
		}
		return false;
	}
	
	public void close() throws IOException {
		if (fr!=null) {
			fr.close();
		}
	}

}
