/*
 * Represents a request message as a Header, a Content body and two strings, mac and sign; header
 * and content are created with the object, and clone copies both nested parts through their own
 * clone methods.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel;

/**
 * 请求报文类
 */
public class Request implements java.io.Serializable, Cloneable {
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Content.clone is protected but reachable here because both classes share a package; mac
		// and sign stay shared, which is harmless for immutable strings.
		Request object = (Request) super.clone();
		object.header = this.header == null ? null : (Header) this.header.clone();
		object.content = this.content == null ? null : (Content) this.content.clone();
		return object;
	}

	private Header header = new Header();

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header value) {
		this.header = value;
	}

	private Content content = new Content();

	public Content getContent() {
		return this.content;
	}

	public void setContent(Content value) {
		this.content = value;
	}

	private String mac;
	private String sign;

	public String getMac() {
		return this.mac;
	}

	public void setMac(String value) {
		this.mac = value;
	}

	public String getSign() {
		return this.sign;
	}

	public void setSign(String value) {
		this.sign = value;
	}

}
