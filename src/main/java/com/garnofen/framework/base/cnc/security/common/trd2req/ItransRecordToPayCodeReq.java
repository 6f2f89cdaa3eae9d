/*
 * Declares the builders that turn a TransRecord into a SecurityManagerBaseRequest for managing
 * signing machines and the accounts held on them: registration, issue, lock and stop states,
 * account add and delete, key change, searches and log queries. It returns the same request type
 * as ItransRecordToFingerReq but shares no method name with it, so one class may implement both.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface ItransRecordToPayCodeReq {
    SecurityManagerBaseRequest searchMachineInfo(TransRecord tr);
    SecurityManagerBaseRequest setAccSignMachine(TransRecord tr);
    SecurityManagerBaseRequest searchAccsInMachine(TransRecord tr);
    SecurityManagerBaseRequest addAcc(TransRecord tr);
    SecurityManagerBaseRequest mastDelCIAcc(TransRecord tr);
    SecurityManagerBaseRequest mastDelCTAcc(TransRecord tr);
    SecurityManagerBaseRequest registerMachine(TransRecord tr);
    SecurityManagerBaseRequest delAcc(TransRecord tr);
    SecurityManagerBaseRequest restartMachine(TransRecord tr);
    SecurityManagerBaseRequest searchSignMachine(TransRecord tr);
    SecurityManagerBaseRequest changeAccKey(TransRecord tr);
    SecurityManagerBaseRequest searchMachinesByAcc(TransRecord tr);
    SecurityManagerBaseRequest lostMachine(TransRecord tr);
    SecurityManagerBaseRequest addSameAcc(TransRecord tr);
    SecurityManagerBaseRequest  stopMachine(TransRecord tr);
    SecurityManagerBaseRequest issueMachine(TransRecord tr);
    SecurityManagerBaseRequest unlockMachine(TransRecord tr);
    /**
     * Same name and parameter as ItransRecordToIdentireq.zms, whose result type is
     * IdentifyRequest.
     */
    SecurityManagerBaseRequest zms(TransRecord tr);
    SecurityManagerBaseRequest searchNodeIssueMachine(TransRecord tr);
    SecurityManagerBaseRequest searchMachineLog(TransRecord tr);
    SecurityManagerBaseRequest searchMastLog(TransRecord tr);
    SecurityManagerBaseRequest searchDateLog(TransRecord tr);
}
