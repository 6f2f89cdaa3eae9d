/*
 * Keeps an ordered, growable list of ResultStructureBean entries for the success part of a
 * response, readable as a whole array or one entry at a time by index.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.responsestatus;

import com.garnofen.framework.base.cnc.transfer.mapping.bean.content.ResultStructureBean;

import java.util.Vector;

public class SuccessBean {
	private Vector resultStructures = new Vector();		// paramerer变量集合
	
	public SuccessBean() {}
	
	/**
	 * 获取paramerer变量数组
	 */
	public ResultStructureBean[] getResultStructure() {
		// The array is sized to the current count, so an empty list gives a zero-length array
		// rather than null.
		ResultStructureBean[] params = new ResultStructureBean[resultStructures.size()];
		if(resultStructures.size() > 0) {resultStructures.copyInto(params);}
		return params;
	}

	/**
	 * 设置paramerer变量
	 */
	public void setResultStructure(ResultStructureBean[] params) {
		// Replaces the whole list; a null array throws here, and null entries inside the array are
		// stored as they are.
		resultStructures = new Vector(params.length);
		for(int i=0; i<params.length; i++) {
			resultStructures.addElement(params[i]);
		}
	}

	/**
	 * 通过索引取得指定的paramerer变量
	 */
	public ResultStructureBean getResultStructure(int index) {
		// An index outside 0 to size-1 throws; there is no bounds check here.
		return (ResultStructureBean) resultStructures.elementAt(index);
	}

	/**
	 * 通过索引设置指定的paramerer变量
	 */
	public void setResultStructure(int index, ResultStructureBean bean) {
		// Only overwrites an existing slot: it cannot grow the list, so the index must already be
		// below the size.
		resultStructures.setElementAt(bean, index);
	}
}
