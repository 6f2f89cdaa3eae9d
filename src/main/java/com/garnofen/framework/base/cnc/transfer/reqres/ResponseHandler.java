/*
 * Serializes a record's response through BeanXMLMapping under the name Response. A null record
 * serializes a new default Response instead.
 */
package com.garnofen.framework.base.cnc.transfer.reqres;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Response;

public class ResponseHandler {
	public static String objtoXML(TransRecord transRecord){
		String xml = "";
		if(transRecord!=null){
			xml = BeanXMLMapping.AddtoXML("Response",transRecord.getResponse() );
		}else{
			xml = BeanXMLMapping.AddtoXML("Response",new Response() );
		}
		return xml;
	}
}
