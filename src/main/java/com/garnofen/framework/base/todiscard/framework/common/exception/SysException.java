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
	 * Returns a new instance wrapping the given exception.
	 */
	public static final SysException getInstance(Exception e, int exceptionType) {
		instance = new SysException(e, exceptionType);
		return instance;
	}

	public static final SysException getInstance(Exception e) {
		// Creates a new instance whose cause is the given exception.
		instance = new SysException(e, -1);
		return instance;
	}

	public static final SysException getInstance(String msg) {
		// Creates a new instance carrying the given message.
		instance = new SysException(msg);
		return instance;
	}

}
