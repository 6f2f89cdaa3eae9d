package com.garnofen.framework.base.cnc.transfer.mapping.head;

/**
 * 功能描述：前台服务交互<br>
 * <br>
 * 
 */
public class InteractionBean {

	/**
	 * 交互发起节点
	 */
	private String switchFlag = "";

	/**
	 * 交互点类型
	 */
	private String interactionType = "";

	/**
	 * 进程内交互服务的服务code
	 */
	private String callBackServiceCode = "";

	/**
	 * 获取进程内交互服务的服务code
	 * 
	 * @return 进程内交互服务的服务code
	 */
	public String getCallBackServiceCode() {
		// All three fields default to empty strings, never null unless set.
		return callBackServiceCode;
	}

	/**
	 * 进程内交互服务的服务code设置
	 * 
	 * @param value 进程服务code
	 */
	public void setCallBackServiceCode(String value) {
		this.callBackServiceCode = value;
	}

	/**
	 * 获取交互点类型
	 * 
	 * @return 交互点类型
	 */
	public String getInteractionType() {
		return interactionType;
	}

	/**
	 * 交互点类型设置
	 * 
	 * @param value 交互点类型
	 */
	public void setInteractionType(String value) {
		this.interactionType = value;
	}

	/**
	 * 功能描述：获取交互发起节点<br>
	 * <br>
	 * 
	 * @return String
	 */
	public String getSwitchFlag() {
		return switchFlag;
	}

	/**
	 * 功能描述：设置交互发起节点<br>
	 * <br>
	 * 
	 * @param value String
	 */
	public void setSwitchFlag(String value) {
		this.switchFlag = value;
	}

}
