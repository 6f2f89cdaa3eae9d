/*
 * Describes one message field: a name, a value, string attributes for comment, type, length and
 * several flags, and an optional NestElement for nested content. Fields and Row use the name as
 * their map key when a field is added. clone replaces the nested element with NestElement.clone,
 * which also clones its ResultStructure and ResultTable, so the copy gets its own nested tree. The
 * string attributes stay shared, which is harmless because strings are immutable.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;

/**   
* ClassName:Field <br/>  
*/
public class Field implements Serializable ,Cloneable {
    
    /** 字段名. */
    private String fieldName = "";
    
    /** 字段描述. */
    private String fieldComment;

    /** 字段值. */
    private String fieldRealityValue = "";

    /** 字段类型. */
    private String fieldFieldType;

    /** 字段长度. */
    private String fieldlength;
    
    /** 字段效验标识. */
    private String verifyFlag;

    /** 字段转换标识. */
    private String fieldTransformFlag;

    /** 嵌套标识.*/
    private String nestedFlag;

    /** 内嵌元素.*/
    private NestElement nestElement;

    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @Override 
    protected Object clone() throws CloneNotSupportedException { 

        Field field =(Field) super.clone(); 
        // super.clone copies every reference, and swapping in a cloned nested element keeps edits
        // to the copy's nested structure or table from reaching this field.
        field.setNestElement(nestElement==null?null:(NestElement)(this.nestElement.clone())); 
        return field; 
    }
    
    /**
     * 功能： 获取字段名.
     * @return  字段名
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * 功能：设置字段名.
     * @param fieldName
     */
    public void setFieldName(String fieldName) {
        // Fields and Row read the name only when the field is put into their map, so renaming a
        // field afterwards leaves it filed under its old key.
        this.fieldName = fieldName;
    }

    /**
     * 功能：获取字段描述.
     * @return  字段描述
     */
    public String getFieldComment() {
        return fieldComment;
    }

    /**
     * 功能：设置字段描述.
     * @param fieldComment
     */
    public void setFieldComment(String fieldComment) {
        this.fieldComment = fieldComment;
    }

    /**
     * 功能：获取字段值.
     * @return  字段值
     */
    public String getFieldRealityValue() {
        String _fieldValue = null;
        // The value is trimmed on each read while the stored text keeps its spaces; a stored "  12
        // " is returned as "12", and a null value is returned as null.
        if (this.fieldRealityValue != null) {
            _fieldValue = this.fieldRealityValue.trim();        
        } 
        return _fieldValue;
    }

    /**
     * 功能：设置字段值.
     * @param fieldRealityValue
     */
    public void setFieldRealityValue(String fieldRealityValue) {
        // Stored exactly as given, with no trimming, so any surrounding spaces remain in the field
        // until the getter strips them.
        this.fieldRealityValue = fieldRealityValue;
    }
    
    /**
     * 功能：获取字段类型.
     * @return  字段类型
     */
    public String getFieldFieldType() {
        return fieldFieldType;
    }

    /**
     * 功能：设置字段类型.
     * @param fieldFieldType
     */
    public void setFieldFieldType(String fieldFieldType) {
        this.fieldFieldType = fieldFieldType;
    }

    /**
     * 功能：获取字段长度.
     * @return  字段长度
     */
    public String getFieldlength() {
        return fieldlength;
    }

    /**
     * 功能：设置字段长度.
     * @param fieldlength
     */
    public void setFieldlength(String fieldlength) {
        this.fieldlength = fieldlength;
    }

    /**
     * 功能：获取字段转换标识.
     * @return  字段转换标识
     */
    public String getFieldTransformFlag() {
        return fieldTransformFlag;
    }

    /**
     * 功能：设置字段转换标识.
     * @param fieldTransformFlag
     */
    public void setFieldTransformFlag(String fieldTransformFlag) {
        this.fieldTransformFlag = fieldTransformFlag;
    }

    /**
     * 功能：获取嵌套标识.
     * @return  嵌套标识
     */
    public String getNestedFlag() {
        return nestedFlag;
    }

    /**
     * 功能：设置嵌套标识.
     * @param nestedFlag
     */
    public void setNestedFlag(String nestedFlag) {
        this.nestedFlag = nestedFlag;
    }

    /**
     * 功能：获取内嵌元素.
     * @return  内嵌元素
     */
    public NestElement getNestElement() {
        return nestElement;
    }

    /**
     * 功能：设置内嵌元素.
     * @param nestElement
     */
    public void setNestElement(NestElement nestElement) {
        // Keeps the reference passed in, so the caller and this field share one NestElement until
        // clone makes a separate copy.
        this.nestElement = nestElement;
    }

	/**
	 * 功能：返回校验标识.
	 * @return
	 */
	public String getVerifyFlag() {
		return verifyFlag;
	}

	/**
	 * 功能：设置字段的校验标识.
	 * @param verifyFlag
	 */
	public void setVerifyFlag(String verifyFlag) {
		this.verifyFlag = verifyFlag;
	}
    
}
