package com.garnofen.framework.base.cnc.transfer.mapping.head;

/**
 * 功能描述：QOS流水标识<br>
 * <br>
 * 
 */

public class QosBean {

	/**
	 * 是否采流水
	 */
	private String qoSFlag = "";

	/**
	 * 交易码
	 */
	private String transactionFlag = "";

	/**
	 * 功能描述：获取是否采流水<br>
	 * <br>
	 * 
	 * @return qoSFlag
	 */
	public String getQoSFlag() {
		// Both flags default to empty strings, so comparing them with equals is null-free until
		// set.
		return qoSFlag;
	}

	/**
	 * 功能描述：设置是否采流水<br>
	 * <br>
	 * 
	 * @param value 是否采流水String
	 */
	public void setQoSFlag(String value) {
		this.qoSFlag = value;
	}

	/**
	 * 功能描述：获取交易码<br>
	 * <br>
	 * 
	 * @return transactionFlag
	 */
	public String getTransactionFlag() {
		return transactionFlag;
	}

	/**
	 * 功能描述：设置交易码<br>
	 * <br>
	 * 
	 * @param value 交易码 String
	 */
	public void setTransactionFlag(String value) {
		this.transactionFlag = value;
	}

}
