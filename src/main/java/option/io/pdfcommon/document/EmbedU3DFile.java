package option.io.pdfcommon.document;

import java.io.IOException;

import option.io.pdfcommon.io.PdfOutFile;
import option.io.pdfcommon.object.PdfDictionary;
import option.io.pdfcommon.object.StreamObj;

/**
 * The <code>EmbedU3DFile</code> class represents U3D Embedded file in PDF.
 *
 */
public class EmbedU3DFile extends StreamObj {
  private byte[] u3dData;

  /**
   * constructor
   */
  public EmbedU3DFile() {
    dict = new PdfDictionary();
  }
  /**
   * Write to the output stream.
   * @param out the output stream
   */
  public void write(PdfOutFile out) {
    try {
      // The raw data is written to the stream and then compressed before the lengths are taken.
      stream.write(u3dData);
    } catch (IOException ex) {
     ex.printStackTrace();
    }
    //压缩流
    compress();
    dict.put(TYPE,_3D);
    dict.put(SUBTYPE,U3D);
    // LENGTH holds the size of the bytes written (compressed when compression ran) and LENGTH1
    // the uncompressed size, both read after compress().
    dict.put(LENGTH, new Integer(streamOut.size()));
    dict.put(LENGTH1,new Integer(stream.size()));

    startObject(out);
    dict.write(out);
    streamOut.write(out);
    endObject(out);
  }
  /**
   * getU3DData
   *
   * @return byte[]
   */
  public byte[] getU3DData() {
    return u3dData;
  }

  /**
   * setU3DData
   *
   * @param u3dData byte[]
   */
  public void setU3DData(byte[] u3dData) {
    this.u3dData = u3dData;
  }

}
