package com.garnofen.framework.base.todiscard.adapter.log.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for adapterLogCommonEntity complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="adapterLogCommonEntity">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="className" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="errorMessage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="strAdapterREQ" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="strAdapterRES" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="strTransRecordREQ" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="strTransRecordRES" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "adapterLogCommonEntity", propOrder = {
    "className",
    "errorMessage",
    "strAdapterREQ",
    "strAdapterRES",
    "strTransRecordREQ",
    "strTransRecordRES"
})
public class AdapterLogCommonEntity {

    // Field access type means JAXB binds these fields directly, and the getters and setters below
    // are not used for marshalling.
    protected String className;
    // Every element has minOccurs 0, so any of these strings may stay null and the element is then
    // omitted.
    protected String errorMessage;
    // Element names follow the field names exactly, so renaming a field changes the XML element
    // name on the wire.
    protected String strAdapterREQ;
    // The propOrder list above must name every field; adding a field without listing it makes JAXB
    // reject the class.
    protected String strAdapterRES;
    // Order of the fields in propOrder fixes the order of the elements in the sequence the service
    // expects.
    protected String strTransRecordREQ;
    // Last element in the sequence; any new field added after it also needs a propOrder entry.
    protected String strTransRecordRES;

    /**
     * Gets the value of the className property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClassName() {
        // Returns null when the element was absent in the received XML.
        return className;
    }

    /**
     * Sets the value of the className property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClassName(String value) {
        // A null value leaves the className element out when the entity is marshalled.
        this.className = value;
    }

    /**
     * Gets the value of the errorMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorMessage() {
        // Null when no error message was sent.
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorMessage(String value) {
        // Passing null omits the errorMessage element.
        this.errorMessage = value;
    }

    /**
     * Gets the value of the strAdapterREQ property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStrAdapterREQ() {
        // Null when the request text element was absent.
        return strAdapterREQ;
    }

    /**
     * Sets the value of the strAdapterREQ property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStrAdapterREQ(String value) {
        // Stores the reference as given, with no copy or validation.
        this.strAdapterREQ = value;
    }

    /**
     * Gets the value of the strAdapterRES property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStrAdapterRES() {
        // Null when the response text element was absent.
        return strAdapterRES;
    }

    /**
     * Sets the value of the strAdapterRES property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStrAdapterRES(String value) {
        // Stores the reference as given; null omits the element.
        this.strAdapterRES = value;
    }

    /**
     * Gets the value of the strTransRecordREQ property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStrTransRecordREQ() {
        // Null when the element was absent.
        return strTransRecordREQ;
    }

    /**
     * Sets the value of the strTransRecordREQ property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStrTransRecordREQ(String value) {
        // Stores the reference as given; null omits the element.
        this.strTransRecordREQ = value;
    }

    /**
     * Gets the value of the strTransRecordRES property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStrTransRecordRES() {
        // Null when the element was absent.
        return strTransRecordRES;
    }

    /**
     * Sets the value of the strTransRecordRES property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStrTransRecordRES(String value) {
        // Stores the reference as given; null omits the element.
        this.strTransRecordRES = value;
    }

}
