package com.garnofen.framework.mibs.adapter.TransferPayment;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in this package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Both element names share one namespace; it must match the namespace in the XmlElementDecl
	 * annotations below or JAXB will not bind them.
	 */
	private final static QName _XbankService_QNAME = new QName(
			"http://xbank.webservice.bank.business.anyi.com/", "xbankService");
	private final static QName _XbankServiceResponse_QNAME = new QName(
			"http://xbank.webservice.bank.business.anyi.com/",
			"xbankServiceResponse");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link XbankServiceResponse }
	 * 
	 */
	public XbankServiceResponse createXbankServiceResponse() {
		// Plain constructor; JAXB calls these factory methods when unmarshalling into this
		// package.
		return new XbankServiceResponse();
	}

	/**
	 * Create an instance of {@link XbankService }
	 * 
	 */
	public XbankService createXbankService() {
		return new XbankService();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link XbankService }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://xbank.webservice.bank.business.anyi.com/", name = "xbankService")
	public JAXBElement<XbankService> createXbankService(XbankService value) {
		// Wraps the value as a root element named xbankService; the null scope makes it a global
		// element declaration.
		return new JAXBElement<XbankService>(_XbankService_QNAME,
				XbankService.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link XbankServiceResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://xbank.webservice.bank.business.anyi.com/", name = "xbankServiceResponse")
	public JAXBElement<XbankServiceResponse> createXbankServiceResponse(
			XbankServiceResponse value) {
		// Same as above for the response element; the QName must match the annotation's name
		// exactly.
		return new JAXBElement<XbankServiceResponse>(_XbankServiceResponse_QNAME,
				XbankServiceResponse.class, null, value);
	}

}
