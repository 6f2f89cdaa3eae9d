/*
 * Holds the request-side and response-side dictionary fields of a message header. clone copies
 * each side's DictFields, so the copy's field lists can change without touching the original.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

/**
 * Dictionary node of the header: the dictionary fields of the request and of the response.
 */
public class Dictionary implements java.io.Serializable, Cloneable {

	private DictFields requestDict;
	private DictFields responseDict;

	@Override
	public Object clone() throws CloneNotSupportedException {
		Dictionary object = (Dictionary) super.clone();
		// DictFields.clone copies its Vector, which is a shallow copy, so the DictField objects
		// are still shared; changing a field's value shows through both copies.
		object.requestDict = this.requestDict == null ? null : (DictFields) this.requestDict.clone();
		object.responseDict = this.responseDict == null ? null : (DictFields) this.responseDict.clone();
		return object;
	}

	public DictFields getRequestDict() {
		return requestDict;
	}

	public void setRequestDict(DictFields requestDict) {
		this.requestDict = requestDict;
	}

	public DictFields getResponseDict() {
		return responseDict;
	}

	public void setResponseDict(DictFields responseDict) {
		this.responseDict = responseDict;
	}
}
