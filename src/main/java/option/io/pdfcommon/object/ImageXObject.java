/*
 * Turns an AWT image or a packed ARGB pixel array into a PDF image XObject: 8-bit DeviceRGB
 * samples, Flate-compressed and held in a PdfStream. The setImage overloads fill both the
 * dictionary and the stream. write later adds the stream's Length and emits the object. Callers
 * must supply an image, by constructor or by setImage, before write, because write reads the
 * stream's size. Equality and hashing go by the resource name, so a name must be set before
 * instances are compared or used as hash keys.
 */
package option.io.pdfcommon.object;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.zip.DeflaterOutputStream;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.io.PdfStream;
import option.io.pdfcommon.util.PdfMetrices;

/**
 * 画像をあつかうクラスです。
 *
 */
public class ImageXObject extends PdfIndirectObject
	implements DefinedName, PdfXObject {

	/**
	 * Image dictionary; Type and Subtype are set at construction, Width, Height and the sampling
	 * entries by setImage, and Length only at write time.
	 */
	private PdfDictionary dict = new PdfDictionary();
	/**
	 * Compressed RGB sample bytes; stays null until setImage(int[], int, int) runs.
	 */
	private PdfStream stream;
	private PdfName name;
	/**
	 * Defaults of 1 apply only to the fields; the dictionary gets Width and Height only through
	 * setWidth and setHeight.
	 */
	private int width = 1;
	private int height = 1;
	private PdfMetrices mTransMatrices = new PdfMetrices(PdfMetrices.IMAGE_TYPE);

	public ImageXObject() {
		dict.put(TYPE, XOBJECT);
		dict.put(SUBTYPE, IMAGE);
	}

	public ImageXObject(Image img) {
		this();
		if (img != null) {
			setImage(img);
		}
	}

	/**
	 * The image is built only when the array is non-empty and holds exactly width*height pixels,
	 * e.g. 2x3 needs 6 entries; otherwise only Type and Subtype are set.
	 */
	public ImageXObject(int[] pixels, int width, int height) {
		this();
		if( (pixels.length > 0) && (pixels.length == (width*height)) ) {
			setImage(pixels, width, height);
		}
	}

	/**
	 * イメージの幅を設定します。
	 * @param width イメージの幅
	 */
	public void setWidth(int width) {
		// The field and the dictionary entry are updated together so getWidth and the written
		// Width always agree.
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

	// ImageXObject (implements DefinedName and PdfXObject)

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

	public void setImage(Image image) throws IllegalStateException {

		// MediaTracker blocks until the image has finished loading; before that getWidth/getHeight
		// can report -1.
		MediaTracker mt = new MediaTracker(new Canvas());
		mt.addImage(image, 0);
		try {
			mt.waitForID(0);
		} catch (InterruptedException ex) {
			// On interruption no image is set; the interrupt is kept and the caller is told.
			Thread.currentThread().interrupt();
			throw new IllegalStateException("interrupted while loading the image.", ex);
		}

		int width = image.getWidth(null);
		int height = image.getHeight(null);
		// A size still unknown after loading (-1) is rejected instead of allocating a
		// negative-length array.
		if(width < 0 || height < 0) {
			throw new IllegalStateException("width or height value is not accepted.");
		}

		// get raw pixels from the image
		int pixels[] = new int[width*height];
		try {
			// Grabs the whole image in the default ARGB model, one row per width entries, into the
			// same row-major layout setImage(int[], int, int) expects.
			PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
			pg.grabPixels();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("interrupted while loading the image.", ex);
		}

		setImage(pixels, width, height);
	}

	protected void setImage(int[] pixels, int width, int height) {
		// setEntries is called through dynamic dispatch, so a subclass override decides the filter
		// and colour entries.
		setEntries();
		setWidth(width);
		setHeight(height);

		//画素データを圧縮してストリームへ書き出す。
		stream = new PdfStream();
		// Every byte passes through a Deflater, matching the FlateDecode filter that setEntries
		// declares.
		DeflaterOutputStream dos = new DeflaterOutputStream(stream);
		DataOutputStream ds = new DataOutputStream(dos);
		// 3072 is a multiple of 3, so after exactly 1024 pixels the buffer is full and is flushed
		// without ever splitting a pixel's bytes.
		byte[] buf = new byte[3072];
		int count = 0; // number tobe write into the buf
		int offset, pixel; // working variables
		ColorModel defaultRGB = ColorModel.getRGBdefault();
		try {
			for (int j = 0; j < height; j++) {
				offset = j*width;
				for (int i = 0; i < width; i++) {
					// RGB成分のみを書き出す（アルファ値は出力しない）。
					pixel = pixels[offset + i];
					// Only R, G and B are kept, so each pixel becomes 3 bytes; a 2x3 image yields
					// 18 uncompressed bytes, written in the final partial flush.
					buf[count++] = (byte) defaultRGB.getRed(pixel);
					buf[count++] = (byte) defaultRGB.getGreen(pixel);
					buf[count++] = (byte) defaultRGB.getBlue(pixel);
					if (count >= buf.length) {
						ds.write(buf, 0, count);
						count = 0;
					}
				}
			}
			// buffer has something...
			if (count > 0) {
				ds.write(buf, 0, count);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				// Closing the deflater stream writes the remaining compressed data and trailer;
				// without it the stream would hold a truncated Flate stream.
				dos.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	protected void setEntries() {
		dict.put(COLORSPACE, DEVICERGB);
		dict.put(BITSPERCOMPONENT, new Integer(8));
		dict.put(FILTER, FLATEDECODE);
		dict.put(INTERPOLATE, Boolean.TRUE);
	}

	public void write(PdfOutFile oss) {
		try {
			// Length is recomputed on each write from the compressed stream's current size.
			dict.put(LENGTH, new Integer(stream.size()));

			PrintStream ps = oss.getPrintStream();
			// Output order is header, dictionary, stream keyword, raw bytes, endstream, endobj;
			// the binary bytes go to the byte stream while the text lines go to the print stream.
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
		return getName().equals(((ImageXObject)other).getName());
	}

	// オブジェクトの名称のハッシュ値をオブジェクトのハッシュ値として返します。
	public int hashCode() {
		return getName().hashCode();
	}

}
