/*
 * Unchecked exception reporting that a required parameter is absent, with the missing parameter's
 * label placed in the message.
 */
package com.garnofen.framework.base.todiscard.exception.sys.component;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

/**
 * 必须参数为空.
 */
public class MissingParameterException extends RuntimeException {
    
    private static final long serialVersionUID = 1L;

    /**
     * <p>
     * 构造函数
     * </p>
     *
     * @param msg 必须参数提示号
     */
    public MissingParameterException(String msg) {
        super("缺少参数异常:" + "缺少参数-" + msg);
        // The same text is logged during construction, so each instance is recorded even if the
        // caller never catches or prints it.
        LoggerUtil.error("缺少参数异常:" + "缺少参数-" + msg);
    }

}
