/*
 * Serializable bean whose public fields are exposed through getter and setter pairs. It holds
 * strings such as the organisation code, error code and serial number, plus one field of each
 * numeric type. testMessageHandler builds one as sample message content.
 */
package com.garnofen.framework.base.test.message;

import java.io.Serializable;

public class MessageQueryBean  implements Serializable {
	public String transDate; /* 交易日期*/
	
	public String orgCode; /* 机构码*/
	public String frontOperator; /* 前端操作员*/
	/**
	 * The field is capitalised, but its getMsgType and setMsgType pair exposes it as a property
	 * named msgType.
	 */
	public String MsgType; /* 消息类型*/
	public String handAccountFlag;/*手工记账标志*/
	public String errorCode; /* 错误码*/
	public String businessStatus; /* 业务状态*/
	public String serialNumber; /* 流水号*/
	public int aaa;
	/**
	 * A Long wrapper, so unlike the other numeric fields it starts as null, not 0.
	 */
	public Long bbb;
	public double ccc;
	public float ddd;
	public short eee;
	public byte fff;
	public long ggg;
	public String printStauts; /* 打印状态*/



   public String getTransDate(){
   	return transDate;
	}    
	public void setTransDate(String transDate){
		this.transDate=transDate;
	}  

		
	public String getFrontOperator(){
		return frontOperator;
	}	
	public void setFrontOperator(String frontOperator){
		this.frontOperator=frontOperator;
      }    

	public String getMsgType(){
		return MsgType;
	}	
	/**
	 * Assigns the capitalised field directly, so no this qualifier is needed.
	 */
	public void setMsgType(String msgType){
		MsgType=msgType;
	}	
	
	public String getHandAccountFlag(){
		return handAccountFlag;
	}	
	public void setHandAccountFlag(String handAccountFlag){
		this.handAccountFlag=handAccountFlag;
	}	
	
	public String getErrorCode(){
		return errorCode;
	}		
	public void setErrorCode(String errorCode){
		this.errorCode=errorCode;
      }  

	public String getBusinessStatus(){
		return businessStatus;
      }    
	public void setBusinessStatus(String businessStatus){
		this.businessStatus=businessStatus;
      }    

	public String getSerialNumber(){
		return serialNumber;
      }    
	public void setSerialNumber(String serialNumber){
		this.serialNumber=serialNumber;
      }    

	public String getPrintStauts(){
		return printStauts;
      }    
	public void setPrintStauts(String printStauts){
		this.printStauts=printStauts;
      }    
	public String getOrgCode() {
		return orgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	/**
	 * The numeric getters and setters below just copy values with no conversion or range check.
	 */
	public int getAaa() {
		return aaa;
	}
	public void setAaa(int aaa) {
		this.aaa = aaa;
	}
	public Long getBbb() {
		return bbb;
	}
	public void setBbb(Long bbb) {
		this.bbb = bbb;
	}
	public double getCcc() {
		return ccc;
	}
	public void setCcc(double ccc) {
		this.ccc = ccc;
	}
	public float getDdd() {
		return ddd;
	}
	public void setDdd(float ddd) {
		this.ddd = ddd;
	}
	public short getEee() {
		return eee;
	}
	public void setEee(short eee) {
		this.eee = eee;
	}
	public byte getFff() {
		return fff;
	}
	public void setFff(byte fff) {
		this.fff = fff;
	}
	public long getGgg() {
		return ggg;
	}
	public void setGgg(long ggg) {
		this.ggg = ggg;
	}

}
