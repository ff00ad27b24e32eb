/*
 * A PDF name object. It keeps the name without its leading slash and prints it with one, so
 * new PdfName("Type") prints as "/Type". Names are equal and hash alike when their text is equal,
 * which lets them serve as PdfDictionary keys.
 */
package option.io.pdfcommon.object;

/**
 * PDF の名前オブジェクトです。
 */
public class PdfName {
	private String name;

	public PdfName(String name) {
		this.name = name;
	}

	/**
	 * スラッシュを除いた名前を取得します。
	 * @return 名前
	 */
	public String getName() {
		return name;
	}

	public String toString() {
		return "/" + name;
	}

	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof PdfName)) {
			return false;
		}
		return name.equals(((PdfName)other).name);
	}

	public int hashCode() {
		return name.hashCode();
	}
}
