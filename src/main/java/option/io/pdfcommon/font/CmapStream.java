/*
 * Writes a CMap held as a string into a stream object with compression switched on.
 */
package option.io.pdfcommon.font;

import java.io.IOException;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.StreamObj;

/**
 * Stream class for writing CMap stream.
 */
public class CmapStream extends StreamObj {
    private String cmapStr;
    
    public CmapStream(){
        flagStreamCompress = true;
    }
    public String getCmapStr(){
        return cmapStr;
    }
    public void setCmapStr(String str){
        cmapStr = str;
    }
    @Override
    public void write(PdfOutFile af){
        try{
            // The text becomes bytes in the platform default charset, and an IOException is only
            // printed while writing goes on.
            stream.write(cmapStr.getBytes());//標準で保持してる　streamにStr(CMap)の内容を転送
        }catch(IOException e){
            e.printStackTrace();
        }

        compress();
        //書き込み結果 streamOutからName(cmapStr)のバイト表現を元にlengthがセットされる
        dict.put(LENGTH,new Integer(streamOut.size()));//圧縮後のデータのサイズ
        startObject(af);

        dict.write(af);//辞書の出力
        streamOut.write(af);//Cmapデータ(Adobe-Japan-CMap等)の出力

        endObject(af);
    }

}
