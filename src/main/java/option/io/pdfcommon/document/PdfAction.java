package option.io.pdfcommon.document;

import option.io.pdfcommon.object.DefinedName;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfUtil;

public class PdfAction extends PdfDictionary implements DefinedName {
  public PdfName parentSubTypeName;
  PdfName subSubType;
  Object subSub;

  public PdfAction() {
    put(TYPE, ACTION);
  }

  public void createActionDictionary() {
    // S names the action type, and the entry under that same name holds the target.
    put(S, subSubType);
    put(subSubType, subSub);
  }

  public PdfAction getLinkActionDictionary(String linkUrl) {
    PdfAction linkActionDictionary = new PdfAction();
    linkActionDictionary.parentSubTypeName = LINK;
    linkActionDictionary.subSubType = URI;
    // The URL becomes a PDF literal string, its parentheses and backslashes escaped.
    linkActionDictionary.subSub = new PdfUtil().toTextString(linkUrl);
    linkActionDictionary.createActionDictionary();
    return linkActionDictionary;

  }

}
