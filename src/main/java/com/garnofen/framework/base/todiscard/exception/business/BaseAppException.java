/*
 * Checked exception that keeps its own message field instead of passing it to Exception, so
 * getMessage and toString read that field. toString gives "ClassName: message" and shows "null"
 * when no message was set.
 */
package com.garnofen.framework.base.todiscard.exception.business;

public class BaseAppException extends Exception {
	static final long serialVersionUID = -5829545098534135052L;
	private String message;
	public BaseAppException(){
		super();
	}
	
	public BaseAppException(String msg){
		super();
		this.message = msg;
	}
	
	public BaseAppException(String msg, Throwable rootCause){
		super();
		this.message = msg;
		super.initCause(rootCause);
	}
	
	public void setCause(Throwable cause){
		super.initCause(cause);
	}
	
	@Override
	public String toString(){
		String s = getClass().getName();
		return s + ": " + message;
	}
	
	@Override
	public String getMessage(){
		return message;
	}
}
