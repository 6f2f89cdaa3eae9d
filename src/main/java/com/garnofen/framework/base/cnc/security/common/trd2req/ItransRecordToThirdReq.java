/*
 * Declares the builders that turn a TransRecord into a ThirdSerRequest, mostly PIN block
 * translations between formats, plus PIN change, working-key generation and organisation lookup.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.third.ThirdSerRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface ItransRecordToThirdReq {
    ThirdSerRequest transPinAnsi2Ansi(TransRecord tr);
    ThirdSerRequest transBKpinPlain2Ansi(TransRecord tr);
    ThirdSerRequest transPinAnsi2Hs(TransRecord tr);
    ThirdSerRequest transPinPAN(TransRecord tr);
    ThirdSerRequest transPinPlain2Ansi(TransRecord tr);
    ThirdSerRequest transPinPlain2HS(TransRecord tr);
    /**
     * Shares its name and parameter with ItransRecordToDatareq.changPin, which returns
     * DataProtectRequest instead.
     */
    ThirdSerRequest  changPin(TransRecord tr);
    ThirdSerRequest  genWK(TransRecord tr);
    ThirdSerRequest  queryBusinessOrg(TransRecord tr);

}
