/*
 * Makes Type0 font objects for Japanese font families that are named but not embedded, each with a
 * CIDFontType2 descendant and a descriptor whose metrics come from the AWT font. getBaseFont maps
 * a requested name to its AWT family and reuses the font cached in definedFonts for that family.
 * Otherwise it builds one through makePdfFont and records the family in baseFontNames, so the next
 * new font gets the next index. All fonts made here share one MS932 encoding object.
 */
package option.io.pdfcommon.font;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;
import java.util.Vector;

import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfArray;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfRect;

/**
 * Creates non-embedded Japanese Type0 fonts.
 */
public class BaseJapanNoEmbedFont implements DefinedName {

    /**
     * Base font names.
     */
    private Vector baseFontNames = new Vector();

    private Hashtable definedFonts= new Hashtable();//フォントのリストを保持しておく
    private Encoding mEncoding = new Encoding("MS932");

    private int style=Font.PLAIN;//必要であれば変更してください

    public PdfFont DEFAULT_FONT = makePdfFont("MS Gothic", baseFontNames.size()-1, style);

    public BaseJapanNoEmbedFont(){
        for(int i=0;i<baseFontNames.size();i++){
            String fontname =(String)baseFontNames.elementAt(i);
            PdfFont pdf_font = makePdfFont(fontname,i,style);
            definedFonts.put(fontname,pdf_font);
        }
    }

    /**
     * Return the font defined into this instance. 
     */
    public PdfFont getDefinedFont(String name){
        Object o = definedFonts.get(name);

        if( o != null && o instanceof PdfFont ) {
            return (PdfFont)o;
        }
        return null;
    }
    
    /**
     * Returns the font for the family of the given name, creating it on first use.
     */
    public PdfFont getBaseFont(String name) {
        // Requests are keyed by AWT family, so two names that resolve to the same family share one
        // font.
        Font f = new Font(name,style,1000);
        PdfFont ret = getDefinedFont(f.getFamily());
        if(ret==null){
            // The index is the number of families recorded so far, so the first new family is
            // named JF0 and the second JF1.
            ret = makePdfFont(f.getFamily(),baseFontNames.size(),style);
            definedFonts.put(f.getFamily(),ret);
            baseFontNames.add(f.getFamily());
        }
        if( ret == null ) {
            ret = DEFAULT_FONT;
        }
        
        return ret;
    }

    /**
     * Builds a Type0 font with a CIDFontType2 descendant for the given family.
     */
    private PdfFont makePdfFont(String fontName, int index, int style) {
        // Size 1000 gives AWT metrics in the 1000-unit glyph space that the descriptor values use.
        Font f = new Font(fontName,style,1000);
            LineMetrics  metric = f.getLineMetrics("\u65e5\u672c\u8a9e",new FontRenderContext(new AffineTransform(),false,false));
        PdfFont font = new PdfFont();
        CIDFont cidfont = new CIDFont();
        FontDescriptor fontDescriptor = new FontDescriptor();
        // Spaces are stripped for the PDF name, e.g. a family "MS Gothic" becomes /MSGothic.
        PdfName basefontName = new PdfName(f.getFamily().replaceAll(" ",""));

        
        font.setSubtype(TYPE0);
        font.setName( new PdfName("JF" + index) );
        font.setBaseFont(basefontName);
        font.setDescendantFont(cidfont);
        font.setFontDescriptor(fontDescriptor);
        font.setEncoding(mEncoding);
        font.setFontDescriptor(fontDescriptor);

        cidfont.setSubtype( CIDFONTTYPE2 );
        // The descendant reuses the Type0 font's resource name and base font name.
        cidfont.setName(font.getName());
        cidfont.setBaseFont(basefontName);
        cidfont.setFontDescriptor(fontDescriptor);
        cidfont.setCIDSystemInfo( new CIDSystemInfo() );
        cidfont.setDW(1000);
        PdfArray w = new PdfArray();
        w.addElement("231 389 600");
        cidfont.setW(w);
                
        fontDescriptor.setFontName(basefontName);
        fontDescriptor.setAscent( (int)metric.getAscent() );
        fontDescriptor.setCapHeight( (int)(metric.getAscent() + metric.getLeading() ) );
        // AWT reports descent as a positive distance, so it is negated for the descriptor.
        fontDescriptor.setDescent( (int)-metric.getDescent() );
        fontDescriptor.setFlags(0);
        fontDescriptor.setFontBBox( new PdfRect(0.0f,0.0f,0.0f,0.0f ));
        
        return font;
    }
    
}
