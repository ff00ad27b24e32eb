package option.io.pdfcommon.font;

import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfArray;

/**
 * CIDFont dictionary
 * <p>
 * Contents
 * <ol>
 *   <li>CIDSystemInfo: setCIDSystemInfo()
 *   <li>Entries in a CIDFont Dictionary
 * </ol>
 */
public class CIDFont extends PdfFont implements DefinedName {

    /**
     * Entries are filled in through the setters after construction.
     */
    public CIDFont() {
    }

    /**
     * Sets the CIDSystemInfo entry.
     */
    public void setCIDSystemInfo(CIDSystemInfo cidsysinfo) {
        dict.put( CIDSYSTEMINFO, cidsysinfo );
    }
    
    /**
     * Sets the default width (DW) for the CID-keyed font.
     * Glyphs whose widths differ from the default width can be given
     * with the W list and W2 list.
    */
    public void setDW(int width) {
        // The default width is in glyph space units, so 1000 means one em.
        dict.put( DW, new Integer( width ) );
    }
    
    /**
     * Sets the W list of glyph widths.
     */
    public void setW(PdfArray width) {
        dict.put(W, width);
    }
    
    /**
     * Sets the default vertical metrics (DW2) of the CID font.
     */
    public void setDW2(PdfArray dw2) {
        dict.put(DW2, dw2);
    }
    
    /**
     * Sets the W2 list of vertical metrics.
     */
    public void setW2(PdfArray w2) {
        dict.put(W2, w2);
    }
    
    @Override
    public int getAscent() {
        // The metrics come from the font descriptor, which must be set before these calls.
        return getFontDescriptor().getAscent();
    }
    
    @Override
    public int getDescent() {
        return getFontDescriptor().getDescent();
    }
}
