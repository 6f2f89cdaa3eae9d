package com.garnofen.framework.mibs.adapter.creditcard.impl;

import com.garnofen.framework.mibs.adapter.creditcard.CreditCardModelService;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

/**
 * The credit-card messages as XMLBeans types (src/main/xsd/creditcard): each service has the
 * document element servicecode-&lt;service code&gt;, holding the REQUEST sent and the RESPONSE
 * answered. The adapter names a service by its code, with "C" put before an all-digit code.
 */
public class CreditCardModelServiceImpl implements CreditCardModelService {

	/**
	 * A new message of the service: the REQUEST bean the adapter fills, and the document whose
	 * text it sends.
	 */
	public Object[] getCreditCardreq(String reqPayload) {
		SchemaType type = documentType(reqPayload);
		String root = type.getDocumentElementName().getLocalPart();
		try {
			// The document holds only an empty REQUEST. Parsing it against the service's type
			// gives a typed document whose REQUEST the adapter fills in place.
			XmlObject doc = XmlBeans.getContextTypeLoader().parse(
					"<" + root + "><REQUEST/></" + root + ">", type, null);
			// "*" is the document element, so this is its REQUEST child. The caller gets both the
			// bean and the document.
			return new Object[] { doc.selectPath("*/REQUEST")[0], doc };
		} catch (XmlException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The host's answer, wrapped in the service's document element: its RESPONSE bean and the
	 * document. An answer that is not that document throws.
	 */
	public Object[] getCreditCardres(String headStr, String bodyStr) {
		try {
			XmlObject doc = XmlBeans.getContextTypeLoader().parse(bodyStr, documentType(headStr), null);
			return new Object[] { doc.selectPath("*/RESPONSE")[0], doc };
		} catch (XmlException e) {
			throw new IllegalArgumentException("not a credit-card answer of " + headStr + ": " + e.getMessage(), e);
		}
	}

	private static SchemaType documentType(String service) {
		// Both "C1001" and "1001" look up servicecode-1001. A code like "CX1" is used as it
		// stands.
		String code = service.matches("C[0-9]+") ? service.substring(1) : service;
		// The element name is looked up with no namespace.
		SchemaType type = XmlBeans.getContextTypeLoader().findDocumentType(new QName("servicecode-" + code));
		if (type == null) {
			throw new IllegalArgumentException("no credit-card message for service " + service);
		}
		return type;
	}
}
