/*
 * Turns a checked SQLException into an unchecked one that carries only its message text, and logs
 * the full SQLException when constructed.
 */
package com.garnofen.framework.base.todiscard.exception.sys.other;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

import java.sql.SQLException;

/**
 * <p>
 * 描述: SQL异常处理 <br>
 * </p>
 */
public class RTSQLException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param e 需处理的SQLException
     */
    public RTSQLException(SQLException e) {
        super(e.getMessage());
        LoggerUtil.error(e);
    }
}
