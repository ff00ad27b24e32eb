/*
 * Builds annotation dictionaries that live in the document body: link annotations that point at a
 * URI action, and 3D annotations that tie an embedded U3D stream, an appearance form and a default
 * view together. Each create method makes a new PdfAnnotation in the given body and returns it,
 * leaving this instance unchanged. Subtype and rectangle are kept in fields and enter the
 * dictionary only when updateDict runs, while every other entry is put in at once.
 */
package option.io.pdfcommon.document;

import java.awt.Color;

import option.io.pdfcommon.object.DictObj;
import option.io.pdfcommon.object.FormXObject;
import option.io.pdfcommon.object.PdfArray;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.util.PdfRect;
import option.io.pdfcommon.util.PdfUtil;

public class PdfAnnotation extends DictObj {
  private PdfName mySubType;
  private PdfRect rec;
  private PdfUtil mPdfUtil = new PdfUtil();

  public PdfAnnotation(Body body) {
    super(body);
    dict.put(TYPE, ANNOT);
  }

  /**
   * On an annotation not made by a create method, both fields are still null here.
   */
  public void updateDict() {
    dict.put(SUBTYPE, mySubType);
    dict.put(RECT, rec);
  }

  /**
   * Unlike createLink, this adds no Border entry.
   */
  public PdfAnnotation createURILink(Body body, String linkUrl, PdfRect rec) {
    PdfAction adLink = (new PdfAction()).getLinkActionDictionary(linkUrl);

    PdfAnnotation annotDict = new PdfAnnotation(body);
    annotDict.mySubType = LINK;
    annotDict.rec = rec;
    annotDict.dict.put(A, adLink);
    return annotDict;

  }

  public PdfAnnotation createLink(Body body, String linkUrl, PdfRect rec,
                                  float BS) {
    PdfAnnotation annotDict = new PdfAnnotation(body);
    PdfAction adLink = (new PdfAction()).getLinkActionDictionary(linkUrl);
    adLink.parentSubTypeName = LINK;
    annotDict.mySubType = LINK;
    annotDict.rec = rec;
    //BS Fixed value
    PdfArray BSarr = new PdfArray();
    // The border array is always three numbers: two zeros, then the width. A width of zero or
    // below gives 0 0 0, and BS 1.5 gives 0 0 1.5.
    if (BS > 0) {
      BSarr.addElement(new Integer(0));
      BSarr.addElement(new Integer(0));
      BSarr.addElement(new Float(BS));
    }
    else {
      BSarr.addElement(new Integer(0));
      BSarr.addElement(new Integer(0));
      BSarr.addElement(new Float(0));
    }

    annotDict.dict.put(BORDER, BSarr);
    annotDict.dict.put(A, adLink);
    return annotDict;
  }

  public PdfAnnotation create3D(Body body, EmbedU3DFile u3dData, PdfRect rec,
                                FormXObject appearStream, float BS,
                                Color bgColor, float fov,
                                float c2wScale) {
    PdfAnnotation annotDict = new PdfAnnotation(body);
    //实例化PDF类型为注释的词典
    annotDict.mySubType = _3D;
    annotDict.rec = rec;
    //以下是BS 的值，固定的。
    PdfArray BSarr = new PdfArray();
    if (BS > 0) {
      BSarr.addElement(new Integer(0));
      BSarr.addElement(new Integer(0));
      BSarr.addElement(new Float(BS));
    }
    else {
      BSarr.addElement(new Integer(0));
      BSarr.addElement(new Integer(0));
      BSarr.addElement(new Float(0));
    }
    annotDict.dict.put(BORDER, BSarr);
    annotDict.dict.put(_3DD, u3dData.getReference());
    // The 3DI value is passed as the string true, not as a boolean.
    annotDict.dict.put(_3DI, "true");
    //AP词典
    PdfDictionary dicap = new PdfDictionary();
    dicap.put(N, appearStream.getReference());
    annotDict.dict.put(AP, dicap);
    //添加P(3D view dictionary)词典
    PdfDictionary dicp = new PdfDictionary();
    //视场角为0时使用正交观察
    if (fov == 0) {
      dicp.put(SUBTYPE, O);
    }
    //否则为透视观察摄像机
    else {
      dicp.put(SUBTYPE, P);
      //字段视磅值
      dicp.put(FOV, mPdfUtil.formatPrint(fov));
    }
    //PS最小填充值
    dicp.put(PS, MIN);
    //3DV值字典
    PdfDictionary dic3dv = new PdfDictionary();
    dic3dv.put(MS, U3D);
    dic3dv.put(U3DPATH, "(DefaultView)");
    //相机到物体的比例值
    if (c2wScale > 0) {
      // Reached only for a positive scale; zero or below leaves CO out of the view.
      dic3dv.put(CO, c2wScale);
    }
    dic3dv.put(P, dicp);
    // The name entry and the background below are passed as ready-made strings. Each background
    // channel is divided by 255 before formatPrint, so red 255, green 128, blue 0 gives 1, about
    // 0.502 and 0.
    dic3dv.put(XN, "(Default)");
    //背景色  可自由修改
    dic3dv.put(BG, "<</CS/DeviceRGB/C[" +
               mPdfUtil.formatPrint(bgColor.getRed() / 255f) + " " +
               mPdfUtil.formatPrint(bgColor.getGreen() / 255f) + " " +
               mPdfUtil.formatPrint(bgColor.getBlue() / 255f) + "]>>");
    //3DRenderMode词典
    PdfDictionary dicRenderMode = new PdfDictionary();
    dicRenderMode.put(TYPE, new PdfName("3DRenderMode"));
    dicRenderMode.put(SUBTYPE, new PdfName("SolidOutline"));
    dic3dv.put(RM, dicRenderMode);
    annotDict.dict.put(_3DV, dic3dv);
    //只关联注释
    PdfDictionary dic3da = new PdfDictionary();
    // The activation and deactivation entries are fixed names from the shared constants and do not
    // depend on any argument.
    dic3da.put(A, PO);
    dic3da.put(AIS, I);
    dic3da.put(D, PI);
    dic3da.put(DIS, I);
    annotDict.dict.put(_3DA, dic3da);

    return annotDict;

  }
}
