/*
 * Builds PDF action dictionaries. The constructor stamps the Type entry, and
 * getLinkActionDictionary fills the type and target fields of a fresh instance before
 * createActionDictionary copies them in, so that call must come after both are set.
 */
package option.io.pdfcommon.document;

import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfUtil;

public class PdfAction extends PdfDictionary implements DefinedName {
  public PdfName parentSubTypeName;
  PdfName actionType;
  Object actionTarget;

  public PdfAction() {
    put(TYPE, ACTION);
  }

  public void createActionDictionary() {
    put(S, actionType);
    // The action type name is also the key for its target, so a URI action ends up with both an S
    // entry and a URI entry.
    put(actionType, actionTarget);
  }

  /**
   * Reads nothing from this instance; the result is always a new action.
   */
  public PdfAction getLinkActionDictionary(String linkUrl) {
    PdfAction linkActionDictionary = new PdfAction();
    linkActionDictionary.parentSubTypeName = LINK;
    linkActionDictionary.actionType = URI;
    // The URL becomes a PDF literal string, its parentheses and backslashes escaped.
    linkActionDictionary.actionTarget = new PdfUtil().toTextString(linkUrl);
    linkActionDictionary.createActionDictionary();
    return linkActionDictionary;

  }

}
