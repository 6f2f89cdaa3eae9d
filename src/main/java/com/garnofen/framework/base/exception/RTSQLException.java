/*
 * Turns a checked SQLException into an unchecked one that keeps only the message. The SQL state,
 * error code and original stack are not kept.
 */
package com.garnofen.framework.base.exception;

import java.sql.SQLException;

/**
 * 对SQLException的运行时化处理类。<br>
 * 取SQLException的消息，以RuntimeException的形式重新抛出。
 */
public class RTSQLException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RTSQLException(SQLException exception) {
        super(exception.getMessage());
    }
}
