/*
 * Feeds drawing commands through PdfRun's page and data builders into a PDF in a temporary
 * directory, reopens it with PDFBox and matches the page's content operators or its resources. The
 * tests cover lines, rectangles, arcs, polygons, links, multi-line path blocks, a tiling pattern
 * fill, and axial and radial shadings. The radial preset is built straight on a PdfDrawer rather
 * than from commands.
 */
package option.io.pdfcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.pattern.PDTilingPattern;
import org.apache.pdfbox.pdmodel.graphics.shading.PDShading;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import option.io.pdfcommon.document.Contents;
import option.io.pdfcommon.pattern.ShadingType3;
import option.io.pdfcommon.path.PdfDrawer;

/** Shapes, links, path blocks, pattern and shading. */
class DrawingTest {

	@TempDir
	Path dir;

	/**
	 * Runs the given lines as one page and returns that page's content stream as text.
	 */
	private String content(String... lines) throws Exception {
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(PdfRun.data(PdfRun.page(lines)), dir))) {
			return PdfRun.content(doc.getPage(0));
		}
	}

	@Test
	void shapesKeepTheirColourWidthAndDash() throws Exception {
		// numbers keep their decimal point whatever the default locale writes
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		String c;
		try {
			// The line command traces as follows: colour 255,0,0 becomes "1 0 0 RG", width 0.5
			// becomes "0.5000 w", and dash 2,1 becomes "[ 2.0 1.0 ]".
			c = content("line,20,20,190,20,255,0,0,0.5,2,1",
					"rect,30,90,100,40,0,0,255,1,0.3,0,0",
					"rect,30,140,100,190,0,0,0,0,0.3,0,0",
					"arc,100,150,20,10,0,90,0,128,0,1,0.3,0,0",
					"arc,100,200,20,20,0,180,0,0,0,0,0.3,0,0",
					"polygon,255,0,255,0,4,91,273,107.5,273,107.5,280,91,280,0.1515,0,0",
					"polyline,0,0,0,3,10,10,20,30,40,10,0.2,0,0",
					"grouppolygon,0,0,0,1,2,4,10,200,60,200,60,250,10,250,4,20,210,40,210,40,240,20,240,0.1,0,0");
		} finally {
			// Restored in finally because the default locale is JVM-wide.
			Locale.setDefault(locale);
		}
		assertTrue(c.contains("1.0000 0.0000 0.0000 RG\n0.5000 w\r\n[ 2.0 1.0 ] 0.0 d\n20.0000 20.0000 m\n190.0000 20.0000 l\nS"), c);
		// opposite corners become the smaller corner and a positive size
		assertTrue(c.contains("0.0000 0.0000 1.0000 rg\n30.0000 40.0000 70.0000 50.0000 re\nf"), c);
		assertTrue(c.contains("30.0000 140.0000 70.0000 50.0000 re\nS"), c);
		// a filled arc is a pie from its centre, an open one starts on the rim
		assertTrue(c.contains("1.0000 0.0000 0.0000 1.0000 100.0000 150.0000 cm\n0.0000 0.0000 m\n20.0000 0.0000 l"), c);
		assertTrue(c.contains("0.0000 10.0000 c\nh\nh\nf"), c);
		assertTrue(c.contains("100.0000 200.0000 cm\n20.0000 0.0000 m\n"), c);
		// The open half-turn from 0 to 180 degrees begins at 20,0 and ends at -20,0, then is
		// stroked without closing.
		assertTrue(c.contains("-20.0000 0.0000 c\nS"), c);
		// The polygon ends with "s", which closes and strokes it; the polyline at 503 ends with a
		// plain "S" and stays open.
		assertTrue(c.contains("91.0000 280.0000 l\ns"), c);
		assertTrue(c.contains("40.0000 10.0000 l\nS"), c);
		// Each subpath of the group polygon is closed with "h", and both are then filled together
		// with the even-odd "f*", so the inner square 20..40 by 210..240 is left unfilled inside
		// the outer one.
		assertTrue(c.contains("10.0000 250.0000 l\nh\n20.0000 210.0000 m"), c);
		assertTrue(c.contains("20.0000 240.0000 l\nh\nf*"), c);
	}

	@Test
	void linkBecomesAUriAnnotation() throws Exception {
		byte[] pdf = PdfRun.pdf(PdfRun.data(PdfRun.page("link,http://example.com/a(b\\c,10,20,50,30,1",
				"link,http://example.com/b,0.0001,20,50,30,1")), dir);
		// a PDF number has no exponent
		assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("/Rect [ 0.00028346 56.692 "));
		// Link coordinates are multiplied by 2.8346. So 0.0001 becomes 0.00028346, written without
		// an exponent, 10 becomes 28.346, and 30 becomes 85.038 as the upper right y.
		try (PDDocument doc = PdfRun.load(pdf)) {
			PDAnnotationLink link = (PDAnnotationLink) doc.getPage(0).getAnnotations().get(0);
			// The URI keeps its parenthesis and backslash, which shows they were escaped in the
			// literal string.
			assertEquals("http://example.com/a(b\\c", ((PDActionURI) link.getAction()).getURI());
			assertEquals(28.346f, link.getRectangle().getLowerLeftX(), 0.01f);
			assertEquals(85.038f, link.getRectangle().getUpperRightY(), 0.01f);
			// The last command field becomes the border width, the third element of /Border.
			assertEquals(1f, ((COSArray) link.getCOSObject().getDictionaryObject(COSName.BORDER)).toFloatArray()[2]);
		}
	}

	@Test
	void pathBlockDrawsBezierFillAndStroke() throws Exception {
		// Each block sits between a [multiline] pair and runs from "path,start" to "path,end". A
		// block can hold several subpaths, and it ends with the painting commands.
		String c = content("[multiline]", "path,start", "moveto,100,100", "lineto,120,100",
				"bezier1,135,100,135,120,120,120", "close", "moveto,105,105", "lineto,110,105", "lineto,110,110", "close",
				"fill,4096,0,0,0", "stroke,255,0,0,1,0,0", "path,end", "[multiline]",
				"[multiline]", "path,start", "moveto,10,10", "lineto,20,10", "lineto,20,20", "fill,8192,0,255,0", "path,end", "[multiline]",
				"[multiline]", "path,start", "moveto,30,30", "lineto,40,30", "lineto,40,40", "close",
				"shadestroke,TYPE2_255000000000000255,1,0,0", "path,end", "[multiline]");
		assertTrue(c.contains("0.0000 g\n1.0000 0.0000 0.0000 RG\n1.0000 w\r\n[ ] 0.0 d\n100.0000 100.0000 m\n120.0000 100.0000 l\n"
				+ "135.0000 100.0000 135.0000 120.0000 120.0000 120.0000 c\nh\n105.0000 105.0000 m"), c);
		// The first block asks for both fill and stroke, so it is painted with the even-odd "b*",
		// and the graphics state is restored with "Q" after the block.
		assertTrue(c.contains("110.0000 110.0000 l\nh\nb*\nQ"), c);
		// Fill alone gives "f". There is no "h" because the block has no close.
		assertTrue(c.contains("20.0000 20.0000 l\nf\nQ"), c);
		// A shaded stroke clips to the path with "W* n" and then paints the named shading with
		// "sh".
		assertTrue(c.contains("40.0000 40.0000 l\nh\nW* n\n/TYPE2_255000000000000255 sh"), c);
	}

	@Test
	void patternFillsWithTheStarTiling() throws Exception {
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(PdfRun.data(PdfRun.page(
				"pattern,Pt101d,polygon,0,0,0,1,4,120,100,180,100,180,140,120,140,0.1,0,0")), dir))) {
			PDPage page = doc.getPage(0);
			PDTilingPattern p = (PDTilingPattern) page.getResources().getPattern(COSName.getPDFName("Pt101d"));
			// The tile step equals the polygon's width, 180 - 120 = 60.
			assertEquals(60f, p.getXStep());
			assertTrue(new String(p.getContentStream().toByteArray()).contains("0.7843 g"));
			String c = PdfRun.content(page);
			// The polygon is first filled white. It is then drawn again with the pattern selected
			// through "/Pattern cs" and the name with "scn", and painted with the even-odd fill
			// and stroke "B*".
			assertTrue(c.contains("1.0000 g\n120.0000 100.0000 m"), c);
			assertTrue(c.contains("/Pattern cs\n/Pt101d scn\n0.0000 G\n0.5000 w\r\n[ ] 0.0 d\n120.0000 100.0000 m"), c);
			assertTrue(c.contains("120.0000 140.0000 l\nh\nB*"), c);
		}
	}

	@Test
	void axialShadingPlainAndCyclicAndTheRadialPreset() throws Exception {
		String plain = "TYPE2_255000000000000255";
		String cyclic = "TYPE2_000255000255255255_0:0:0.5:0_1";
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(PdfRun.data(PdfRun.page(
				"shading," + plain + ",polygon,0,0,0,1,4,20,100,80,100,80,140,20,140,0.1,0,0",
				"shading," + cyclic + ",polygon,0,0,0,1,4,20,150,80,150,80,190,20,190,0.1,0,0")), dir))) {
			PDResources res = doc.getPage(0).getResources();
			PDShading sh = res.getShading(COSName.getPDFName(plain));
			// The plain shading is axial (type 2) with a type 2 function. The asserts check the
			// first component of C0 and the third component of C1.
			assertEquals(2, sh.getShadingType());
			COSDictionary f = (COSDictionary) sh.getCOSObject().getDictionaryObject(COSName.FUNCTION);
			assertEquals(2, f.getInt(COSName.FUNCTION_TYPE));
			assertEquals(1f, ((COSArray) f.getDictionaryObject(COSName.C0)).toFloatArray()[0]);
			assertEquals(1f, ((COSArray) f.getDictionaryObject(COSName.C1)).toFloatArray()[2]);

			PDShading cy = res.getShading(COSName.getPDFName(cyclic));
			assertEquals(0.5f, ((COSArray) cy.getCOSObject().getDictionaryObject(COSName.COORDS)).toFloatArray()[2]);
			COSDictionary f3 = (COSDictionary) cy.getCOSObject().getDictionaryObject(COSName.FUNCTION);
			// The cyclic variant stitches two functions under a type 3 function.
			assertEquals(3, f3.getInt(COSName.FUNCTION_TYPE));
			assertEquals(2, ((COSArray) f3.getDictionaryObject(COSName.FUNCTIONS)).size());
			// After clipping, "cm" maps the unit square onto the second polygon's bounding box:
			// width 80 - 20 = 60, height 190 - 150 = 40, origin 20,150.
			assertTrue(PdfRun.content(doc.getPage(0)).contains("W* n\n60.0000 0.0000 0.0000 40.0000 20.0000 150.0000 cm\n/" + cyclic + " sh"));
		}

		PdfDrawer d = new PdfDrawer();
		d.addPage();
		Contents con = d.getNowContents();
		// addShading registers the preset in the page resources, and shading paints it by name.
		// The shading read back is type 3 in DeviceCMYK.
		con.addShading(ShadingType3.getDefaultShadingType3(d.getBody()));
		con.shading(ShadingType3.SHADING_TYPE_3);
		d.closeFile();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		d.writeToStream(out);
		try (PDDocument doc = PdfRun.load(out.toByteArray())) {
			PDShading r = doc.getPage(0).getResources().getShading(COSName.getPDFName(ShadingType3.SHADING_TYPE_3));
			assertEquals(3, r.getShadingType());
			assertEquals(COSName.DEVICECMYK, r.getCOSObject().getDictionaryObject(COSName.COLORSPACE));
			assertTrue(PdfRun.content(doc.getPage(0)).contains("/Sh301d sh"));
		}
	}
}
