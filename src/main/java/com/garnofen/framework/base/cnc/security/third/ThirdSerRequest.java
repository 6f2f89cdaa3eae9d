/*
 * Carries the input for a third-party security service call as plain String properties:
 * ThirdServiceProcess has an ItransRecordToThirdReq build one from a TransRecord, then passes it
 * to the matching IthirdWebservice operation. The class does no validation or conversion, and any
 * field left unset stays null.
 */
package com.garnofen.framework.base.cnc.security.third;

/**
 * 第三方安全校验服务请求对象<br>
 * 如需增加其他字段，在此补充与之对应的get和set方法。
 */
public class ThirdSerRequest {
	/**
	 * Every field starts as null and is reachable only through its own get/set pair below.
	 */
	private String keyIndex;
	/**
	 * Fields ending in 2 are separate slots from their unsuffixed namesakes, so one request can
	 * carry two application IDs, key indexes or tpk values at once.
	 */
	private String appID2;
	private String keyIndex2;
	private String serialIn;
	private String bkpin;
	private String pan;
	private String requestID;
	private String appCode;
	private String userLoginName;
	private String acceptor;
	private String privileges;
	private String validTime;
	private String invalidTime;
	private String tpk;
	private String tpk2;
	private String pinblock;
	private String mode;
	private String plainpin;
	private String appID;

	
	/**
	 * Setters replace the stored reference without checks, so an empty string and null stay
	 * distinct here.
	 */
	public String getKeyIndex() {
		return keyIndex;
	}

	public void setKeyIndex(String value) {
		keyIndex = value;
	}

	public String getAppID2() {
		return appID2;
	}

	public void setAppID2(String value) {
		appID2 = value;
	}

	public String getKeyIndex2() {
		return keyIndex2;
	}

	public void setKeyIndex2(String value) {
		keyIndex2 = value;
	}

	public String getSerialIn() {
		return serialIn;
	}

	public void setSerialIn(String value) {
		serialIn = value;
	}

	public String getBkpin() {
		return bkpin;
	}

	public void setBkpin(String value) {
		bkpin = value;
	}

	public String getPan() {
		return pan;
	}

	public void setPan(String value) {
		pan = value;
	}

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String value) {
		requestID = value;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String value) {
		appCode = value;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String value) {
		userLoginName = value;
	}

	public String getAcceptor() {
		return acceptor;
	}

	public void setAcceptor(String value) {
		acceptor = value;
	}

	public String getPrivileges() {
		return privileges;
	}

	public void setPrivileges(String value) {
		privileges = value;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String value) {
		validTime = value;
	}

	public String getInvalidTime() {
		return invalidTime;
	}

	public void setInvalidTime(String value) {
		invalidTime = value;
	}
	
	public String getTpk() {
		return tpk;
	}

	public void setTpk(String value) {
		tpk = value;
	}

	public String getTpk2() {
		return tpk2;
	}

	public void setTpk2(String value) {
		tpk2 = value;
	}

	public String getPinblock() {
		return pinblock;
	}

	public void setPinblock(String value) {
		pinblock = value;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String value) {
		mode = value;
	}

	public String getPlainpin() {
		return plainpin;
	}

	public void setPlainpin(String value) {
		plainpin = value;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String value) {
		appID = value;
	}
	
}
