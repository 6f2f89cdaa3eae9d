/*
 * Reads the response header as a run of ICDUnit values, one per field, and stores each string into
 * the matching field by reflection. parse starts at the given offset and returns the offset after
 * the last unit, so the caller can continue with the body from there.
 */
package com.garnofen.framework.mibs.adapter.ics;

import java.lang.reflect.Field;

/**
 * ICS接口响应报文头
 */
public class ICSResPubHead {

	// 字段按声明顺序依次由parse解析赋值
	private String type;
	private String id;
	private String number;
	private String message;
	private String logNo;
	private String logMsgNo;
	private String message1;
	private String message2;
	private String message3;
	private String message4;
	private String parameter;
	private String bapiLine;
	private String system;
	/**
	 * 解析响应报文头
	 * @param responseBuf
	 * @param iOffset
	 * @return
	 */
	public int parse(byte[] responseBuf, int iOffset)throws Exception {

		ICDUnit lennthData = new ICDUnit();
		// 处理数据头字段
		Field[] f = this.getClass().getDeclaredFields();
		for(int i=0; i<f.length; i++) {
			// 处理字段类型字符型
			iOffset = lennthData.parse(responseBuf, iOffset);
			// Any exception from the unit parser or from Field.set propagates to the caller
			// through the declared throws Exception.
			f[i].set(this, lennthData.getStrValue());
		}
		return iOffset;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLogNo() {
		return logNo;
	}

	public void setLogNo(String logNo) {
		this.logNo = logNo;
	}

	public String getLogMsgNo() {
		return logMsgNo;
	}

	public void setLogMsgNo(String logMsgNo) {
		this.logMsgNo = logMsgNo;
	}

	public String getMessage1() {
		return message1;
	}

	public void setMessage1(String message1) {
		this.message1 = message1;
	}

	public String getMessage2() {
		return message2;
	}

	public void setMessage2(String message2) {
		this.message2 = message2;
	}

	public String getMessage3() {
		return message3;
	}

	public void setMessage3(String message3) {
		this.message3 = message3;
	}

	public String getMessage4() {
		return message4;
	}

	public void setMessage4(String message4) {
		this.message4 = message4;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getBapiLine() {
		return bapiLine;
	}

	public void setBapiLine(String bapiLine) {
		this.bapiLine = bapiLine;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}
}
