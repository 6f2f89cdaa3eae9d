package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

import java.util.Vector;

/**
 * The dictionary fields of one direction, kept in a Vector.
 */
public class DictFields implements java.io.Serializable, Cloneable {

	private Vector dictFields = new Vector();

	@Override
	public Object clone() throws CloneNotSupportedException {
		DictFields object = (DictFields) super.clone();
		// The Vector is copied so that adding to the clone leaves the original alone. The
		// DictField elements themselves are shared.
		object.dictFields = (Vector) this.dictFields.clone();
		return object;
	}

	/**
	 * Returns null, not an empty array, when there are no fields.
	 */
	public DictField[] getDictField() {
		if (dictFields.size() == 0) {
			return null;
		}
		return (DictField[]) dictFields.toArray(new DictField[dictFields.size()]);
	}

	/**
	 * Appends the given fields; a null array adds nothing.
	 */
	public void setDictField(DictField[] fields) {
		// Fields are appended, not replaced, so passing the same array twice holds each field
		// twice.
		if (fields != null) {
			for (DictField field : fields) {
				dictFields.addElement(field);
			}
		}
	}

	/**
	 * The live Vector.
	 */
	public Vector getDictFields() {
		return dictFields;
	}
}
