/*
 * Raised when a category name has no matching row in the ParameterCat table; the parent
 * constructor logs the built message at error level.
 */
package com.garnofen.framework.base.todiscard.exception.sys.component;

import com.garnofen.framework.base.todiscard.exception.sys.other.InvalidateException;

public class InvalidateParameterCatException extends InvalidateException {

    private static final long serialVersionUID = 1L;

    /**
     * @param cat 找不到的类别名
     */
    public InvalidateParameterCatException(String cat) {
        super("系统在表ParameterCat中找不到类别名为:" + cat + "的数据!");
    }

}
