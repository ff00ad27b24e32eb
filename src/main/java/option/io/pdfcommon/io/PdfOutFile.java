/*
 * Collects the PDF output in memory. Writers print through the PrintStream, which feeds the byte
 * buffer, and a write method copies the buffer to a file or stream. The static helpers split and
 * join paths after first changing every separator to the platform's own.
 */
package option.io.pdfcommon.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class PdfOutFile {

	public static final char SEPARATOR = File.separatorChar;

	/**
	 * PDF lines written through this constant end with CR LF, whatever the platform's own line
	 * separator is.
	 */
	public static final String LN = "\r\n";

	private String mPath, mFileName;

	ByteArrayOutputStream bs = new ByteArrayOutputStream();
	/**
	 * ps writes straight into bs, so getData and size include everything printed so far.
	 */
	PrintStream ps = new PrintStream(bs);
	FileOutputStream fos;

	@Override
	protected void finalize() throws Throwable {

		try {
			if (bs != null) {
				bs.close();
			}
			bs = null;
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			if (fos != null) {
				fos.close();
			}
			fos = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.finalize();
	}

	public byte[] getData() {
		return bs.toByteArray();
	}

	public void setData(byte[] data) {
		try {
			bs.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ByteArrayOutputStream getByteStream() {
		return bs;
	}

	public PrintStream getPrintStream() {
		return ps;
	}

	public FileOutputStream getFileOutputStream() {
		return fos;
	}

	public void setFileOutputStream(FileOutputStream stream) {
		fos = stream;
	}

	public int size() {
		return bs.size();
	}

	public void setFile(String file) {
		mPath = PdfOutFile.getParent(file);
		mFileName = PdfOutFile.getFile(file);
	}

	public String getParent() {
		return mPath;
	}

	/**
	 * Joins the directory and file name stored by setFile. If either part is null, it is left out,
	 * and if both are null the result is "".
	 */
	public String getPath() {
		String path = "";
		if (mPath != null) {
			path += mPath + SEPARATOR;
		}

		if (mFileName != null) {
			path += mFileName;
		}

		return path;
	}

	public String getName() {
		return mFileName;
	}

	public static String getParent(String path) {
		path = changeSeparator(path);

		int idx = path.lastIndexOf(SEPARATOR);

		if (idx >= 0) {
			return path.substring(0, idx);
		}

		return null;
	}

	public static String getFile(String path) {
		path = changeSeparator(path);

		int idx = path.lastIndexOf(SEPARATOR);

		// If the path has no separator, or ends with one, it is returned unchanged; for example,
		// "a/b/" stays "a/b/".
		if ((idx < 0) || (idx + 1 > (path.length() - 1))) {
			return path;
		}

		return path.substring(idx + 1, path.length());
	}

	public static String getFileNonExt(String path) {
		path = getFile(path);
		if (path == null)
			return null;

		int idx = path.lastIndexOf(".");

		// Returns null when there is no dot or the dot is the last character; for example,
		// "doc.pdf" gives "doc".
		if ((idx < 0) || (idx >= (path.length() - 1))) {
			return null;
		}

		return path.substring(0, idx);
	}

	public static String getCreatePath(String path, String file) {
		path = changeSeparator(path);

		// Trailing separators on the directory and leading ones on the file are stripped so that
		// exactly one sits between them; for example, "out/" and "/x.pdf" give "out/x.pdf" on a
		// platform whose separator is '/'.
		while (path.length() > 0 && path.lastIndexOf(SEPARATOR) == (path.length() - 1)) {
			path = path.substring(0, path.length() - 1);
		}

		file = changeSeparator(file);

		while (file.length() > 0 && file.charAt(0) == SEPARATOR) {
			file = file.substring(1);
		}

		return path + SEPARATOR + file;
	}

	public static String changeSeparator(String path) {
		// On a platform whose separator is '/', backslashes are turned into '/'; on any other
		// platform, forward slashes are turned into its separator.
		if (SEPARATOR != '/') {
			path = path.replace('/', SEPARATOR);
		} else if (SEPARATOR != '\\') {
			path = path.replace('\\', SEPARATOR);
		}

		return path;
	}

	public void writeToFile() throws IOException {

		fos = null;
		try {
			System.out.println(getClass().getResource(""));

			// The target path comes from setFile. The stream is closed in finally, and any
			// IOException is passed to the caller.
			fos = new FileOutputStream(getPath());
			bs.writeTo(fos);

			System.out.println(fos);
		} finally {
			if (fos != null) {
				fos.close();
			}
		}

	}

	/**
	 * Unlike writeToFile(), this overload prints I/O failures and carries on without throwing.
	 */
	public void writeToFile(String fileName) {

		try {
			fos = new FileOutputStream(fileName);

			try {
				bs.writeTo(fos);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			try {
				fos.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	public void writeToStream(OutputStream out) {
		try {
			bs.writeTo(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		try {
			// The print stream is closed before the buffer it writes into, and then any open file
			// stream.
			ps.close();
			bs.close();

			if (fos != null) {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void flush() {
		try {
			ps.flush();
			bs.flush();

			if (fos != null) {
				fos.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
