package com.garnofen.framework.base.cnc.transfer.mapping.head;

import java.io.Serializable;
import java.util.Vector;

/**
 * 功能描述：字典对象<br>
 * <br>
 * 
 */
public class DictFieldsBean implements Serializable, Cloneable {
	/**
	 *字典bean的集合
	 */
	private Vector dictFields = new Vector();

	
	/**
	 *复制对象
	 */
	protected Object clone() throws CloneNotSupportedException {
		// The Vector is copied but its DictFieldBean elements are shared with the original.
		DictFieldsBean ret = (DictFieldsBean) super.clone();
		ret.dictFields = (dictFields == null) ? null : (Vector) dictFields
				.clone();
		return ret;
	}
	
	/**
	 * 功能描述：获取多个dictFields对象 成员变量 <br>
	 * <br>
	 * 
	 * @return 多个DictFieldBean字典内容对象
	 */
	public DictFieldBean[] getDictField() {
		// Returns null, not an empty array, when the collection is empty.
		DictFieldBean[] dictField = null;
		if (dictFields.size() > 0) {
			dictField = new DictFieldBean[dictFields.size()];
			dictFields.toArray(dictField);
		}
		return dictField;
	}

	/**
	 * 功能描述：多个dictFields成员变量赋值 <br>
	 * <br>
	 * 
	 * @param v
	 *            多个DictFieldBean字典内容对象
	 */
	public void setDictField(DictFieldBean[] v) {
		// Appends to existing entries; a null array throws.
		for (int i = 0; i < v.length; i++) {
			dictFields.addElement(v[i]);
		}
	}

	/**
	 * 功能描述：获取其中一个dictField对象 方法 <br>
	 * <br>
	 * 
	 * @param i 指定index
	 * @return 返回DictFieldBean
	 */
	public DictFieldBean getDictField(int i) {
		// Throws ArrayIndexOutOfBoundsException when i is outside 0 to size minus one.
		return (DictFieldBean) dictFields.elementAt(i);
	}

	/**
	 * Returns the live Vector, so changes affect this bean.
	 */
	public Vector getDictFields() {
		return dictFields;
	}

	
}
