/*
 * Maps PdfName keys to values and prints them as a PDF dictionary, one "key value" pair per line
 * between << and >>.
 */
package option.io.pdfcommon.object;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import option.io.pdfcommon.io.PdfOutFile;

public class PdfDictionary extends Hashtable<PdfName, Object> {

 	public String toString() {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);


		pw.println("<<");
		// Entries come out in the Hashtable's enumeration order, which is not the order they were
		// inserted.
		Enumeration<PdfName> e = this.keys();
		while( e.hasMoreElements() ){
			Object key = e.nextElement();
			if (key instanceof PdfName) {
				pw.println(key + " " + this.get(key));
			}else{
				pw.println("/" + key + " " + this.get(key));
			}
		}
		pw.print(">>");

		pw.close();

		return sw.toString();
	}

	public void write(PdfOutFile oss) {
		oss.getPrintStream().println(this.toString());
	}
}
