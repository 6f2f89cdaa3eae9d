package com.garnofen.framework.base.todiscard.framework.common.exception;

public class SysException extends RuntimeException{

	private static final long serialVersionUID = -1L;
	private static SysException instance = null;
	public static final int UNKNOWN = 0;
	public static final int NUMBER_FORMAT_EXCEPTION = 1;
	public static final int DATABASE_CONNECT_ERROR = 2;

	private SysException(Exception e, int exceptionType) {
		super(e);
		e.printStackTrace();
	}

	private SysException(String msg) {
		super(msg);
	}

	/**
	 * Returns the first instance ever created; later arguments, including exceptionType, are
	 * ignored once it exists.
	 */
	public static final SysException getInstance(Exception e, int exceptionType) {
		instance = instance == null ? new SysException(e, exceptionType)
				: instance;
		return instance;
	}

	public static final SysException getInstance(Exception e) {
		// Shares the single instance with the other factories, so a prior call decides its cause.
		instance = instance == null ? new SysException(e, -1) : instance;
		return instance;
	}

	public static final SysException getInstance(String msg) {
		// A message passed here is used only if no instance exists yet.
		instance = instance == null ? new SysException(msg) : instance;
		return instance;
	}

}
