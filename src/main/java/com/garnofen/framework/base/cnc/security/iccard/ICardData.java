/*
 * Holds the fields of one IC card request and packs them into a message buffer. init sets the
 * eleven fields that construct writes in a fixed order, one DDUnit each, while sequence, operator,
 * termId and sbno travel alongside without being packed and are read by the request builder and
 * the adapter. Every field is null until init or a setter assigns it.
 */
package com.garnofen.framework.base.cnc.security.iccard;

import com.garnofen.framework.mibs.adapter.util.DDUnit;

/**
 * Title:安全服务平台 IC数据结构体
 * Description:通过外部接口消息获取IC请求字段
 */
public class ICardData {

    private String pan;

    private String dki;

    private String sno;

    private String atc;

    private String tranDataLen;

    private String transData;

    private String mode;

    private String arqc;

    private String arc;

    private String appId;

    private String ifxh;

    /**
     * construct ignores these four; they only carry values to ICardRequest and ICardAdapter.
     */
    private String sequence = null;
    private String operator = null;
    private String termId = null;
    private String sbno = null;

    public ICardData() {
    }

    /**
     * Assigns the eleven packed fields in one step and leaves sequence, operator, termId and sbno
     * as they were, so callers set those separately.
     */
    public void init(String pan, String dki, String sno,
                     String atc, String tranDataLen, String transData
            , String mode, String arqc, String arc, String appId, String ifxh) {
        this.pan = pan;
        this.dki = dki;
        this.sno = sno;
        this.atc = atc;
        this.tranDataLen = tranDataLen;
        this.transData = transData;
        this.mode = mode;
        this.arqc = arqc;
        this.arc = arc;
        this.appId = appId;
        this.ifxh = ifxh;
    }

    /**
     * 组装请求信息
     *
     * @param index   起始位置
     * @param byteArr 报文区
     * @return 组装后的位置
     */
    public int construct(int index, byte byteArr[]) {
        // Each DDUnit writes its value at index and returns the next free position, which the
        // following field starts from. The order pan, dki, sno, atc, tranDataLen, transData, mode,
        // arqc, arc, appId, ifxh is the wire layout, so reordering these blocks changes the
        // message the host receives.
        DDUnit ddUnit = null;
        ddUnit = new DDUnit(pan);
        index = ddUnit.construct(byteArr, index);

        ddUnit = new DDUnit(dki);
        index = ddUnit.construct(byteArr, index);


        ddUnit = new DDUnit(sno);
        index = ddUnit.construct(byteArr, index);

        ddUnit = new DDUnit(atc);
        index = ddUnit.construct(byteArr, index);

        // By the time this runs the adapter has already replaced tranDataLen with its reformatted
        // value.
        ddUnit = new DDUnit(tranDataLen);
        index = ddUnit.construct(byteArr, index);

        ddUnit = new DDUnit(transData);
        index = ddUnit.construct(byteArr, index);

        ddUnit = new DDUnit(mode);
        index = ddUnit.construct(byteArr, index);

        ddUnit = new DDUnit(arqc);
        index = ddUnit.construct(byteArr, index);

        ddUnit = new DDUnit(arc);
        index = ddUnit.construct(byteArr, index);

        ddUnit = new DDUnit(appId);
        index = ddUnit.construct(byteArr, index);

        ddUnit = new DDUnit(ifxh);
        index = ddUnit.construct(byteArr, index);

        // The returned index marks the end of the body; ICardRequest takes it as the total message
        // length.
        return index;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getDki() {
        return dki;
    }

    public void setDki(String dki) {
        this.dki = dki;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getAtc() {
        return atc;
    }

    public void setAtc(String atc) {
        this.atc = atc;
    }

    public String getTranDataLen() {
        return tranDataLen;
    }

    public void setTranDataLen(String tranDataLen) {
        this.tranDataLen = tranDataLen;
    }

    public String getTransData() {
        return transData;
    }

    public void setTransData(String transData) {
        this.transData = transData;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getArqc() {
        return arqc;
    }

    public void setArqc(String arqc) {
        this.arqc = arqc;
    }

    public String getArc() {
        return arc;
    }

    public void setArc(String arc) {
        this.arc = arc;
    }

    public String getAppid() {
        return appId;
    }

    public void setAppid(String appid) {
        this.appId = appid;
    }

    public String getIfxh() {
        return ifxh;
    }

    public void setIfxh(String ifxh) {
        this.ifxh = ifxh;
    }

    /**
     * Copied from the request's serial number by the adapter and echoed into the result XML; never
     * sent in the message.
     */
    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTermId() {
        return termId;
    }

    /**
     * When this is null or blank, ICardRequest sends P2 instead.
     */
    public void setTermId(String machNo) {
        this.termId = machNo;
    }

    public String getSbno() {
        return sbno;
    }

    public void setSbno(String sbno) {
        this.sbno = sbno;
    }
}
