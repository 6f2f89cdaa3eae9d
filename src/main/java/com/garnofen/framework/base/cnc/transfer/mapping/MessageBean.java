/*
 * Holds one message's id, name and type strings plus its request and response parts, and each
 * getter returns whatever the matching setter last stored.
 */
package com.garnofen.framework.base.cnc.transfer.mapping;

public class MessageBean{
	private String messageId;
	private String messageName;
	private String messageType;
	/**
	 * Request and response start null, unlike the message that InputBean builds up front, so
	 * getRequest and getResponse return null until they are set.
	 */
	private RequestBen request;
	private ResponseBean response;

	public String getId() {
		return messageId;
	}
	public void setId(String value) {
		messageId = value;
	}
	public String getName() {
		return messageName;
	}
	public void setName(String value) {
		messageName = value;
	}
	public RequestBen getRequest() {
		return request;
	}
	public void setRequest(RequestBen value) {
		request = value;
	}
	public String getType() {
		return messageType;
	}
	public void setType(String value) {
		messageType = value;
	}
	public ResponseBean getResponse() {
		return response;
	}
	public void setResponse(ResponseBean value) {
		response = value;
	}
}
