/*
 * Declares the contract for one remote SOAP operation that takes one string and returns one
 * string. XbankCommunicator_Service builds the proxy that implements it, and XbankService and
 * XbankServiceResponse are the wrapper beans for the request and the response.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://xbank.webservice.bank.business.anyi.com/", name = "XbankCommunicator")
@XmlSeeAlso({ObjectFactory.class})
public interface XbankCommunicator {

    // The empty namespaces put the xml parameter element and the return element in no namespace.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "xbankService", targetNamespace = "http://xbank.webservice.bank.business.anyi.com/", className = "com.garnofen.framework.mibs.adapter.TransferPayment.XbankService")
    @WebMethod
    @ResponseWrapper(localName = "xbankServiceResponse", targetNamespace = "http://xbank.webservice.bank.business.anyi.com/", className = "com.garnofen.framework.mibs.adapter.TransferPayment.XbankServiceResponse")

    public java.lang.String xbankService(

        @WebParam(name = "xml", targetNamespace = "")
        java.lang.String xml
    );
}
