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
    if (version.indexOf("%PDF-") == 0) {
      setVersion(version);
    }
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
    out.getPrintStream().println("%%\0\0\u0001\u0001");

    out.getPrintStream().println();

  }
}
