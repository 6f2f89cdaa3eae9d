/*
 * Holds the outcome of a response: return code, return message, a response flag and an exception
 * type as strings, plus Success and Errors nodes that are created with the object. clone gives a
 * copy whose Success and Errors are cloned separately, so the copy's nodes can be changed without
 * touching the source.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Errors;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Success;

public class ResponseStatus implements java.io.Serializable, Cloneable {
	/**
	 * Protected, so only subclasses and classes in this package, such as Response, can call it;
	 * the string fields stay shared after super.clone, which is harmless because String is
	 * immutable.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		ResponseStatus object = (ResponseStatus) super.clone();
		object.success = this.success == null ? null : (Success) this.success.clone();
		object.errors = this.errors == null ? null : (Errors) this.errors.clone();
		return object;
	}

	private String returnCode;
	private String returnMessage;
	private String responseFlag;// 平台自定义响应状态标识
	private String exceptionType;

	/**
	 * Eager creation means getSuccess and getErrors return non-null objects unless a setter has
	 * stored null.
	 */
	private Success success = new Success();
	private Errors errors = new Errors();

	public String getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public Success getSuccess() {
		return this.success;
	}

	public void setSuccess(Success value) {
		this.success = value;
	}

	public Errors getErrors() {
		return this.errors;
	}

	public void setErrors(Errors value) {
		this.errors = value;
	}

	public String getResponseFlag() {

		return this.responseFlag;
	}

	public void setResponseFlag(String value) {
		this.responseFlag = value;
	}

	public String getReturnCode() {

		return this.returnCode;
	}

	public void setReturnCode(String value) {

		this.returnCode = value;
	}

	public String getReturnMessage() {

		return this.returnMessage;
	}

	public void setReturnMessage(String value) {

		this.returnMessage = value;
	}

}
