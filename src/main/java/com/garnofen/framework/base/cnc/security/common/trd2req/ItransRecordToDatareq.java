/*
 * Declares the builders that turn a TransRecord into a DataProtectRequest, one method per
 * data-protection operation such as PVV, CVV, MAC, CPK, encryption, random numbers and PIN work.
 * It extends TransRecord2Request, so an implementer must also supply the generic conversion and
 * the XML and header-based builders declared there.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * Several operations come in plain, Ex or ByNPS variants; each variant is its own method, so
 * adding one means a new method here and in every implementer.
 */
public interface ItransRecordToDatareq extends TransRecord2Request {
    DataProtectRequest verifyPVV(TransRecord tr);
    DataProtectRequest genPVV(TransRecord tr);
    DataProtectRequest verifyPVVByNPS(TransRecord tr);
    DataProtectRequest genPVVByNPS(TransRecord tr);
    DataProtectRequest verifyCVV (TransRecord tr);
    DataProtectRequest verifyCVVEx(TransRecord tr);
    DataProtectRequest  genMAc(TransRecord tr);
    DataProtectRequest  cPKSign(TransRecord tr);
    DataProtectRequest  dataDecrypt(TransRecord tr);
    DataProtectRequest  cPKVerify(TransRecord tr);
    DataProtectRequest  verifyMAc(TransRecord tr);
    DataProtectRequest  genRAND(TransRecord tr);
    DataProtectRequest  cPKEncrypt(TransRecord tr);
    DataProtectRequest cPKDecrypt(TransRecord tr);
    DataProtectRequest  dataEncrypt(TransRecord tr);
    DataProtectRequest  pinTrans(TransRecord tr);
    DataProtectRequest  genCVV(TransRecord tr);
    DataProtectRequest  resetPvvState(TransRecord tr);
    DataProtectRequest queryPVVErrCtr(TransRecord tr);
    DataProtectRequest verifyPVVEx(TransRecord tr);
    DataProtectRequest changPin(TransRecord tr);
    DataProtectRequest verifyCvvPvv(TransRecord tr);
    DataProtectRequest genCVVEx(TransRecord tr);
    DataProtectRequest generatePvv(TransRecord tr);
    DataProtectRequest validatePvv(TransRecord tr);  //PVV验证（通过密文校验明文）
    DataProtectRequest nullifyPvv(TransRecord tr);  //PVV挂失
    DataProtectRequest resetPvv(TransRecord tr);  //PVV重置（重置密码）
    
    
    
}
