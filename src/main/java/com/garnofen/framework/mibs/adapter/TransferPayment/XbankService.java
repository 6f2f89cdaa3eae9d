/*
 * JAXB bean for the request wrapper of the remote operation. With field access, the single xml
 * field becomes the xml child element that carries the request string.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xbankService", propOrder = { "xml" })
public class XbankService {

    protected String xml;

    /**
     * 
     * @return returns String
     */
    public String getXml() {
        return this.xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

}
