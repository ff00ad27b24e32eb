/*
 * Reads one form-layout text file and turns it into a Format. The constructor loads the file and
 * records whether that worked, its directory, and its name without extension ("invoice.txt" gives
 * "invoice"). getFormat then parses each line with a PdfFormatParser rooted at that directory and
 * adds every non-null path.
 */
package option.io.pdfcommon.command;

import java.awt.Panel;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import jp.kitec.lib.io.AbstFile;
import jp.kitec.lib.io.AbstFileUtil;

import option.io.pdfcommon.path.Format;
import option.io.pdfcommon.path.Path;

/*
 * 帳票フォーマット読み込みクラス
 */
public class PdfFormatReader {
	private AbstFile mData;
	private boolean mCanRead;
	private Format mFormat;
	private String mBase;

	/**
	 * コンストラクタ
	 * @param fileName ファイル名
	 * @param encoding エンコーディング
	 */
	public PdfFormatReader(String fileName, String encoding) {
		mEncoding = encoding;
		mData = new AbstFile();
		mCanRead = AbstFileUtil.read(mData, new File(fileName));
		if(canRead()) {
			mBase = mData.getParent();
			String name = mData.getName();
			int pos = name.lastIndexOf(".");
			// A name without an extension is the format name as it is.
			mFormat = new Format(pos < 0 ? name : name.substring(0, pos), fileName);
		}
	}

	private String mEncoding;

	/**
	 * リード
	 * @return 可否
	 */
	public boolean canRead() {
		return mCanRead;
	}

	/**
	 * 帳票フォーマットの取得
	 * @return フォーマット
	 */
	public Format getFormat() {
		if(!canRead())
			return null;
		// A new Panel serves as the Component used for image loading.
		PdfFormatParser  parser = new PdfFormatParser(mBase, new Panel());
		BufferedReader br = null;
		try {
			br = mData.openBufferedReader(mEncoding);
		} catch (UnsupportedEncodingException e1) {
			return null;
		}
		try {
			String line = null;
			while ((line = br.readLine()) != null) {
				Path path = parser.parseDrawCommand(line);
				if(path != null)
					mFormat.add(path);
			}
		} catch (Exception e) {
			// Any failure, including a bad number on a single line, discards the whole format and
			// returns null.
			e.printStackTrace();
			return null;
		} finally {
			try {
				br.close();
			} catch (IOException e) {
			}
		}
		return mFormat;
	}
}
