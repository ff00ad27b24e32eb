/*
 * Wraps a PdfDocument and routes drawing calls to one remembered Contents, the drawing stream of a
 * page. Each write method forwards to mContents and does nothing while it is null, so a page must
 * first be added with addPage() or addPage(PdfRect), or chosen with setNowContents or
 * getNowContents. closeFile ends the contents of every page, and the result goes to the PdfOutFile
 * set by openFile or setTargetFile, or to an OutputStream.
 */
package option.io.pdfcommon.path;

import java.awt.Color;
import java.awt.Image;
import java.awt.Polygon;
import java.io.OutputStream;

import jp.kitec.lib.util.RefList;

import option.io.pdfcommon.document.Body;
import option.io.pdfcommon.document.Contents;
import option.io.pdfcommon.document.Page;
import option.io.pdfcommon.document.PageSize;
import option.io.pdfcommon.document.PdfDocument;
import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.FormXObject;
import option.io.pdfcommon.object.ImageXObject;
import option.io.pdfcommon.util.PdfRect;

public class PdfDrawer {
	// PDFファイルの情報
			protected PdfDocument document;
			/**
			 * Target of every write method; null until addPage(), addPage(PdfRect), setNowContents
			 * or getNowContents sets it.
			 */
			Contents mContents;
			PdfOutFile targetFile;
			/**
			 * Supplies the A4 rectangle used by the no-argument addPage.
			 */
			protected PageSize mPageSize = new PageSize();
			public PdfDrawer() {
				// PDFがnewされたとき
				document = new PdfDocument();
			}
			
			public void addPage() {
				// Contents is read back through getCurrentPage, so drawing moves to whichever page
				// Body reports as current after the add.
				Page page = getBody().createPage(mPageSize.getPageRect("A4"));
				getBody().addPage(page);
				mContents = getBody().getCurrentPage().getContents();
			}
			
			/**
			 * Unlike addPage() and addPage(PdfRect), this leaves mContents unchanged, so writes
			 * keep going to the earlier Contents until getNowContents or setNowContents is called.
			 */
			public void addPage(int width, int height) {
// ページの設定
				// ページの create
				Page p = document.getBody().createPage(new PdfRect(0.0f, 0.0f, width, height));

				// ページを追加する
				document.getBody().addPage(p);
			}

			/**
			 * Same as the int overload; mContents is not changed here either.
			 */
			public void addPage(float width, float height) {
// ページの設定
				// ページの create
				Page p = document.getBody().createPage(new PdfRect(0.0f, 0.0f, width, height));

				// ページを追加する
				document.getBody().addPage(p);
			}

			public void addPage(PdfRect box) {
// ページの設定
				// ページの create
				Page p = document.getBody().createPage(box);

				// ページを追加する
				document.getBody().addPage(p);
				mContents = document.getBody().getCurrentPage().getContents();
			}
			

			
			public void setNowContents(int pageIndex) {
				// Indices outside 0 to pagesCount - 1 are ignored, leaving the current page and
				// mContents as they were; with three pages, index 3 changes nothing.
				if ((pageIndex >= 0) && (pageIndex < document.getBody().getPagesCount())) {
					document.getBody().setCurrentPage(pageIndex);
					mContents = document.getBody().getCurrentPage().getContents();
				}
			}
			
			public Contents getNowContents() {
				// 入力先をカレントページの描画Contentsに設定する
				mContents = document.getBody().getCurrentPage().getContents();
				return mContents;
			}

			public Page getCurrentPage() {
				return document.getBody().getCurrentPage();
			}
			
			public void setPageSize(PdfRect pageSize) {
				// Changes only the current page's media box, not mPageSize, so later addPage()
				// calls still use A4.
				getCurrentPage().setMediabox(pageSize);
			}
			
			public void writeLine(float x1, float y1, float x2, float y2, Object ltype, Color c) {
				// As in every write method here, a call made before any Contents is chosen draws
				// nothing and reports nothing.
				if(mContents != null) {
					mContents.writeLine(x1, y1, x2, y2, ltype, c);
				}
			}
			
			public void writeRectangle(float x, float y, float width, float height, Object ltype, Color c, boolean isFill) {
				if(mContents != null) {
					mContents.writeRectangle(x, y, width, height, ltype, c, isFill);
				}
			}

			public void writeArc(float x, float y, float r, float h, float start, float ang, Object ltype, Color c, boolean isFill) {
				if(mContents != null) {
					mContents.writeArc(x, y, r, h, start, ang, ltype, c, isFill);
				}
			}
			
			public void writeEllipse(float x, float y, float r, float h, Object ltype, Color c, boolean isFill) {
				if(mContents != null) {
					mContents.writeEllipse(x, y, r, h, ltype, c, isFill);
				}
			}

			public void writeCircle(float x, float y, float r, Object ltype, Color c, boolean isFill) {
				if(mContents != null) {
					mContents.writeCircle(x, y, r, ltype, c, isFill);
				}
			}
			
			public void writePolygon(Polygon p, Object ltype, Color c, boolean isFill) {
				if(mContents != null) {
					mContents.writePolygon(p, ltype, c, isFill);
				}
			}
			
			// jp.kitec.lib.util.RefListのformatに準拠
			public void writePolygon(RefList shape, Object ltype, Color c, boolean isFill) {
				if(mContents != null) {
					mContents.writePolygon(shape, ltype, c, isFill);
				}
			}
			
			// (x,y)ペアの配列
			public void writePolygon(float[] array, Object ltype, Color c, boolean isFill) {
				if(mContents != null) {
					mContents.writePolygon(array, ltype, c, isFill);
				}
			}
			
			// イメージを書き込む
			public void writeImage(ImageXObject img, float x, float y, float width, float height, float ang) {
				if(mContents != null) {
					mContents.writeImage(img, x, y, width, height, ang);
				}
			}
			
			// 埋め込みPDFを書き込む
			public void writeForm(FormXObject form, float x, float y, float width, float height, float ang) {
				if(mContents != null) {
					mContents.writeForm(form, x, y, width, height, ang);
				}
			}
			
			// 埋め込みPDFを書き込む
			public void writeForm(FormXObject form, float x, float y, float width, float height, float ang,
					float border, Object lStyle, Color borderColor) {
				if(mContents != null) {
					mContents.writeForm(form, x, y, width, height, ang,border,lStyle,borderColor);
				}
			}
			
			// java.awt.Imageを書き込む
			public void writeImage(Image img, float x, float y, float width, float height, float ang) {
				// The ImageXObject is built even when mContents is null, and is then dropped.
				ImageXObject imgX = new ImageXObject(img);
				if(mContents != null) {
					mContents.writeImage(imgX, x, y, width, height, ang);
				}
			}

			// (r,g,b)の配列を書き込む
			public void writeImage(int[] p, int imgW, int imgH, float x, float y, float width, float height, float ang) {
				ImageXObject imgX = new ImageXObject(p,imgW,imgH);
				if(mContents != null) {
					mContents.writeImage(imgX, x, y, width, height, ang);
				}
			}
			
			// Linkを書き込む
			
			public void writeLink(String url, PdfRect rect) {
				if(mContents != null) {
					mContents.writeLink(url,rect);
				}
			}
			public void writeLink(PdfRect rect, String url, float border) {
				// Parameters come in a different order from the two-argument form; both pass url
				// before rect.
				if(mContents != null) {
					mContents.writeLink(url,rect,border);
				}
			}

			public void writeText(String str,
								  float x, 
								  float y, 
		 						  String fontName, 
		 						  float fontSize, 
		 						  Color c,
		 						  boolean center,
		 						  int style,
		 						  float skew,
		 						  float rotate,
		 						  float width,
		 						  String type,
		 						  boolean embed) {
				// Only the 13-argument writeText is offered here, while PathText can pick the
				// shorter overloads on Contents.
				if(mContents != null) {
					mContents.writeText(str, x, y, fontName, fontSize, c, center, style, skew, rotate, width, type, embed);
				}
			}
			

	// ---新しくドキュメントを作成する---

			// ファイル設定
			public void openFile(String fileName) {
				// Each call replaces targetFile with a new PdfOutFile and attaches it to document,
				// so only the last name given is used.
				targetFile = new PdfOutFile();
				targetFile.setFile(fileName);
				document.setOutputFile(targetFile);
			}
			
			// 終了
			public void closeFile() {
				int size = document.getBody().getPagesCount();
				
				// Ends the contents of every page in index order, not only the current one.
				for (int i = 0; i < size; i++) {
					document.getBody().getPageElementAt(i).getContents().endContents();
				}
			}
			public boolean writeToFile() {
				// Returns false without writing when no file was set or its path is empty;
				// otherwise returns the document's own result.
				if ((targetFile != null) && !targetFile.getPath().equals("") ) {
					return document.writeToFile();
				}
				
				return false;
			}

			// --------------------------------------------------
			// OutputStreamへの書き込み
			// --------------------------------------------------
			public void writeToStream(OutputStream out) {
				// targetFile is not checked, so this works without openFile.
				document.writeToStream(out);
			}

			public PdfDocument getDocument() {
				return document;
			}
			public Body getBody() {
				return document.getBody();
			}
			public void close() {
				if (document != null) {
					document.close();
				}
			}
			public void flush() {
				if (document != null) {
					document.flush();
				}
			}
			
			public PdfOutFile getTargetFile() {
				return targetFile;
			}
			/**
			 * Same call as flush, but without the null check on document.
			 */
			public void flushStream() {
				document.flush();
			}
			
			public void setTargetFile(PdfOutFile af) {
				targetFile = af;
				// Unlike openFile, this takes a PdfOutFile built by the caller; a null is passed
				// on to document as well, and writeToFile then returns false.
				document.setOutputFile(af);
			}


}
