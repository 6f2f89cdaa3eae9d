/*
 * Represents a response message as a Header, a ResponseStatus and a Content body, all three
 * created with the object so the getters return non-null values until a setter stores null.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel;

/**
 * 响应报文类
 */
public class Response implements java.io.Serializable, Cloneable {
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Each nested part is replaced by its own clone after the shallow copy from super.clone,
		// and the null checks cover parts a caller has set to null. ResponseStatus.clone and
		// Content.clone are protected, so they are reachable only because this class is in the
		// same package.
		Response object = (Response) super.clone();
		object.header = this.header == null ? null : (Header) this.header.clone();
		object.responseStatus = this.responseStatus == null ? null : (ResponseStatus) this.responseStatus.clone();
		object.content = this.content == null ? null : (Content) this.content.clone();
		return object;
	}

	private Header header = new Header();
	private ResponseStatus responseStatus = new ResponseStatus();
	private Content content = new Content();

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header value) {
		this.header = value;
	}

	public Content getContent() {
		return this.content;
	}

	public void setContent(Content value) {
		this.content = value;
	}

	public ResponseStatus getResponseStatus() {

		return this.responseStatus;
	}

	public void setResponseStatus(ResponseStatus value) {
		this.responseStatus = value;
	}
}
