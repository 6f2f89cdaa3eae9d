/*
 * Holds a named, typed result as a FieldsBean list plus name and type strings; the FieldsBean is
 * created up front and the strings start empty, so a new instance needs no null checks.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

public class ResultParameterBean {
	private FieldsBean fields = new FieldsBean();
	private String resultName = "";
	private String resultType = "";
	public FieldsBean getFields() {
		return fields;
	}
	public void setFields(FieldsBean fields) {
		this.fields = fields;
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


}
