/*
 * Unchecked exception that carries only the caller's message and logs nothing.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

public class ValidClientGetException extends RuntimeException {

	public ValidClientGetException(String message) {
		super(message);
	}
}
