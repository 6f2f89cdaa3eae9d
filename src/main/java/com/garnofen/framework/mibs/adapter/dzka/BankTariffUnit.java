package com.garnofen.framework.mibs.adapter.dzka;

import java.io.UnsupportedEncodingException;

/**
 *   传输和关税及电子口岸中间的组装单元
 */
public class BankTariffUnit {
	/**
	 * Fixed width of this field in bytes. It sets both where the separator is written and how much
	 * parse reads.
	 */
	private int ilength ; //该单元字符串的长度
	private String strFieldValue ; //域值
	final byte[] separatorBytes = "|".getBytes();//注意：|的分隔作用
	final byte[] scratchByte = new byte[1];
	public BankTariffUnit(){
		
	}
	public BankTariffUnit(int ilength,String strFieldValue){
		this.ilength = ilength ;
		this.strFieldValue = strFieldValue;
	}
	
	/**
	 * Writes the value at iOffset and a "|" at iOffset+ilength, then returns the position just
	 * past the separator. With ilength 6 and iOffset 10, the separator goes at 16 and 17 is
	 * returned. At most ilength value bytes are copied; longer values are cut. Bytes between the
	 * value's end and the separator keep whatever the buffer already held.
	 */
	public int construct(byte[] curBuf ,int iOffset ){
		byte[] value = strFieldValue.getBytes();
		System.arraycopy( value, 0, curBuf, iOffset, Math.min(value.length, ilength) );
		// 域按固定长度占位，分隔符写在域长度之后
		System.arraycopy(separatorBytes, 0, curBuf, iOffset + ilength, separatorBytes.length );//注意：|的分隔作用
		return iOffset + ilength + 1;
	}
	
	
	/**
	 * Reads exactly ilength bytes as UTF-8. It does not skip a separator: the offset returned is
	 * iOffset+ilength. If decoding fails, the value becomes "".
	 */
	public int parse( byte[] content, int iOffset )
	{
		byte[] buf = new byte[ilength] ;
		System.arraycopy( content, iOffset, buf, 0, ilength );
		
			try {
				strFieldValue = new String( buf,"UTF-8" );
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				strFieldValue = "";
			}
		
		return iOffset + ilength;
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
