package option.io.pdfcommon.document;

import java.util.Vector;

import option.io.pdfcommon.font.PdfFont;
import option.io.pdfcommon.object.DictObj;
import option.io.pdfcommon.object.PdfArray;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.object.PdfXObject;
import option.io.pdfcommon.pattern.Pattern;
import option.io.pdfcommon.pattern.Shading;

/**
 * This is used to write PDF resources.
 * <p>
 * You should add font name of used in the page.
 * <p>
 * In addition, you should also call method {@link #useText()},{@link #useImageB()},{@link #useImageC()},{@link #useImageI()}
 * to declare that corresponding procedure sets are used in the page.
 */
public class Resources extends DictObj {

    /**
     * Each list holds one entry per object; the add methods skip an object already present, using
     * equals.
     */
    private Vector fontList = new Vector();
    private Vector patternList = new Vector();
    private Vector xObjectList = new Vector();

    private PdfDictionary fontDictionary = new PdfDictionary();
    private PdfDictionary patternDictionary = new PdfDictionary();
    private Vector mShadingList;
    private PdfDictionary mShadingDictionary;
    private PdfDictionary xObjectDictionary = new PdfDictionary();

    private PdfArray procSet;
    
    /**
     * The procedure set always starts with PDF; the use methods append further names once each.
     */
    public Resources(Body body) {
        super(body);
        
        mShadingList = new Vector();
        mShadingDictionary = new PdfDictionary();
        procSet = new PdfArray();
        procSet.addElement( new PdfName("PDF") );
    }
    
    /**
     * @param font PdfFont
     */
    public boolean addFont(PdfFont font) {
        // Returns true only when the font was new to this resource set, so callers can tell a
        // first use.
        boolean add = false;
        if( fontList.indexOf(font) == -1 ) {
            fontList.addElement(font);
            add = true;
        }
        
        return add;
    }

    public void addPattern(Pattern pattern) {
        if( patternList.indexOf(pattern) == -1 ) {
            patternList.add(pattern);
        }
    }
    /**
     * Adds a shading.
     * @param shading the shading
     */
    public void addShading(Shading shading) {
        if( mShadingList.indexOf(shading) == -1 ) {
            mShadingList.add(shading);
        }
    }

    /**
     * Declares that External Object(XObject) is used by page.
     * @param xObj PdfXObject
     */
    public void addXObject(PdfXObject xObj) {
        if( !xObjectList.contains(xObj) ) {
            // A missing name, or one already taken by another XObject, is replaced with "xo" plus
            // the list size, e.g. "xo3" as the fourth entry, counting on while that name is taken.
            for( int n = xObjectList.size(); xObj.getName() == null || xObjectDictionary.containsKey( xObj.getName() ); n++ ) {
                xObj.setName("xo"+n);
            }
            xObjectList.add(xObj);
            // The dictionary maps the final name to the reference, so the name must be settled
            // before this put.
            xObjectDictionary.put(xObj.getName(), xObj.getReference() );
        }
    }

    /**
     * Declares that procedure set of PDF text is used by page.
     */
    public void useText() {
        if( procSet.indexOf(TEXT) ==  -1 ) {
             procSet.addElement(TEXT);
        }
    }

    /**
     * Declares that procedure set of PDF image B is used by page.
     */
    public void useImageB() {
        if( procSet.indexOf(IMAGE_B) == -1 ) {
             procSet.addElement(IMAGE_B);
        }
    }

    /**
     * Declares that procedure set of PDF image C is used by page.
     */
    public void useImageC() {
        if( procSet.indexOf(IMAGE_C) == -1 ) {
             procSet.addElement(IMAGE_C);
        }
    }

    /**
     * Declares that procedure set of PDF image I is used by page.
     */
    public void useImageI() {
        if( procSet.indexOf(IMAGE_I) == -1 ) {
             procSet.addElement(IMAGE_I);
        }
    }

    /**
     * Rebuilds the resource entries from the lists; a category is written only when it has at
     * least one entry, so empty categories are left out.
     */
    @Override
    public void updateDict() {

        // procedure set
        dict.remove(PROCSET);
        // The old entry is removed first so that a repeated call replaces it instead of keeping
        // the previous value.
        dict.put(PROCSET, procSet);

        // font
        for(int i=0;i<fontList.size();i++) {
            PdfFont font = (PdfFont)fontList.elementAt(i);
            // Names are read at write time, so a font renamed after addFont is written under its
            // new name.
            fontDictionary.put(font.getName(), font.getReference());
        }
        if( fontDictionary.size() > 0 ) {
            dict.remove(FONT);
            dict.put(FONT, fontDictionary);
        }

        // pattern
        for(int i=0;i<patternList.size();i++){
            Pattern pattern = (Pattern)patternList.elementAt(i);
            patternDictionary.put(pattern.getName(),pattern.getReference());
        }
        if(patternDictionary.size() > 0) {
            dict.remove(PATTERN);
            dict.put(PATTERN,patternDictionary);
        }

        // shading
        for(int i=0;i<mShadingList.size();i++){
            Shading shading = (Shading)mShadingList.elementAt(i);
            mShadingDictionary.put(shading.getName(),shading.getReference());
        }
        if(mShadingDictionary.size() > 0) {
            dict.remove(SHADING);
            dict.put(SHADING,mShadingDictionary);
        }

        // xobject
        if( xObjectDictionary.size() > 0 ) {
            dict.remove(XOBJECT);
            dict.put(XOBJECT, xObjectDictionary);
        }
    }

    public Vector getFontList(){
        return fontList;
    }

    /**
     * @return PdfDictionary der XObject-Resourcen
     */
    public PdfDictionary getXObjectDictionary(){
        return xObjectDictionary;
    }

    public Vector getXObjectList(){
        return xObjectList;
    }
}
