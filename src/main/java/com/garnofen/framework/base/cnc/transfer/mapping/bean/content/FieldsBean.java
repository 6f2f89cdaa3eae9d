package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

import java.util.Vector;

/**
 * Ordered list of fields, used by parameters and structures.
 */
public class FieldsBean {
	private Vector fieldList = new Vector();

	/**
	 * Returns a new array; an empty list gives a zero-length array.
	 */
	public FieldBean[] getField() {

		FieldBean[] array = new FieldBean[fieldList.size()];
		if (fieldList.size() > 0) {
			fieldList.copyInto(array); // add to the new array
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
		return (FieldBean) fieldList.elementAt(i); // get the Field from Vector i position
	}

	public void setField(int i, FieldBean field) {
		fieldList.setElementAt(field, i);  // set a field to Vector i position
	}

	/**
	 * Does nothing and returns nothing.
	 */
	public void gethashmap() {
	}

}
