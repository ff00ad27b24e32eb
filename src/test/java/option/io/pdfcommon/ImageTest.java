/*
 * Checks raster images placed by the image command. A PNG is read from format/images under the
 * directory given to PdfRun, a name that climbs out of that folder is refused, and a raw byte
 * image is passed in the data map. Each image is read back through PDFBox for its size, its pixel
 * colours and its placement.
 */
package option.io.pdfcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Raster images. */
class ImageTest {

	@TempDir
	Path dir;

	private static PDImageXObject image(PDPage page) throws Exception {
		COSName name = page.getResources().getXObjectNames().iterator().next();
		return (PDImageXObject) page.getResources().getXObject(name);
	}

	@Test
	void rasterFromAFileUnderFormatImagesAndFromArgbBytes() throws Exception {
		Path images = Files.createDirectories(dir.resolve("format").resolve("images"));
		BufferedImage png = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		png.setRGB(0, 0, 0x0000FF);
		png.setRGB(3, 2, 0xFF0000);
		ImageIO.write(png, "png", images.resolve("b.png").toFile());
		// The same picture is written outside images, so that only the name "../outside.png"
		// decides whether it is read.
		ImageIO.write(png, "png", dir.resolve("format").resolve("outside.png").toFile());
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(PdfRun.data(PdfRun.page("image,b.png,0,0,10,50,40,20,0",
				"image,../outside.png,0,0,50,50,80,20,0")), dir))) {
			// a name leading out of format/images is not read
			assertEquals(1, doc.getPage(0).getResources().getXObjectNames().spliterator().getExactSizeIfKnown());
			// Corners 10,50 and 40,20 give origin 10,20 and a 30 by 30 box, which is the "30 0 0
			// 30 10 20 cm" checked below.
			PDImageXObject img = image(doc.getPage(0));
			assertEquals(4, img.getWidth());
			assertEquals(3, img.getHeight());
			assertEquals(0x0000FF, img.getImage().getRGB(0, 0) & 0xFFFFFF);
			assertEquals(0xFF0000, img.getImage().getRGB(3, 2) & 0xFFFFFF);
			// placed at the smaller corner, scaled to the box
			assertTrue(PdfRun.content(doc.getPage(0)).contains("30.0000 0.0000 0.0000 30.0000 10.0000 20.0000 cm\n/Im"));
		}

		Map<String, byte[]> map = PdfRun.data(PdfRun.page("image,px,2,1,10,10,30,20,0"));
		// The image named px has its data under the key "impx". A 2 by 1 image at four bytes per
		// pixel needs these 8 bytes, and its two pixels read back as 0x00FF00 and 0x010203.
		map.put("impx", new byte[] { (byte) 255, 0, (byte) 255, 0, (byte) 255, 1, 2, 3 });
		try (PDDocument doc = PdfRun.load(PdfRun.pdf(map, dir))) {
			PDImageXObject img = image(doc.getPage(0));
			assertEquals(2, img.getWidth());
			assertEquals(1, img.getHeight());
			assertEquals(0x00FF00, img.getImage().getRGB(0, 0) & 0xFFFFFF);
			assertEquals(0x010203, img.getImage().getRGB(1, 0) & 0xFFFFFF);
		}
	}
}
