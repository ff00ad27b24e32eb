/*
 * Stand-in for the outside library's list, which this project does not ship: an ordered list
 * with the members the project calls.
 */
package jp.kitec.lib.util;

import java.util.ArrayList;

public class RefList {
	private ArrayList<Object> mList = new ArrayList<Object>();

	public void addElement(Object o) {
		mList.add(o);
	}

	public Object elementAt(int index) {
		return mList.get(index);
	}

	public int size() {
		return mList.size();
	}
}
