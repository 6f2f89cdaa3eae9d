/**
 * Places this package's JAXB types in the service's XML namespace.
 */
@XmlSchema(namespace = "http://xbank.webservice.bank.business.anyi.com/")
package com.garnofen.framework.mibs.adapter.TransferPayment;

import javax.xml.bind.annotation.XmlSchema;
