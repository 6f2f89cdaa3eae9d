/*
 * Declares the base conversions from a TransRecord or an XML message into protection requests,
 * which ItransRecordToDatareq extends.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.util.HashMap;

public interface TransRecord2Request {
    /**
     * Returns Object, so callers must cast to the request type they expect.
     */
    Object transRecord2Resquest(TransRecord tr);
    DataProtectRequest XML2DataProtectRequest(String xml,String serviceId);

    /**
     *
     * @param header  请求报文头字段
     * @param xml  请求报文
     * @param otherRequest 其他信息
     */
    DataProtectRequest getDataDecryptRequest(HashMap header,String xml,DataProtectRequest otherRequest);
    /**
     * Takes the same header, xml and otherRequest arguments as getDataDecryptRequest.
     */
    DataProtectRequest getMacRequest(HashMap header,String xml,DataProtectRequest otherRequest);
    DataProtectRequest getCpkRequest(HashMap header,String xml,DataProtectRequest otherRequest);


}
