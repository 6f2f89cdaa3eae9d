package com.garnofen.framework.mibs.adapter.dzka;

import org.apache.log4j.Logger;

public class BankTariffHeadInObj {
	private static final Logger logger = Logger.getLogger(BankTariffHeadInObj.class);
	private String strSBNO ;   //申报单编号
	private String strOpt ;    //操作指令
	private String strChkOpt ; //校验码
	private String strLSH ;     //流水号
	private String strTerminal ; //终端编号
	
	/**
	 * Builds the header as five fields, each followed by "|". A null or empty field leaves an
	 * empty slot. Longer values are cut to 8, 10, 10, 32 and 10 characters. For example, SBNO
	 * "123456789" with every other field null gives "12345678|||||". A value that itself contains
	 * "|" would shift every later field, so it is refused.
	 */
	public String construct(){
		StringBuffer sb = new StringBuffer();
		if(strSBNO != null && strSBNO.length() > 0)
			sb.append(strSBNO.length() <= 8 ? strSBNO : strSBNO.substring( 0, 8 ));
		sb.append("|");
		if(strOpt != null && strOpt.length() > 0)
			sb.append(strOpt.length() <= 10 ? strOpt : strOpt.substring( 0, 10 ));
		sb.append("|");
		if(strChkOpt != null && strChkOpt.length() > 0)
			sb.append(strChkOpt.length() <= 10 ? strChkOpt : strChkOpt.substring( 0, 10 ));
		sb.append("|");
		if(strLSH != null && strLSH.length() > 0)
			sb.append(strLSH.length() <= 32 ? strLSH : strLSH.substring( 0, 32 ));
		sb.append("|");
		if(strTerminal != null && strTerminal.length() > 0)
			sb.append(strTerminal.length() <= 10 ? strTerminal : strTerminal.substring( 0, 10 ));
		sb.append("|");
		if(sb.toString().split("\\|", -1).length != 6)
			throw new IllegalArgumentException("字段值含有分割符");
		
		return sb.toString();
	}
	

	public String getStrOpt() {
		return strOpt;
	}


	public void setStrOpt(String strOpt) {
		this.strOpt = strOpt;
	}


	public String getStrChkOpt() {
		return strChkOpt;
	}


	public void setStrChkOpt(String strChkOpt) {
		this.strChkOpt = strChkOpt;
	}


	public String getStrLSH() {
		return strLSH;
	}


	public void setStrLSH(String strLSH) {
		this.strLSH = strLSH;
	}


	public String getStrTerminal() {
		return strTerminal;
	}


	public void setStrTerminal(String strTerminal) {
		this.strTerminal = strTerminal;
	}


	public String getStrSBNO() {
		return strSBNO;
	}


	public void setStrSBNO(String strSBNO) {
		this.strSBNO = strSBNO;
	}


	//测试方法
	public static void main(String [] args){
		logger.info("123456789".substring( 0,8 ));
	}
}
