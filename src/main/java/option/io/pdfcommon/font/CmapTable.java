package option.io.pdfcommon.font;

import d.d_2;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Hashtable;

/**
 * The cmap table keeps mapping between characters and glyphs.
 * <p>
 * To include fonts in a PDF file,
 * a TrueType font file format information is required.
 * Records a set of information about this table to this class as fields.
 * Not all of the table's information is set in the fields.
 * <p>
 * Only subtables of format 4 are mapped.
 */
public class CmapTable extends TTFTable {

    int version;//US
    int numberSubtables;//US

    int[] platformIDs;//US
    int[] platformSpecificIDs;//US
    long[] offsets;//UL
    int[] formats;//US
    int[] lengths;//US
    int[] languages;//US
    
    int[] endCode;//US
    int[] startCode;//US

    int[] idDelta;//US
    int[] idRangeOffset;//US

    int[] glyphIndexArray;

    private Hashtable cmaps = new Hashtable();
    
    /**
     * Reads cmap table form font file and stores mapping between character-glyph to strage. 
     */
    @Override
    public void loadFontData(TrueTypeFontFileReader fr) {
        try {
            // Every seek below is relative to the table's own offset in the file.
            fr.seek(offset);

            version = fr.readUInt16();
            numberSubtables = fr.readUInt16();

            platformIDs = new int[numberSubtables];
            platformSpecificIDs = new int[numberSubtables];
            offsets = new long[numberSubtables];

            formats = new int[numberSubtables];
            lengths = new int[numberSubtables];
            languages = new int[numberSubtables];

            for (int i=0;i<numberSubtables ;i++ ) {
                // Encoding records follow a 4-byte header and take 8 bytes each.
                fr.seek(offset + 4 + i*8);
                platformIDs[i] = fr.readUInt16();
                platformSpecificIDs[i] = fr.readUInt16();
                offsets[i] = fr.readUInt32();//offsets for every subtables
            }
            for (int i=0;i<numberSubtables ;i++ ) {
                int segCountX2, segCount;
                
                // Subtable offsets are relative to the table start.
                fr.seek( offset + offsets[i] );

                formats[i] = fr.readUInt16();
                lengths[i] = fr.readUInt16();
                languages[i] = fr.readUInt16();

                if (formats[i] == 0) {
                    if( d_2.d ) {
                        System.out.println("処理未定");
                    }

                } else if (formats[i] == 4) {
                    segCountX2 = fr.readUInt16();
                    // searchRange, entrySelector, rangeShift are not used
                    fr.readUInt16();
                    fr.readUInt16();
                    fr.readUInt16();
                    // Stored doubled in the font; e.g. segCountX2 = 8 gives 4 segments.
                    segCount = segCountX2 / 2;

                    endCode = new int[segCount];//US segCount(dynamic)
                    startCode = new int[segCount];//US segCount(dynamic)

                    idDelta = new int[segCount];//US segCount(dynamic)
                    idRangeOffset = new int[segCount];//US segCount(dynamic)

                    // Glyph ids left after the 16 header bytes and four arrays of segCount shorts,
                    // e.g. subtable length 100 and 4 segments gives (100-16-32)/2 = 26.
                    int glyphCount = (lengths[i] - 16 - segCount*4*2)/2;
                    if (glyphCount < 0) {
                        glyphCount = 0;
                    }
                    glyphIndexArray = new int[glyphCount];//US dynamic!!!
                    
                    for (int j=0;j<segCount ;j++ ) {
                        endCode[j] = fr.readUInt16();
                    }

                    
                    // Skips the 2-byte reservedPad between endCode and startCode.
                    fr.skipBytes(2);

                    for (int j=0;j<segCount ;j++ ) {
                        startCode[j] = fr.readUInt16();
                    }
                    for (int j=0;j<segCount ;j++ ) {
                        idDelta[j] = fr.readUInt16();
                    }
                    for (int j=0;j<segCount ;j++ ) {
                        idRangeOffset[j] = fr.readUInt16();
                    }
                    for (int j=0;j<glyphIndexArray.length ;j++ ) {
                        glyphIndexArray[j] = fr.readUInt16();
                    }

                    int nowCode,nowGlyph;

                    for (int m=0;m<segCount ;m++ ) {
                        nowCode = startCode[m];
                        // The segment that ends at 65535 is skipped whole; the other segments are
                        // walked code by code.
                        while(nowCode<=endCode[m] && endCode[m] != 65535) {
                            if (idRangeOffset[m] == 0) {
                                // The delta is added modulo 65536, so a delta read as unsigned
                                // still works as a negative offset.
                                nowGlyph = (nowCode + idDelta[m])&0xffff;
                            } else {
                                // Index into glyphIndexArray following the idRangeOffset rule,
                                // with the offset counted from the start of the idRangeOffset
                                // array.
                                int index = ((nowCode - startCode[m]) + (idRangeOffset[m]/2) + m) - segCount;
                                // An index out of range maps to glyph 0.
                                if (index < 0 || index >= glyphIndexArray.length) {
                                    nowGlyph = 0;
                                } else {
                                    nowGlyph = (glyphIndexArray[index] + idDelta[m])&0xffff;
                                }
                            }
                            // Later subtables overwrite earlier mappings for the same code.
                            cmaps.put(new Integer(nowCode),new Integer(nowGlyph));
                            nowCode++;
                        }
                    }
                }else {
                    System.out.println("cmap unsupported format [" + formats[i] + "]");
                }
            }
        } catch (IOException ioe) {
            throw new UncheckedIOException("IOException on reading cmap data", ioe);
        }
    }
    
    /**
     * Returns a hash table that contains unicode point corresponding
     * to charaters and index of glyph as the value.
     * Keyword is Integer of Unicode Point. And the value is Integer of Glyph Index.
     */
    public Hashtable getCmaps() {
        return cmaps;
    }

    @Override
    public String toString() {
        return "[ Class: CmapTable " +
            " cmap.size: " + cmaps.size() + "  ]";
    }
}
