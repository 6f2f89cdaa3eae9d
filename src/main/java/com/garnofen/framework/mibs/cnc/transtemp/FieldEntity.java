/*
 * Describes one field of a record and carries its values as it is converted. It holds the name and
 * description, whether and how to transform the field, the raw value, and the converted result as
 * both bytes and a string. It also holds print and journal settings, a sequence number, a control
 * flag with a list of control entries, and an optional PrintOption for positioning. Most members
 * are plain accessors. clone gives a copy that has its own PrintOption but shares every other
 * reference with the original.
 */
package com.garnofen.framework.mibs.cnc.transtemp;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 字段实体</p>
 */
public class FieldEntity implements Serializable, Cloneable
{

    public PrintOption getPrintOption() {
        return printOption;
    }

    public void setPrintOption(PrintOption printOption) {
        this.printOption = printOption;
    }

    /**
     * 字段名称
     */
    private String fieldName;
    /**
     * 字段描述
     */
    private String fieldDescribe;
    /**
     * 是否转码标记 1--转码
     */
    private int transformFlag;
    /**
     * 转码类型
     */
    private String transformType;
    /**
     * 字段类型 1--指示字符 2--保留原样。
     */
    private String fieldType = "1";
    /**
     * 字段真实的值
     */
    private String realityValue ;
    /**
     * 字段字节码
     */
    private byte[] transformByteValue;

    /**
     * 转码后字符
     */
    private String transformValue;

    /**
     * 打印标记 1 为正常 0为加密
     */
    private int printflag = 1;

    /**
     * 日志标记
     */
    private int journalFlag;
    /**
     * 日志标记字段
     */
    private String journalField;

    /**
     * Package-private with no modifier, so other classes in this package can read and write seq
     * without the accessors.
     */
    int seq;


    /**
     * 打印参数
     */
    private PrintOption printOption;



    public FieldEntity() {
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
     * @return the transformByteValue
     */
    public byte[] getTransformByteValue() {
        return transformByteValue;
    }

    /**
     * @param transformByteValue the transformByteValue to set
     */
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

    /**
     * Starts at 0, so a field is unflagged until setControlFlag changes it.
     */
    private int controlFlag = 0;
    
    public int getControlFlag() {
        return controlFlag;
    }

    public void setControlFlag(int controlFlag) {
        this.controlFlag = controlFlag;
    }

   

    /**
     * 复制字段，打印参数一并复制
     */
    public Object clone() {
        FieldEntity field = null;
        try {
            // Object.clone makes a shallow copy. transformByteValue, controlProList and the
            // strings are the same objects in both copies, so changing array contents through one
            // copy shows in the other.
            field = (FieldEntity) super.clone();
        } catch ( CloneNotSupportedException e ) {

            e.printStackTrace();
        }
        // After the shallow copy, field.printOption is the same object as this.printOption. The
        // check only skips the deep copy when there is no PrintOption, and it replaces the shared
        // one with its own clone.
        if(null != field.printOption){
           field.printOption = (PrintOption) this.printOption.clone();
        }
        return field;
    }

    /**
     * A raw List that is null by default. Callers must set it before reading its elements.
     */
    private List controlProList = null;


    public List getControlProList() {
        return controlProList;
    }

    public void setControlProList( List controlProList ) {
        this.controlProList = controlProList;
    }

    public int getPrintflag() {
        return printflag;
    }

    public void setPrintflag( int printflag ) {
        this.printflag = printflag;
    }

    
    /**
     * @return the journalFlag
     */
    public int getJournalFlag() {
        return journalFlag;
    }

    /**
     * @param journalFlag the journalFlag to set
     */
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
