/*
 * Contract for the security operations a caller runs on a TransRecord. SecurityStatusCheckImpl
 * calls the one-argument exec and the three-argument exec; the latter's Object parameters are
 * untyped, so caller and implementation must agree on what they hold.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.security.log.LogGatherRequest;
import com.garnofen.framework.base.cnc.security.log.LogGatherResponse;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface SecurityPipe {
    public TransRecord exec(TransRecord record);
    public TransRecord execcheck(TransRecord record);
    public boolean identifycheck(TransRecord record,String ip);
    public TransRecord dataDecryptCheck(TransRecord record);
    public TransRecord dataVerify(TransRecord record);
    public LogGatherResponse logGather(LogGatherRequest request);
    public TransRecord exec(TransRecord record,String param);
    public TransRecord exec(TransRecord record,Object xMap,Object param);
}
