package option.io.pdfcommon.document;

import java.util.Hashtable;
import java.util.Vector;

import option.io.pdfcommon.font.CIDFont;
import option.io.pdfcommon.font.FontDescriptor;
import option.io.pdfcommon.font.PdfFont;
import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.FormXObject;
import option.io.pdfcommon.object.PdfIndirectObject;
import option.io.pdfcommon.pattern.Pattern;
import option.io.pdfcommon.util.PdfRect;

/**
 * The <code>Body</code> class represents the read-write information in the PDF.
 */
public class Body extends Vector {

  // reference to the document
  private PdfDocument document;
  private Catalog catalog;
  private RootPages rootPages;

  // it is used for generating object number
  private int objectNumber = 1;

  // current handled page
  private Page currentPage;

  // vector of all pages
  private Vector pages = new Vector();

  //font collection
  private Hashtable fontCollection;

  /**
   * Constructor with a document.
   * @param document the document
   */
  public Body(PdfDocument document) {
    // The document supplies the info object and the xref table that write() fills.
    this.document = document;
    catalog = new Catalog(this);
    rootPages = new RootPages(this);

    fontCollection = new Hashtable();
    // Catalog is added first and the root page set second, so they take object numbers 1 and 2 and
    // lead the written body.
    add(catalog);
    add(rootPages);
  }

  /**
   * Add font to body. Check if the font has been added.
   * Add the font's descriptor and descendant font if not exist.
   * @param font
   * @return font
   */
  public PdfFont addFont(PdfFont font) {
    // Fonts are keyed by base font name, so a second font with the same name returns the first
    // instance and adds nothing.
    Object f = fontCollection.get(font.getBaseFont());

    if (f == null) {
      FontDescriptor fd = font.getFontDescriptor();

      // add font descriptor first
      if (fd != null) {
        // Descriptor, descendant fonts, cmap and embedded file are all added before the font
        // itself, so each gets a lower object number than the font that refers to it.
        add(fd);
      }

      Vector descendants = font.getDescendantFonts();
      int len = descendants.size();

      if (len > 0) {
        for (int i = 0; i < len; i++) {
          // Descendants go through addFont too, so one shared by several fonts is numbered once.
          addFont((CIDFont) descendants.elementAt(i));
        }
      }

      // add the font's cmap stream and embedded font file if present
      if (font.getCmapStream() != null) {
        add(font.getCmapStream());
      }

      if (font.getEmbedFontFile() != null) {
        add(font.getEmbedFontFile());
      }

      add(font);
      // Registered only after all its parts are added; a descendant with the same base name as its
      // parent would be added in full before the parent is registered.
      fontCollection.put(font.getBaseFont(), font);
      return font;
    }

    return (PdfFont) f;

  }

  /**
   * Returns the root page set.
   * @return the root page set
   */
  public RootPages getRootPages() {
    return rootPages;
  }

  /**
   * Returns the catalog.
   * @return the catalog
   */
  public Catalog getCatalog() {
    return catalog;
  }

  /**
   * Returns the <code>DocumentInfo</code>.
   * @return the <code>DocumentInfo</code>
   */
  public PdfDocumentInfo getInfo() {
    return document.getInfo();
  }

  /**
   * Appends a root page set.
   * @param rootPages the new root page set
   */
  public void addRootPages(RootPages rootPages) {
    this.rootPages.addRootPages(rootPages);
  }

  /**
   * Appends a new page.
   * @param page the new pages
   */
  public void addPage(Page page) {
    rootPages.addPage(page);

    int pageIndex = pages.size();
    // Appends at the end, so the page index equals its order of addition; the new page also
    // becomes the current page.
    pages.add(pageIndex, page);
    currentPage = page;
  }

  /**
   * Write to the output stream.
   * @param out the output stream
   */
  public void write(PdfOutFile out) {

    // write all objects in the body.
    for (int i = 0; i < size(); i++) {
      PdfIndirectObject object = (PdfIndirectObject) elementAt(i);
      // Each entry records the byte offset before the object is written, so the xref lists objects
      // in body order; that order must match object numbers 1, 2, 3 and on.
      document.getXref().addElement(
          new XrefReference(out.size(),
                            object.getGenerationNumber(),
                            true));

      object.write(out);
    }
  }

  /**
   * Appends the object to the body.
   * @param o the object.
   * @return the success of the method
   */
  public boolean add(Object o) {
    // indexOf uses equals, so re-adding the same object keeps its first number instead of creating
    // a duplicate entry.
    int index = indexOf(o);

    if (index == -1) {
      if (o instanceof PdfIndirectObject) {
        ( (PdfIndirectObject) o).setObjectNumber(objectNumber);
      }
      // The counter advances even for objects that are not indirect objects, keeping numbering
      // aligned with the position in the body.
      objectNumber++;

      addElement(o);

      return true;
    }
    // the same object was already added: reuse its numbers
    else {
      Object object = elementAt(index);
      if (o instanceof PdfIndirectObject) {
        int objectNumber = ( (PdfIndirectObject) object).getObjectNumber();
        int generationNumber = ( (PdfIndirectObject) object).
            getGenerationNumber();

        ( (PdfIndirectObject) o).setObjectNumber(objectNumber);
        ( (PdfIndirectObject) o).setGenerationNumber(generationNumber);
      }

      return true;
    }

  }

  /**
   * Returns the current page.
   * @return the current page
   */
  public Page getCurrentPage() {
    return currentPage;
  }

  /**
   * Sets the current page.
   * @param pageIndex the index of the new page in the document
   */
  public void setCurrentPage(int pageIndex) {
    // Throws ArrayIndexOutOfBoundsException when pageIndex is outside 0 to getPagesCount() - 1.
    currentPage = (Page) pages.elementAt(pageIndex);
  }

  /**
   * Returns the page in the specified index.
   * @param i the index of the page to get
   * @return the page
   */
  public Page getPageElementAt(int i) {
    return (Page) pages.elementAt(i);
  }

  /**
   * Returns the  number of pages in the document.
   * @return the  number of pages
   */
  public int getPagesCount() {
    return pages.size();
  }

  /**
   * Creates a new page in this document using the specified media box.
   * @param mediabox the size and location of this page
   * @return the new page
   */
  public Page createPage(PdfRect mediabox) {
    return new Page(this, mediabox);
  }

  /**
   * Clears the objects that is no need to flush later.
   */
  public void flush() {
    for (int i = 0; i < size(); i++) {
      Object obj = elementAt(i);
      // Only content streams and form objects release data here; all other objects stay in full.
      if (obj instanceof Contents) {
        ( (Contents) obj).flush();
      }
      else
      if (obj instanceof FormXObject) {
        ( (FormXObject) obj).flush();
      }
    }
  }

  /**
   * Returns the collection of all fonts used in the pdf document
   * @return the collection of all fonts
   */
  public Hashtable getFontCollection() {
    return fontCollection;
  }

  /**
   * Returns the <code>Pattern</code> specified by a name.
   * @param name the name of the <code>Pattern</code>
   * @return the <code>Pattern</code> specified by a name
   */
  public Pattern search(String name) {

    int sz = size();
    for (int i = 0; i < sz; i++) {
      Object o = elementAt(i);
      if (o instanceof Pattern) {
        Pattern pattern = (Pattern) o;
        // Returns the first pattern in body order whose name matches; null when none match.
        if (name.equals(pattern.getName().getName())) {
          return pattern;
        }
      }
    }

    return null;
  }
}
