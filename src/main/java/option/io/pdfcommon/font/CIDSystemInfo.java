/*
 * Builds the CIDSystemInfo dictionary of a CID font from a registry, an ordering and a supplement
 * number. Each setter replaces its single entry, and the two strings pass through
 * PdfUtil.toTextString before they are stored.
 */
package option.io.pdfcommon.font;

import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.util.PdfUtil;

/**
 * The CIDSystemInfo dictionary referenced by a CIDFont.
 * <p>
 * The no-argument constructor describes Adobe-Japan1 with supplement 2.
*/
public class CIDSystemInfo extends PdfDictionary implements DefinedName {
    private PdfUtil mPdfUtil = new PdfUtil();

    public CIDSystemInfo(String reg, String ord, int sup) {
        super();
        setRegistry(reg);
        setOrdering(ord);
        setSupplement(sup);
    }
    
    public CIDSystemInfo() {
        super();
        setOrdering("Japan1");
        setRegistry("Adobe");
        setSupplement(2);
    }
    public void setRegistry(String registy) {
        put( REGISTRY, mPdfUtil.toTextString(registy) );
    }
    
    public void setOrdering(String ordering) {
        put( ORDERING, mPdfUtil.toTextString(ordering) );
    }
    
    /**
     * The supplement is stored as a plain integer, unlike the two string entries.
     */
    public void setSupplement(int supplement) {
        put( SUPPLEMENT, new Integer(supplement) );
    }
}
