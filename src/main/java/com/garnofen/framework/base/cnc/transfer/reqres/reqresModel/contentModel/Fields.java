/*
 * Keeps Field objects in an untyped HashMap keyed by field name, filled by the array, single-field
 * and map setters and read back as an array, by name, or as the live map. Each setter adds to the
 * map, and a field whose name is already present replaces the earlier one.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Fields implements Serializable, Cloneable {

	/**
	 * fields:(保存字段MAP). <br/>
	 */
	private HashMap fieldsMap = new HashMap();

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone() 功能：实现对象浅致复制
	 */
	protected Object clone() throws CloneNotSupportedException {

		Fields result = (Fields) super.clone();
		// The copy has its own map but shares the Field objects, so a value changed on a field
		// shows in both.
		result.fieldsMap = fieldsMap == null ? null
				: (HashMap) this.fieldsMap.clone();
		return result;
	}

	/**
	 * getField:(返回字段数组) . <br/>
	 * 
	 * @return
	 */
	public Field[] getField() {

		Field[] fieldArray = null;

		// Returns null when no fields are held; array order is HashMap order.
		if (this.fieldsMap.size() > 0) {
			fieldArray = new Field[fieldsMap.size()];
			fieldsMap.values().toArray(fieldArray);
		}
		return fieldArray;
	}

	public void setField(Field[] field) {

		if (null != field) {
			for (Field f : field) {
				if (null != f) {
					fieldsMap.put(f.getFieldName(), f);
				}
			}
		}
	}

	public Field getField(String fieldName) {
		return ((Field) fieldsMap.get(fieldName));
	}

	public void setField(Field field) {

		if (null != field) {
			fieldsMap.put(field.getFieldName(), field);
		}
	}

	public void setFieldsMap(HashMap fieldsMap) {
		if (fieldsMap != null && fieldsMap.size() > 0) {
			for (Iterator iter = fieldsMap.entrySet().iterator(); iter
					.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				// Each value is cast to Field, so a map holding any other type throws
				// ClassCastException here.
				this.fieldsMap.put((String) entry.getKey(), (Field) entry.getValue());
			}
		}
	}

	public HashMap getFieldsMap() {
		return fieldsMap;
	}
}
