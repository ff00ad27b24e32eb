/*
 * Base for numbered PDF objects that consist of one dictionary. Subclasses fill dict, and may
 * override updateDict to set entries that depend on other objects; write calls updateDict and
 * then writes the dictionary between the "obj" header and "endobj".
 */
package option.io.pdfcommon.object;

import option.io.pdfcommon.document.Body;
import option.io.pdfcommon.io.PdfOutFile;

/**
 * 辞書からなるオブジェクトの基底クラスです。
 */
public class DictObj extends PdfIndirectObject implements DefinedName {
	protected Body body;
	protected PdfDictionary dict = new PdfDictionary();

	public DictObj(Body body) {
		this.body = body;
	}

	/**
	 * 出力前に辞書を更新します。サブクラスで実装します。
	 */
	public void updateDict() {
	}

	public void write(PdfOutFile out) {
		updateDict();
		startObject(out);
		dict.write(out);
		endObject(out);
	}
}
