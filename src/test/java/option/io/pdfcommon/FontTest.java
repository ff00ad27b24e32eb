/*
 * Tests font output against real system fonts. The @BeforeAll step copies two font families into a
 * shared temporary folder and derives altered variants: a one-font collection, a font whose cmap
 * sits at the end and whose italic angle is changed, and a copy without hinting tables. It then
 * points FontFactory's static settings at them under alias names. The tests render text commands
 * through PdfRun and inspect the result with PDFBox and FontBox for text state operators, which
 * fonts are embedded, descriptor flags, and whether each embedded subset glyph matches the source
 * glyph by id and bounding box.
 */
package option.io.pdfcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.fontbox.ttf.GlyphData;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.io.RandomAccessReadBufferedFile;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDCIDFontType2;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.state.PDTextState;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import option.io.pdfcommon.font.FontFactory;

/**
 * The built-in CID font and embedded TrueType subsets, with the fonts of Debian's
 * fonts-ipafont-gothic and fonts-dejavu-extra.
 */
class FontTest {

	static final Path IPA = Paths.get("/usr/share/fonts/opentype/ipafont-gothic");
	static final Path DEJAVU = Paths.get("/usr/share/fonts/truetype/dejavu");

	@TempDir
	static Path fonts;

	@TempDir
	Path dir;

	@BeforeAll
	static void fontFolder() throws IOException {
		Files.copy(IPA.resolve("ipag.ttf"), fonts.resolve("ipag.ttf"));
		Files.copy(IPA.resolve("ipagp.ttf"), fonts.resolve("ipagp.ttf"));
		Files.copy(DEJAVU.resolve("DejaVuSans-ExtraLight.ttf"), fonts.resolve("light.ttf"));
		Files.write(fonts.resolve("coll.ttc"), collection(Files.readAllBytes(IPA.resolve("ipag.ttf"))));
		Files.write(fonts.resolve("oblique.ttf"), cmapLastItalic(Files.readAllBytes(DEJAVU.resolve("DejaVuSans-Oblique.ttf"))));
		Files.copy(DEJAVU.resolve("DejaVuSansMono.ttf"), fonts.resolve("mono.ttf"));
		Files.write(fonts.resolve("bare.ttf"), unhinted(Files.readAllBytes(DEJAVU.resolve("DejaVuSans-ExtraLight.ttf"))));
		FontFactory.setFontDirectory(fonts.toString());
		FontFactory.addExtension("ttf");
		FontFactory.addExtension("ttc");
		FontFactory.setUseFonts(new String[][] { { "Gothic", "ipag", "0" }, { "PGothic", "ipagp", "1" },
				{ "Light", "light", "1" }, { "Coll", "coll", "0" }, { "Oblique", "oblique", "1" },
				{ "Missing", "nosuchfont", "0" }, { "Mono", "mono", "1" }, { "Bare", "bare", "1" } });
	}

	/** A one-font TrueType collection: the ttcf header, then the font with its table offsets moved. */
	static byte[] collection(byte[] ttf) {
		// The 16-byte collection header holds the tag, version 0x10000, a font count of 1, and the
		// font's offset 16. The font's table count therefore sits at 16 + 4.
		ByteBuffer b = ByteBuffer.allocate(ttf.length + 16).put("ttcf".getBytes()).putInt(0x10000).putInt(1).putInt(16).put(ttf);
		for (int i = 0; i < b.getShort(16 + 4); i++) {
			// Table records start 12 bytes into the font, are 16 bytes each, and hold their offset
			// at +8; for i = 0 that is 16 + 12 + 8 = 36. Collection offsets count from the start
			// of the file, so each grows by the 16-byte header.
			int rec = 16 + 12 + 16 * i + 8;
			b.putInt(rec, b.getInt(rec) + 16);
		}
		return b.array();
	}

	/** The font with its hinting tables cvt, fpgm and prep renamed out of sight, as in an unhinted font. */
	static byte[] unhinted(byte[] ttf) {
		for (int i = 0; i < ByteBuffer.wrap(ttf).getShort(4); i++) {
			// Each tag takes 4 bytes at 12 + 16i. Overwriting its first byte turns, for example,
			// "prep" into "xrep", so a reader no longer finds the table.
			if ("cvt fpgmprep".contains(new String(ttf, 12 + 16 * i, 4))) {
				ttf[12 + 16 * i] = 'x';
			}
		}
		return ttf;
	}

	/** The font with its cmap table moved to the end of the file and an italic angle of -12.5. */
	static byte[] cmapLastItalic(byte[] ttf) {
		ByteBuffer b = ByteBuffer.wrap(ttf);
		int cmap = 0, len = 0;
		for (int i = 0; i < b.getShort(4); i++) {
			String tag = new String(ttf, 12 + 16 * i, 4);
			if (tag.equals("cmap")) {
				cmap = 12 + 16 * i;
				// A table record holds the offset at +8 and the length at +12.
				len = b.getInt(cmap + 12);
			} else if (tag.equals("post")) {
				// The post table's italic angle is a 16.16 fixed number 4 bytes into the table:
				// -12 × 65536 - 32768 = -819200, which is -12.5.
				b.putInt(b.getInt(12 + 16 * i + 8) + 4, -12 * 65536 - 32768);
			}
		}
		// The output holds the original bytes plus a second copy of cmap at the end. The cmap
		// record's offset is then pointed at the old file length, which is where the copy starts.
		ByteBuffer out = ByteBuffer.allocate(ttf.length + len).put(ttf).put(ttf, b.getInt(cmap + 8), len);
		return out.putInt(cmap + 8, ttf.length).array();
	}

	/**
	 * The text sits between the two # marks, followed by the *-separated parameters.
	 */
	static String text(String str, String params) {
		return "text #" + str + "#" + params;
	}

	/** createPdf(OutputStream) with the default compression on. */
	private PDDocument compressed(String... lines) throws IOException {
		return PdfRun.load(PdfRun.pdf(PdfRun.data(PdfRun.page(lines)), dir, true));
	}

	private static List<TextPosition> positions(PDDocument doc) throws IOException {
		List<TextPosition> list = new ArrayList<>();
		// Collects every TextPosition in drawing order and still lets the stripper extract the
		// text as usual.
		PDFTextStripper s = new PDFTextStripper() {
			@Override
			protected void processTextPosition(TextPosition text) {
				list.add(text);
				super.processTextPosition(text);
			}
		};
		s.getText(doc);
		return list;
	}

	private static PDCIDFontType2 embedded(PDFont font) throws IOException {
		// Assumes a Type0 font with a CIDFontType2 descendant. A non-null FontFile2 means an
		// embedded TrueType program, and the failure message names the font.
		PDCIDFontType2 cid = (PDCIDFontType2) ((PDType0Font) font).getDescendantFont();
		assertNotNull(cid.getFontDescriptor().getFontFile2(), font.getName());
		return cid;
	}

	/** Every drawn character has its own glyph, with the outline of the source font's glyph. */
	private static void assertSameGlyphs(PDDocument doc, Path source) throws IOException {
		TrueTypeFont src = new TTFParser().parse(new RandomAccessReadBufferedFile(source.toFile()));
		for (TextPosition tp : positions(doc)) {
			// The drawn code must map to the same glyph id that the source cmap gives for the
			// character, so a subset has to keep the original ids.
			int gid = embedded(tp.getFont()).codeToGID(tp.getCharacterCodes()[0]);
			assertEquals(src.getUnicodeCmapLookup().getGlyphId(tp.getUnicode().codePointAt(0)), gid, tp.getUnicode());
			GlyphData want = src.getGlyph().getGlyph(gid);
			GlyphData got = embedded(tp.getFont()).getTrueTypeFont().getGlyph().getGlyph(gid);
			// Missing or empty glyphs, such as a space, have no outline to compare.
			if (want == null || want.getNumberOfContours() == 0) {
				continue;
			}
			assertNotNull(got, tp.getUnicode());
			assertEquals(want.getBoundingBox().toString(), got.getBoundingBox().toString(), tp.getUnicode());
		}
	}

	@Test
	void builtInFontIsNotEmbeddedAndExtractsBack() throws Exception {
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(PdfRun.data(PdfRun.page(
				text("AB\tCD 日本", "20*250*Gothic*5*0*0*0"),
				text("太字", "20*230*Gothic*5*255*0*0*0*2*15*30"),
				text("Wide", "20*210*Gothic*5*0*0*0*0*0*0*0*40*scaleX"),
				text("Spaced", "20*190*Gothic*5*0*0*0*0*1*0*0*40*spaceX*0"),
				"line,20,180,100,180,0,0,0,0.5,0,0", text("P", "20*170*Gothic*5*0*0*0"),
				"text#NoSpace#20*160*Gothic*5*0*0*0")), dir))) {
			// the render mode, scaling and spacing of earlier text do not carry over to later plain text
			List<String> states = new ArrayList<>();
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition text) {
					PDTextState ts = getGraphicsState().getTextState();
					states.add(text.getUnicode() + ts.getRenderingMode() + ts.getHorizontalScaling() + ts.getCharacterSpacing());
				}
			}.getText(doc);
			// The index of the last character, the P, is the length of all earlier drawn text
			// minus one. Its state must be plain fill with 100 scaling and 0 spacing.
			assertEquals("PFILL100.00.0", states.get("AB\tCD 日本太字WideSpacedP".length() - 1));
			// The built-in font is JF0 and carries no FontFile2.
			PDType0Font font = (PDType0Font) doc.getPage(0).getResources().getFont(COSName.getPDFName("JF0"));
			assertNull(font.getDescendantFont().getFontDescriptor().getFontFile2());
			String t = new PDFTextStripper().getText(doc);
			assertTrue(t.contains("CD 日本"), t);
			assertTrue(t.contains("太字") && t.contains("Wide") && t.replace(" ", "").contains("Spaced") && t.contains("NoSpace"), t);
			String c = PdfRun.content(doc.getPage(0));
			// With the built-in font the ASCII run A, B, tab, C, D, space is written one byte per
			// character in a hex string.
			assertTrue(c.contains("<414209434420"), c);
			assertTrue(c.contains("2 Tr\n0.8660 -0.5000 0.7321 0.7321 20.0000 230.0000 Tm"), c);
			// After scaled text, the render mode is set back to 0.
			assertTrue(c.contains(" Tz\n0 Tr"), c);
			assertTrue(c.contains(" Tc\n") && c.contains("1 Tr"), c);
		}
	}

	@Test
	void embedFlagEmbedsATrueTypeSubsetOrFallsBack() throws Exception {
		try (PDDocument doc = compressed(text("日本語 Text", "20*250*Gothic*5*0*0*0*0*0*0*0*0*spaceX*1"),
				text("Collection", "20*230*Coll*5*0*0*0*0*0*0*0*0*spaceX*1"),
				text("Fallback", "20*210*Missing*5*0*0*0*0*0*0*0*0*spaceX*1"),
				text("Plain", "20*190*Gothic*5*0*0*0*0*0*0*0*0*spaceX*0"))) {
			// "Missing" has no file, so its line falls back to a non-embedded font but still
			// extracts as text.
			assertEquals("日本語 Text\nCollection\nFallback\nPlain\n", new PDFTextStripper().getText(doc));
			List<TextPosition> tps = positions(doc);
			PDType0Font font = (PDType0Font) tps.get(0).getFont();
			assertEquals(COSName.IDENTITY_H, font.getCOSObject().getDictionaryObject(COSName.ENCODING));
			PDCIDFontType2 cid = embedded(font);
			assertEquals("Adobe", cid.getCIDSystemInfo().getRegistry());
			assertTrue(cid.getFontDescriptor().isFixedPitch());
			COSStream file = cid.getFontDescriptor().getFontFile2().getCOSObject();
			// Length1 must equal the decoded length of the font program.
			assertEquals(file.createInputStream().readAllBytes().length, file.getInt(COSName.LENGTH1));
			// Index 8, the length of the first line, is the first character of "Collection", drawn
			// with the font from the collection file.
			embedded(tps.get("日本語 Text".length()).getFont());
			PDType0Font fallback = (PDType0Font) tps.get("日本語 TextCollection".length()).getFont();
			assertNull(fallback.getDescendantFont().getFontDescriptor().getFontFile2());
		}
	}

	@Test
	void subsetsKeepEveryGlyphOnLaterLinesSharedGlyphsAndShortLoca() throws Exception {
		// A second page is spliced in after pageend,0. Glyphs from a later line, from another
		// page, and repeated ones such as 日本 must all be present in the subsets.
		String cmds = PdfRun.page(text("価格 ¥100～￥200 日本", "20*250*Gothic*5*0*0*0*0*0*0*0*0*spaceX*1"),
				text("語 second line", "20*230*Gothic*5*0*0*0*0*0*0*0*0*spaceX*1"))
				.replace("pageend,0\n", "pageend,0\npagestart,1\npagesize,A4,0\n"
						+ text("別のページ 日本", "20*250*Gothic*5*0*0*0*0*0*0*0*0*spaceX*1") + "\npageend,1\n");
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(PdfRun.data(cmds), dir))) {
			assertEquals(2, doc.getNumberOfPages());
			assertSameGlyphs(doc, IPA.resolve("ipag.ttf"));
		}
		try (PDDocument doc = compressed(text("Short loca", "20*250*Light*5*0*0*0*0*0*0*0*0*spaceX*1"))) {
			assertEquals("Short loca\n", new PDFTextStripper().getText(doc));
			assertSameGlyphs(doc, DEJAVU.resolve("DejaVuSans-ExtraLight.ttf"));
		}
	}

	@Test
	void descriptorFlagsItalicAngleAndACmapAtTheEndOfTheFile() throws Exception {
		try (PDDocument doc = compressed(text("Prop", "20*250*PGothic*5*0*0*0*0*0*0*0*0*spaceX*1"),
				text("Slanted", "20*230*Oblique*5*0*0*0*0*0*0*0*0*spaceX*1"))) {
			List<TextPosition> tps = positions(doc);
			// The proportional font is not fixed pitch. Index 4 is the "S" of "Slanted", after the
			// four letters of "Prop".
			assertFalse(embedded(tps.get(0).getFont()).getFontDescriptor().isFixedPitch());
			PDCIDFontType2 oblique = embedded(tps.get(4).getFont());
			// The source angle was set to -12.5, and the descriptor reads back -12. The text still
			// extracts although the cmap is at the end of the file.
			assertEquals(-12f, oblique.getFontDescriptor().getItalicAngle());
			assertEquals("Prop\nSlanted\n", new PDFTextStripper().getText(doc));
		}
	}

	@Test
	void missingCharactersMonospacedAndUnhintedFontsEmbed() throws Exception {
		// a character the font lacks is drawn as .notdef; a monospaced font lists few advance widths
		try (PDDocument doc = compressed(text("A\u0378B", "20*250*Gothic*5*0*0*0*0*0*0*0*0*spaceX*1"),
				text("Mono 123", "20*230*Mono*5*0*0*0*0*0*0*0*0*spaceX*1"),
				text("Bare", "20*210*Bare*5*0*0*0*0*0*0*0*0*spaceX*1"))) {
			assertEquals("A\u0378B\nMono 123\nBare\n", new PDFTextStripper().getText(doc));
			List<TextPosition> tps = positions(doc);
			// Index 1 is U+0378, which the font lacks, so it maps to glyph 0.
			assertEquals(0, embedded(tps.get(1).getFont()).codeToGID(tps.get(1).getCharacterCodes()[0]));
			// Counting A, U+0378 and B, index 3 is the "M" and index 10 is the "3" of "Mono 123".
			// Their equal widths show the font is monospaced.
			assertEquals(tps.get(3).getWidthDirAdj(), tps.get(10).getWidthDirAdj(), 0.01f);
			// Index 11 is the "B" of "Bare": the font without hinting tables still embeds.
			embedded(tps.get(11).getFont());
		}
	}

	@Test
	void centredTextWithATargetWidthStartsHalfTheWidthBack() throws Exception {
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(PdfRun.data(PdfRun.page(
				text("ABCD", "100*50*Gothic*6*0*0*0*1*0*0*0*60*spaceX"),
				text("ABCD", "100*40*Gothic*6*0*0*0*1*0*0*0*60*scaleX"))), dir))) {
			String c = PdfRun.content(doc.getPage(0));
			// Centred at x 100 with a target width of 60, the text starts at 100 - 60/2 = 70, for
			// both spaceX and scaleX.
			assertTrue(c.contains("1.0000 0.0000 0.0000 1.0000 70.0000 48.0000 Tm"), c);
			assertTrue(c.contains("1.0000 0.0000 0.0000 1.0000 70.0000 38.0000 Tm"), c);
		}
	}
}
