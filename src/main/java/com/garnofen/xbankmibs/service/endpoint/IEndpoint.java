package com.garnofen.xbankmibs.service.endpoint;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The front web service: a request message (XML text) in, the response message out.
 * ExceptionCapture wraps both operations, so a failure comes back as an error response.
 */
@WebService(targetNamespace = "http://endpoint.service.xbankmibs.garnofen.com/")
public interface IEndpoint {

	/**
	 * Runs one request through the pipeline and answers with the response XML.
	 */
	Object call(@WebParam(name = "requestXml") Object requestXml);

	/**
	 * As call, with the signature block the security gate checks the MAC with.
	 */
	Object callSign(@WebParam(name = "requestXml") Object requestXml,
			@WebParam(name = "signBlock") Object signBlock);
}
