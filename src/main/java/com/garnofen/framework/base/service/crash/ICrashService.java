/*
 * Declares a domain status check for exception handling, taking a TransRecord or a convId.
 */
package com.garnofen.framework.base.service.crash;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * 对异常处理相关接口
 */
public interface ICrashService {

    public String checkDomainStatus(TransRecord transRecord);

    public String checkDomainStatus(String convId);
}
