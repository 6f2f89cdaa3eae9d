/*
 * Mutable holder for the two hex-encoded fingerprint feature strings; the fields are public and
 * are also exposed through plain getters and setters.
 */
package com.garnofen.framework.base.todiscard.fingerprint;

/**
 * <p>
 * 描述: 指纹采集信息类<br/>
 * </p>
 */
public class FingerObj {

    public String strHexData1; //指纹信息部分一
    public String strHexData2; //指纹信息部分二

    public String getStrHexData1() {
        return strHexData1;
    }

    public void setStrHexData1(String strHexData1) {
        this.strHexData1 = strHexData1;
    }

    public String getStrHexData2() {
        return strHexData2;
    }

    public void setStrHexData2(String strHexData2) {
        this.strHexData2 = strHexData2;
    }
}
