package com.garnofen.xbankmibs.webservice.creditbureau;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * The enterprise credit-bureau web service (SOAP 1.1, document/literal wrapped) as the ES flows
 * call it: client bean creditBureauClient (spring/bpm.xml), called through WebServiceCaller.
 */
@WebService(name = "CreditBureauPortType", targetNamespace = CreditBureauPortType.NS)
public interface CreditBureauPortType {
	/**
	 * Held in one constant so the annotation and the clients share the same namespace. It must
	 * match the service's WSDL.
	 */
	String NS = "http://creditbureau.webservice.xbankmibs.garnofen.com/";

	/** The credit report of a customer: its score (300-850) and grade. */
	@WebMethod
	@WebResult(name = "report")
	CreditReport queryReport(@WebParam(name = "customerId") String customerId);
}
