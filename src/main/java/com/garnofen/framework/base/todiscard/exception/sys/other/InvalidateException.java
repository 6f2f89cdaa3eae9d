package com.garnofen.framework.base.todiscard.exception.sys.other;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

/**
 * <p>
 * 机能: 参数输入异常处理<br>
 * </p>
 */

public class InvalidateException extends RuntimeException {

    /**
     * Base for the input-validation exceptions in this package; every subclass logs its message as
     * soon as it is constructed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * <p>
     * 构造函数 - 同时记录错误日志
     * </p>
     *
     * @param msg 异常信息
     */

    public InvalidateException(String msg) {

        super(msg);
        // Logging in the constructor means each instance is logged once, even if it is caught and
        // rethrown.
        LoggerUtil.error(msg);
    }

}
