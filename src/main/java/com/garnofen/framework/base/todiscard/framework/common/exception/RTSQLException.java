/*
 * Rethrows a checked SQLException as unchecked, keeping only its message text, while the full
 * exception is logged through LoggerUtil.
 */
package com.garnofen.framework.base.todiscard.framework.common.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

import java.sql.SQLException;

public class RTSQLException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public RTSQLException(SQLException exception) {
		super(exception.getMessage());
		LoggerUtil.error(exception);
	}
}
