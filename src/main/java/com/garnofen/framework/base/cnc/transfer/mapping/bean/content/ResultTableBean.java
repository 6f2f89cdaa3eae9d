/*
 * Describes one result table as a ColumnsBean of column definitions and a RowsBean of data rows,
 * along with a sequence, name, type and declared column and row counts.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

public class ResultTableBean {
	/**
	 * The sequence has no default and stays null until it is set.
	 */
	private String sequence;
	private ColumnsBean columns = new ColumnsBean();
	private RowsBean rows = new RowsBean();
	/**
	 * The column and row counts are strings kept alongside columns and rows; nothing here computes
	 * them or checks that, for example, a rowsNumber of "3" matches three RowBean entries.
	 */
	private String columnsNumber = "";
	private String resultName = "";
	private String resultType = "";
	private String rowsNumber = "";
	public ColumnsBean getColumns() {
		return columns;
	}
	public void setColumns(ColumnsBean columns) {
		this.columns = columns;
	}
	public RowsBean getRows() {
		return rows;
	}
	public void setRows(RowsBean rows) {
		this.rows = rows;
	}
	public String getColumnsNumber() {
		return columnsNumber;
	}
	public void setColumnsNumber(String columnsNumber) {
		this.columnsNumber = columnsNumber;
	}
	public String getResultName() {
		return resultName;
	}
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	public String getRowsNumber() {
		return rowsNumber;
	}
	public void setRowsNumber(String rowsNumber) {
		this.rowsNumber = rowsNumber;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	

}
