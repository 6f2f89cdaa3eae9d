/*
 * Describes one field of a message: its name, comment, description, actual value, type, length and
 * optional marker, plus settings for journaling, printing, control and transformation, and an
 * optional nested structure or table. Every string except sequence starts empty, the print-option
 * and control-property beans are created up front, and nestElement starts null. Accessor names do
 * not follow the field names: most carry a Field prefix, and type, length and optional carry it
 * twice, so the bean properties are, for example, fieldFieldType rather than fieldType.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

public class FieldBean {
	/**
	 * Unlike the other strings, sequence has no default and stays null until setSequence is
	 * called.
	 */
	private String sequence;
	private String fieldName = "";
	private String fieldComment = "";
	private String fieldDescribe = "";
	private String fieldRealityValue = "";
	private String fieldType = "";
	private String fieldLength = "";
	/**
	 * The optional marker is a free string; nothing here parses or checks it.
	 */
	private String fieldOptional = "";
	/**
	 * journalField and the journalFlag below are separate values with separate accessors,
	 * getFieldJournalField and getFieldJournalFlag.
	 */
	private String journalField = "";
	/**
	 * Built at construction so getFieldPrintOption returns a usable bean before any setter call.
	 */
	private FieldPrintOptionBean printOption = new FieldPrintOptionBean();
	private FieldControlPropertiesBean controlProperties = new FieldControlPropertiesBean();
	/**
	 * The three transform settings are independent strings; nothing here keeps type, value and
	 * byte value consistent with one another.
	 */
	private String transformType = "";
	private String transformValue = "";
	private String transformByteValue = "";
	/**
	 * Each flag is an uninterpreted string that defaults to empty; this bean does not tie a flag
	 * to the data it refers to, for example nestedFlag to nestElement.
	 */
	private String journalFlag = "";
	private String printFlag = "";
	private String controlFlag = "";
	private String transformFlag = "";
	private String nestedFlag = "";
	/**
	 * Null by default, unlike the other nested beans, so callers must check getNestElement before
	 * reading through it.
	 */
	private NestElementBean nestElement;

	public String getFieldComment() {
		return fieldComment;
	}

	public void setFieldComment(String value) {
		fieldComment = value;
	}

	/**
	 * Reads controlFlag under a Field-prefixed name, whereas nestedFlag is exposed as
	 * getNestedFlag without the prefix.
	 */
	public String getFieldControlFlag() {
		return controlFlag;
	}

	public void setFieldControlFlag(String value) {
		controlFlag = value;
	}

	public FieldControlPropertiesBean getFieldControlProperties() {
		return controlProperties;
	}

	public void setFieldControlProperties(
			FieldControlPropertiesBean ControlProperties) {
		this.controlProperties = (FieldControlPropertiesBean) ControlProperties;
	}

	public String getFieldDescribe() {
		return fieldDescribe;
	}

	public void setFieldDescribe(String value) {
		fieldDescribe = value;
	}

	/**
	 * Returns fieldType; the accessor name carries the Field prefix twice, which makes the bean
	 * property fieldFieldType.
	 */
	public String getFieldFieldType() {
		return fieldType;
	}

	public void setFieldFieldType(String value) {
		fieldType = value;
	}

	public String getFieldJournalField() {
		return journalField;
	}

	public void setFieldJournalField(String value) {
		journalField = value;
	}

	public String getFieldJournalFlag() {
		return journalFlag;
	}

	public void setFieldJournalFlag(String value) {
		journalFlag = value;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String value) {
		fieldName = value;
	}

	/**
	 * Returns printFlag; the lower-case "flag" in the accessor name makes the bean property
	 * fieldPrintflag, not fieldPrintFlag.
	 */
	public String getFieldPrintflag() {
		return printFlag;
	}

	public void setFieldPrintflag(String value) {
		printFlag = value;
	}

	public FieldPrintOptionBean getFieldPrintOption() {
		return printOption;
	}

	public void setFieldPrintOption(FieldPrintOptionBean PrintOption) {
		this.printOption = (FieldPrintOptionBean) PrintOption;
	}

	public String getFieldRealityValue() {
		return fieldRealityValue;
	}

	public void setFieldRealityValue(String value) {
		fieldRealityValue = value;
	}

	public String getFieldTransformByteValue() {
		return transformByteValue;
	}

	public void setFieldTransformByteValue(String value) {
		transformByteValue = value;
	}

	public String getFieldTransformFlag() {
		return transformFlag;
	}

	public void setFieldTransformFlag(String value) {
		transformFlag = value;
	}

	public String getFieldTransformType() {
		return transformType;
	}

	public void setFieldTransformType(String value) {
		transformType = value;
	}

	public String getFieldTransformValue() {
		return transformValue;
	}

	public void setFieldTransformValue(String value) {
		transformValue = value;
	}

	/**
	 * Returns fieldLength as a string with the doubled prefix; no numeric conversion happens here.
	 */
	public String getFieldFieldLength() {
		return fieldLength;
	}

	public void setFieldFieldLength(String value) {
		fieldLength = value;
	}

	public String getFieldFieldOptional() {
		return fieldOptional;
	}

	public void setFieldFieldOptional(String value) {
		fieldOptional = value;
	}

	public String getNestedFlag() {
		return nestedFlag;
	}

	public void setNestedFlag(String value) {
		nestedFlag = value;
	}

	public NestElementBean getNestElement() {
		return nestElement;
	}

	/**
	 * Stores the reference as given; passing null clears the nested element.
	 */
	public void setNestElement(NestElementBean NestElement) {
		this.nestElement = (NestElementBean) NestElement;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String value) {
		sequence = value;
	}
}
