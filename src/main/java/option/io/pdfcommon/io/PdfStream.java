/*
 * A byte buffer for the contents of a PDF stream object. Content printed through getPrintStream
 * builds up in the buffer, and write emits it framed by the stream and endstream keywords.
 */
package option.io.pdfcommon.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class PdfStream extends ByteArrayOutputStream {
	private PrintStream ps = new PrintStream(this);

	public PrintStream getPrintStream() {
		return ps;
	}

	public void write(PdfOutFile output) {
		PrintStream ps = output.getPrintStream();
		ps.println("stream");
		try {
			// All bytes collected so far are copied out between the two keywords.
			ps.write(toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		ps.println("endstream");
	}
}
