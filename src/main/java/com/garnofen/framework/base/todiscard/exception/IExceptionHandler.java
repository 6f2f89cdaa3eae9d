/*
 * Defines the contract for concrete handlers. The three type constants are the handlerType values
 * the despatcher maps to cancleFlowSimpleHanler, callSubExpFlowHandler and callWSHandler.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * 描述：异常处理组件，区别异常类型，根据异常定义选择异常处理流程
 */
public interface IExceptionHandler {
    //异常处理流程类型
    public static final int CANCLEFLOWSIMPLE_EXPHANDLER_TYPE=1;
    public static final int CALLSUBEXPFLOW_EXPHANDLER_TYPE=2;
    public static final int CALLWS_EXPHANDLER_TYPE=3;
    //异常处理模式
    
    public static final int SYNCMODEL = 1;
    public static final int ASYNCMODEL = 2;
    public TransRecord call(TransRecord tr,ExceptionBase e);

}
