package com.garnofen.framework.base.todiscard.adapter.log.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Element names must match the operation wrapper names in the WSDL exactly.
     */
    private final static QName _WriteSocketMessageLog_QNAME = new QName(
            "http://service.webservice.vendor.example/", "writeSocketMessageLog");
    /**
     * All six names share the schema namespace declared in package-info.
     */
    private final static QName _WriteSystemErrorMessage_QNAME = new QName(
            "http://service.webservice.vendor.example/",
            "writeSystemErrorMessage");
    /**
     * Response wrapper names append Response to the operation name.
     */
    private final static QName _WriteSocketMessageLogResponse_QNAME = new QName(
            "http://service.webservice.vendor.example/",
            "writeSocketMessageLogResponse");
    /**
     * Name of the single-record logging request wrapper.
     */
    private final static QName _WriteSocketMessageLogSingle_QNAME = new QName(
            "http://service.webservice.vendor.example/",
            "writeSocketMessageLogSingle");
    /**
     * Response name for the single-record operation.
     */
    private final static QName _WriteSocketMessageLogSingleResponse_QNAME = new QName(
            "http://service.webservice.vendor.example/",
            "writeSocketMessageLogSingleResponse");
    /**
     * Response name for the system error operation.
     */
    private final static QName _WriteSystemErrorMessageResponse_QNAME = new QName(
            "http://service.webservice.vendor.example/",
            "writeSystemErrorMessageResponse");

    /**
     * 
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for this package.
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link WriteSocketMessageLogResponse }
     * 
     */
    public WriteSocketMessageLogResponse createWriteSocketMessageLogResponse() {
        // Plain constructor call; the int result defaults to 0.
        return new WriteSocketMessageLogResponse();
    }

    /**
     * Create an instance of {@link WriteSystemErrorMessageResponse }
     * 
     */
    public WriteSystemErrorMessageResponse createWriteSystemErrorMessageResponse() {
        // The return value defaults to 0 until set or unmarshalled.
        return new WriteSystemErrorMessageResponse();
    }

    /**
     * Create an instance of {@link WriteSocketMessageLog }
     * 
     */
    public WriteSocketMessageLog createWriteSocketMessageLog() {
        // The new wrapper has a null arg0 until one is set.
        return new WriteSocketMessageLog();
    }

    /**
     * Create an instance of {@link AdapterLogCommonEntity }
     * 
     */
    public AdapterLogCommonEntity createAdapterLogCommonEntity() {
        // All six string fields start as null.
        return new AdapterLogCommonEntity();
    }

    /**
     * Create an instance of {@link WriteSocketMessageLogSingle }
     * 
     */
    public WriteSocketMessageLogSingle createWriteSocketMessageLogSingle() {
        // arg0 starts as null.
        return new WriteSocketMessageLogSingle();
    }

    /**
     * Create an instance of {@link WriteSocketMessageLogSingleResponse }
     * 
     */
    public WriteSocketMessageLogSingleResponse createWriteSocketMessageLogSingleResponse() {
        // The return value defaults to 0.
        return new WriteSocketMessageLogSingleResponse();
    }

    /**
     * Create an instance of {@link WriteSystemErrorMessage }
     * 
     */
    public WriteSystemErrorMessage createWriteSystemErrorMessage() {
        // arg0 starts as null.
        return new WriteSystemErrorMessage();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WriteSocketMessageLog }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.webservice.vendor.example/", name = "writeSocketMessageLog")
    public JAXBElement<WriteSocketMessageLog> createWriteSocketMessageLog(
            WriteSocketMessageLog value) {
        // The null scope makes this a global element declaration, not a local one.
        return new JAXBElement<WriteSocketMessageLog>(
                _WriteSocketMessageLog_QNAME, WriteSocketMessageLog.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WriteSystemErrorMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.webservice.vendor.example/", name = "writeSystemErrorMessage")
    public JAXBElement<WriteSystemErrorMessage> createWriteSystemErrorMessage(
            WriteSystemErrorMessage value) {
        // Wraps the value with its element name so it can be marshalled as a root element.
        return new JAXBElement<WriteSystemErrorMessage>(
                _WriteSystemErrorMessage_QNAME, WriteSystemErrorMessage.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WriteSocketMessageLogResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.webservice.vendor.example/", name = "writeSocketMessageLogResponse")
    public JAXBElement<WriteSocketMessageLogResponse> createWriteSocketMessageLogResponse(
            WriteSocketMessageLogResponse value) {
        // Same pattern: global scope and the response element name.
        return new JAXBElement<WriteSocketMessageLogResponse>(
                _WriteSocketMessageLogResponse_QNAME,
                WriteSocketMessageLogResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WriteSocketMessageLogSingle }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.webservice.vendor.example/", name = "writeSocketMessageLogSingle")
    public JAXBElement<WriteSocketMessageLogSingle> createWriteSocketMessageLogSingle(
            WriteSocketMessageLogSingle value) {
        // Global element for the single-record request wrapper.
        return new JAXBElement<WriteSocketMessageLogSingle>(
                _WriteSocketMessageLogSingle_QNAME,
                WriteSocketMessageLogSingle.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WriteSocketMessageLogSingleResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.webservice.vendor.example/", name = "writeSocketMessageLogSingleResponse")
    public JAXBElement<WriteSocketMessageLogSingleResponse> createWriteSocketMessageLogSingleResponse(
            WriteSocketMessageLogSingleResponse value) {
        // Global element for the single-record response.
        return new JAXBElement<WriteSocketMessageLogSingleResponse>(
                _WriteSocketMessageLogSingleResponse_QNAME,
                WriteSocketMessageLogSingleResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WriteSystemErrorMessageResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://service.webservice.vendor.example/", name = "writeSystemErrorMessageResponse")
    public JAXBElement<WriteSystemErrorMessageResponse> createWriteSystemErrorMessageResponse(
            WriteSystemErrorMessageResponse value) {
        // Global element for the error message response.
        return new JAXBElement<WriteSystemErrorMessageResponse>(
                _WriteSystemErrorMessageResponse_QNAME,
                WriteSystemErrorMessageResponse.class, null, value);
    }

}
