/*
 * Tests the 3d command, which runs the converter whose path is held in the static
 * PdfCommandParser.mIDTFConverter. Set to a program at stubs/IDTFConverter, the page gains a 3D
 * annotation holding a U3D stream. Left null, the 3d line is dropped and the page's other drawing
 * remains.
 */
package option.io.pdfcommon.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import option.io.pdfcommon.PdfRun;

/** The 3d command through the converter named in nh3dpdf.properties. */
class ThreeDTest {

	/**
	 * Input for the converter; the embedded stream is expected to equal these bytes.
	 */
	static final byte[] IDTF = "FILE_FORMAT \"IDTF\"\nFORMAT_VERSION 100\n".getBytes(StandardCharsets.US_ASCII);

	@TempDir
	Path dir;

	/**
	 * The static path outlives a test, so it is reset to keep the no-converter test independent of
	 * run order.
	 */
	@AfterEach
	void forgetConverter() {
		PdfCommandParser.mIDTFConverter = null;
	}

	private PDDocument run() throws Exception {
		Map<String, byte[]> map = PdfRun.data(PdfRun.page("rect,10,10,50,50,0,0,0,0,0.3,0,0",
				"3d,cube,20,20,120,100,1,200,200,255,30,2"));
		// The 3d line names cube, and its bytes come from this entry, keyed im plus the name.
		map.put("imcube", IDTF);
		return PdfRun.load(PdfRun.pdf(map, dir));
	}

	@Test
	void threeDLineEmbedsTheConvertersOutputAsAnAnnotation() throws Exception {
		PdfCommandParser.mIDTFConverter = new File("stubs/IDTFConverter").getAbsolutePath();
		try (PDDocument doc = run()) {
			PDAnnotation annot = doc.getPage(0).getAnnotations().get(0);
			assertEquals("3D", annot.getSubtype());
			COSStream u3d = (COSStream) annot.getCOSObject().getDictionaryObject(COSName.getPDFName("3DD"));
			assertEquals("3D", u3d.getNameAsString(COSName.TYPE));
			assertEquals("U3D", u3d.getNameAsString(COSName.SUBTYPE));
			byte[] data = u3d.createInputStream().readAllBytes();
			assertArrayEquals(IDTF, data);
			// Length1 must match the unencoded size of the embedded data.
			assertEquals(data.length, u3d.getInt(COSName.LENGTH1));
			COSDictionary ap = (COSDictionary) annot.getCOSObject().getDictionaryObject(COSName.AP);
			COSStream form = (COSStream) ap.getDictionaryObject(COSName.N);
			assertEquals("Form", form.getNameAsString(COSName.SUBTYPE));
			// The line's upper y of 100 mm becomes 100 * 72 / 25.4, about 283.46 pt.
			assertEquals(283.46f, annot.getRectangle().getUpperRightY(), 0.01f);
		}
	}

	@Test
	void withoutAConverterTheThreeDLineIsSkipped() throws Exception {
		try (PDDocument doc = run()) {
			assertTrue(doc.getPage(0).getAnnotations().isEmpty());
			assertTrue(PdfRun.content(doc.getPage(0)).contains("10.0000 10.0000 40.0000 40.0000 re"));
		}
	}
}
