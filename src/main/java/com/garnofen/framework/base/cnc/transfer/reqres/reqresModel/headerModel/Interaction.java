/*
 * Header node with an interaction type, a call-back service code and a switch flag, all Strings.
 * clone gives an independent copy because its fields hold only immutable Strings.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

/**
 * Interaction node: interaction type, call-back service code and switch flag.
 */
public class Interaction implements java.io.Serializable, Cloneable {

	private String interactionType;
	private String callBackServiceCode;
	private String switchFlag;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The shallow copy from Object.clone is enough here because every field is an immutable
		// String.
		return super.clone();
	}

	public String getInteractionType() {
		return interactionType;
	}

	public void setInteractionType(String interactionType) {
		this.interactionType = interactionType;
	}

	public String getCallBackServiceCode() {
		return callBackServiceCode;
	}

	public void setCallBackServiceCode(String callBackServiceCode) {
		this.callBackServiceCode = callBackServiceCode;
	}

	public String getSwitchFlag() {
		return switchFlag;
	}

	public void setSwitchFlag(String switchFlag) {
		this.switchFlag = switchFlag;
	}
}
