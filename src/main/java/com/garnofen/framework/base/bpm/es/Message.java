/*
 * Serializable bean holding the routing, status and journal fields shared by Request and Response.
 * Each field is read and written only through a plain getter and setter, with no checks or
 * defaults beyond the initial values. Subclasses add their payload; this class carries only the
 * metadata that travels with it.
 */
package com.garnofen.framework.base.bpm.es;

import java.io.Serializable;

public class Message  implements Serializable
 {
	 
	/**
	 * Fixed so serialized messages stay readable across builds; changing it makes streams written
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 5621571045768399691L;
	
	private String targetEndpoint= null; 
	private String serviceName = null;
	private String operate = null; 
	private String moduleName = null;
	private String exName = null;
	private String exCode = null;
	
	/**
	 * returnCode, successFlag and returnMessage are independent fields, and nothing here keeps
	 * them consistent with each other.
	 */
	private String returnCode = null;
	/**
	 * Defaults to false, so a message reads as unsuccessful until setSuccessFlag(true) is called.
	 */
	private boolean successFlag = false;
	private String returnMessage = null; 
	
	//前置日志流水号
	private String frontJournalSequence;
	
	//服务日志流水号
	private String serviceJournalSequence;
	
	//中台流水号
	private String backEndSequence;
	
	//分组和操作员
	private String organization = null;
	private String operator = null;
	
	//用于报文断帧的标示
	private String journalFlag= null;
	
	//业务类型
	private String serviceDesc; 
	
	/**
	 * Stored as a free-form string; this class does not check it against the actual result type.
	 */
	private String returnType; //返回结果类型
	
	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getServiceDesc() {
		return serviceDesc;
	}
	
	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public String getBackEndSequence() {
		return backEndSequence;
	}
	public void setBackEndSequence(String backEndSequence) {
		this.backEndSequence = backEndSequence;
	}
	public String getTargetEndpoint() {
		return targetEndpoint;
	}
	public void setTargetEndpoint(String targetEndpoint) {
		this.targetEndpoint = targetEndpoint;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getOperate() {
		return operate;
	}
	public void setOperate(String operate) {
		this.operate = operate;
	}
	
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getExName() {
		return exName;
	}
	public void setExName(String exName) {
		this.exName = exName;
	}
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getFrontJournalSequence() {
		return frontJournalSequence;
	}
	public void setFrontJournalSequence(String frontJournalSequence) {
		this.frontJournalSequence = frontJournalSequence;
	}
	/**
	 * These accessors name the property serviceJorunalSequence, and that is the name JavaBeans
	 * introspection and bean mappers see, not the field name serviceJournalSequence.
	 */
	public String getServiceJorunalSequence() {
		return serviceJournalSequence;
	}
	/**
	 * The parameter is stored into the serviceJournalSequence field despite its different
	 * spelling.
	 */
	public void setServiceJorunalSequence(String serviceJorunalSequence) {
		this.serviceJournalSequence = serviceJorunalSequence;
	}	
	public String getExCode() {
		return exCode;
	}
	public void setExCode(String exCode) {
		this.exCode = exCode;
	}	
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getJournalFlag() {
		return journalFlag;
	}
	public void setJournalFlag(String journalFlag) {
		this.journalFlag = journalFlag;
	}
	
	public boolean isSuccessFlag() {
		return successFlag;
	}
	public void setSuccessFlag(boolean successFlag) {
		this.successFlag = successFlag;
	}
	public String getReturnMessage() {
		return returnMessage;
	}
	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}	

}
