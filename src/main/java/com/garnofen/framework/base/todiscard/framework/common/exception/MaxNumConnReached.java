/*
 * Unchecked exception for a reached connection limit, with a fixed default message or the caller's
 * message.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

public class MaxNumConnReached extends RuntimeException {

	public MaxNumConnReached() {
		super("已达到最大数据库连接数，请稍后再重试.");
	}

	public MaxNumConnReached(String message) {
		super(message);
	}
}
