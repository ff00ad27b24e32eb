/*
 * Extends RandomAccessFile with readers named after the TrueType data types. All multi-byte values
 * are read big-endian, as RandomAccessFile does, and seekTable jumps to a table's offset in the
 * file.
 */
package option.io.pdfcommon.font;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TrueTypeFontFileReader extends RandomAccessFile {
	public TrueTypeFontFileReader(String name, String mode)
			throws FileNotFoundException {
		super(name, mode);
	}

	public int readUint8() throws IOException {
		int bb = read();
		if (bb < 0) {
			bb += 256;
		}
		return bb;
	}

	public int readInt8() throws IOException {
		return readByte();
	}

	public int readUInt16() throws IOException {
		return readUnsignedShort();
	}

	public int readInt16() throws IOException {
		return readShort();
	}

	public long readUInt32() throws IOException {
		// Four unsigned bytes are assembled into a long so that values above 2^31 stay positive;
		// for example, the bytes FF FF FF FF give 4294967295.
		long ret = readUint8();
		ret = (ret << 8) + readUint8();
		ret = (ret << 8) + readUint8();
		ret = (ret << 8) + readUint8();
		return ret;
	}

	public int readInt32() throws IOException {
		return readInt();
	}

	public float readFixed() throws IOException {
		int integerPart = readInt16();
		int fraction = readUInt16();
		// 16.16: the signed integer part plus the fraction in 65536ths
		return integerPart + fraction / 65536f;
	}

	public int readFWord() throws IOException {
		return readShort();

	}

	public int readUFWord() throws IOException {
		return readUnsignedShort();
	}

	public int readF2Dot14() throws IOException {
		return readShort();
	}

	public byte[] readLongDateTime() throws IOException {
		// The eight bytes are returned raw, without being turned into a date.
		byte[] time = new byte[8];
		for (int i = 0; i < time.length; i++) {
			time[i] = readByte();
		}
		return time;
	}

	public void seekTable(TTFTable table) throws IOException{
		seek(table.offset);
	}
	
	public String readChars(int n){
		char[] cc=new char[n];
		for (int i = 0; i < n; i++) {
			try {
				// Each char takes two bytes. If a read fails, the exception is swallowed and that
				// position keeps its default '\0'.
				cc[i]=readChar();
			} catch (IOException e) {
			}
		}
		return new String(cc);
	}
	
	public String readByteString(int n){
		byte[] cc=new byte[n];
		for (int i = 0; i < n; i++) {
			try {
				cc[i]=readByte();
			} catch (IOException e) {
			}
		}
		// The bytes are decoded with the platform default charset.
		return new String(cc);
	}
}
