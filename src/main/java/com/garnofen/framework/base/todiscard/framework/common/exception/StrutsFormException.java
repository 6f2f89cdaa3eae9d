/*
 * Unchecked exception for a form configuration failure; the message appends the given exception's
 * text, and that exception is logged.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class StrutsFormException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public StrutsFormException(Exception exception){
		super("Struts配置表单配置异常，请检查你的Struts配置文件，是否正确配置了Form表单"+exception);
		LoggerUtil.error(exception);
	}
}
