/*
 * Holds an authentication user string and password string; the four accessors read and write these
 * two fields directly, with no checks or defaults, so both stay null until set.
 */
package com.garnofen.framework.mibs.cnc.transtemp;

/**
 * 认证对象
 * 
 */

public class AuthObj {

	/**
	 * 认证用户
	 */
	private String authUser;

	/**
	 * 认证密码
	 */
	private String authPassword;

	public AuthObj() {

	}

	public String getAUUS() {
		return authUser;
	}

	public void setAUUS(String value) {
		this.authUser = value;
	}

	public String getAUPS() {
		return authPassword;
	}

	public void setAUPS(String value) {
		this.authPassword = value;
	}
}
