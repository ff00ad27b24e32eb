package option.io.pdfcommon.document;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import option.io.pdfcommon.io.PdfOutFile;

/**
 * The <code>PdfDocument</code> class represents the PDF.
 */

public class PdfDocument {

  // body: the read and write section of the pdf file
  private Body body;

  // header: the first lines of the pdf
  private Header header;

  // xref: the read-only section of the pdf
  private XrefTable xref;

  // trailer: the end lines of the pdf
  private Trailer trailer;

  // documentinfo: auther's information
  private PdfDocumentInfo info = new PdfDocumentInfo(this);

  // outfile: with outputstream
  private PdfOutFile outFile;

  public PdfDocument() {
    body = new Body(this);
    outFile = new PdfOutFile();
  }

  /**
   * Returns the body.
   * @return the body
   */
  public Body getBody() {
    return body;
  }

  /**
   * Returns the xref table.
   * @return the xref table
   */
  public XrefTable getXref() {
    return xref;
  }

  /**
   * Sets the outputstream elements.
   */
  protected void setOutput() {
    // header
    header = new Header();

    // xref
    xref = new XrefTable();

    // trailer
    trailer = new Trailer();

    // Info is added last, so its object number follows every other body object.
    body.add(info);
    // The free entry for object 0 goes in before body.write adds its entries, so entry n matches
    // object n.
    xref.addElement(new XrefReference(0, 65535, false));

    header.write(outFile);
    body.write(outFile);

    // The xref offset is taken after the body is written, so it points to where the xref table
    // starts.
    trailer.setLocationOfXref(outFile.size());
    trailer.setSize(xref.size());
    trailer.setRoot(body.getCatalog());
    trailer.setInfo(info);

    xref.write(outFile);
    trailer.write(outFile);
  }

  /**
   * Returns the bytestream of this document.
   * @return the bytestream of this document.
   */
  public ByteArrayOutputStream getByteArrayOutputStream() {
    return outFile.getByteStream();
  }

  /**
   * Returns the byte array of the pdf
   * @return the byte array of the pdf
   */
  public byte[] getData() {
    return outFile.getData();
  }

  /**
   * Sets the byte array of the pdf
   * @param data the byte array of the pdf
   */
  public void setData(byte[] data) {
    outFile.setData(data);
  }

  /**
   * Clears the objects that is no need to flush later.
   */
  public void flush() {
    body.flush();
    outFile.flush();
  }

  /**
   * Clears the body and closes the output.
   */
  public void close() {
    body.clear();
    outFile.close();
  }

  /**
   * Writes the result to the <code>PdfOutputFile</code>.
   */
  public boolean writeToFile() {
    // Every write call runs setOutput again, which builds a new header, xref and trailer and
    // rewrites the body to the output.
    setOutput();

    try {
      outFile.writeToFile();
      return true;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * Writes the result to the stream.
   * @param out the output stream
   */
  public void writeToStream(OutputStream out) {
    setOutput();
    outFile.writeToStream(out);
  }

  /**
   * Writes the result to the specified file.
   * @param fileName name of the pdf document
   */
  public void writeToFile(String fileName) {
    setOutput();

    outFile.writeToFile(fileName);
  }

  /**
   * Returns the <code>PdfOutFile</code> of this object.
   * @return the <code>PdfOutFile</code>
   */
  public PdfOutFile getOutputFile() {
    return outFile;
  }

  /**
   * Sets the <code>PdfOutFile</code> of this object.
   * @param outFile the <code>PdfOutFile</code>
   */
  public void setOutputFile(PdfOutFile outFile) {
    this.outFile = outFile;
  }

  /**
   * @return document information
   */
  public PdfDocumentInfo getInfo() {
    return info;
  }

  /**
   * @param info
   */
  public void setInfo(PdfDocumentInfo info) {
    // The info object is linked back to this document before it replaces the current one.
    info.setDocument(this);
    this.info = info;
  }

}
