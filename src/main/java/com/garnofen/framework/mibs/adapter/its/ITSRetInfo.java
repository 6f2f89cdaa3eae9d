/*
 * Holds a response's return-code block and decodes it from consecutive one-byte-length-prefixed
 * strings: two for success (return code, serial number) and four for failure. ITSResponse.setValue
 * reads the public fields by the names in sucfds and failds.
 */
package com.garnofen.framework.mibs.adapter.its;

import com.garnofen.framework.base.util.data.DataConversion;

public class ITSRetInfo {
	public final static String MGID_SUCCESS = "AAAAAAA";

	/**
	 * 返回码
	 */
	public String returnCode;
	/**
	 * 本次交易的流水号
	 */
	public String serialNo;

	/**
	 * 错误对象名称
	 */
	public String errName;
	/**
	 * 发生错误的字段标识
	 */
	public String errflag = "-1";
	/**
	 * 错误代码等
	 */
	public String errorCode = "";
	/**
	 * 错误信息
	 */
	public String strErrMsg;
	/**
	 * Renaming a field without updating these arrays makes getField in ITSResponse.setValue throw
	 * NoSuchFieldException.
	 */
	public static String[] sucfds = { "returnCode", "serialNo" };
	public static String[] failds = { "errName", "errflag", "errorCode", "strErrMsg" };

	/**
	 * Example: bytes 3,'0','0','0',2,'1','2' from offset 0 give returnCode "000" and serialNo
	 * "12", and the method returns 7.
	 */
	public int successParse(byte[] buf, int offset) {
		int i = DataConversion.unsignedByte2Int(buf[offset]);// 取长度
		offset++;
		checkLength(buf, offset, i);
		returnCode = new String(buf, offset, i);
		offset += i;
		i = DataConversion.unsignedByte2Int(buf[offset]);// 取长度
		offset++;
		checkLength(buf, offset, i);
		serialNo = new String(buf, offset, i);
		offset += i;
		return offset;
	}

	/**
	 * Only the data length is checked; reading a length byte past the end fails through normal
	 * array indexing.
	 */
	private static void checkLength(byte[] buf, int offset, int len) {
		if (len > buf.length - offset) {
			throw new ArrayIndexOutOfBoundsException("响应失败,报文解析有误!");
		}
	}

	public int failParse(byte[] buf, int offset) {
		int i = DataConversion.unsignedByte2Int(buf[offset]);// 取长度
		offset++;
		checkLength(buf, offset, i);
		errName = new String(buf, offset, i);
		offset += i;

		i = DataConversion.unsignedByte2Int(buf[offset]);// 取长度
		offset++;
		checkLength(buf, offset, i);
		errflag = new String(buf, offset, i);
		offset += i;

		i = DataConversion.unsignedByte2Int(buf[offset]);// 取长度
		offset++;
		checkLength(buf, offset, i);
		errorCode = new String(buf, offset, i);
		offset += i;

		i = DataConversion.unsignedByte2Int(buf[offset]);// 取长度
		offset++;
		checkLength(buf, offset, i);
		strErrMsg = new String(buf, offset, i);
		offset += i;
		return offset;
	}

	public String toString() {
		StringBuffer result = new StringBuffer("\t|");
		// The success form depends on returnCode itself equalling the success id, ignoring case,
		// not on the header's strMGID.
		if (MGID_SUCCESS.equalsIgnoreCase(returnCode)) {
			result.append("返回码:" + this.returnCode + "\t|");
			result.append("流水号为:" + this.serialNo);
		} else {
			result.append("错误对象名 = " + errName + "\t|");
			result.append("错误标识 = " + errflag + "\t|");
			result.append("错误 = " + errorCode + "\t|");
			result.append("错误信息 = " + strErrMsg);
		}
		return result.toString();
	}

}
