/*
 * Builds a new TransRecord whose request is parsed from the given XML by BeanXMLMapping. A null
 * string parses the stream that DataFactory supplies instead. The record's response stays a fresh
 * default Response.
 */
package com.garnofen.framework.base.cnc.transfer.reqres;

import com.garnofen.framework.base.cnc.transfer.mapping.config.DataFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Request;

public class RequestHandler {
	public static TransRecord fromXML(String xml){
		TransRecord transRecord = new TransRecord();
		if(xml!=null){
			transRecord.setRequest((Request)BeanXMLMapping.fromXML(xml,new Request().getClass()) );
		}else{
			transRecord.setRequest((Request)BeanXMLMapping.fromXML(new DataFactory().getRequestXMLStream(""),new Request().getClass()) );
		}
		return transRecord;
	}
}
