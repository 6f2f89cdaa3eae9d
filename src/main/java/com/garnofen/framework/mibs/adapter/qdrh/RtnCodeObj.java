/*
 * Holds one transaction return code with its description, message domain and success flag as plain
 * strings, with a getter and setter for each; RtnCodeQueryService returns it when looking up a
 * description by domain and return code.
 */
package com.garnofen.framework.mibs.adapter.qdrh;

/**
 * 交易返回码实体
 */
public class RtnCodeObj {

	/*交易返回码*/
	private String strRtnCode;
	
	/*返回码描述*/
	private String strRtnCodeDesc;
	
	/*报文域*/
	private String strDomain;
	
	/*交易成功标志*/
	private String strSuccFlag;

	public String getStrRtnCode() {
		return strRtnCode;
	}

	public void setStrRtnCode(String strRtnCode) {
		this.strRtnCode = strRtnCode;
	}

	public String getStrRtnCodeDesc() {
		return strRtnCodeDesc;
	}

	public void setStrRtnCodeDesc(String strRtnCodeDesc) {
		this.strRtnCodeDesc = strRtnCodeDesc;
	}

	public String getStrDomain() {
		return strDomain;
	}

	public void setStrDomain(String strDomain) {
		this.strDomain = strDomain;
	}

	public String getStrSuccFlag() {
		return strSuccFlag;
	}

	public void setStrSuccFlag(String strSuccFlag) {
		this.strSuccFlag = strSuccFlag;
	}
	
	
}
