/*
 * Loads an image file through the AWT toolkit and returns its pixels as packed ARGB ints.
 * getPixels loads the image and waits for it, records its size and then copies the pixels, so
 * getWidth and getHeight return 0 until getPixels has run. Null is returned if no file is set, a
 * wait is interrupted or the grab aborts.
 */
package option.io.pdfcommon.command;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/** イメージ情報作成クラス. */
public class PdfCommandImage {

	/** イメージ取得時のComponent.	*/
	private	Component	mComponent;
	/** イメージ取得するファイル名.	*/
	private	String		mFile;
	/** イメージ幅.	*/
	private	int			mWidth;
	/** イメージ高	*/
	private	int			mHeight;

	/** コンストラクタ.	*/
	public PdfCommandImage(final String file) {
		// The default Panel only serves as the image observer; constructing it throws
		// HeadlessException when AWT runs headless.
		this(file, new Panel());
	}

	/** コンストラクタ.	*/
	public PdfCommandImage(final String file, final Component comp) {
		setFile(file);
		this.mComponent = comp;
	}

	/** イメージ取得するファイル設定.	*/
	public void setFile(final String file) {
		mFile = file;
	}

	/** 幅取得	*/
	public int getWidth() {
		return mWidth;
	}

	/** 高さ取得	*/
	public int getHeight() {
		return mHeight;
	}

	/** イメージ情報取得.*/
	public int[] getPixels() {
		final Image img = getImage();
		if (img == null) {
			return null;
		}

		mWidth  = img.getWidth(mComponent);
		mHeight = img.getHeight(mComponent);
		// One int per pixel in row order: a 100×50 image gives 5000 ints, with pixel (x, y) at
		// index y * 100 + x.
		final int[] pixels = new int[mWidth * mHeight];

		// イメージの取り出し.
		final PixelGrabber pg = new PixelGrabber(img, 0, 0, mWidth, mHeight, pixels, 0, mWidth);
		try {
			pg.grabPixels();
		}
		catch (final InterruptedException e) {
			e.printStackTrace();
			return null;
		}

		if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
			System.err.println("image fetch aborted [ " + mFile + " ]");
			return null;
		}

		return pixels;
	}

	/** イメージ取得.	*/
	private Image getImage() {
		if (mFile == null) {
			return null;
		}

		final Image img = Toolkit.getDefaultToolkit().createImage(mFile);
		final MediaTracker mt = new MediaTracker(mComponent);
		mt.addImage(img, 0);
		try {
			// createImage loads asynchronously, so this wait keeps getWidth/getHeight in getPixels
			// from returning -1 for a still-loading image.
			mt.waitForID(0);
		}
		catch (final InterruptedException e) {
			e.printStackTrace();
			return null;
		}
		return img;
	}
}
