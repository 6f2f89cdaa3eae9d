/*
 * Holds a field's print position, x and y, and a print model, all as strings that start empty;
 * nothing here parses them as numbers or checks any range.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

public class FieldPrintOptionBean {
    private String printX = "";
    private String printY = "";
    private String printModel = "";

    public String getPrintModel() {
        return printModel;
    }

    public void setPrintModel(String value) {
        printModel = value;
    }

    public String getPrintX() {
        return printX;
    }

    public void setPrintX(String value) {
        printX = value;
    }

    public String getPrintY() {
        return printY;
    }

    public void setPrintY(String value) {
        printY = value;
    }
}
