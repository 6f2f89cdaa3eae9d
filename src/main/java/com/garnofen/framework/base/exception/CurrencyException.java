/*
 * Checked exception whose msg reports that the user has no permission for the currency.
 */
package com.garnofen.framework.base.exception;

public class CurrencyException extends Exception{

	public static final String msg = "该用户没有这个币种权限，非法操作！";
	
	public CurrencyException() {
	}
	
	public CurrencyException(String title) {
		super(title);
	}

}
