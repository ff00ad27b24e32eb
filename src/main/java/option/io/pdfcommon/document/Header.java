package option.io.pdfcommon.document;

import option.io.pdfcommon.io.PdfOutFile;

/**
 * The <code>Header</code> class represents the header part in PDF.
 * It consist of two lines,
 * one is whitch version the pdf is,
 * the other is format of the binary .
 */
public class Header {

  // pdf version
  private String version;

  /**
   * Constructor.
   */
  public Header() {
    this(1.6f);
  }

  /**
   * Constructor with a PDF version.
   * @param version the PDF version
   */
  public Header(float version) {
    if (version > 1.f) {
      setVersion(version);
    }
  }

  /**
   * Constructor with a PDF version.
   * @param version the PDF version
   */
  public Header(String version) {
    // A plain version such as "1.4" gets the %PDF- marker in front.
    setVersion(version.indexOf("%PDF-") == 0 ? version : "%PDF-" + version);
  }

  /**
   * Sets the PDF version.
   * @param version the PDF version
   */
  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * Sets the PDF version.
   * @param version the PDF version
   */
  public void setVersion(float version) {
    this.version = "%PDF-" + String.valueOf(version);
  }

  /**
   * Writes the header.
   * @param out PdfFile
   */
  public void write(PdfOutFile out) {
    out.getPrintStream().println(version);
    // a comment of bytes 128 and above marks the file as binary
    out.getPrintStream().write(new byte[] { '%', (byte) 0xE2, (byte) 0xE3, (byte) 0xCF, (byte) 0xD3 }, 0, 5);
    out.getPrintStream().println();

    out.getPrintStream().println();

  }
}
