/*
 * Holds one table row as an ordered Vector of FieldBean values, read or replaced either as a whole
 * array or by index.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

import java.util.Vector;

public class RowBean {
	private Vector fieldList = new Vector();

	public FieldBean[] getField() {
		FieldBean[] array = new FieldBean[fieldList.size()];
		if (fieldList.size() > 0) {
			fieldList.copyInto(array);
		}
		return array;
	}

	public void setField(FieldBean[] array) {
		fieldList = new Vector(array.length);
		for (int i = 0; i < array.length; i++) {
			fieldList.addElement(array[i]);
		}
	}

	public FieldBean getField(int i) {
		return (FieldBean) fieldList.elementAt(i);
	}

	/**
	 * Overwrites an existing position only; an index at or beyond the current size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setField(int i, FieldBean field) {
		fieldList.setElementAt(field, i);
	}

}
