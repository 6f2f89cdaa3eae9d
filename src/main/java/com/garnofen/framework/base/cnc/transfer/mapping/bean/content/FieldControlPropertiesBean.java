/*
 * Holds a field's control settings as three strings, key, length and list, each starting empty so
 * the getters return a non-null value until a setter stores null.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

public class FieldControlPropertiesBean {
    private String controlKey = "";
    private String controlLen = "";
    private String controlList = "";

    public String getControlKey() {
        return controlKey;
    }

    public void setControlKey(String value) {
        controlKey = value;
    }

    public String getControlLen() {
        return controlLen;
    }

    public void setControlLen(String value) {
        controlLen = value;
    }

    public String getControlList() {
        return controlList;
    }

    public void setControlList(String value) {
        controlList = value;
    }

}
