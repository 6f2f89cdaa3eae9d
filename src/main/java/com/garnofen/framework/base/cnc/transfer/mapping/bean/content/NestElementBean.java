/*
 * Links a field to a nested result structure or a nested result table; both references start null,
 * and nothing here stops both, or neither, from being set.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

public class NestElementBean {
	private ResultStructureBean resultStructure;
	private ResultTableBean resultTable;
	public ResultStructureBean getResultStructure() {
		return resultStructure;
	}
	public void setResultStructure(ResultStructureBean resultStructure) {
		this.resultStructure = resultStructure;
	}
	public ResultTableBean getResultTable() {
		return resultTable;
	}
	public void setResultTable(ResultTableBean resultTable) {
		this.resultTable = resultTable;
	}

}
