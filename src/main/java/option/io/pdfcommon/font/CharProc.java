/*
 * Serves both as a glyph procedure stream and, for a set of glyphs, as the table that maps
 * single-byte codes to their procedures. The constructor starts the stream with a d1 operator
 * built from the given rectangle. setcharDef registers each glyph with the body, puts it in its
 * code slot and tracks the lowest and highest code used. init then derives the widths array, the
 * Differences array and the CharProcs dictionary from that table, so it must run after all glyphs
 * are set.
 */
package option.io.pdfcommon.font;

import option.io.pdfcommon.document.Body;
import option.io.pdfcommon.document.Contents;
import option.io.pdfcommon.io.PdfStream;
import option.io.pdfcommon.object.PdfArray;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfRect;

/**
 * Glyph stream
 * <p>
 * A glyph stream describes the shape of a particular character
 * with graphics operations, in a PostScript-like program.
 * In other words, a glyph stream is a PDF stream object that defines a single glyph used in PDF text display.
 */
public class CharProc extends Contents{

    private CharProc[] charDefList = new CharProc[256];//これが、Encodingテーブルになります
    /**
     * Starting first above last leaves the init loop empty until a glyph is set.
     */
    private int firstChar = charDefList.length - 1;
    private int lastChar = 0;

    protected Body mBody;
    
    private PdfDictionary charDefs = new PdfDictionary();
    private PdfArray widths = new PdfArray();
    private PdfArray differences = new PdfArray();
    
    private PdfName name = new PdfName("CP1");

    public CharProc(Body body,PdfRect resolution,String name) {
        super();
        mBody = body;
        this.mediabox = resolution;
        stream = new PdfStream();
        mPrintStream = stream.getPrintStream();
        setName(name);//フォントの選択で利用します
        //resolutionを元にフォントのサイズを設定  ローマ字のxポジションを0にセットして登録
        setD1(1000,0,resolution.getLux(),resolution.getLuy(),resolution.getRdx(),resolution.getRdy());
    }
    public void setName(String str){
        name = new PdfName(str);
    }
    /**
     * Writes the d1 operator. The wy argument is ignored; 0 is always written.
     */
    public void setD1(float wx,float wy,float llx,float lly,float urx,float ury){
        mPrintStream.println( wx +" "+ 0 + " " + llx + " " + lly +" "+  urx + " " + ury + " d1" );
    }
    public void setD1(int wx,int wy,float llx,float lly,float urx,float ury){
        setD1((float)wx,(float)wy,llx,lly,urx,ury);
    }
    public PdfName getName(){
        return name;
    }
    public void setcharDef(CharProc charDef, char ch){
        mBody.add(charDef);
        // The slot is the first byte of the character in the platform default charset, so only
        // characters encoded in one byte get distinct slots.
        int n = String.valueOf(ch).getBytes()[0] & 0xff;//文字コードを取得

        charDefList[n] = charDef;
        
        if(n < firstChar) firstChar = n;
        
        if(n > lastChar) lastChar  = n;
        }
    public PdfDictionary getcharDefs(){
        return charDefs;
    }
    public PdfArray getWidths(){
        return widths;
    }
    
    public int getFirstChar(){
        return firstChar;
    }
    public int getLastChar(){
            return lastChar;
    }
    
    public void init(){
        boolean isDefined = false;
        differences.removeAllElements();
        widths.removeAllElements();
        // With glyphs at codes 65 and 67, widths become [1000 0 1000] and differences [65 name 67
        // name], because a gap restarts the run with a new code.
        for(int i= firstChar;i <= lastChar ;i++){
            CharProc def = charDefList[i];
            if(def != null){//定義された文字が存在する場合に
                widths.addElement(new Integer(1000));
                if(!isDefined){
                    differences.addElement(new Integer(i));
                    isDefined = true;
                }
                differences.addElement(def.getName());//セットしておく
                charDefs.put(def.getName(),def.getReference());
            }else{
                widths.addElement(new Integer(0));
                isDefined = false;
            }
        }
    }
    
}
