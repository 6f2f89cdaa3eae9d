/*
 * Plain serializable holder for the two byte arrays that WsvcMessage writes, with their lengths
 * recorded alongside; on reading, only the arrays are used.
 */
package com.garnofen.framework.base.bpm.es;

import java.io.Serializable;

public class WsvcMessageSer implements Serializable{

	private static final long serialVersionUID = 1L;
	private int reqSize;
	private int resSize;
	private byte[] req;
	private byte[] res;
	
	public int getReqSize() {
		return reqSize;
	}
	public void setReqSize(int reqSize) {
		this.reqSize = reqSize;
	}
	public int getResSize() {
		return resSize;
	}
	public void setResSize(int resSize) {
		this.resSize = resSize;
	}
	public byte[] getReq() {
		return req;
	}
	public void setReq(byte[] req) {
		this.req = req;
	}
	public byte[] getRes() {
		return res;
	}
	public void setRes(byte[] res) {
		this.res = res;
	}

}
