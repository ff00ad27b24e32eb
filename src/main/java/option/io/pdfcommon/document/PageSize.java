package option.io.pdfcommon.document;

import option.io.pdfcommon.PdfDataConst;
import option.io.pdfcommon.util.PdfRect;

/**
 * The <code>PageSize</code> class converts media size names into page rectangles.
 */
public class PageSize implements PdfDataConst  {

  private int mDpi = DEFAULT_DPI;
  /**
   * Points per millimetre; at 72 dpi that is 72 / 25.4, about 2.835, so 210 mm gives about 595.3.
   */
  private float mRate = mDpi * 1.0f / INCH_TO_MM;
  /**
   * Constructor.<br>
   * If not defined,<br>
   * dpi set 72.<br>
   */
  public PageSize() {
  }

  /**
   * Constructor with dpi.
   */
  public PageSize(int dpi) {
    setDpi(dpi);
  }

  /**
   * getDpi
   *
   * @return int
   */
  public int getDpi() {
    return mDpi;
  }

  /**
   * setDpi
   *
   * @param dpi int
   */
  public void setDpi(int dpi) {
    this.mDpi = dpi;
    // The rate is recomputed here so it always follows the dpi.
    mRate = mDpi / INCH_TO_MM;
  }

  /**
   * getRate
   *
   * @return float
   */
  public float getRate() {
    return mRate;
  }


  /**
   * getPageRect
   *
   * @param mediaSize String
   * @return PdfRect
   */
  public PdfRect getPageRect(String mediaSize) {
    float wh[] = getMediaWH(mediaSize);
    if (wh == null)
      return (null);
    else
      return (new PdfRect(0, 0, wh[0] * getRate(), wh[1] * getRate()));
  }

  /**
   * Returns the page rectangle in points, turned when direction is 1.
   *
   * @param mediaSize String
   * @param direction int
   */
  public PdfRect getPageRect(String mediaSize, int direction) {
    PdfRect rc = getPageRect(mediaSize);
    if (rc != null && direction == LANDSCAPE) {
      // Only direction 1 turns the page here, while getPagemm turns it for any positive direction.
      rc.changeDirection();
    }
    return (rc);
  }

  /**
   * Returns the page rectangle in millimetres.
   *
   * @param mediaSize String
   * @return PdfRect
   */
  public static PdfRect getPagemm(String mediaSize) {
    float wh[] = getMediaWH(mediaSize);
    if (wh == null)
      return (null);
    else
      return (new PdfRect(0, 0, wh[0], wh[1]));
  }

  /**
   * Returns the page rectangle in millimetres, turned when direction is positive.
   *
   * @param mediaSize String
   * @param direction int
   */
  public static PdfRect getPagemm(String mediaSize, int direction) {
    PdfRect rc = getPagemm(mediaSize);
    if (rc != null && direction > 0)
      rc.changeDirection();
    return (rc);
  }

  /**
   * getMediaWH
   *
   * @param mediaSize String
   * @return float[]
   */
  private static float[] getMediaWH(String mediaSize) {
    int index = indexOfMediaSize(mediaSize);
    if (index < 0)
      return (null);
    // Width and height in millimetres, picked by the index that indexOfMediaSize gives.
    return (MEDIA_SIZE[index]);
  }

  private static int indexOfMediaSize(String mediaSize) {
    if (mediaSize == null) {
      return ( -1);
    }
    mediaSize = mediaSize.trim().toUpperCase();

    // Names of two or three characters pass, A1 to A10 and B1 to B10.
    if (mediaSize.length() < 2 || mediaSize.length() > 3) {
      return ( -1);
    }
    String MEDIA_SIZE_INDEX =
        "A1 A2 A3 A4 A5 A6 A7 A8 A9 A10" + "B1 B2 B3 B4 B5 B6 B7 B8 B9 B10";

    int position = MEDIA_SIZE_INDEX.indexOf((mediaSize + " ").substring(0, 3));
    if (position < 0) {
      return ( -1);
    }
    // Each name takes three characters; for example "A4 " at position 9 gives index 3.
    return (position / 3);
  }

}
