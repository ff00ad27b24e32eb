package option.io.pdfcommon.document;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class has a pair of offset-generationNumber-inUse. 
 *
 */
public class XrefReference {

    /**
     * Two-character EOL, so that each entry is 20 bytes: 10 + 1 + 5 + 1 + 1 + 2.
     */
    private static final String EOL = "\r\n";
    
    private static final String IN_USE_ENTRY = "n";
    private static final String FREE_ENTRY = "f";
    
    private int offset;
    private int generationNumber;
    private String inUse = IN_USE_ENTRY; 
    
    public XrefReference(int start, int gen, boolean inuse) {
        offset = start;
        generationNumber = gen;
        if(inuse){
        	inUse = IN_USE_ENTRY;
        }else{
        	inUse = FREE_ENTRY;
        }
    }

    /**
     * Returns the reference format. 
     * for example, one item is dumped as
     * <pre>
     * 0000000000 00000 n 
     * </pre>
     * Please note that there is an EOL just after "n".
     */
    @Override
    public String toString() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The offset is zero-padded to 10 digits, e.g. 1234 becomes "0000001234"; longer values
        // are not cut.
        String digits = String.valueOf(offset);

        // Output byteoffset
        for(int i = 0;i< (10 - digits.length());i++) {
            pw.print("0");
        }
        pw.print( digits+" " );

        // Output generation number
        digits = String.valueOf(generationNumber);
        // The generation number is padded to 5 digits, e.g. 0 becomes "00000".
        for(int i = 0;i< (5 - digits.length());i++) {
            pw.print("0");
        }
        pw.print( digits + " " );

        // output inUse 
        pw.print( inUse + EOL );
        pw.close();

        return sw.toString();
    }

}
