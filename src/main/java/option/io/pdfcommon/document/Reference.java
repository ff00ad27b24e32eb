package option.io.pdfcommon.document;

/**
 * The <code>Reference</code> class represents a reference in pdf.
 */
public class Reference {

  // the object number
  private int oid = 0;

  // the generation number
  private int gid = 0;

  /**
   * Constructor with the object number and the generation number.
   * @param oid the object number
   * @param gid the generation number
   */
  public Reference(int oid, int gid) {
    this.oid = oid;
    this.gid = gid;
  }

  /**
   * Constructor.
   */
  public Reference() {

  }

  /**
   * Returns the string of reference in the pdf format.
   * @return the string of reference
   */
  public String toString() {
    // Written in the form "oid gid R"; for example 5 and 0 give "5 0 R".
    return oid + " " + gid + " R";
  }

}
