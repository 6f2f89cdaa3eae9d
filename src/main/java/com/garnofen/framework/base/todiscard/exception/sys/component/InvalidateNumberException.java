/*
 * Signals text that failed a numeric format check; the message embeds the offending text, and the
 * parent constructor logs that message at error level.
 */
package com.garnofen.framework.base.todiscard.exception.sys.component;

import com.garnofen.framework.base.todiscard.exception.sys.other.InvalidateException;

public class InvalidateNumberException extends InvalidateException {

    private static final long serialVersionUID = 1L;

    /**
     * @param sou 格式不正确的数据
     */
    public InvalidateNumberException(String sou) {
        super("数据格式异常:" + sou + "并非是数据类型的数据!");
    }

}
