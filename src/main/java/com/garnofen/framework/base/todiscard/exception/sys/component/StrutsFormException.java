/*
 * Wraps a form-configuration failure in an unchecked exception, appending the cause's text to the
 * message and logging the cause.
 */
package com.garnofen.framework.base.todiscard.exception.sys.component;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class StrutsFormException extends RuntimeException {
    
    private static final long serialVersionUID = 1L;

    public StrutsFormException(Exception e) {
        super("Struts配置表单配置异常，请检查你的Struts配置文件，是否正确配置了Form表单" + e);
        LoggerUtil.error(e);
    }
}
