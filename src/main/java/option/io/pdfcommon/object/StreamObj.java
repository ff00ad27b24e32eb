/*
 * A PDF stream object whose content is written into stream, then Flate-compressed into streamOut
 * once, when write runs. The dictionary gets a Filter entry when compression happens and a Length
 * entry taken from streamOut. With compression turned off, streamOut simply becomes the same
 * object as stream.
 */
package option.io.pdfcommon.object;

import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.io.PdfStream;

/**
 * PDF コンテキストストリームクラスです。
 * stream in PDF are surrounded in "stream", "endstream".
 *
 */
public class StreamObj extends PdfIndirectObject implements DefinedName{
	/**
	 * ストリームにかかわるクラスです。
	 */
	protected PdfStream stream;
	/**
	 * 圧縮済みストリームにかかわるクラスです。
	 * 圧縮する場合、もとの stream のほか、圧縮した streamOut が ストリームの出力対象になり、
	 * 出力時でなく、メソッド呼び出し時に成果物ができる、副作用的な動作をします。
	 */
	protected PdfStream streamOut;
	/**
	 * ストリームにかかわるパラメータや定数をキーとした辞書です。
	 * stream、streamOut の length key に値を与えます。
	 * さらに、filter key に flateDecode を与えます。
	 */
	protected PdfDictionary dict;

	/**
	 * Stream を圧縮できるフラグです。
	 */
	protected boolean flagStreamCompress = true;
	/**
	 * Stream が圧縮済みか否かのフラグです。
	 */
	protected boolean isCompressed = false;

	public StreamObj() {
		stream = new PdfStream();
		streamOut = new PdfStream();
		dict = new PdfDictionary();
	}

	/**
	 * ストリームを圧縮します。
	 * stream を圧縮した結果を streamOut に書き出します。
	 */
	protected void compress() {
		try {
			if (flagStreamCompress) {
				// The isCompressed guard matters because streamOut is appended to, not reset; a
				// second pass would add a second compressed copy after the first.
				if (!isCompressed) {
					dict.put(FILTER, FLATEDECODE);
					DeflaterOutputStream ds = new DeflaterOutputStream(streamOut);
					stream.writeTo(ds);
					// finish() writes the deflater's last block so streamOut holds a complete
					// compressed stream.
					ds.finish();
					ds.close();
					isCompressed = true;
				}
			} else {
				// streamOut now refers to the same object as stream, so the raw bytes are written
				// and no Filter entry is added here.
				streamOut = stream;
			}
		} catch (IOException e) {
			//error
			isCompressed = false;
			// After a failure, streamOut is pointed at the uncompressed data so write still has
			// bytes to emit.
			streamOut = stream;
			e.printStackTrace();
		}
	}

	public boolean isFlagStreamCompress(){
		return flagStreamCompress;
	}

	public	void	setFlagStreamCompress(boolean b){
		flagStreamCompress = b;
	}

	public	boolean	isCompressed(){
		return	isCompressed;
	}

	public void write(PdfOutFile output) {
		//未圧縮であればここで圧縮する
		compress();
		// Length is the size of the bytes actually written, the compressed ones when compression
		// ran.
		dict.put(LENGTH, new Integer(streamOut.size()));

		startObject(output);
		dict.write(output);
		streamOut.write(output);
		endObject(output);
	 }

}
