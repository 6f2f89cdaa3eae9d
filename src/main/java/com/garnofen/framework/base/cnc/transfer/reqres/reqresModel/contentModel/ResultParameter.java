package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;

/**   
* ClassName:ResultParameter <br/> 
* Function: 返回参数. <br/> 
*/
public class ResultParameter implements Serializable ,Cloneable  {


    /** 返回参数名.*/
    private String resultName;


    /** 返回参数类型
     *  可归属到“参数”，取值如下：
     *  100：文本类型
     *  200：结构类型
     *  300：表格类型
     */
    private String resultType = "100";
    
    /** 返回参数域.*/
    private Fields fields = new Fields();

    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @Override 
    public Object clone() throws CloneNotSupportedException { 

        // The Fields container is cloned, but the Field objects it holds are still shared.
        ResultParameter result =(ResultParameter) super.clone(); 
        result.setFields(this.fields == null?null:(Fields)(this.fields.clone())); 
        return result; 
    }
    
    /**
     * 
     * getResultName:(返回参数名). <br/> 
     * 功能： 获取返回参数名.
     * @return 返回参数名
     */
    public String getResultName() {
        return resultName;
    }

    /**
     * 
     * setResultName:(返回参数名). <br/> 
     * 功能： 设置返回参数名.
     * @param resultName 返回参数名
     */
    public void setResultName(String resultName) {
        this.resultName = resultName;
    }
    
    /**
     * 
     * getResultType:(返回参数类型). <br/> 
     * 功能： 获取返回参数类型.
     * @return 返回参数类型
     */
    public String getResultType() {
        return resultType;
    }

    /**
     * 
     * setResultType:(返回参数类型). <br/> 
     * 功能： 设置返回参数类型.
     * @param resultType 返回参数类型
     */
    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

	/**
	 * getFields:(返回参数域). <br/> 
	 * @return
	 */
	public Fields getFields() {
		return fields;
	}

	public void setFields(Fields fields) {
		this.fields = fields;
	}

	
}
