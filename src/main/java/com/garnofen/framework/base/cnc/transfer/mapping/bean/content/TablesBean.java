/*
 * Keeps an ordered list of ResultTableBean entries in the same way as StructuresBean: whole-array
 * get and set plus indexed access to existing slots.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

import java.util.Vector;

public class TablesBean {
	private Vector resultTableList = new Vector();

	public ResultTableBean[] getResultTable() {
		ResultTableBean[] array = new ResultTableBean[resultTableList.size()];
		if (resultTableList.size() > 0) {
			resultTableList.copyInto(array);
		}
		return array;
	}

	/**
	 * Copies each element into a new Vector sized to the array, so later changes to the passed
	 * array do not affect this list; a null array throws NullPointerException.
	 */
	public void setResultTable(ResultTableBean[] array) {
		resultTableList = new Vector(array.length);
		for (int i = 0; i < array.length; i++) {
			resultTableList.addElement(array[i]);
		}
	}

	public ResultTableBean getResultTable(int i) {
		return (ResultTableBean) resultTableList.elementAt(i);
	}

	public void setResultTable(int i,
			ResultTableBean resultTableList) {
		this.resultTableList.setElementAt(resultTableList, i);
	}

}
