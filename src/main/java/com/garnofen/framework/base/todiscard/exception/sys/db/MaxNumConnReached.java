package com.garnofen.framework.base.todiscard.exception.sys.db;

/**
 * <p>
 * 描述: 已达到最大连接数特性 <br>
 * </p>
 */
public class MaxNumConnReached extends RuntimeException {

    /**
     * Default message for when the connection limit is reached; no serialVersionUID is declared
     * for this class.
     */
    public MaxNumConnReached() {
        super("已达到最大数据库连接数，请稍后再重试.");
    }
    
    /**
     * @param message 异常信息
     */
    public MaxNumConnReached(String message) {
        super(message);
    }

}
