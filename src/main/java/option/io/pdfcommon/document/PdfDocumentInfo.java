/*
 * Holds the document information dictionary as one indirect object. Each setter keeps the plain
 * value in a field and at once puts a text-string form into the dictionary, so the dictionary, not
 * the fields, is what gets written. Dates are first turned into a date string by PdfUtil. The
 * no-argument constructor seeds the creation date with the current time, along with fixed creator
 * and producer text. toString stamps the modification date and renders number, generation,
 * dictionary and endobj, and write prints that text.
 */
package option.io.pdfcommon.document;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.GregorianCalendar;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfIndirectObject;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfUtil;

public class PdfDocumentInfo
    extends PdfIndirectObject
    implements DefinedName {
  /**
   * These fields start empty, but a matching dictionary entry exists only once its setter runs;
   * getters report the fields.
   */
  private String title = "";
  private String author = "";
  private String subject = "";
  private String keywords = "";
  private String creator = "";
  private String producer = "";
  private PdfDictionary dict = new PdfDictionary();
  private PdfDocument document;
  private Date date;
  private Date modDate;
  private PdfUtil mPdfUtil = new PdfUtil();

  public PdfDocumentInfo() {
    setCreationDate(new GregorianCalendar().getTime());
    setCreator("Acme Works");
    setProducer("Acme Works pdf Creator");
  }

  protected void finalize() throws Throwable {
    dict.clear();
    dict = null;
    super.finalize();
  }

  /**
   * Chains to the no-argument constructor first, so creation date, creator and producer are
   * already set before the document is linked.
   */
  public PdfDocumentInfo(PdfDocument document) {
    this();
    this.document = document;
  }

  /**
   * @return DocumentInfo dictionary
   */
  public PdfDictionary getDict() {
    return dict;
  }

  /**
   * @return document
   */
  public PdfDocument getDocument() {
    return document;
  }

  /**
   * @param document
   */
  public void setDocument(PdfDocument document) {
    this.document = document;
  }

  /**
   * @return title
   */
  public String getTitle() {
    return title;
  }

  /**
   * @param title
   */
  public void setTitle(String title) {
    this.title = title;
    dict.put(TITLE, mPdfUtil.toTextString(title));
  }

  /**
   * @return author
   */
  public String getAuthor() {
    return author;
  }

  /**
   * @param author
   */
  public void setAuthor(String author) {
    this.author = author;
    dict.put(AUTHOR, mPdfUtil.toTextString(author));
  }

  /**
   * @return subject
   */
  public String getSubject() {
    return subject;
  }

  /**
   * @param subject
   */
  public void setSubject(String subject) {
    this.subject = subject;
    dict.put(SUBJECT, mPdfUtil.toTextString(subject));
  }

  /**
   * @return keywords
   */
  public String getKeywords() {
    return keywords;
  }

  /**
   * @param keywords
   */
  public void setKeywords(String keywords) {
    this.keywords = keywords;
    dict.put(KEYWORDS, mPdfUtil.toTextString(keywords));
  }

  /**
   * @return creator
   */
  public String getCreator() {
    return creator;
  }

  /**
   * @param creator
   */
  public void setCreator(String creator) {
    this.creator = creator;
    dict.put(CREATOR, mPdfUtil.toTextString(creator));
  }

  /**
   * @return producer
   */
  public String getProducer() {
    return producer;
  }

  /**
   * @param producer
   */
  public void setProducer(String producer) {
    this.producer = producer;
    dict.put(PRODUCER, mPdfUtil.toTextString(producer));
  }

  /**
   * @return date
   */
  public Date getCreationDate() {
    return date;
  }

  /**
   * @param date
   */
  public void setCreationDate(Date date) {
    this.date = date;
    dict.put(CREATIONDATE, mPdfUtil.toTextString(mPdfUtil.toDateString(date)));
  }

  /**
   * @return modDate
   */
  public Date getModDate() {
    return modDate;
  }

  /**
   * @param date
   */
  public void setModDate(Date date) {
    this.modDate = date;
    dict.put(MODDATE, mPdfUtil.toTextString(mPdfUtil.toDateString(date)));
  }

  /**
   * @param trapped
   */
  public void setTrapped(PdfName trapped) {
    // Trapped is the only entry with no matching field, and it goes in as a name rather than a
    // text string.
    dict.put(TRAPPED, trapped);
  }

  /**
   * Each call replaces the modification date with the current time, so rendering twice gives two
   * different stamps. The header line uses whatever object and generation numbers the body has
   * assigned.
   */
  public String toString() {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);

    setModDate(new GregorianCalendar().getTime());

    pw.println(super.getObjectNumber() + " " +
               super.getGenerationNumber() + " obj");
    pw.println(dict);
    pw.println("endobj");
    return sw.toString();
  }

  /**
   * The text already ends with a line break, so println leaves a blank line after endobj.
   */
  public void write(PdfOutFile out) {

    out.getPrintStream().println(this.toString());
  }

}
