/*
 * Runs the command language end to end. The program's main class runs in a child JVM and reads
 * input.txt from its working folder. createPdf() writes the file named on filestart into the
 * output folder. The parser refuses a file name that leaves that folder and a missing DATA entry.
 * The switch that compresses content streams is tested both ways.
 */
package option.io.pdfcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import option.io.pdfcommon.command.PdfCommandParser;

/** The program, createPdf and compression. */
class ProgramTest {

	@TempDir
	Path dir;

	@Test
	void programReadsInputTxtAndWritesTheNamedPdf() throws Exception {
		Files.writeString(dir.resolve("input.txt"), "pdfstart\nfilestart,prog.pdf\npagestart,0\npagesize,A4,0\n"
				+ "rect,10,10,50,30,0,0,255,1,0.3,0,0\npageend,0\nfileend,prog.pdf\npdfend\n");
		// The child JVM's classpath is only the folder or jar holding the compiled Test class.
		String classes = new File(option.io.pdfcommon.test.Test.class.getProtectionDomain().getCodeSource()
				.getLocation().toURI()).getPath();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Headless mode lets AWT run without a display. The working folder makes input.txt,
		// prog.pdf and testout.txt resolve inside dir, and all output goes to log.txt.
		Process proc = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp", classes,
				"option.io.pdfcommon.test.Test").directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("log.txt").toFile()).start();
		assertEquals(0, proc.waitFor());
		try (PDDocument doc = Loader.loadPDF(dir.resolve("prog.pdf").toFile())) {
			assertEquals(1, doc.getNumberOfPages());
			// The filled rectangle's corners 10,10 and 50,30 become a 40 by 20 re followed by f.
			assertTrue(PdfRun.content(doc.getPage(0)).contains("10.0000 10.0000 40.0000 20.0000 re\nf"));
		}
		// the debug switch the program sets keeps a copy of the input
		assertTrue(Files.exists(dir.resolve("testout.txt")));
	}

	@Test
	void createPdfWritesTheFileNamedOnFilestartAndSkipsComments() throws Exception {
		// Lines starting with # are skipped. So wrong.pdf is never written and the rect is never
		// drawn, while the line appears as l then S.
		String cmds = "pdfstart\n#filestart,wrong.pdf\nfilestart,right.pdf\npagestart,0\npagesize,A4,0\n"
				+ "#rect,10,10,50,30,0,0,255,1,0.3,0,0\nline,0,0,10,10,255,0,0,0.5,0,0\npageend,0\nfileend,right.pdf\npdfend\n";
		PdfCommandParser p = new PdfCommandParser(PdfRun.data(cmds), dir.toString(), dir.toString());
		// The no-argument form writes into the output folder and returns the file's name.
		assertEquals("right.pdf", p.createPdf());
		assertFalse(Files.exists(dir.resolve("wrong.pdf")));
		try (PDDocument doc = Loader.loadPDF(dir.resolve("right.pdf").toFile())) {
			String c = PdfRun.content(doc.getPage(0));
			assertTrue(c.contains(" l\nS"));
			assertFalse(c.contains(" re"));
		}
	}

	@Test
	void refusesOutputOutsideTheFolderAndMissingData() throws Exception {
		Path out = Files.createDirectory(dir.resolve("out"));
		// Both filestart and fileend get ../evil.pdf, which would land in dir, one level above the
		// output folder out.
		String cmds = PdfRun.page("line,0,0,10,10,255,0,0,0.5,0,0").replace("t.pdf", "../evil.pdf");
		assertNull(new PdfCommandParser(PdfRun.data(cmds), dir.toString(), out.toString()).createPdf());
		assertFalse(Files.exists(dir.resolve("evil.pdf")));

		// With no DATA entry the file form returns null, while the stream form throws
		// IllegalStateException.
		Map<String, byte[]> none = new HashMap<>();
		assertNull(new PdfCommandParser(none, dir.toString(), out.toString()).createPdf());
		assertThrows(IllegalStateException.class,
				() -> new PdfCommandParser(none, dir.toString(), out.toString()).createPdf(new ByteArrayOutputStream()));
	}

	@Test
	void contentStreamsAreCompressedUnlessTurnedOff() throws Exception {
		String cmds = PdfRun.page("line,0,0,10,10,255,0,0,0.5,0,0");
		// Compressed, the content stream carries FlateDecode, and PDFBox still decodes it to the
		// same operators.
		try (PDDocument doc = Loader.loadPDF(PdfRun.pdf(PdfRun.data(cmds), dir, true))) {
			PDPage page = doc.getPage(0);
			assertEquals(COSName.FLATE_DECODE, page.getContentStreams().next().getCOSObject().getDictionaryObject(COSName.FILTER));
			assertTrue(PdfRun.content(page).contains("0.0000 0.0000 m\n10.0000 10.0000 l\nS"));
		}
		byte[] plain = PdfRun.pdf(PdfRun.data(cmds), dir);
		// ISO-8859-1 maps each byte to one char, so the raw bytes can be searched for the
		// uncompressed operators.
		assertTrue(new String(plain, StandardCharsets.ISO_8859_1).contains("0.0000 0.0000 m\n10.0000 10.0000 l\nS"));
		try (PDDocument doc = Loader.loadPDF(plain)) {
			assertNull(doc.getPage(0).getContentStreams().next().getCOSObject().getDictionaryObject(COSName.FILTER));
		}
	}
}
