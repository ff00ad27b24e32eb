package option.io.pdfcommon.document;

import option.io.pdfcommon.object.DictObj;

/**
 * The <code>Catalog</code> class represents the document catalog in
 * PDF.
 */
public class Catalog extends DictObj {

  /**
   * Constructor with a <code>Body</code>.
   */
  public Catalog(Body body) {
    super(body);
    dict.put(TYPE, CATALOG);
  }

  /**
   * Updates catalog dictionary.
   */
  public void updateDict() {
    // Done at update time, not in the constructor, because the root page set is created after the
    // catalog.
    dict.put(PAGES, body.getRootPages().getReference());
  }
}
