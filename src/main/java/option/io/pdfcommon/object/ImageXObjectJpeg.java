/*
 * Wraps already-encoded JPEG bytes as a PDF image XObject, storing them unchanged behind a
 * DCTDecode filter. It keeps its own dictionary, stream, name, size and matrix fields, which its
 * overridden accessors and write use. setImage(byte[], int, int) builds the dictionary entries and
 * the stream, and write then adds Length and emits the object.
 */
package option.io.pdfcommon.object;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.PrintStream;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.io.PdfStream;
import option.io.pdfcommon.util.PdfMetrices;

/**
 * イメージデータをあらわすクラスです。
 */
public class ImageXObjectJpeg extends ImageXObject implements DefinedName, PdfXObject {

	/**
	 * This class's own dictionary; its overridden setWidth, setHeight and setEntries write here,
	 * and this is the dictionary that write prints.
	 */
	private PdfDictionary dict = new PdfDictionary();
	private PdfStream stream;
	private PdfName name;
	private int width = 1;
	private int height = 1;
	private PdfMetrices mTransMatrices = new PdfMetrices(PdfMetrices.IMAGE_TYPE);

	public ImageXObjectJpeg() {
		dict.put(TYPE, XOBJECT);
		dict.put(SUBTYPE, IMAGE);
	}

	/**
	 * width and height go straight into the dictionary; nothing here compares them with the
	 * dimensions stored inside the JPEG data.
	 */
	public ImageXObjectJpeg(byte[] jpgdata, int width, int height) {
		this();
		setImage(jpgdata, width, height);
	}

	/**
	 * Flushes and closes the stream when the object is collected, then always chains to the
	 * superclass finalizer.
	 */
	protected void finalize()  throws Throwable{
		try {
			if ( stream != null) {
				stream.flush();
				stream.close();
				stream = null;
			}
		} catch (Exception ex) {
			try {
				stream.close();
			} catch (IOException ex2) {
				ex2.printStackTrace();
			}
			ex.printStackTrace();
		}
		super.finalize();
	}

	/**
	 * イメージの幅を設定します。
	 * @param width イメージの幅
	 */
	public void setWidth(int width) {
		this.width = width;
		dict.put(WIDTH, new Integer(width));
	}

	/**
	 * 現在設定されているイメージの幅を取得します。
	 * @return イメージの幅
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * イメージの高さを設定します。
	 * @param height イメージの高さ
	 * @see #getHeight
	 */
	public void setHeight(int height) {
		this.height = height;
		dict.put(HEIGHT, new Integer(height));
	}

	/**
	 * 現在設定されているイメージの高さを取得します。
	 * @return イメージの高さ
	 * @see #setHeight
	 */
	public int getHeight() {
		return height;
	}

	// ImageXObjectJpeg (implements DefinedName and PdfXObject)

	/**
	 * 名前を設定します。
	 * @param name イメージの名前
	 * @see #getName
	 */
	public void setName(PdfName name) {
		this.name = name;
	}

	/**
	 * 名前を文字列で設定します。
	 * @param name イメージの名前
	 * @see #setName(PdfName)
	 */
	public void setName(String name) {
		setName(new PdfName(name));
	}

	/**
	 * 設定されている名前を取得します。
	 * @return イメージの名前
	 * @see #setName
	 */
	public PdfName getName() {
		return name;
	}

	/**
	 * PDFへ出力する際に使用するために
	 * 拡大&移動の座標変換マトリクスを取得します。
	 * @return 座標変換マトリクス
	 */
	public PdfMetrices getMTransMatrices() {
		return mTransMatrices;
	}

	/**
	 * PDFへ出力する際に使用するために
	 * 拡大&移動の座標変換マトリクスを設定します。
	 * @param m マトリクス情報が入っているインスタンス
	 */
	public void setMTransMatrices(PdfMetrices m) {
		mTransMatrices = m;
	}

	/**
	 * イメージから画素を取り出し、ImageXObject#setImage(int[], int, int) に渡します。
	 */
	public void setImage(Image image) throws IllegalStateException {

		MediaTracker mt = new MediaTracker(new Canvas());
		mt.addImage(image, 0);
		try {
			mt.waitForID(0);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("interrupted while loading the image.", ex);
		}

		// A size still unknown after the MediaTracker wait (-1) is rejected with
		// IllegalStateException.
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		if(width < 0 || height < 0) {
			throw new IllegalStateException("width or height value is not accepted.");
		}

		// get raw pixels from the image
		int pixels[] = new int[width*height];
		try {
			PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
			pg.grabPixels();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("interrupted while loading the image.", ex);
		}

		setImage(pixels, width, height);
	}

	/**
	 * Despite its name, pixels holds encoded JPEG file bytes, not raw samples.
	 */
	protected void setImage(byte[] pixels, int width, int height) {
		setEntries();
		setWidth(width);
		setHeight(height);

		//JPEGデータをそのままストリームへ書き出す。
		stream = new PdfStream();
		try {
			// The bytes are copied verbatim, so the stream length equals the JPEG data length.
			stream.write(pixels);
			stream.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	protected void setEntries() {
		// DCTDecode tells a reader to decode the stream as JPEG; DeviceRGB and 8 bits describe the
		// decoded samples.
		dict.put(FILTER, DCTDECODE);
		dict.put(COLORSPACE, DEVICERGB);
		dict.put(BITSPERCOMPONENT, new Integer(8));
		dict.put(INTERPOLATE, Boolean.TRUE);
	}

	public void write(PdfOutFile oss) {
		try {
			// Length is taken from the stream filled by setImage(byte[], int, int), so that method
			// must run before write.
			dict.put(LENGTH, new Integer(stream.size()));

			PrintStream ps = oss.getPrintStream();
			startObject(oss);
			ps.println(dict);
			ps.println("stream");
			stream.writeTo(oss.getByteStream());
			ps.println("endstream");
			endObject(oss);

		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	// オブジェクトが異なるインスタンスでも、名称が等しければ true を返すようにします。
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null || getClass() != other.getClass()) {
			return false;
		}
		// The cast succeeds because the class check above guarantees other is also an
		// ImageXObjectJpeg, which is an ImageXObject.
		return getName().equals(((ImageXObject)other).getName());
	}

	// オブジェクトの名称のハッシュ値をオブジェクトのハッシュ値として返します。
	public int hashCode() {
		return getName().hashCode();
	}
}
