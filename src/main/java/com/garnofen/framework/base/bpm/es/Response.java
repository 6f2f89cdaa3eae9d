/*
 * Message extended with a single untyped result slot, which stays null until setResult is called.
 */
package com.garnofen.framework.base.bpm.es;

public class Response extends Message{
	private static final long serialVersionUID = -8919032903012197751L;
	
	private Object result = null;

	public Object getResult() {
		return result;
	}
	public void setResult(Object result) {
		this.result = result;
	}
	
}
