package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;

/**   
* ClassName:FieldPrintOption <br/> 
* Function: 域打印选项. <br/> 
*/
public class FieldPrintOption implements Serializable ,Cloneable {
    
    /** X坐标值.*/
    private String printX;

    /** Y坐标值.*/
    private String printY;

    /** 打印方式.*/
    private String printModel;

    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @Override 
    protected Object clone() throws CloneNotSupportedException { 

        // A plain field copy is enough here because every field is a string.
        return super.clone(); 
    }

    /**
     * 
     * getPrintX:(取X坐标值). <br/> 
     * 功能：取X坐标值.
     * @return X坐标值
     */
    public String getPrintX() {
        return printX;
    }

    /**
     * 
     * setPrintX:(置X坐标值). <br/> 
     * 功能：置X坐标值.
     * @param printX X坐标值
     */
    public void setPrintX(String printX) {
        this.printX = printX;
    }

    /**
     * 
     * getPrintY:(取Y坐标值). <br/> 
     * 功能：取Y坐标值.
     * @return Y坐标值
     */
    public String getPrintY() {
        return printY;
    }

    /**
     * 
     * setPrintY:(置Y坐标值). <br/> 
     * 功能：置Y坐标值.
     * @param printY Y坐标值
     */
    public void setPrintY(String printY) {
        this.printY = printY;
    }

    /**
     * 
     * getPrintModel:(取打印方式). <br/> 
     * 功能：取打印方式.
     * @return 打印方式
     */
    public String getPrintModel() {
        return printModel;
    }

    /**
     * 
     * setPrintModel:(置打印方式). <br/> 
     * 功能：置打印方式.
     * @param printModel 打印方式
     */
    public void setPrintModel(String printModel) {
        this.printModel = printModel;
    }

}
