/*
 * Describes one result structure: a sequence, name, type, declared field count and a FieldsBean
 * that holds the fields themselves.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

public class ResultStructureBean {
	/**
	 * Starts null, unlike the other strings, which start empty.
	 */
	private String sequence; //ResultStructure sequence number
	private String resultName = "";  // ResultStructure name
    private String resultType = "";  // ResultStructure type
	/**
	 * The count is a plain string; it is neither derived from nor checked against the entries in
	 * fields.
	 */
	private String fieldsNumber = ""; // ResultStructure the field number
	private FieldsBean fields = new FieldsBean();

	public String getFieldsNumber() {
		return fieldsNumber;
	}
	public void setFieldsNumber(String fieldsNumber) {
		this.fieldsNumber = fieldsNumber;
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
	public FieldsBean getFields() {
		return fields;
	}
	public void setFields(FieldsBean fields) {
		this.fields = fields;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	


}
