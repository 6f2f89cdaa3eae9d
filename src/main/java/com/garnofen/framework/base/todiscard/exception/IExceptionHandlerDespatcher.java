/*
 * Defines despatch through a blocking call, an asynchronous call, and a result fetch keyed by the
 * exception.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * 描述：异常任务分发组件接口
 */
public interface IExceptionHandlerDespatcher {
   
    //同步异常（线程阻塞）调用
    public TransRecord call(TransRecord tr,ExceptionBase e); 
    public TransRecord ansynCall(TransRecord tr,ExceptionBase e);   //异步调用
    public TransRecord getAnsynCallResult(ExceptionBase e);     //回调返回
}
