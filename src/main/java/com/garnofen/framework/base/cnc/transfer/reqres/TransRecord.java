/*
 * Holds one request and one response. Both start as new default objects, so the getters return
 * null only after a setter has passed null.
 */
package com.garnofen.framework.base.cnc.transfer.reqres;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Request;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Response;

import java.io.Serializable;

public class TransRecord implements ITransRecord, Serializable,Cloneable {
	private static final long serialVersionUID = -5771192855449907767L;
	private Request request = new Request();
	private Response response = new Response();

	/**
	 * The copy first shares both fields, then replaces them with the results of the request's and
	 * the response's own clone methods. If either field has been set to null, this throws
	 * NullPointerException.
	 */
	public Object clone() throws CloneNotSupportedException {
		TransRecord trc = (TransRecord) super.clone();
		trc.request = (Request) this.request.clone();
		trc.response = (Response) this.response.clone();
		return trc;
	}

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}
	
	
	
}
