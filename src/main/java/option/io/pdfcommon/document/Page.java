package option.io.pdfcommon.document;

import option.io.pdfcommon.object.DictObj;
import option.io.pdfcommon.object.PdfArray;
import option.io.pdfcommon.util.PdfRect;

/**
 * The <code>Page</code> class represents a page in PDF.
 */
public class Page
    extends DictObj{
  // the parent pages
  protected RootPages parent = null;
  protected PdfRect mediabox;
  /**
   * Created lazily by getContents(), so a page that is never drawn on has no contents or
   * resources.
   */
  protected Contents contents;  //Page的Contents
  protected PdfArray annotArray;

  public Page(Body body, PdfRect mediabox) {
    super(body);

    this.mediabox = mediabox;
    //这个数组用来存放码点注释的集合
    annotArray = new PdfArray();

    dict.put(TYPE, PAGE);
  }

  /**
   * Sets parent.
   * @param parent RootPage
   */
  public void setParent(RootPages parent) {
    this.parent = parent;
  }

  /**
   * setMediabox
   *
   * @param mediabox PdfRect
   */
  public void setMediabox(PdfRect mediabox) {
    this.mediabox = mediabox;
  }

  /**
   * getMediabox
   *
   * @return PdfRect
   */
  public PdfRect getMediabox() {
    return mediabox;
  }

  /**
   * getContents
   *
   * @return Contents
   */
  public Contents getContents() {
    if(contents==null){
      contents= new Contents(body,mediabox);
      // The resources are added right after the contents, so they take the next object number.
      body.add(contents);
      body.add(contents.getResources());
    }
    return contents;
  }

  /**
   * getAnnotArray
   *
   * @return PdfArray
   */
  public PdfArray getAnnotArray(){
    return annotArray;
  }

  /**
   * setAnnotArray
   *
   * @param annotArray PdfArray
   */
  public void setAnnotArray(PdfArray annotArray){
    this.annotArray=annotArray;
  }

  /**
   * Updates page dictionary.
   */
  public void updateDict() {

    if(parent!=null){
      dict.put(PARENT,parent.getReference());
    }
    dict.put(MEDIABOX, mediabox);
    // Contents and resources are written only when contents exist; annotations whenever the
    // array holds any.
    if (contents != null) {
      dict.put(CONTENTS, contents.getReference());
      dict.put(RESOURCES, contents.getResources().getReference());
    }
    if(annotArray.size()>0){
      dict.put(ANNOTS, annotArray);
    }
  }


}
