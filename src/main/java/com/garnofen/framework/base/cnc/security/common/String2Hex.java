/*
 * Turns a string into "0x" plus each char's unpadded hex code, so "A1" gives "0x4131".
 */
package com.garnofen.framework.base.cnc.security.common;

public class String2Hex {
	
	//字符串转换为十六进制字符串
	public static String toHexString(String content){
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("0x");
		for (int i = 0; i < content.length(); i++) {
			buffer.append(Integer.toHexString(content.charAt(i)));
		}
		return buffer.toString();
	}
}
