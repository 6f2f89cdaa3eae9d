package com.garnofen.framework.base.todiscard.adapter.log.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for writeSocketMessageLog complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="writeSocketMessageLog">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arg0" type="{http://service.webservice.vendor.example/}adapterLogCommonEntity" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "writeSocketMessageLog", propOrder = {
    "arg0"
})
public class WriteSocketMessageLog {

    // Optional in the schema, so it may be null after unmarshalling.
    protected AdapterLogCommonEntity arg0;

    /**
     * Gets the value of the arg0 property.
     * 
     * @return
     *     possible object is
     *     {@link AdapterLogCommonEntity }
     *     
     */
    public AdapterLogCommonEntity getArg0() {
        // Null when the request carried no entity.
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdapterLogCommonEntity }
     *     
     */
    public void setArg0(AdapterLogCommonEntity value) {
        // A null value omits arg0 from the request.
        this.arg0 = value;
    }

}
