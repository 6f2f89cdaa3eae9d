package com.garnofen.framework.base.todiscard.exception.sys.other;

/**
 * <p>
 * 描述: 系统异常 <br>
 * </p>
 */
public class SysException extends RuntimeException {

    private static final long serialVersionUID = -1L;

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
        // Each call builds its own exception, so the reported cause is the current one.
        return new SysException(e, type);
    }
    /**
     * Passes -1 as the type, a value that matches none of the constants above.
     */
    public final static SysException getInstance(Exception e) {
        return new SysException(e, -1);

    }
    
    public final static SysException getInstance(String msg) {
        return new SysException(msg);
    }

}
