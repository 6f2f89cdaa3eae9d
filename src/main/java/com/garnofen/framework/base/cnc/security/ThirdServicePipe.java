/*
 * Contract of ten operations, each taking a TransRecord and returning a TransRecord. The interface
 * holds no state and fixes no call order, so any sequencing is left to the caller and the
 * implementation.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface ThirdServicePipe {
    public TransRecord thirdServiceCheck(TransRecord record);
    public TransRecord transPinAnsi2Ansi(TransRecord record);
    public TransRecord transBKpinPlain2Ansi(TransRecord record);
    public TransRecord transPinAnsi2Hs(TransRecord record);
    public TransRecord transPinPAN(TransRecord record);
    public TransRecord transPinPlain2Ansi(TransRecord record);
    public TransRecord transPinPlain2HS(TransRecord record);
    public TransRecord changPin(TransRecord record);
    public TransRecord genWK(TransRecord record);
    public TransRecord queryBusinessOrg(TransRecord record);
}
