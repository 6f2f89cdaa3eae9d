/*
 * Carries the inputs of identity checks in one flat bean on top of SecurityBaseRequest: operator
 * and terminal details, card data for ARQC checking, passwords, and a code to verify. Every field
 * is a String with a plain getter and setter, and nothing is validated or converted on the way in.
 * Card counters, lengths and modes therefore stay text until a reader parses them.
 */
package com.garnofen.framework.base.cnc.security.identify;

import com.garnofen.framework.base.cnc.security.SecurityBaseRequest;

/**
 * 身份鉴别服务请求，IC 卡 ARQC 校验所用的字段也在其中。
 */
public class IdentifyRequest extends SecurityBaseRequest {
	private String serialIn;	// 请求流水号
	private String operator;	// 柜员
	private String hostname;	// 终端号
	private String idCardOrgCode;	// 机构号
	private String pan;	// 卡号
	private String dki;	// 密钥版本
	private String sequenceNo;	// 卡序列号
	/**
	 * Stored as text, so any leading zeros the caller sends are kept as given.
	 */
	private String atc;	// 交易计数器
	/**
	 * A String like msgLength elsewhere; nothing here checks it against the actual length of
	 * tranData.
	 */
	private String tranDataLen;	// 交易数据长度
	private String tranData;	// 交易数据
	private String mode;	// 校验模式
	private String arqc;	// ARQC
	private String arc;	// 授权响应码
	/**
	 * One field serves login, identity checks and password checks and changes, so its meaning
	 * depends on which service the request is sent to, not on anything in the bean.
	 */
	private String password;	// 口令（登录、身份鉴别、口令校验与修改）
	private String newPassword;	// 新口令（口令修改）
	/**
	 * A single field serves tickets, codes, seals and payment passwords alike, so the value itself
	 * carries no mark of which kind it is.
	 */
	private String checkCode;	// 待核验的票据、押码、印鉴或支付密码

	public String getSerialIn() {
		return serialIn;
	}

	public void setSerialIn(String serialIn) {
		this.serialIn = serialIn;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getIdCardOrgCode() {
		return idCardOrgCode;
	}

	public void setIdCardOrgCode(String idCardOrgCode) {
		this.idCardOrgCode = idCardOrgCode;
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

	public String getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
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

	public String getTranData() {
		return tranData;
	}

	public void setTranData(String tranData) {
		this.tranData = tranData;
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
