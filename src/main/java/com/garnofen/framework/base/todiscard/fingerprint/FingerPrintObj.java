/*
 * Mutable bean carrying the context of a fingerprint transaction: device, operator, identity
 * document, transaction date, time and code, call serial number and a note. Every field is a
 * public string with a matching getter and setter. No validation or formatting is applied, so
 * values are stored exactly as given, null included.
 */
package com.garnofen.framework.base.todiscard.fingerprint;

public class FingerPrintObj {

    public String strSBNO;     //设备编号
    public String strUSID;     //操作员工号
    public String strUSDetail; //操作员姓名
    public String strCertificateType;//证件类型
    public String strCertificateNum; //证件号码
    /**
     * Date and time are kept as plain strings, and nothing here checks their layout; any format
     * check falls to the code that fills or reads them.
     */
    public String strTransDate; //交易日期
    public String strTransTime; //交易时间
    public String strTransCode; //交易代码
    public String strTLSQ;      //调用流水号
    /**
     * No length limit applies to any field here; whatever length is needed must be enforced by
     * whoever assembles the outgoing message.
     */
    public String strNote;      //备注

    public String getStrSBNO() {
        return strSBNO;
    }

    public void setStrSBNO(String strSBNO) {
        this.strSBNO = strSBNO;
    }

    public String getStrUSID() {
        return strUSID;
    }

    public void setStrUSID(String strUSID) {
        this.strUSID = strUSID;
    }

    public String getStrUSDetail() {
        return strUSDetail;
    }

    public void setStrUSDetail(String strUSDetail) {
        this.strUSDetail = strUSDetail;
    }

    public String getStrCertificateType() {
        return strCertificateType;
    }

    public void setStrCertificateType(String strCertificateType) {
        this.strCertificateType = strCertificateType;
    }

    public String getStrCertificateNum() {
        return strCertificateNum;
    }

    public void setStrCertificateNum(String strCertificateNum) {
        this.strCertificateNum = strCertificateNum;
    }

    public String getStrTransDate() {
        return strTransDate;
    }

    public void setStrTransDate(String strTransDate) {
        this.strTransDate = strTransDate;
    }

    public String getStrTransTime() {
        return strTransTime;
    }

    public void setStrTransTime(String strTransTime) {
        this.strTransTime = strTransTime;
    }

    public String getStrTransCode() {
        return strTransCode;
    }

    public void setStrTransCode(String strTransCode) {
        this.strTransCode = strTransCode;
    }

    public String getStrTLSQ() {
        return strTLSQ;
    }

    public void setStrTLSQ(String strTLSQ) {
        this.strTLSQ = strTLSQ;
    }

    public String getStrNote() {
        return strNote;
    }

    public void setStrNote(String strNote) {
        this.strNote = strNote;
    }
}
