/*
 * JAXB bean for the response wrapper of the remote operation. With field access, the _return field
 * maps to an element named return, since return is a Java keyword and cannot be used as a field
 * name.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xbankServiceResponse", propOrder = {
    "_return"
})

public class XbankServiceResponse {

    @XmlElement(name = "return")
    protected String _return;

    /**
     * 
     * @return
     *     returns java.lang.String
     */
    public java.lang.String getReturn() {
        return this._return;
    }

    public void setReturn(java.lang.String newReturn) {
        this._return = newReturn;
    }

}
