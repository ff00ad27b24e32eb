/*
 * Runs page command text through PdfRun, which hands it to PdfCommandParser with the temporary
 * folder as its base. It then reads the PDF back with PDFBox and checks page boxes, embedded image
 * streams, content stream operators, rendered pixels and extracted text. Images and templates are
 * written under the folder's format subfolder before the parser runs.
 */
package option.io.pdfcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import option.io.pdfcommon.command.PdfCommandParser;

/** Pages, JPEG images, clipping and format templates. */
class PageAndFormatTest {

	@TempDir
	Path dir;

	/**
	 * Writes a w by h image of the single colour rgb in ImageIO format type, creating parent
	 * folders first.
	 */
	private static void image(Path file, String type, int w, int h, int rgb) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		Files.createDirectories(file.getParent());
		ImageIO.write(img, type, file.toFile());
	}

	private static String pages(String... sizes) {
		StringBuilder sb = new StringBuilder("pdfstart\nfilestart,p.pdf\n");
		for (String s : sizes) {
			sb.append("pagestart,0\npagesize,").append(s).append("\nline,0,0,10,10,0,0,0,0.5,0,0\npageend,0\n");
		}
		return sb.append("fileend,p.pdf\npdfend\n").toString();
	}

	@Test
	void pageSizesByNameAndOrientation() throws Exception {
		// A trailing 1 swaps width and height, so a4,1 is 297 by 210 mm, and the lowercase name is
		// accepted. The third field 144 on B5 is expected to double its size.
		String[] sizes = { "A4,0", "a4,1", "A7,0", "A8,0", "A10,0", "B10,1", "B5,0,144" };
		float[][] mm = { { 210, 297 }, { 297, 210 }, { 74, 105 }, { 52, 74 }, { 26, 37 }, { 45, 32 }, { 182 * 2, 257 * 2 } };
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(PdfRun.data(pages(sizes)), dir))) {
			assertEquals(sizes.length, doc.getNumberOfPages());
			for (int i = 0; i < sizes.length; i++) {
				PDRectangle box = doc.getPage(i).getMediaBox();
				// Millimetres become points as mm * 72 / 25.4, so A4's 210 mm width is about
				// 595.28 pt.
				assertEquals(mm[i][0] * 72 / 25.4f, box.getWidth(), 0.01f, sizes[i]);
				assertEquals(mm[i][1] * 72 / 25.4f, box.getHeight(), 0.01f, sizes[i]);
			}
		}
	}

	@Test
	void jpegPassesThroughAtItsNaturalOrGivenSize() throws Exception {
		image(dir.resolve("format/images/q.jpg"), "jpg", 120, 80, 0x00AA00);
		// The first line names a file under format/images and repeats its corner 20,250 as the far
		// corner. The second names m, whose bytes come from the map entry imm, and gives the
		// corners 10,10 and 50,30.
		Map<String, byte[]> map = PdfRun.data(PdfRun.page("jpeg,q.jpg,0,0,20,250,20,250,0", "jpeg,m,0,0,10,10,50,30,0"));
		map.put("imm", Files.readAllBytes(dir.resolve("format/images/q.jpg")));
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(map, dir))) {
			// Every image on the page must carry DCTDecode and keep its 120 by 80 pixels.
			for (COSName n : doc.getPage(0).getResources().getXObjectNames()) {
				PDImageXObject img = (PDImageXObject) doc.getPage(0).getResources().getXObject(n);
				assertEquals(COSName.DCT_DECODE, img.getCOSObject().getDictionaryObject(COSName.FILTER));
				assertEquals(120, img.getWidth());
				assertEquals(80, img.getHeight());
			}
			String c = PdfRun.content(doc.getPage(0));
			// 120 x 80 pixels at 72 dpi, hanging down from the corner given
			assertTrue(c.contains("42.3340 0.0000 0.0000 28.2227 20.0000 221.7773 cm"), c);
			// With distinct corners the image is stretched to 40 by 20 from 10,10 instead of
			// taking its natural size.
			assertTrue(c.contains("40.0000 0.0000 0.0000 20.0000 10.0000 10.0000 cm"), c);
		}
	}

	@Test
	void clipHoldsUntilUnclip() throws Exception {
		String cmds = PdfRun.page("clip,0,0,100,100",
				"[multiline]", "path,start", "moveto,50,10", "lineto,150,10", "lineto,150,50", "lineto,50,50", "close",
				"fill,8192,255,0,0", "path,end", "[multiline]",
				"unclip", "rect,120,120,190,190,0,0,255,1,0.1,0,0");
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(PdfRun.data(cmds), dir))) {
			// Scale 25.4/72 renders one pixel per millimetre, so command coordinates map to pixels
			// with y flipped as h - y.
			BufferedImage img = new PDFRenderer(doc).renderImage(0, 25.4f / 72);
			int h = img.getHeight();
			// The clip spans 0..100 and the red path spans x 50..150. At x 75 the point lies in
			// both, so it is red. At x 125 the point is in the path but clipped, so it is white.
			// At 150,150 the point shows blue, because unclip lifted the clip.
			assertEquals(0xFF0000, img.getRGB(75, h - 30) & 0xFFFFFF);
			assertEquals(0xFFFFFF, img.getRGB(125, h - 30) & 0xFFFFFF);
			assertEquals(0x0000FF, img.getRGB(150, h - 150) & 0xFFFFFF);
		}
	}

	/**
	 * A bill template with a page size, a border, a date slot with its pattern, a text slot named
	 * name and an image slot named logo with corners 20,200 and 60,160. Its fields are split by
	 * spaces and asterisks.
	 */
	private static final String FMT = "pagesize A4 0\nrect,10,10,200,287,0,0,0,0,0.5,0,0\n"
			+ "date #yyyy/mm/dd#150*280*Gothic*4*0*0*0\n" + "itemtext #name#20*250*Gothic*5*0*0*0\n"
			+ "itemimage,logo,20,200,60,160\n";

	private static final String PAGE = PdfRun.page("format,bill", "itemtext #ACME Corp#bill*name",
			"itemimage,logo.png,bill,logo");

	private static void assertFilled(byte[] pdf) throws Exception {
		try (PDDocument doc = PdfRun.load(pdf)) {
			String t = new PDFTextStripper().getText(doc);
			assertTrue(t.contains(new SimpleDateFormat("yyyy/MM/dd").format(new Date())), t);
			assertTrue(t.contains("ACME Corp"), t);
			String c = PdfRun.content(doc.getPage(0));
			// The border's corners 10,10 and 200,287 come out as an origin plus a 190 by 277 size.
			assertTrue(c.contains("10.0000 10.0000 190.0000 277.0000 re\nS"), c);
			assertTrue(c.contains("1.0000 0.0000 0.0000 1.0000 20.0000 250.0000 Tm"), c);
			// a 120 x 80 logo fitted into its 40 x 40 slot, centred upward from the lower corner
			assertTrue(c.contains("40.0000 0.0000 0.0000 26.6667 20.0000 166.6667 cm"), c);
		}
	}

	@Test
	void formatTemplatesLoadAndFillTheirSlots() throws Exception {
		// One pass loads formats up front through the static loadFormat. The other lets this
		// parser load the template itself. Each pass builds its own folder.
		for (boolean preload : new boolean[] { true, false }) {
			Path base = Files.createDirectory(dir.resolve("base" + preload));
			Files.createDirectories(base.resolve("format"));
			Files.writeString(base.resolve("format/bill.fmt"), FMT);
			image(base.resolve("format/images/logo.png"), "png", 120, 80, 0x336699);
			PdfCommandParser p = new PdfCommandParser(PdfRun.data(PAGE), base.toString(), base.toString());
			p.setCompressMode(false);
			if (preload) {
				PdfCommandParser.loadFormat(new File(base.toString()));
			} else {
				p.setAllowFormatLoad(true);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			p.createPdf(out);
			assertFilled(out.toByteArray());
		}
	}
}
