package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;

/**   
* ClassName:ResultStructure <br/>  
*/
public class ResultStructure implements Serializable ,Cloneable {


    /** 返回值结构名.*/
    private String resultName;

    /** 返回值结构类型
     *  可归属到“消息”，默认值：
     *  200：返回消息
     */    
    private String resultType = "200";
    
    /** 域总个数.*/
    private String fieldsNumber;
    
    /** 返回值结构域.*/
    private Fields fields = new Fields();
    
    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @Override 
    protected Object clone() throws CloneNotSupportedException { 

        // The Fields container is cloned, so adding fields to the copy leaves the original
        // unchanged.
        ResultStructure result =(ResultStructure) super.clone(); 
        result.setFields(this.fields == null?null:(Fields)(this.fields.clone())); 
        return result; 
    }

    /**
     * getFields:(返回值结构域). <br/> 
     * 功能： 获取返回值结构域.
     * @return
     */
    public Fields getFields() {
		return fields;
	}

    /**
     * 功能： 设置返回值结构域.
     * @param fields
     */
    public void setFields(Fields fields) {
		this.fields = fields;
	}



    /**
     * 
     * getResultName:(返回值结构名). <br/> 
     * 功能： 获取返回值结构名.
     * @return 返回值结构名
     */
    public String getResultName() {
        return resultName;
    }

    /**
     * 
     * setResultName:(置返回值结构名). <br/> 
     * 功能：置返回值结构名.
     * @param resultName  返回值结构名
     */
    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    /**
     * 
     * getResultType:(返回值结构类型). <br/> 
     * 功能： 获取返回值结构类型.
     * @return 返回值结构类型
     */
    public String getResultType() {
        return resultType;
    }

    /**
     * 
     * setResultType:(置返回值结构类型). <br/> 
     * 功能：置返回值结构类型.
     * @param resultType 返回值结构类型
     */
    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    /**
     * 
     * getFieldsNumber:(域总个数). <br/> 
     * 功能： 获取域总个数.
     * @return 域总个数
     */
    public String getFieldsNumber() {
        // Kept as a string and never compared with the number of entries in fields.
        return fieldsNumber;
    }

    /**
     * 
     * setFieldsNumber:(置域总个数). <br/> 
     * 功能：置域总个数.
     * @param fieldsNumber 域总个数
     */
    public void setFieldsNumber(String fieldsNumber) {
        this.fieldsNumber = fieldsNumber;
    }

}
