package com.garnofen.framework.base.todiscard.exception.sys.other;

/**
 * <p>
 * 描述: 系统异常 <br>
 * </p>
 */
public class SysException extends RuntimeException {

    private static final long serialVersionUID = -1L;
    /**
     * Shared across all callers and never reset, so after the first call every getInstance returns
     * that same first exception.
     */
    private static SysException instance       = null;

    /**
     * 异常错误类型定义.
     */
    public static final int UNKNOWN                         = 0;
    public static final int NUMBER_FORMAT_EXCEPTION         = 1;
    public static final int DATABASE_CONNECT_ERROR         = 2;

    /**
     * The type argument is accepted but never stored, so the error category cannot be read back
     * from the instance.
     */
    private SysException(Exception e, int type) {
        super(e);
        e.printStackTrace();

    }
    private SysException(String msg) {
        super(msg);
    }
    

    public final static SysException getInstance(Exception e, int type) {
        // The assignment is not synchronized, so two threads calling this first may each build an
        // instance and one of them is kept.
        instance = (instance == null) ? new SysException(e, type) : instance;
        return instance;
    }
    /**
     * Passes -1 as the type, a value that matches none of the constants above.
     */
    public final static SysException getInstance(Exception e) {
        instance = (instance == null) ? new SysException(e, -1) : instance;
        return instance;

    }
    
    /**
     * Once an instance exists, the message passed here is ignored and the earlier instance is
     * returned.
     */
    public final static SysException getInstance(String msg) {
        instance = (instance == null) ? new SysException(msg) : instance;
        return instance;
    }

}
