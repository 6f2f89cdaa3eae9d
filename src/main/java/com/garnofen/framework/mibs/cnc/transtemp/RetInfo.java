/*
 * Carries one host return code with an English and a Chinese description, all three stored as
 * strings. The fields have no access modifier, so same-package code can set them without the
 * accessors.
 */
package com.garnofen.framework.mibs.cnc.transtemp;

/**
 * 发卡主机返回信息
 *
 * 
*/
public class RetInfo {
    String retCode;// 返回码
    String descEN;// 返回描述
    String descCN;// 返回描述

    public String getDescCN() {
        return descCN;
    }

    public void setDescCN(String descCN) {
        this.descCN = descCN;
    }

    public String getDescEN() {
        return descEN;
    }

    public void setDescEN(String descEN) {
        this.descEN = descEN;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }
}
