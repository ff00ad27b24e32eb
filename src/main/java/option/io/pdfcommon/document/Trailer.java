/*
 * Holds the trailer dictionary entries Size, Info and Root plus the byte offset of the xref
 * section, and prints them followed by the startxref line and the end-of-file marker. The setters
 * only fill the dictionary or the field, so they must be called before write or toString for their
 * values to appear, and an offset that was never set prints as 0.
 */
package option.io.pdfcommon.document;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfName;

public class Trailer {

    private final static PdfName ENTRY_INFO = new PdfName("Info");
    private final static PdfName ENTRY_ROOT = new PdfName("Root");
    private final static PdfName ENTRY_SIZE = new PdfName("Size");

    private PdfDictionary dict = new PdfDictionary();
    private int locationOfXrefStart;
    
    public void setSize(int size) {
        dict.put( ENTRY_SIZE, size );
    }

    public void setInfo(PdfDocumentInfo info) {
        dict.put( ENTRY_INFO, info.getReference());
    }

    public void setRoot(Catalog catalog) {
        dict.put( ENTRY_ROOT, catalog.getReference());
    }
    
    public void setLocationOfXref(int location) {
        this.locationOfXrefStart = location;
    }

    /**
     * Produces the same layout as write, but as a String built with dict.toString instead of
     * writing the dictionary to the output file.
     */
    @Override
    public String toString() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("trailer");
        pw.println(dict.toString());
        pw.println("startxref");
        pw.println(locationOfXrefStart);
        pw.println("%%EOF");
        return sw.toString();
    }
    
    public void write(PdfOutFile af) {
        PrintStream ps = af.getPrintStream();
        
        ps.println("trailer");
        dict.write(af);
        ps.println("startxref");
        ps.println(locationOfXrefStart);
        ps.println("%%EOF");
    }
}
