/*
 * Drains an input stream on its own thread and prints each line to standard output as the type,
 * then ">", then the line, until the stream ends. An IOException is printed as a stack trace and
 * ends the thread.
 */
package option.io.pdfcommon.command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 外部プロセスの出力ストリームを読み切るスレッド。
 * 読まずにおくとプロセスがバッファで止まるため、各行を種別付きで標準出力へ流す。
 */
public class StreamGobbler extends Thread {
    private InputStream mInput;
    private String mType;

    /**
     * コンストラクタ
     * @param is 読み込むストリーム
     * @param type 出力行に付ける種別
     */
    public StreamGobbler(InputStream is, String type) {
        mInput = is;
        mType = type;
    }

    public void run() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(mInput));
            String line;
            while( (line = br.readLine()) != null ) {
                System.out.println(mType + ">" + line);
            }
            // This close also closes the wrapped stream, and it is reached only after end of
            // stream.
            br.close();
        }
        catch( IOException e ) {
            e.printStackTrace();
        }
    }
}
