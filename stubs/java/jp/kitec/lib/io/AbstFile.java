/*
 * Stand-in for the outside library's file holder, which this project does not ship: it keeps a
 * file's bytes with its name and parent folder, and opens a reader over the bytes.
 */
package jp.kitec.lib.io;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AbstFile {
	private byte[] mData;
	private String mName;
	private String mParent;

	public void setData(byte[] data) {
		mData = data;
	}

	public byte[] getData() {
		return mData;
	}

	void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	void setParent(String parent) {
		mParent = parent;
	}

	public String getParent() {
		return mParent;
	}

	/**
	 * Opens a reader over the held bytes in the given encoding.
	 */
	public BufferedReader openBufferedReader(String encoding) throws UnsupportedEncodingException {
		return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(mData), encoding));
	}
}
