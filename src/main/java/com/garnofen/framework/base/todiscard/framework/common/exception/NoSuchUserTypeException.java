/*
 * Unchecked exception for an unknown user type, with a fixed default message or the caller's
 * message.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

public class NoSuchUserTypeException extends RuntimeException {

	public NoSuchUserTypeException() {
		super("不存在的用户类别");
	}

	public NoSuchUserTypeException(String message) {
		super(message);
	}
}
