/**
 * Sets the default XML namespace for this package's JAXB-bound classes.
 */
@XmlSchema(namespace = "http://service.webservice.vendor.example/")
package com.garnofen.framework.base.todiscard.adapter.log.client;

import javax.xml.bind.annotation.XmlSchema;
