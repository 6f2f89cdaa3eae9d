package com.garnofen.framework.mibs.adapter.qdrh;

/**
 * 定义报文数据字段
 * 包括：域的长度，域的内容
 */
public class TmpUnit {
	/**
	 * 域的长度
	 */
	private int ilength;	
	
	/**
	 * 域的内容
	 */
	private String strFieldValue;

	public TmpUnit() {
	}

	public TmpUnit(int ilength, String strFieldValue) {
		this.ilength = ilength;
		this.strFieldValue = strFieldValue;
	}

	/**
	 * 报文数据字段转化为报文
	 * @param buffer
	 * @param i
	 * @return 下一个字段的偏移
	 */
	public int construct(byte buffer[], int i) {
		int offset = i;

		//域的内容
		byte[] bytes = strFieldValue.getBytes();
		// Copies at most ilength encoded bytes, truncating longer values; shorter values leave
		// the remaining bytes of the field untouched.
		System.arraycopy(bytes, 0, buffer, offset, Math.min(bytes.length, ilength));
		// The offset always advances by ilength, not by the encoded length, keeping fields fixed
		// width.
		return (offset + ilength);
	}
	
	/**
	 * 报文解析为数据字段转化
	 * @param buffer
	 * @param i
	 * @return 下一个字段的偏移
	 */
	public int parse(byte buffer[], int i) {
		int offset = i;

		byte[] bytes = new byte[ilength];
		System.arraycopy(buffer, offset, bytes, 0, ilength);
		// Uses the platform default charset, the same as construct, so both sides must share it.
		strFieldValue = new String(bytes);
		
		return (offset + ilength);
	}


	public static void main(String[] args) {
	}
	
	public int getIlength() {
		return ilength;
	}

	public void setIlength(int ilength) {
		this.ilength = ilength;
	}

	public String getStrFieldValue() {
		return strFieldValue;
	}

	public void setStrFieldValue(String strFieldValue) {
		this.strFieldValue = strFieldValue;
	}

}
