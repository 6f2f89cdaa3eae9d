/*
 * Holds the common response header fields. CreditCardCommonUtil.prase fills them from the RESPONSE
 * children of a parsed document, and construct can also write such a bean under a RESPONSE root.
 */
package com.garnofen.framework.mibs.adapter.creditcard;

/**
 * <p>
 * 信用卡通信接口头部业务输出公共部分
 * </p>
 * 
 */
public class CreditCardHeadOut {

	/**
	 * Fields must stay public and of type String because prase assigns each one with Field.set and
	 * a string value. A private field raises IllegalAccessException and a field of another type
	 * raises IllegalArgumentException. Either is caught, left unset and not counted.
	 */
	public String trcd = null; // 交易码

	public String brchno = null; // 分行号

	public String oprcode = null; // 操作员代号

	public String devid = null; // 设备号

	public String trdt = null; // 交易日期

	public String trtm = null; // 交易时间

	public String mscoprseq = null; // 交易流水号

	public String recd = null; // 错误代码

	public String ertx = null; // 错误信息

	public String mscfeseq = null; // 银行流水号

	public String mscfedt = null; // 银行交易日期

	public String sbusititle = null; // 返回标题

	/**
	 * A fresh bean has every field null, so after prase a field stays null unless a matching child
	 * was found. When all twelve fields match, prase returns 12.
	 */
	public CreditCardHeadOut() {
		super();
	}

	public String getTrcd() {
		return trcd;
	}

	public void setTrcd(String trcd) {
		this.trcd = trcd;
	}

	public String getBrchno() {
		return brchno;
	}

	public void setBrchno(String brchno) {
		this.brchno = brchno;
	}

	public String getOprcode() {
		return oprcode;
	}

	public void setOprcode(String oprcode) {
		this.oprcode = oprcode;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getTrdt() {
		return trdt;
	}

	public void setTrdt(String trdt) {
		this.trdt = trdt;
	}

	public String getTrtm() {
		return trtm;
	}

	public void setTrtm(String trtm) {
		this.trtm = trtm;
	}

	public String getMscoprseq() {
		return mscoprseq;
	}

	public void setMscoprseq(String mscoprseq) {
		this.mscoprseq = mscoprseq;
	}

	public String getRecd() {
		return recd;
	}

	public void setRecd(String recd) {
		this.recd = recd;
	}

	public String getErtx() {
		return ertx;
	}

	public void setErtx(String ertx) {
		this.ertx = ertx;
	}

	public String getMscfedt() {
		return mscfedt;
	}

	public void setMscfedt(String mscfedt) {
		this.mscfedt = mscfedt;
	}

	public String getSbusititle() {
		return sbusititle;
	}

	public void setSbusititle(String sbusititle) {
		this.sbusititle = sbusititle;
	}

	
	public static void main(String[] args) {
	}

	public String getMscfeseq() {
		return mscfeseq;
	}

	public void setMscfeseq(String mscfeseq) {
		this.mscfeseq = mscfeseq;
	}


}
