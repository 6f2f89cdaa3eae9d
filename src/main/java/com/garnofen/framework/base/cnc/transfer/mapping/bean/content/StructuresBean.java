/*
 * Keeps an ordered list of ResultStructureBean entries in a Vector, read or replaced either as a
 * whole array or one index at a time.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

import java.util.Vector;

public class StructuresBean {
	private Vector resultStructureList = new Vector();

	public ResultStructureBean[] getResultStructure() {
		ResultStructureBean[] array = new ResultStructureBean[resultStructureList
				.size()];
		if (resultStructureList.size() > 0) {
			resultStructureList.copyInto(array); // add to the new array
		}
		return array;
	}

	public void setResultStructure(ResultStructureBean[] array) {
		resultStructureList = new Vector(array.length);
		for (int i = 0; i < array.length; i++) {
			resultStructureList.addElement(array[i]);
		}
	}

	public ResultStructureBean getResultStructure(int i) {
		return (ResultStructureBean) resultStructureList.elementAt(i);
	}

	/**
	 * The parameter shadows the field, so the field is reached through this; an index outside the
	 * current size throws ArrayIndexOutOfBoundsException.
	 */
	public void setResultStructure(int i,
			ResultStructureBean resultStructureList) {
		this.resultStructureList.setElementAt(resultStructureList, i);
	}
}
