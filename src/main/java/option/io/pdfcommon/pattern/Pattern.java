package option.io.pdfcommon.pattern;

import option.io.pdfcommon.object.PdfName;

/**
 * リソースに名前で登録されるパターンとシェーディングのインターフェイス。
 */
public interface Pattern
{
	/**
	 * 名前を取得する。
	 * @return PdfName
	 */
	public PdfName getName();

	/**
	 * 参照文字列を取得する。
	 * @return "オブジェクトID 世代ID R"
	 */
	public String getReference();
}
