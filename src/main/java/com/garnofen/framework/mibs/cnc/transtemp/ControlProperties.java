/*
 * Holds the control settings for one column: an integer key, an integer length and a list of
 * strings. The list starts as an empty ArrayList, and the setter replaces it outright. toString
 * puts the three values into one line for display.
 */
package com.garnofen.framework.mibs.cnc.transtemp;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制属性，具有控制标志的列的连接结束标志前面的字符串
 *
 * 
*/
public class ControlProperties {
    //控制标志
    private int controlKey;
    //控制字段的长度
    private int controlLen;

    public ControlProperties() {
    }
    //控制属性列表
    private List<String> controlList = new ArrayList<String>();

    /**
     * @return the controlKey
     */
    public int getControlKey() {
        return controlKey;
    }

    /**
     * @param controlKey the controlKey to set
     */
    public void setControlKey(int controlKey) {
        this.controlKey = controlKey;
    }

    /**
     * @return the controlLen
     */
    public int getControlLen() {
        return controlLen;
    }

    /**
     * @param controlLen the controlLen to set
     */
    public void setControlLen(int controlLen) {
        this.controlLen = controlLen;
    }
    
    /**
     * @return the controlList
     */
    public List<String> getControlList() {
        return controlList;
    }

    /**
     * @param controlList the controlList to set
     */
    public void setControlList(List<String> controlList) {
        // The list passed in is stored as is, so later changes made by the caller show through
        // getControlList, and passing null leaves no list at all.
        this.controlList = controlList;
    }

    /**
     * ControlProperties全信息查找方法
     */
    @Override
    public String toString() {
        // SEPARATE is empty, so only the four spaces before each label keep the entries apart in
        // the result.
        String SEPARATE = "";
        StringBuffer sb = new StringBuffer();
        // super.toString() here is Object's form, the class name followed by '@' and the hash code
        // in hex, so two instances print differently even when their values match.
        sb.append("ControlProperties ( ").append(super.toString()).append(SEPARATE);
        sb.append("    ").append("ControlKey = ").append(this.controlKey).append(SEPARATE);
        sb.append("    ").append("ControlLen = ").append(this.controlLen).append(SEPARATE);
        sb.append("    ").append("ControlList = ").append(this.controlList).append(SEPARATE);
        sb.append("    ").append(" )");
        return sb.toString();
    }
 
}
