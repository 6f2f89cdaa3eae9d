package com.garnofen.framework.base.cnc.security;

/**
 * Holds the status code of one operation and, when it fails, the reason.
 */
public class SecurityOperationStatus {

	/**
	 * 此次操作的状态
	 */
	private String operationCode;
	
	/**
	 * 如果失败，则进行失败原因解释
	 */
	private String operationMsg;

	/**
	 * @return the operationCode
	 */
	public String getOperationCode() {
		return operationCode;
	}

	/**
	 * @param operationCode the operationCode to set
	 */
	public void setOperationCode(String operationCode) {
		this.operationCode = operationCode;
	}

	/**
	 * @return the operationMsg
	 */
	public String getOperationMsg() {
		return operationMsg;
	}

	/**
	 * @param operationMsg the operationMsg to set
	 */
	public void setOperationMsg(String operationMsg) {
		this.operationMsg = operationMsg;
	}
	
	/**
	 * Prints "operationCode:<code>" and "operationMsg:<msg>" on two lines; an unset field prints
	 * as null.
	 */
	@Override
	public String toString(){
		StringBuffer outString = new StringBuffer();
		outString.append("operationCode:").append(this.operationCode).
		append("\n operationMsg:").append(this.operationMsg);
		return outString.toString();
	}
}
