/*
 * Holds one result set: a numeric type, a name, row and field counts, and lists of rows, fields
 * and print options. The counts are plain ints set on their own and never derived from the list
 * sizes, so a caller that fills a list must also set its count. TransTemp.printDetail reads the
 * type to choose what to log.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.ArrayList;
import java.util.List;

public class ResultBase {
	public int resultType;
	public String resultName;
	public int rowsCount;
	/**
	 * Each list starts as an empty ArrayList, so its getter returns non-null until a setter stores
	 * another reference, which is kept as given rather than copied.
	 */
	public List<RowObj> rowsList = new ArrayList<RowObj>();
	public int fieldsCount;	
	public List<FieldEntity> fieldList = new ArrayList<FieldEntity>();
	public List<PrintOption> styleList = new ArrayList<PrintOption>();
	public List<FieldEntity> getFieldList() {
		return fieldList;
	}
	public int getFieldsCount() {
		return fieldsCount;
	}
	public void setFieldsCount(int fieldsCount) {
		this.fieldsCount = fieldsCount;
	}
	public String getResultName() {
		return resultName;
	}
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}
	public int getResultType() {
		return resultType;
	}
	public void setResultType(int resultType) {
		this.resultType = resultType;
	}			
	public int getRowsCount() {
		return rowsCount;
	}
	public void setRowsCount(int rowsCount) {
		this.rowsCount = rowsCount;
	}
	public List<RowObj> getRowsList() {
		return rowsList;
	}
	public void setRowsList(List<RowObj> rowsList) {
		this.rowsList = rowsList;
	}
	public List<PrintOption> getStyleList() {
		return styleList;
	}
	public void setStyleList(List<PrintOption> styleList) {
		this.styleList = styleList;
	}	
	public void setFieldList(List<FieldEntity> fieldList) {
		this.fieldList = fieldList;
	}	
}
