/*
 * Builds documents through PdfDrawer and reads them back with PDFBox. One test draws an ellipse, a
 * circle, a rectangle, an image and two forms on a page, then checks the same content whether it
 * is written to a file or to a stream. The other test sets document information under a fixed time
 * zone and walks the cross-reference table against the raw bytes. PdfRun does the loading and the
 * content extraction.
 */
package option.io.pdfcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.TimeZone;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import option.io.pdfcommon.document.PdfDocumentInfo;
import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.FormXObject;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.path.LineStyle;
import option.io.pdfcommon.path.PdfDrawer;
import option.io.pdfcommon.util.PdfRect;

/** The drawing API, and document information, xref and trailer. */
class DrawerTest {

	@TempDir
	Path dir;

	/**
	 * Returns a closed drawer that is ready to write. Each output gets its own drawer from a fresh
	 * call, and compression is off so the page operators can be matched as text.
	 */
	private static PdfDrawer draw() {
		PdfDrawer d = new PdfDrawer();
		d.addPage();
		d.getNowContents().setFlagCompress(false);
		// The ellipse is drawn after a translation to its centre, 50,50, so its path starts on the
		// rim at 20,0.
		d.writeEllipse(50, 50, 20, 10, new LineStyle(), Color.red, false);
		d.writeCircle(100, 50, 10, new LineStyle(), Color.blue, true);
		d.writeRectangle(10, 100, 30, 20, new LineStyle(), Color.black, false);
		BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		// Only pixel 2,1 is green; the check at the bottom confirms it survives the round trip as
		// an image XObject.
		img.setRGB(2, 1, 0x00FF00);
		d.writeImage(img, 10, 200, 30, 20, 0);
		// the second, unnamed form must not take the name of the first
		for (String name : new String[] { "xo2", null }) {
			// Each form has a 50 by 30 box, and each one draws a diagonal across its own box.
			FormXObject form = new FormXObject(d.getBody(), new PdfRect(0, 0, 50, 30));
			form.setName(name == null ? null : new PdfName(name));
			form.writeLine(0, 0, 50, 30, new LineStyle(), Color.black);
			// The box is placed into 100 by 60 at 10,10, so both scale factors are 100/50 = 60/30
			// = 2, and the page shows "2 0 0 2 10 10 cm".
			d.writeForm(form, 10, 10, 100, 60, 0, 1, new LineStyle(), Color.red);
		}
		d.closeFile();
		return d;
	}

	private static void assertDrawing(PDDocument doc) throws Exception {
		PDPage page = doc.getPage(0);
		String c = PdfRun.content(page);
		assertTrue(c.contains("1.0000 0.0000 0.0000 RG\n0.1000 w\r\n[ ] 0.0 d\n1.0000 0.0000 0.0000 1.0000 50.0000 50.0000 cm\n"
				+ "20.0000 0.0000 m\n20.0000 3.5727 16.1880 6.8739 10.0000 8.6603 c"), c);
		assertTrue(c.contains("0.0000 0.0000 1.0000 rg\n"), c);
		// The circle of radius 10 shares the ellipse's y control values, because the ellipse's
		// vertical radius is also 10, while its x values are half of the ellipse's.
		assertTrue(c.contains("100.0000 50.0000 cm\n10.0000 0.0000 m\n10.0000 3.5727 8.0940 6.8739 5.0000 8.6603 c"), c);
		assertTrue(c.contains("10.0000 100.0000 30.0000 20.0000 re\nS"), c);
		assertTrue(c.contains("2.0000 0.0000 0.0000 2.0000 10.0000 10.0000 cm\n"), c);
		PDResources res = page.getResources();
		int images = 0, forms = 0;
		// Every XObject on the page is either the image or one of the forms. Two forms prove that
		// the unnamed form got its own entry and did not replace the first.
		for (COSName n : res.getXObjectNames()) {
			if (res.getXObject(n) instanceof PDImageXObject img) {
				images++;
				assertEquals(0x00FF00, img.getImage().getRGB(2, 1) & 0xFFFFFF);
			} else {
				forms++;
				PDFormXObject form = (PDFormXObject) res.getXObject(n);
				assertEquals(50f, form.getBBox().getWidth());
				// ISO-8859-1 maps each byte to one char, so the operators compare exactly.
				String f = new String(form.getContentStream().toByteArray(), StandardCharsets.ISO_8859_1);
				assertTrue(f.contains("0.0000 0.0000 m\n50.0000 30.0000 l\nS"), f);
				// The red frame asked for by writeForm appears in each form's own stream, around
				// its 50 by 30 box.
				assertTrue(f.contains("1.0000 0.0000 0.0000 RG\n1.0000 w\r\n[ ] 0.0 d\n0.0000 0.0000 50.0000 30.0000 re\nS"), f);
			}
		}
		assertEquals(1, images);
		assertEquals(2, forms);
	}

	@Test
	void drawerWritesShapesImagesAndFormsToAFileOrAStream() throws Exception {
		PdfDrawer d = draw();
		PdfOutFile target = new PdfOutFile();
		target.setFile(dir.resolve("drawn.pdf").toString());
		d.setTargetFile(target);
		assertTrue(d.writeToFile());
		try (PDDocument doc = PdfRun.load(Files.readAllBytes(dir.resolve("drawn.pdf")))) {
			assertDrawing(doc);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		draw().writeToStream(out);
		try (PDDocument doc = PdfRun.load(out.toByteArray())) {
			assertDrawing(doc);
		}
	}

	@Test
	void infoDictionaryDatesCarryTheZoneAndXrefPointsAtEachObject() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Date created = new Date(1700000000000L);
		try {
			// The default zone is JVM-wide. It is changed only around writing and restored in
			// finally, and the creation date must carry its +09'00' offset.
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
			PdfDrawer d = new PdfDrawer();
			d.addPage();
			d.writeLine(0, 0, 10, 10, new LineStyle(), Color.black);
			d.closeFile();
			PdfDocumentInfo info = d.getDocument().getInfo();
			// A parenthesis and a backslash need escaping inside a PDF literal string; reading
			// back the exact title shows that the escaping round-trips.
			info.setTitle("Title (a\\b");
			info.setAuthor("Author");
			info.setSubject("Subject");
			info.setKeywords("k1 k2");
			info.setCreationDate(created);
			d.writeToStream(out);
		} finally {
			TimeZone.setDefault(zone);
		}
		byte[] pdf = out.toByteArray();
		String raw = new String(pdf, StandardCharsets.ISO_8859_1);
		assertTrue(raw.contains("/CreationDate (D:20231115071320+09'00')"), raw);
		try (PDDocument doc = PdfRun.load(pdf)) {
			PDDocumentInformation info = doc.getDocumentInformation();
			assertEquals("Title (a\\b", info.getTitle());
			assertEquals("Author", info.getAuthor());
			assertEquals("Subject", info.getSubject());
			assertEquals("k1 k2", info.getKeywords());
			assertTrue(info.getProducer().length() > 0 && info.getCreator().length() > 0);
			assertEquals(created.getTime(), info.getCreationDate().getTimeInMillis());
			// Only the creation date is set, and the modification date is expected within one
			// minute of now.
			assertTrue(Math.abs(info.getModificationDate().getTimeInMillis() - System.currentTimeMillis()) < 60000);
		}
		// startxref points at the table, and entry n at "n 0 obj"
		int xref = Integer.parseInt(raw.substring(raw.lastIndexOf("startxref") + 10).trim().split("\\s+")[0]);
		assertTrue(raw.startsWith("xref", xref));
		String[] lines = raw.substring(xref).split("\r?\n");
		int count = Integer.parseInt(lines[1].split(" ")[1]);
		assertTrue(count > 5);
		for (int n = 1; n < count; n++) {
			int at = Integer.parseInt(lines[2 + n].substring(0, 10));
			assertTrue(raw.startsWith(n + " 0 obj", at), "object " + n);
		}
		assertTrue(raw.contains("trailer\n<<") && raw.trim().endsWith("%%EOF"));
		// The trailer's /Size must equal the number of entries in the table.
		assertTrue(raw.substring(raw.lastIndexOf("trailer")).contains("/Size " + count));
	}
}
