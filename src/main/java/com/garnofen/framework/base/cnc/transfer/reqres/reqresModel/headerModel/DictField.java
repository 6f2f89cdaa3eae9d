package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One dictionary field: the field name, its value, the local dictionary type and the dictionary
 * values it may be translated with.
 */
public class DictField implements java.io.Serializable {

	private String fieldName;
	private String fieldRealityValue;
	private String strLocalDictType;
	/**
	 * This is a raw list with no setter. It is filled only through the live list from getValues().
	 */
	private List values = new ArrayList();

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

	public String getStrLocalDictType() {
		return strLocalDictType;
	}

	public void setStrLocalDictType(String strLocalDictType) {
		this.strLocalDictType = strLocalDictType;
	}

	/**
	 * A new array is made on each call. Changes to the array do not reach the list, but the
	 * DictValue objects are shared. Any element that is not a DictValue makes toArray throw
	 * ArrayStoreException.
	 */
	public DictValue[] getValue() {
		return (DictValue[]) values.toArray(new DictValue[values.size()]);
	}

	/**
	 * The live list of values.
	 */
	public List getValues() {
		return values;
	}
}
