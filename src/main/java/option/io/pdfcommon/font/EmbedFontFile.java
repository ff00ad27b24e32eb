package option.io.pdfcommon.font;

import java.io.IOException;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.StreamObj;

/**
 * This is for including font program in a PDF file.
 * <p>
 * This class only handles font files.
 */
public class EmbedFontFile extends StreamObj {
    private byte fontData[];

    public EmbedFontFile() {
        super();
        dict = new PdfDictionary();
    }
    
    @Override
    public void write(PdfOutFile af) {
        try {
            // fontData must be set before writing; the raw program goes in before compression.
            stream.write(fontData);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        compress();

        // Length is the size of the bytes written (compressed when compression ran) and Length1
        // the font program's own size.
        dict.put( LENGTH, new Integer(streamOut.size()) );
        dict.put( LENGTH1, new Integer(stream.size()) );
        startObject(af);

        dict.write(af);
        streamOut.write(af);

        endObject(af);
    }

    /**
     * Returns the font file.
     */
    public byte[] getFontData() {
        return fontData;
    }
    
    /**
     * Sets a font file.
     */
    public void setFontData(byte fontData[]) {
        this.fontData = fontData;
    }
}
