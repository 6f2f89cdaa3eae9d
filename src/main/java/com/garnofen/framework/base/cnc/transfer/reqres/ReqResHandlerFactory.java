/*
 * Dispatches on type: "request" parses xmlCode into a new TransRecord, "response" serializes the
 * given record's response, and any other type returns null.
 */
package com.garnofen.framework.base.cnc.transfer.reqres;

import com.garnofen.framework.base.todiscard.framework.app.IReqResHandler;

public class ReqResHandlerFactory implements IReqResHandler {

	@Override
	public Object factory(String type, String xmlCode, TransRecord transRecord) {
		Object request = null;
		if("request".equals(type)){
			request = RequestHandler.fromXML(xmlCode);
		}
		
		if("response".equals(type)){
			request = ResponseHandler.objtoXML(transRecord);
		}
		return request;
	}

}
