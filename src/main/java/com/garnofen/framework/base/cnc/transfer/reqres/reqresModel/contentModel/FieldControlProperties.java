package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;

/**   
* ClassName:FieldControlProperties <br/> 
* Function: 域控制属性. <br/> 
*/
public class FieldControlProperties implements Serializable ,Cloneable {
    
    /** 判别字段名.*/
    private String controlKey;

    /** 判别字段长度.*/
    private String controlLen;

    /** 判别字段值.*/
    private String controlList;

    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @Override 
    protected Object clone() throws CloneNotSupportedException { 

        // All fields are strings, so the default field copy gives a fully independent clone.
        return super.clone(); 
    }

    /**
     * 
     * getControlKey:(取判别字段名). <br/> 
     * 功能：取判别字段名.
     * @return 判别字段名
     */
    public String getControlKey() {
        return controlKey;
    }

    /**
     * 
     * setControlKey:(置判别字段名). <br/> 
     * 功能：置判别字段名.
     * @param controlKey 判别字段名
     */
    public void setControlKey(String controlKey) {
        this.controlKey = controlKey;
    }

    /**
     * 
     * getControlLen:(取判别字段长度). <br/> 
     * 功能：取判别字段长度.
     * @return 判别字段长度
     */
    public String getControlLen() {
        return controlLen;
    }

    /**
     * 
     * setControlLen:(置判别字段长度). <br/> 
     * 功能：置判别字段长度.
     * @param controlLen 判别字段长度
     */
    public void setControlLen(String controlLen) {
        this.controlLen = controlLen;
    }

    /**
     * 
     * getControlList:(取判别字段值). <br/> 
     * 功能：取判别字段值.
     * @return 判别字段值
     */
    public String getControlList() {
        return controlList;
    }

    /**
     * 
     * setControlList:(置判别字段值). <br/> 
     * 功能：置判别字段值.
     * @param controlList 判别字段值
     */
    public void setControlList(String controlList) {
        this.controlList = controlList;
    }

}
