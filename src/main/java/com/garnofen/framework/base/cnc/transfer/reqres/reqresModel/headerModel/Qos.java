/*
 * Header node with a QoS switch and a transaction priority, both Strings with plain accessors.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel;

/**
 * Quality-of-service node: the QoS switch and the transaction priority.
 */
public class Qos implements java.io.Serializable, Cloneable {

	private String qosFlag;
	private String transactionFlag;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy is a full copy here, since both fields are immutable Strings.
		return super.clone();
	}

	public String getQosFlag() {
		return qosFlag;
	}

	public void setQosFlag(String qosFlag) {
		this.qosFlag = qosFlag;
	}

	public String getTransactionFlag() {
		return transactionFlag;
	}

	public void setTransactionFlag(String transactionFlag) {
		this.transactionFlag = transactionFlag;
	}
}
