package com.garnofen.framework.mibs.cnc.transtemp;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行结果
 *
 * 
*/
public class ResultBase {
    /**
     * All fields are public, so the setters are not the only way to change them and no count is
     * kept in step with its list.
     */
    public int resultType; // 结果类型
    public String resultName; // 结果名称
    /**
     * Each list starts empty, but its setter accepts null and replaces the reference without
     * copying.
     */
    public List<RowObj> rowsList = new ArrayList<RowObj>(); // 行列表
    /**
     * Set separately from rowsList, so it may differ from rowsList.size().
     */
    public int rowsCount; // 记录总笔数
    /**
     * Set separately and not derived from fieldList.size().
     */
    public int fieldsCount; //字段总数
    /**
     * Keeps the field definitions available when rowsList holds no rows.
     */
    public List<FieldEntity> fieldList = new ArrayList<FieldEntity>(); //字段列表 主要是当rowObj数量为0 的时候也需要
    public List<PrintOption> styleList = new ArrayList<PrintOption>(); //打印信息。


    /**
     *@return the fieldList
     */
    public List<FieldEntity> getFieldList() {
        return fieldList;
    }

	/**
	 * @return the fieldsCount
	 */
	public int getFieldsCount() {
		return fieldsCount;
	}

	/**
	 * @param fieldsCount the fieldsCount to set
	 */
	public void setFieldsCount(int fieldsCount) {
		this.fieldsCount = fieldsCount;
	}

	/**
     * @return the resultName
     */
    public String getResultName() {
        return resultName;
    }

    /**
     * @param resultName the resultName to set
     */
    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    /**
     * @return the resultType
     */
    public int getResultType() {
        return resultType;
    }

    /**
     * @param resultType the resultType to set
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * @return the rowsCount
     */
    public int getRowsCount() {
        return rowsCount;
    }

    /**
     * @param rowsCount the rowsCount to set
     */
    public void setRowsCount(int rowsCount) {
        this.rowsCount = rowsCount;
    }

    /**
     * @return the rowsList
     */
    public List<RowObj> getRowsList() {
        return rowsList;
    }

    /**
     * @param rowsList the rowsList to set
     */
    public void setRowsList(List<RowObj> rowsList) {
        this.rowsList = rowsList;
    }

    /**
     * @return the styleList
     */
    public List<PrintOption> getStyleList() {
        return styleList;
    }

    /**
     * @param styleList the styleList to set
     */
    public void setStyleList(List<PrintOption> styleList) {
        this.styleList = styleList;
    }

    /**
     *@param fieldList  the fieldList to set
     */
    public void setFieldList( List<FieldEntity> fieldList ) {
        this.fieldList = fieldList;
    }
}
