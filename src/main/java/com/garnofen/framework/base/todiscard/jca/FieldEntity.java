/*
 * Describes one field: its name and description, the realityValue and its transformed string and
 * byte forms, and flags for transforming, printing, journaling and control, plus a sequence
 * number, an optional PrintOption and an untyped list of control properties. Instances are
 * Serializable, and clone returns a copy that has its own PrintOption, while the byte array,
 * strings and control list stay shared with the original.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 域对象 </p>
 */
public class FieldEntity  implements Serializable ,Cloneable{

	private String fieldName;
	private String fieldDescribe;
	private int transformFlag;
	private String transformType;
	private String realityValue;
	private String transformValue;
	/**
	 * Starts as the string "1".
	 */
	private String fieldType = "1";
	private byte[] transformByteValue;
	/**
	 * Starts at 1, while journalFlag, transformFlag and controlFlag start at 0.
	 */
	private int    printflag = 1;
	private int    journalFlag ;
	private String journalField ;
	/**
	 * Package-private, so same-package code can read or write it without the accessors.
	 */
	int seq;
	private int controlFlag = 0;
	private PrintOption printOption; //打印选项
	/**
	 * Raw List, null until setControlProList is called; its element type is not enforced.
	 */
	private List controlProList = null;
	
	public PrintOption getPrintOption() {
		return printOption;
	}
	public void setPrintOption(PrintOption printOption) {
		this.printOption = printOption;
	}

	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getFieldDescribe() {
		return fieldDescribe;
	}
	public void setFieldDescribe(String fieldDescribe) {
		this.fieldDescribe = fieldDescribe;
	}
	public String getTransformType() {
		return transformType;
	}
	public void setTransformType(String transformType) {
		this.transformType = transformType;
	}
	public String getFieldType() {
		return fieldType;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public String getRealityValue() {
		return realityValue;
	}
	public void setRealityValue(String realityValue) {
		this.realityValue = realityValue;
	}
	/**
	 * Returns the stored array itself, so changes made through it show in this object and in any
	 * clone.
	 */
	public byte[] getTransformByteValue() {
		return transformByteValue;
	}
	public void setTransformByteValue(byte[] transformByteValue) {
		this.transformByteValue = transformByteValue;
	}
	public String getTransformValue() {
		return transformValue;
	}
	public void setTransformValue(String transformValue) {
		this.transformValue = transformValue;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public int getControlFlag() {
		return controlFlag;
	}
	public void setControlFlag(int controlFlag) {
		this.controlFlag = controlFlag;
	}
	/**
	 * Makes a shallow copy via Object.clone, then replaces the copy's printOption with
	 * printOption.clone(), so setting print coordinates on the copy leaves the original unchanged.
	 */
	public Object clone(){
		FieldEntity field = null;
		try {
			field = (FieldEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			// Not reached, since the class implements Cloneable.
			e.printStackTrace();
		}		
		// After the shallow copy, field.printOption is the same reference as printOption, so this
		// null check guards the printOption.clone() call.
		if(null != field.printOption){
			field.printOption = (PrintOption)printOption.clone();
		}
		return field;
	}
	public List getControlProList() {
		return controlProList;
	}
	public void setControlProList(List controlProList) {
		this.controlProList = controlProList;
	}
	public int getPrintflag() {
		return printflag;
	}
	public void setPrintflag(int printflag) {
		this.printflag = printflag;
	}
	public int getJournalFlag() {
		return journalFlag;
	}
	public void setJournalFlag(int journalFlag) {
		this.journalFlag = journalFlag;
	}
	public String getJournalField() {
		return journalField;
	}
	public void setJournalField(String journalField) {
		this.journalField = journalField;
	}
	public int getTransformFlag() {
		return transformFlag;
	}
	public void setTransformFlag(int transformFlag) {
		this.transformFlag = transformFlag;
	}

}
