/*
 * Keeps the ordered rows of a table, each a RowBean, in a Vector.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

import java.util.Vector;

public class RowsBean {
	private Vector rowList = new Vector();

	/**
	 * Builds a new array of the current size, so an empty list yields a zero-length array and the
	 * result is never null.
	 */
	public RowBean[] getRow() {
		RowBean[] array = new RowBean[rowList.size()];
		if (rowList.size() > 0) {
			rowList.copyInto(array);
		}
		return array;
	}

	public void setRow(RowBean[] array) {
		rowList = new Vector(array.length);
		for (int i = 0; i < array.length; i++) {
			rowList.addElement(array[i]);
		}
	}

	public RowBean getRow(int i) {
		return (RowBean) rowList.elementAt(i);
	}

	public void setRow(int i, RowBean row) {
		rowList.setElementAt(row, i);
	}

}
