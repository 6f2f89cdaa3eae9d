/*
 * Describes a request as a label string, a HeadBean and a ContentBean, each given a value at
 * construction so a new instance can be walked without null checks.
 */
package com.garnofen.framework.base.cnc.transfer.mapping;

import com.garnofen.framework.base.cnc.transfer.mapping.bean.content.ContentBean;
import com.garnofen.framework.base.cnc.transfer.mapping.head.HeadBean;

public class RequestBen {
    /**
     * Defaults to the literal "Request"; setRequest overwrites it with no checking.
     */
    protected String request = "Request";

    protected HeadBean header = new HeadBean();

    protected ContentBean content = new ContentBean();

    public HeadBean getHeader(){
        return header;
    }

    public void setHeader(HeadBean header) {
        this.header = header;
    }

    public String getRequest() {
        return request;
    }
    public void setRequest(String value) {
        this.request = value;
    }
    /**
     * Gets the value of the content property.
     */
    public ContentBean getContent() {
        return this.content;
    }

    /**
     * Sets the value of the content property.
     */
    public void setContent(ContentBean value) {
        // Stores the reference as given, so passing null makes later getContent calls return null.
        this.content = value;
    }
}
