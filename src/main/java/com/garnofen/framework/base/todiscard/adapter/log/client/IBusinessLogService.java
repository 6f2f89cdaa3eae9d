/*
 * Declares the JAX-WS endpoint interface for a remote business log service, whose three operations
 * each send one AdapterLogCommonEntity and get back an int. A caller gets a proxy of this type
 * from IBusinessLogServiceImplService.getIBusinessLogServiceImplPort. Each call is then marshalled
 * through the request and response wrapper classes named in its annotations.
 */
package com.garnofen.framework.base.todiscard.adapter.log.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This namespace is the same one used by every wrapper annotation below and by the package schema
 * declaration.
 */
@WebService(targetNamespace = "http://service.webservice.vendor.example/", name = "IBusinessLogService")
public interface IBusinessLogService {

    /**
     * The parameter and the result use an empty namespace, so arg0 and return are written
     * unqualified inside the wrapper element.
     */
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "writeSocketMessageLog", targetNamespace = "http://service.webservice.vendor.example/", className = "com.garnofen.framework.base.todiscard.adapter.log.client.WriteSocketMessageLog")
    @WebMethod
    @ResponseWrapper(localName = "writeSocketMessageLogResponse", targetNamespace = "http://service.webservice.vendor.example/", className = "com.garnofen.framework.base.todiscard.adapter.log.client.WriteSocketMessageLogResponse")
    public int writeSocketMessageLog(
        @WebParam(name = "arg0", targetNamespace = "")
        AdapterLogCommonEntity arg0);

    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "writeSystemErrorMessage", targetNamespace = "http://service.webservice.vendor.example/", className = "com.garnofen.framework.base.todiscard.adapter.log.client.WriteSystemErrorMessage")
    @WebMethod
    @ResponseWrapper(localName = "writeSystemErrorMessageResponse", targetNamespace = "http://service.webservice.vendor.example/", className = "com.garnofen.framework.base.todiscard.adapter.log.client.WriteSystemErrorMessageResponse")
    public int writeSystemErrorMessage(
        @WebParam(name = "arg0", targetNamespace = "")
        AdapterLogCommonEntity arg0);

    /**
     * Uses the same entity and wrapper pattern as writeSocketMessageLog and differs only in the
     * operation and wrapper names sent on the wire.
     */
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "writeSocketMessageLogSingle", targetNamespace = "http://service.webservice.vendor.example/", className = "com.garnofen.framework.base.todiscard.adapter.log.client.WriteSocketMessageLogSingle")
    @WebMethod
    @ResponseWrapper(localName = "writeSocketMessageLogSingleResponse", targetNamespace = "http://service.webservice.vendor.example/", className = "com.garnofen.framework.base.todiscard.adapter.log.client.WriteSocketMessageLogSingleResponse")
    public int writeSocketMessageLogSingle(
        @WebParam(name = "arg0", targetNamespace = "")
        AdapterLogCommonEntity arg0);

}
