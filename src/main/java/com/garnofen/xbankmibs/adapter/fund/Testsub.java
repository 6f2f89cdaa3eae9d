/*
 * Prints as Request XML a TransRecord built by CreateTransrecord from a fixed file path, then one
 * obtained from a TestStubHandler.
 */
package com.garnofen.xbankmibs.adapter.fund;

import com.garnofen.framework.base.cnc.transfer.reqres.BeanXMLMapping;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.testunit.TestStubHandler;

public class Testsub {
	public static void main(String[] args) {
		CreateTransrecord ctr = new CreateTransrecord();
		TransRecord transrecord = ctr.getTransrecord("c:/FundSocket.txt");
		System.out.println(BeanXMLMapping.AddtoXML("Request", transrecord
				.getRequest()));
		
		TransRecord transRecord = new TestStubHandler("","func").getTransRecord();
		System.out.println(BeanXMLMapping.AddtoXML("Request", transRecord
				.getRequest()));
	}
}
