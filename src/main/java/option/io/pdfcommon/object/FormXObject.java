/*
 * A Form XObject: a content stream drawn with the same methods as a page's Contents, in the units
 * of its bounding box, and placed on a page by name with Contents.writeForm, which scales the box
 * into the given width and height. Like TilingPattern it registers itself and its resources with
 * the body, so both are numbered objects.
 */
package option.io.pdfcommon.object;

import java.awt.Color;

import option.io.pdfcommon.document.Body;
import option.io.pdfcommon.document.Contents;
import option.io.pdfcommon.document.Resources;
import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.path.DashPattern;
import option.io.pdfcommon.path.LineStyle;
import option.io.pdfcommon.util.PdfMetrices;
import option.io.pdfcommon.util.PdfRect;

/**
 * Form XObject をあつかうクラスです。
 */
public class FormXObject extends Contents implements PdfXObject {

	private PdfName name;
	private PdfMetrices mTransMatrices = new PdfMetrices(PdfMetrices.FORM_TYPE);

	/**
	 * @param body Body
	 * @param bbox フォームの範囲
	 */
	public FormXObject(Body body, PdfRect bbox) {
		mBody = body;
		mediabox = bbox;
		resources = new Resources(body);
		body.add(this);
		body.add(resources);
	}

	public float getWidth() {
		return mediabox.getWidth();
	}

	public float getHeight() {
		return mediabox.getHeight();
	}

	public PdfMetrices getMTransMatrices() {
		return mTransMatrices;
	}

	public void setName(PdfName name) {
		this.name = name;
	}

	public void setName(String name) {
		setName(new PdfName(name));
	}

	public PdfName getName() {
		return name;
	}

	/**
	 * フォームの範囲に枠線を描きます。
	 * @param width 線幅
	 * @param lStyle 線種（破線パターンを使います）
	 * @param c 色
	 */
	public void writeBorder(float width, LineStyle lStyle, Color c) {
		DashPattern dp = (lStyle != null) ? lStyle.getLineDashPattern() : new DashPattern();
		writeRectangle(mediabox.getLux(), mediabox.getLuy(), getWidth(), getHeight(), new LineStyle(width, dp), c, false);
	}

	public void write(PdfOutFile output) {
		endContents();
		dict.put(TYPE, XOBJECT);
		dict.put(SUBTYPE, FORM);
		dict.put(BBOX, mediabox);
		dict.put(RESOURCES, resources.getReference());
		super.write(output);
	}
}
