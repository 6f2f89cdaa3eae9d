/*
 * Response counterpart of RequestBen: a label string, a HeadBean, a ResponseStatusBean and a
 * ContentBean, all created at construction. The fields are protected, so subclasses and classes in
 * the same package can reach them without going through the setters.
 */
package com.garnofen.framework.base.cnc.transfer.mapping;

import com.garnofen.framework.base.cnc.transfer.mapping.bean.content.ContentBean;
import com.garnofen.framework.base.cnc.transfer.mapping.head.HeadBean;
import com.garnofen.framework.base.cnc.transfer.mapping.responsestatus.ResponseStatusBean;

public class ResponseBean{
    /**
     * Defaults to the literal "Response", matching the "Request" label in RequestBen.
     */
    protected String response = "Response";
    protected HeadBean header = new HeadBean();
    protected ResponseStatusBean responseStatus = new ResponseStatusBean();
    protected ContentBean content = new ContentBean();

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean value) {
        this.content = value;
    }

    public HeadBean getHeader() {
        return header;
    }

    public void setHeader(HeadBean value) {
        this.header = value;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String value) {
        response = value;
    }
    public ResponseStatusBean getResponseStatus() {
        return responseStatus;
    }

    /**
     * Replaces the status bean outright; a null argument leaves getResponseStatus returning null.
     */
    public void setResponseStatus(ResponseStatusBean value) {
        this.responseStatus = value;
    }
}
