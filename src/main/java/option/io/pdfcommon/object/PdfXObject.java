package option.io.pdfcommon.object;

/**
 * リソースとして定義される、イメージやFormオブジェクト
 * など、名前でリソースとして利用されるクラスは
 * このインターフェイスを使ってラベリングします。
 */
public interface PdfXObject{

	/**
	 * 設定されている名前を取得します。
	 * @return 名前
	 * @see #setName
	 */
	public PdfName getName();

	/**
	 * 名前を設定します。
	 * @param name 名前
	 * @see #getName
	 */
	public void setName(PdfName name);

	/**
	 * 名前を文字列で設定します。
	 * @param name 名前
	 */
	public void setName(String name);

	/**
	 * オブジェクトID、世代ID、R から構成される文字列を返す
	 * @return "オブジェクトID 世代ID R"
	 */
	public String getReference();
}
