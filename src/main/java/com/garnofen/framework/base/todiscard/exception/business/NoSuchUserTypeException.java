/*
 * Unchecked exception for an unknown user type, with a fixed default message or a given one.
 */
package com.garnofen.framework.base.todiscard.exception.business;

public class NoSuchUserTypeException extends RuntimeException {
	public NoSuchUserTypeException() {
		super("不存在的用户类别");
	}
	
	public NoSuchUserTypeException(String msg) {
		super(msg);
	}
}
