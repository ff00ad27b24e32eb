/*
 * Writes the collected entries as one xref subsection starting at object 0, so entry i describes
 * object i.
 */
package option.io.pdfcommon.document;

import java.io.PrintStream;
import java.util.Vector;

import option.io.pdfcommon.io.PdfOutFile;

/**
 * Xref table is a Vector of xref entries.
 */
public class XrefTable extends Vector {

    public void write(PdfOutFile af) {
        PrintStream ps = af.getPrintStream();

        ps.println("xref");
        ps.println("0 " + size());
        
        for(int i = 0;i<size();i++) {
            // XrefReference entries end with their own CRLF, so print adds none.
            ps.print(elementAt(i));
        }
    }
}
