/*
 * Takes a transaction record and returns a transaction record.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * 描述：主要用于异常处理结果返回分发适配
 */
public interface IExceptionHandlerAdapter {
    public TransRecord call(TransRecord tr);

}
