/*
 * Holds the inputs for data-protection calls such as encrypt and decrypt, sign and verify, and MAC
 * generation and checking, on top of the fields inherited from SecurityBaseRequest. Every field is
 * a String with a plain getter and setter. No setter checks or converts anything, so lengths,
 * flags and formats arrive as text and any parsing is left to whoever reads the bean.
 */
package com.garnofen.framework.base.cnc.security.dataprotect;

import com.garnofen.framework.base.cnc.security.SecurityBaseRequest;

/**
 * 数据保护服务请求：加解密、签名验签、MAC 生成与校验等请求共用的字段。
 */
public class DataProtectRequest extends SecurityBaseRequest {
	private String serialIn;	// 请求流水号
	private String keyIndex;	// 密钥索引
	private String keyGroupIndex;	// 密钥组索引
	private String hsmguid;	// 加密机标识
	private String tak;	// MAC 密钥密文
	private String format;	// MAC 算法格式
	private String messageType;	// 报文类型
	private String message;	// 参与运算的报文
	/**
	 * Kept as text, not a number, and nothing here ties it to the length of message; the caller
	 * must keep the two in step.
	 */
	private String msgLength;	// 报文长度
	private String encryptText;	// 待解密的密文
	/**
	 * The capitalised name gives the accessor pair getMACCode/setMACCode; JavaBeans introspection
	 * keeps a property name whose first two letters are upper case as is, so tools see the
	 * property as "MACCode", not "mACCode".
	 */
	private String MACCode;	// 待校验的 MAC
	private String signType;	// 签名方式
	/**
	 * Because the flag is a String, compare it with "1" or "2" as text; a value such as " 1" or
	 * "01" will not match.
	 */
	private String signFlag;	// 签名标志：1 签名，2 MAC
	private String signature;	// 签名值

	public String getSerialIn() {
		return serialIn;
	}

	public void setSerialIn(String serialIn) {
		this.serialIn = serialIn;
	}

	public String getKeyIndex() {
		return keyIndex;
	}

	public void setKeyIndex(String keyIndex) {
		this.keyIndex = keyIndex;
	}

	public String getKeyGroupIndex() {
		return keyGroupIndex;
	}

	public void setKeyGroupIndex(String keyGroupIndex) {
		this.keyGroupIndex = keyGroupIndex;
	}

	public String getHsmguid() {
		return hsmguid;
	}

	public void setHsmguid(String hsmguid) {
		this.hsmguid = hsmguid;
	}

	public String getTak() {
		return tak;
	}

	public void setTak(String tak) {
		this.tak = tak;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMsgLength() {
		return msgLength;
	}

	public void setMsgLength(String msgLength) {
		this.msgLength = msgLength;
	}

	public String getEncryptText() {
		return encryptText;
	}

	public void setEncryptText(String encryptText) {
		this.encryptText = encryptText;
	}

	public String getMACCode() {
		return MACCode;
	}

	public void setMACCode(String MACCode) {
		this.MACCode = MACCode;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSignFlag() {
		return signFlag;
	}

	public void setSignFlag(String signFlag) {
		this.signFlag = signFlag;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
