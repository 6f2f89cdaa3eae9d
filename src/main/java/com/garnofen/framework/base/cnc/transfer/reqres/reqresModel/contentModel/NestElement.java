package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;

/**   
* ClassName:NestElement <br/> 
* Function: 嵌套元素.<br/>   
*/
public class NestElement implements Serializable ,Cloneable {

    /** 返回值结构.*/
    private ResultStructure resultStructure;
    
    /** 返回值表格.*/
    private ResultTable resultTable;
    
    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @Override 
    protected Object clone() throws CloneNotSupportedException { 

        // Both parts are cloned, so the copy can change them without touching the original.
        NestElement result =(NestElement) super.clone(); 
        result.setResultStructure(this.resultStructure == null?null:(ResultStructure) resultStructure.clone()); 
        result.setResultTable(this.resultTable == null?null:(ResultTable) resultTable.clone()); 
        return result; 
    }

    /**
     * 
     * getResultStructure:(返回值结构). <br/> 
     * 功能：取返回值结构.
     * @return 返回值结构
     */
    public ResultStructure getResultStructure() {
        return resultStructure;
    }


    /**
     * 
     * setResultStructure:(置返回值结构). <br/> 
     * 功能：置返回值结构.
     * @param resultStructure 返回值结构
     */
    public void setResultStructure(ResultStructure resultStructure) {
        this.resultStructure = resultStructure;
    }

    /**
     * 
     * getResultTable:(返回值表格). <br/> 
     * 功能：取返回值表格.
     * @return 返回值表格
     */
    public ResultTable getResultTable() {
        return resultTable;
    }

    /**
     * 
     * setResultTable:(置返回值表格). <br/> 
     * 功能：置返回值表格.
     * @param resultTable 返回值表格
     */
    public void setResultTable(ResultTable resultTable) {
        this.resultTable = resultTable;
    }

}
