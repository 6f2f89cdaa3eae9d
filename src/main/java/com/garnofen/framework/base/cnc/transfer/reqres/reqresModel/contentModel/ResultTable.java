package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;

/**   
* ClassName:ResultTable <br/> 
* Function: 返回值表格. <br/> 
*/
public class ResultTable implements Serializable ,Cloneable {


    /** 返回值表格名.*/
    private String resultName = "";

    /** 返回值表格类型.
     *  300：返回表格
     *  可归属到“表格”
     */    
    private String resultType = "300";

    /** 字段个数.*/
    private String columnsNumber;
    
    /** 行个数.*/
    private String rowsNumber;
    
    /** 表格字段.*/
    private Fields columns = new Fields();

    /** 表格行.*/     
    private Rows rows = new Rows();

    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @Override 
    protected Object clone() throws CloneNotSupportedException { 

        // Column and row containers are cloned, but the Field and Row objects in them stay shared.
        ResultTable result =(ResultTable) super.clone(); 
        result.setColumns(this.columns == null?null:(Fields)(this.columns.clone())); 
        result.setRows(this.rows == null?null:(Rows)(this.rows.clone())); 
        return result; 
    }
    
    /**
     * 
     * getResultName:(返回值表格名). <br/> 
     * 功能： 获取返回值表格名.
     * @return 返回值表格名
     */
    public String getResultName() {
        return resultName;
    }

    /**
     * 
     * setResultName:(置返回值表格名). <br/> 
     * 功能： 设置返回值表格名.
     * @param resultName 返回值表格名
     */
    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    /**
     * 
     * getResultType:(返回值表格类型). <br/> 
     * 功能： 获取返回值表格类型.
     * @return 返回值表格类型
     */
    public String getResultType() {
        return resultType;
    }

    /**
     * 
     * setResultType:(置返回值表格类型). <br/> 
     * 功能： 设置返回值表格类型.
     * @param resultType 返回值表格类型
     */
    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    /**
     * 
     * getColumns:(表格字段). <br/> 
     * 功能： 获取表格字段.
     * @return 表格字段
     */
    public Fields getColumns() {
        return columns;
    }

    /**
     * 
     * setColumns:(置表格字段). <br/> 
     * 功能： 设置表格字段.
     * @param columns 表格字段
     */
    public void setColumns(Fields columns) {
        this.columns = columns;
    }

    /**
     * 
     * getRows:(表格行). <br/> 
     * 功能： 获取表格行.
     * @return 表格行
     */
    public Rows getRows() {
        return rows;
    }

    /**
     * 
     * setRows:(置表格行). <br/> 
     * 功能： 设置表格行.
     * @param rows 表格行
     */
    public void setRows(Rows rows) {
        this.rows = rows;
    }
    
    /**
     * 
     * getColumnsNumber:(字段个数). <br/> 
     * 功能： 获取字段个数.
     * @return 字段个数
     */
    public String getColumnsNumber() {
        return columnsNumber;
    }

    /**
     * 
     * setColumnsNumber:(置字段个数). <br/> 
     * 功能： 设置字段个数.
     * @param columnsNumber 字段个数
     */
    public void setColumnsNumber(String columnsNumber) {
        this.columnsNumber = columnsNumber;
    }
    
    /**
     * 
     * getRowsNumber:(行个数). <br/> 
     * 功能： 获取行个数.
     * @return 行个数
     */
    public String getRowsNumber() {
        // Kept as a string and not updated when rows are added.
        return rowsNumber;
    }

    /**
     * 
     * setRowsNumber:(置行个数). <br/> 
     * 功能： 设置行个数.
     * @param rowsNumber 行个数
     */
    public void setRowsNumber(String rowsNumber) {
        this.rowsNumber = rowsNumber;
    }

}
