/*
 * Keeps a JPEG's raw bytes and scans its marker segments for the start-of-frame header, from which
 * it reads the image height and width. createImageInfo(String) reads the file set by setFile and
 * passes its bytes to the byte[] overload. The sizes stay 0 when no file is set and become -1 when
 * the scan fails.
 */
package option.io.pdfcommon.command;

import java.io.File;

import jp.kitec.lib.io.AbstFile;
import jp.kitec.lib.io.AbstFileUtil;

/** JPEG形式イメージ情報作成.	*/
public class PdfCommandImageJpeg {
	/** ファイル.	*/
	private	String	mFile;
	/** JPEG画像情報：幅	*/
	private int		mWidth;
	/** JPEG画像情報：高さ	*/
	private int		mHeight;
	/** JPEGデータ	*/
	private	byte[]	mJpegData;

	/** 破棄時にデータを解放.	*/
	@Override
	protected void finalize() throws Throwable {
		mJpegData	= null;
		super.finalize();
	}

	/** 設定.<br>
	 *	JPEGイメージ設定情報.	*/
	public void setFile(final String fileStr) {
		mFile = fileStr;
	}

	/** JPEGイメージ情報作成.*/
	public void createImageInfo() throws Exception{
		if (mFile == null) {
			return;
		}
		final AbstFile	af = new AbstFile();
		AbstFileUtil.read(af, new File(mFile));

		createImageInfo(af.getData());
	}

	/** JPEGイメージ情報作成.*/
	public void createImageInfo(final byte jpgdata[]) throws Exception{
		int		newByteP;
		int		theHighByte;
		int		theLowByte;
		int		count;

		mJpegData		= jpgdata;
		// Index 3 is the last byte of the first marker after SOI, so the pre-increments read that
		// segment's length at bytes 4–5. For example, an APP0 length of 16 gives count 5 + 14 =
		// 19, so the next marker is read at bytes 20–21.
		count	= 3;
		try{
			do{
				// マーク長を加算してJPEG画像情報のセグメントを捜す
				final long markLength=((mJpegData[++count] & 0xFF) <<8) | (mJpegData[++count] & 0xFF);

				// マーカー長はマーカ先頭の2バイトを含むので１つマーカーをスキップするには、カレントのファイルポインタから
				// (markLength-2)だけ動かす必要がある

				newByteP = (int) (markLength - 2);
				count += newByteP;

				theHighByte=mJpegData[++count] & 0xFF;
				theLowByte=mJpegData[++count] & 0xFF;
			} while (theHighByte!=0xFF
					|| (theLowByte!=0xC0 && theLowByte!=0xC1 && theLowByte!=0xC2 && theLowByte!=0xC3
						&& theLowByte!=0xC5 && theLowByte!=0xC6 && theLowByte!=0xC7 && theLowByte!=0xC9
						&& theLowByte!=0xCA && theLowByte!=0xCB && theLowByte!=0xCD && theLowByte!=0xCE
						&& theLowByte!=0xCF));
			// The loop stops on FF followed by a start-of-frame code (C0–CF except C4, C8, CC).
			// From that code byte, skip the two length bytes and the precision byte: a code at
			// byte 101 gives the height from bytes 105–106 and the width from 107–108.
			count += 3;	// ビット/ピクセルのファイルポインタを進める
			count++;	// ファイルポインタを進める
			mHeight	= ((mJpegData[count] & 0xFF)<<8)|(mJpegData[count+1] & 0xFF);
			count+=2;
			mWidth	= ((mJpegData[count] & 0xFF)<<8)|(mJpegData[count+1] & 0xFF);
		}
		catch (final Exception e) {
			// 情報取得エラー : デフォルト値設定.
			mWidth		= -1;
			// This path is taken when the scan runs past the array without finding a frame header
			// or when the array is null; mJpegData still holds the input.
			mHeight		= -1;
			System.out.println(e.getMessage());
		}
	}

	/** JPEGイメージの幅取得.	*/
	public int	getWidth() {
		return mWidth;
	}

	/** JPEGイメージの高さ取得.	*/
	public int	getHeight() {
		return mHeight;
	}

	/** JPEG画像のデータを取得.	*/
	public byte[] getData() {
		return mJpegData;
	}
}
