/*
 * Keeps one shared cache of parsed Format objects, found by comparing the requested name with each
 * cached format's getAbsolutePath. getOrCreateFormat returns a cached match or reads the file
 * through PdfFormatReader, using MS932 unless an encoding is given. Only successful results are
 * cached, so a failed read is tried again on the next request. dispose empties the cache and drops
 * the instance, so the next getInstance builds a new one.
 */
package option.io.pdfcommon.command;

import d.d_2;

import java.util.Vector;

import option.io.pdfcommon.path.Format;

/**
 * Formatファクトリ
 */
public class PdfFormatFactory {
	private static PdfFormatFactory mInstance;
	private Vector<Format> mFormats = new Vector<Format>();
	private static final String DEFAULT_ENCODING = "MS932";

	/*
	 * コンストラクタ
	 */
	private PdfFormatFactory() {

	}

	/**
	 * シングルトン
	 * @return 唯一のインスタンス
	 */
	public static PdfFormatFactory getInstance() {
		if (mInstance == null)
			mInstance = new PdfFormatFactory();
		return mInstance;
	}

	/**
	 * 破棄
	 */
	public void dispose() {
		mFormats.removeAllElements();
		mFormats = null;
		mInstance = null;
	}

	/**
	 * Formatの取得または作成
	 * @param formatName Format名
	 * @return Format
	 */
	public synchronized Format getOrCreateFormat(String formatName) {
		return getOrCreateFormat(formatName, DEFAULT_ENCODING);
	}

	/**
	 * Formatの取得または作成
	 * @param formatName Format名
	 * @param encoding エンコーディング 
	 * @return Format
	 */
	public synchronized Format getOrCreateFormat(String formatName, String encoding) {
		// A cached format is returned whatever encoding is passed; the encoding only matters the
		// first time a name is read.
		for (int i = 0; i < mFormats.size(); i++) {
			Format format = mFormats.elementAt(i);
			if ((format.getAbsolutePath()).equals(formatName))
				return format;
		}
		Format format = createFormat(formatName, encoding);
		if (format != null)
			mFormats.addElement(format);
		return format;
	}

	/**
	 * Formatの取得
	 * @param formatName Format名
	 * @return Format
	 */
	public synchronized Format getFormat(String formatName) {
		for (int i = 0; i < mFormats.size(); i++) {
			Format format = mFormats.elementAt(i);
			if ((format.getAbsolutePath()).equals(formatName))
				return format;
		}
		return null;
	}

	/**
	 *  Formatの作成
	 * @param formatName Format名
	 * @param encoding エンコーディング
	 * @return Format
	 */
	private Format createFormat(String formatName, String encoding) {
		if(d_2.d)System.out.println("PDF Format created [" + formatName + "]");
		PdfFormatReader reader = new PdfFormatReader(formatName, encoding);
		if (reader.canRead()) {
			return reader.getFormat();
		}
		return null;
	}
}
