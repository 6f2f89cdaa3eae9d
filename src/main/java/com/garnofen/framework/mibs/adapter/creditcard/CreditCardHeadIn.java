/*
 * Holds the common request header fields that CreditCardCommonUtil.construct turns into a REQUEST
 * document, one element per field.
 */
package com.garnofen.framework.mibs.adapter.creditcard;

/**
 * <p>
 * 信用卡通信接口输入：公共头部字段
 * </p>
 * 
 */
public class CreditCardHeadIn {
	/**
	 * Fields are public because construct reads them with Field.get without making them
	 * accessible. For a private field, the IllegalAccessException is caught and its element is
	 * left empty. Every declared field is written, so any field added here becomes another
	 * element.
	 */
	public String trcd = null; // 交易码
	public String ctno = null; // 商城类型
	public String brchno = null; // 分行号
	public String oprcode = null; // 操作员代号
	public String devid = null; // 设备号
	public String appid = null; // 应用标示
	public String keyidx = null; // 密钥索引编号

	public String trdt = null; // 交易日期
	public String trtm = null; // 交易时间
	public String mscoprseq = null; // 商城订单号

	/**
	 * The constructor leaves every field null, so each field that is never set is written as an
	 * empty element.
	 */
	public CreditCardHeadIn() {

	}

	public String getTrcd() {
		return this.trcd;
	}

	public void setTrcd(String trcd) {
		this.trcd = trcd;
	}

	public String getCtno() {
		return this.ctno;
	}

	public void setCtno(String ctno) {
		this.ctno = ctno;
	}

	public String getBrchno() {
		return this.brchno;
	}

	public void setBrchno(String brchno) {
		this.brchno = brchno;
	}

	public String getOprcode() {
		return this.oprcode;
	}

	public void setOprcode(String oprcode) {
		this.oprcode = oprcode;
	}

	public String getDevid() {
		return this.devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getTrdt() {
		return this.trdt;
	}

	public void setTrdt(String trdt) {
		this.trdt = trdt;
	}

	public String getTrtm() {
		return this.trtm;
	}

	public void setTrtm(String trtm) {
		this.trtm = trtm;
	}

	public String getMscoprseq() {
		return this.mscoprseq;
	}

	public void setMscoprseq(String mscoprseq) {
		this.mscoprseq = mscoprseq;
	}

	public String getAppid() {
		return this.appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getKeyidx() {
		return this.keyidx;
	}

	public void setKeyidx(String keyidx) {
		this.keyidx = keyidx;
	}

}
