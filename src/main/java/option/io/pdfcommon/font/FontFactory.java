/*
 * Static registry that maps font family names to font files on disk. setUseFonts supplies the
 * family-to-file rows, addExtension the file extensions to try in order, and setFontDirectory the
 * folder. getFontFile combines all three, and isProportionalFont reads the third column of a row.
 * All of this state is static and shared by every caller.
 */
package option.io.pdfcommon.font;

import java.io.File;
import java.util.Vector;

/**
 * fontfile のない場合でも、日本語表記するためのデフォルトのフォントファイル対応などを行います。
 */
public class FontFactory {
	/**
	 * このフックを行う拡張子
	 */
	private static Vector mExtensions = new Vector(2);
	/**
	 * 開発環境の場合のフォントを置くフォルダです。環境依存して変更されるべきです。
	 */
	private static String mFontDir;
	/**
	 * [0]: フォントファミリ名
	 * [1]: フォントファイル名
	 * [2]: プロポーショナルフォントなら 1, それ以外なら null がはいります。
	 */
	private static String[][] FONTDATA ;

	/**
	 * このFontFactoryで使用するフォントデータを設定します。
	 */
	public static void setUseFonts(String[][] fontData) {
		FONTDATA = fontData;
	}

	/**
	 * 拡張子を追加します。
	 * @param extension 拡張子
	 */
	public static void addExtension(String extension) {
		mExtensions.addElement(extension);
	}

	/**
	 * 拡張子を削除します。
	 * @param extension 拡張子
	 */
	public static void removeExtension(String extension) {
		// Removes only the first matching entry; an extension added twice stays registered once.
		int count = FontFactory.getExtensionCount();
		for (int i=0;i<count;i++) {
			if (extension.equals(FontFactory.getExtension(i))) {
				mExtensions.removeElementAt(i);
				break;
			}
		}
	}

	/**
	 * 拡張子の数を返します。
	 * @return 登録済みの拡張子の数
	 */
	public static int getExtensionCount() {
		return mExtensions.size();
	}

	/**
	 * 拡張子を得ます。
	 * @param index インデックス
	 * @return インデックスの拡張子
	 */
	public static String getExtension(int index) {
		return (String)mExtensions.elementAt(index);
	}

	/**
	 * 開発環境の場合の、フォントディレクトリを指定します。
	 * @param dir その開発環境の、フォントディレクトリ
	 */
	public static void setFontDirectory(String dir) {
		mFontDir = dir;
	}

	/**
	 * 開発環境上で、フォントディレクトリを得ます。
	 * @return 開発環境上での、フォントディレクトリ
	 */
	public static String getFontDirectory() {
		return mFontDir;
	}

	/**
	 * fontName に対する実ファイルを得ます。
	 * ファイルが存在しない場合は、null で返します。
	 * @param fontName フロントで使用される時の名前
	 * @return その名前に対する実ファイル
	 */
	public static File getFontFile(String fontName) {
		int count = FontFactory.getExtensionCount();
		File f;
		String fontfilename = "";
		if (FONTDATA != null) {
			// The first row whose family matches case-insensitively wins; each row needs at least
			// two entries here.
			for (String[] data: FONTDATA) {
				if (data[0].equalsIgnoreCase(fontName)) {
					fontfilename = data[1];
					break;
				}
			}
		}
		// Unknown families, and rows with a null or empty file name, fall back to "msgothic".
		if (fontfilename==null || fontfilename.length()==0) {
			fontfilename = "msgothic";
		}

		// Candidates are tried in extension order and joined with the platform's separator. For
		// example, with extensions "ttc" then "ttf" and file name f, it tries f.ttc and then f.ttf
		// in mFontDir. With no extensions registered, the result is always null.
		for (int i=0;i<count;i++) {
			f = new File(mFontDir + File.separator + fontfilename + "." + getExtension(i));
			if (f.exists()) {
				return f;
			}
		}
		return null;
	}

	/**
	 * fontName がプロポーショナルフォントかどうかを返します。
	 * @param fontName フロントで使用される時の名前
	 * @return プロポーショナルフォントなら true
	 */
	public static boolean isProportionalFont(String fontName) {
		boolean isprop = false;
		if (FONTDATA != null) {
			for (String[] data: FONTDATA) {
				if (data[0].equalsIgnoreCase(fontName)) {
					// Only the first matching row decides, and rows need three entries here. A
					// third entry of "1", in any case, marks the font proportional; any other
					// value, or a family not found, gives false.
					if (data[2]!=null && data[2].equalsIgnoreCase("1")) {
						isprop = true;
						break;
					}
					break;
				}
			}
		}
		return isprop;
	}

}
