/*
 * Strategy contract for turning XML text into the request, response and record types used by the
 * security code. The methods that also take a TransRecord receive an existing record alongside the
 * input.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.cnc.security.acl.privilege.QueryTmpPriResp;
import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectResponse;
import com.garnofen.framework.base.cnc.security.identify.IdentifyResponse;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.util.List;

/**
 * 定义的一个策略接口，此接口的主要作用是将XML转换为对象。
 *
 */
public interface XML2Object {
    /**
     * 将一个xml 转换为QueryTmpPriResp 类型。
     * @param input 传入的xml
     * @return 转换后的QueryTmpPriResp
     */
    public QueryTmpPriResp xml2QueryTmpPriResp(String input);

    /**
     * 将一个xml转换为TransRecord。
     * @param input  xml
     * @param response  原始的TransRecord
     * @return 转换后的TransRecord
     */
    public TransRecord XML2GetIdenResponse(String input, TransRecord response);

    public DataProtectRequest XML2DataProtectRequest(String input, String source);

    public TransRecord XML2TransRecord(String input, TransRecord response);

    public DataProtectResponse XMLDataProtectResponse(String input);

    public IdentifyResponse XML2IdenResponse(String input);

    public Object XML2AllObject(String input);

    /**
     * This method and response2List use Object and a raw List. The caller must therefore pass
     * response2List the kind of object the implementation expects, and the list elements are
     * unchecked.
     */
    public Object xml2ResponseDocument(String input);

    public List response2List(Object doc);

    public DataProtectRequest trasTosignReq(Object bean,Object dProtRequest);
}
