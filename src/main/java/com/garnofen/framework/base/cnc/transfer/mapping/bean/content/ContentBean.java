/*
 * Groups the body shared by RequestBen and ResponseBean: a results-count string plus a
 * ResultParameterBean, a StructuresBean and a TablesBean, each created at construction so a new
 * content is an empty tree that can be walked without null checks.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

public class ContentBean {
    /**
     * Kept as a string that is never checked against the sizes of structures or tables; it starts
     * empty rather than null.
     */
    private String resultsNumber = "";
    private ResultParameterBean resultParameter=new ResultParameterBean();
    private StructuresBean structures = new StructuresBean();
    private TablesBean tables = new TablesBean();

    public ResultParameterBean getResultParameter() {
        return (ResultParameterBean)  resultParameter;
    }
    public void setResultParameter(ResultParameterBean ResultParameter) {
        this.resultParameter = (ResultParameterBean) ResultParameter;
    }
    public String getResultsNumber() {
        return resultsNumber;
    }
    public void setResultsNumber(String value) {
        resultsNumber = value;
    }
    public StructuresBean getStructures() {
        return (StructuresBean)  structures;
    }
    public void setStructures(StructuresBean Structures) {
        this.structures = (StructuresBean) Structures;
    }
    public TablesBean getTables() {
        return (TablesBean)  tables;
    }
    public void setTables(TablesBean Tables) {
        this.tables = (TablesBean) Tables;
    }
}
