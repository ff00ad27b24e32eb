/*
 * Base for numbered PDF objects: it holds the object and generation numbers and uses them both for
 * the "obj" header and for references from other objects. Subclasses call startObject, print their
 * body, then call endObject inside their own write.
 */
package option.io.pdfcommon.object;

import java.io.PrintStream;

import option.io.pdfcommon.io.PdfOutFile;

/**
 * オブジェクトの基底にあたるクラスです。
 * 他と区別できる符号（オブジェクト番号）とまたそのバージョン番号（世代番号）
 * などの情報を与えるためのデータを保持します。
 *
 */
public abstract class PdfIndirectObject {

	/**
	 * Both numbers stay 0 until set, so the header and reference must be assigned before output to
	 * be meaningful.
	 */
	private int objectID = 0;
	private int generationID = 0;

	/**
	 * オブジェクト番号を設定します。
	 * @param objectID オブジェクト番号
	 */
	public void setObjectNumber(int objectID) {
		this.objectID = objectID;
	}

	/**
	 * 設定されている番号を取得します。
	 * @return 設定済みの番号
	 * @see #setObjectNumber(int objectID)
	 */
	public int getObjectNumber() {
		return objectID;
	}

	/**
	 * 世代番号を設定します。
	 * @param generationID 世代番号
	 */
	public void setGenerationNumber(int generationID) {
		this.generationID = generationID;
	}

	/**
	 * 設定されている世代番号を取得します。
	 * @return 設定済みの世代番号
	 * @see #setGenerationNumber(int generationID)
	 */
	public int getGenerationNumber() {
		return generationID;
	}

	/**
	 * オブジェクトID と 世代ID とをあわせた文字列(オブジェクト間参照用)
	 * を取得します。
	 * @return オブジェクト参照文字列
	 */
	public String getReference() {
		// With object number 5 and generation 0 this returns "5 0 R".
		return objectID + " " + generationID + " R";
	}

	/**
	 * Start the definition of an PDF object.
	 */
	protected void startObject(PdfOutFile oss){
		// With the same numbers this prints "5 0 obj", which getReference's "5 0 R" refers to.
		oss.getPrintStream().println(objectID + " " + generationID + " obj");
	}

	/**
	 * End the definition of an PDF object.
	 */
	protected void endObject(PdfOutFile oss){
		PrintStream ps = oss.getPrintStream();
		ps.println("endobj");
		// The blank line only separates consecutive objects in the output.
		ps.println();
	}

	public abstract void write(PdfOutFile oss);
}
