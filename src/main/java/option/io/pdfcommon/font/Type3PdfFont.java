/*
 * Defines a Type3 PDF font whose glyphs are drawn by CharProc objects registered against character
 * codes through its encoding.
 */
package option.io.pdfcommon.font;

import option.io.pdfcommon.document.PdfDocument;
import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.PdfArray;

public class Type3PdfFont extends PdfFont {

	private static PdfArray fontMatrix;
	private Encoding encoding;

	static {
		// The matrix [0.001 0 0 0.001 0 0] scales glyph space down by 1000, so a glyph drawn 1000
		// units wide is one text-space unit wide.
		fontMatrix = new PdfArray();
		fontMatrix.addElement("0.001");
		fontMatrix.addElement("0");
		fontMatrix.addElement("0");
		fontMatrix.addElement("0.001");
		fontMatrix.addElement("0");
		fontMatrix.addElement("0");
	}

	public Type3PdfFont(PdfDocument document) {
		super();
		setSubtype(TYPE3);
		setFontMatrix(fontMatrix);

		encoding = new Encoding(document, Encoding.ENCODING_DICTIONARY_TYPE);
		setEncoding(encoding);

	}

	public void setCharProc(CharProc charProc, char code) {
		encoding.setCharProc(charProc, code);
	}

	@Override
	public void write(PdfOutFile af) {
		// The encoding is initialised just before the dictionary is written, after all setCharProc
		// calls have been made.
		encoding.init();
		
		super.write(af);
	}

	
}
