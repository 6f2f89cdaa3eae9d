/*
 * Declares the builders that turn a TransRecord into an IdentifyRequest for identity services:
 * login, key fetches, seal and fingerprint checks, the password lifecycle, tickets, pay codes and
 * ARQC checks. Unlike ItransRecordToDatareq it does not extend TransRecord2Request, so
 * implementers need not supply the XML builders.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface ItransRecordToIdentireq {
    IdentifyRequest loginService(TransRecord tr);
    IdentifyRequest getTMK(TransRecord tr);
    IdentifyRequest sealVerify(TransRecord tr);
    IdentifyRequest transectGen(TransRecord tr);
    IdentifyRequest fingerPrintVerify(TransRecord tr);
    IdentifyRequest fingerPrintGet(TransRecord tr);
    IdentifyRequest sealScan(TransRecord tr);
    IdentifyRequest iDentityCheck(TransRecord tr);
    IdentifyRequest iDentityCheckEx(TransRecord tr);
    IdentifyRequest transectVerify(TransRecord tr);
    IdentifyRequest pwdGen(TransRecord tr);
    IdentifyRequest pwdChange(TransRecord tr);
    IdentifyRequest iDVerify(TransRecord tr);
    IdentifyRequest servTicketGen(TransRecord tr);
    IdentifyRequest pwdVerify(TransRecord tr);
    IdentifyRequest verifyPaycode(TransRecord tr);
    IdentifyRequest servticketVerify(TransRecord tr);
    IdentifyRequest getWK(TransRecord tr);
    IdentifyRequest perTicketVerify(TransRecord tr);
    IdentifyRequest pwdReset(TransRecord tr);
    IdentifyRequest perTicketGen(TransRecord tr);
    IdentifyRequest iDentityCheckBc(TransRecord tr);
    /**
     * ItransRecordToPayCodeReq declares zms with the same parameter but a
     * SecurityManagerBaseRequest result; one class can implement both only if one result type is a
     * subtype of the other.
     */
    IdentifyRequest zms(TransRecord tr);
    IdentifyRequest pwdQueryUserState(TransRecord tr);
    IdentifyRequest pwdFreeze(TransRecord tr);
    IdentifyRequest pwdCancellat(TransRecord tr);
    IdentifyRequest pwdActive(TransRecord tr);
    IdentifyRequest userverify(TransRecord tr);
    IdentifyRequest verifyARQC(TransRecord tr);
}
