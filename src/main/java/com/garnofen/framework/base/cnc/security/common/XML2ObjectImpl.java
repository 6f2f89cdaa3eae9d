/*
 * Implements the security XML2Object interface by handing each supported conversion to the static
 * methods of the same-named class in this package. Inside this file the simple name XML2Object
 * resolves to that static class, which is why the interface is written with its full package. The
 * remaining methods throw UnsupportedOperationException.
 */
package com.garnofen.framework.base.cnc.security.common;

import com.garnofen.framework.base.cnc.security.acl.privilege.QueryTmpPriResp;
import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectResponse;
import com.garnofen.framework.base.cnc.security.identify.IdentifyResponse;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.util.List;

/**
 * 安全处理器使用的 XML2Object 策略：由静态类 common.XML2Object 完成转换。
 * 其中没有对应转换、程序中也没有调用方的方法不提供。
 */
public class XML2ObjectImpl implements com.garnofen.framework.base.cnc.security.XML2Object {

	public TransRecord XML2GetIdenResponse(String input, TransRecord response) {
		return XML2Object.XML2GetIdenResponse(input, response);
	}

	/**
	 * input 为签名信息 xml，source 为参与签名的报文。
	 */
	public DataProtectRequest XML2DataProtectRequest(String input, String source) {
		// The arguments go over in reverse order: the static converter receives the signed message
		// first and the signature XML second.
		return XML2Object.XML2DataProtectRequest(source, input);
	}

	public TransRecord XML2TransRecord(String input, TransRecord response) {
		return XML2Object.XML2TransRecord(input, response);
	}

	public DataProtectResponse XMLDataProtectResponse(String input) {
		return XML2Object.XMLDataProtectResponse(input);
	}

	public IdentifyResponse XML2IdenResponse(String input) {
		return XML2Object.XML2IdenResponse(input);
	}

	public QueryTmpPriResp xml2QueryTmpPriResp(String input) {
		// Any caller reaching one of these five methods gets an UnsupportedOperationException that
		// names the method.
		throw new UnsupportedOperationException("xml2QueryTmpPriResp");
	}

	public Object XML2AllObject(String input) {
		throw new UnsupportedOperationException("XML2AllObject");
	}

	public Object xml2ResponseDocument(String input) {
		throw new UnsupportedOperationException("xml2ResponseDocument");
	}

	public List response2List(Object doc) {
		throw new UnsupportedOperationException("response2List");
	}

	public DataProtectRequest trasTosignReq(Object bean, Object dProtRequest) {
		throw new UnsupportedOperationException("trasTosignReq");
	}
}
