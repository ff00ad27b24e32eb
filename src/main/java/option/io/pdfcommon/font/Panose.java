/*
 * Holds a PANOSE value as a string, taken either as given or built from bytes, which toString
 * wraps in angle brackets.
 */
package option.io.pdfcommon.font;

public class Panose {

	private String mId;

	public Panose(String id) {
		setId(id);
	}

	public Panose(byte[] id) {
		setId(id);
	}

	public void setId(String id) {
		mId = id;
	}

	public void setId(byte[] id) {
		setId(toPanoseString(id));
	}

	/**
	 * Bytes are masked to 0..255 and written as two lowercase hex digits each, so the bytes
	 * {1, 0x1A} become "011a".
	 */
	private String toPanoseString(byte[] id) {
		StringBuffer buffer = new StringBuffer();
		for (byte b : id) {
			buffer.append(Integer.toHexString(0x100 | (0xff & b)).substring(1));
		}
		return buffer.toString();
	}

	public String toString() {
		return "< " + mId + " >";
	}
}
