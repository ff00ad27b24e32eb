package option.io.pdfcommon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

import option.io.pdfcommon.command.PdfCommandParser;

/** Runs command text through PdfCommandParser and reads the result back with PDFBox. */
public final class PdfRun {

	private PdfRun() {
	}

	/** Wraps the page commands in one file with one A4 page. */
	public static String page(String... lines) {
		StringBuilder sb = new StringBuilder("pdfstart\nfilestart,t.pdf\npagestart,0\npagesize,A4,0\n");
		for (String l : lines) {
			sb.append(l).append('\n');
		}
		return sb.append("pageend,0\nfileend,t.pdf\npdfend\n").toString();
	}

	public static Map<String, byte[]> data(String commands) {
		Map<String, byte[]> map = new HashMap<>();
		map.put("DATA", commands.getBytes(StandardCharsets.UTF_8));
		return map;
	}

	/** createPdf(OutputStream) with compression off, base folder dir. */
	public static byte[] pdf(Map<String, byte[]> map, Path dir) throws IOException {
		return pdf(map, dir, false);
	}

	public static byte[] pdf(Map<String, byte[]> map, Path dir, boolean compress) throws IOException {
		PdfCommandParser p = new PdfCommandParser(map, dir.toString(), dir.toString());
		p.setCompressMode(compress);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.createPdf(out);
		return out.toByteArray();
	}

	public static PDDocument load(byte[] pdf) throws IOException {
		return Loader.loadPDF(pdf);
	}

	/** The decoded content stream of a page. */
	public static String content(PDPage page) throws IOException {
		try (InputStream in = page.getContents()) {
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}
}
