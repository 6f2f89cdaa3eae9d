/*
 * Holds one dictionary field: its name, its actual value, and a list of DictValueBean entries,
 * offered both as an array and as the live Vector.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.head;

import java.io.Serializable;
import java.util.Vector;

/**
 * 功能描述：字典数据 和 字典数据值 <br>
 * 
 */
public class DictFieldBean implements Serializable, Cloneable {
	/**
	 * 字典名称
	 */
	private String fieldName = "";

	/**
	 * 字典名称实际值
	 */
	private String fieldRealityValue = "";

	/**
	 * 字典名称值
	 */
	private Vector values = new Vector();


	/**
	 *复制对象
	 */
	protected Object clone() throws CloneNotSupportedException {
		// super.clone is shallow, so the copy shares the same values Vector with the original.
		return (DictFieldBean) super.clone();
	}
	
	
	public DictValueBean[] getValue() {
		DictValueBean[] dictValue = null;
		// An empty list yields null, not an empty array.
		if (values.size() > 0) {
			dictValue = new DictValueBean[values.size()];
			values.toArray(dictValue);
		}
		return dictValue;
	}

	public void setValue(DictValueBean[] value) {
		// Entries are appended, not replaced, so two calls keep both sets; a null array throws
		// NullPointerException.
		for (int i = 0; i < value.length; i++) {
			values.addElement(value[i]);
		}
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldRealityValue() {
		return fieldRealityValue;
	}

	public void setFieldRealityValue(String fieldRealityValue) {
		this.fieldRealityValue = fieldRealityValue;
	}

	/**
	 * Returns the internal Vector itself, so changes through it alter this bean.
	 */
	public Vector getValues() {
		return values;
	}
}
