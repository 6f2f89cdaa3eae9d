/*
 * Request header for the fund message, held as fifteen public String fields. FundUnit.construct
 * reflects over every declared field of this class, writing each field's name into the name
 * section and its value into the value section, so these field names are the header names that get
 * sent. FundFixEntity.setReqHeadValue fills the same fields by name. toString and printDetail
 * render every field with the authorising password masked, and main sets each field reflectively
 * to its 1-based position as a quick check.
 */
package com.garnofen.framework.mibs.adapter.fund;

import java.lang.reflect.Field;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * 基金系统-报文头-请求报文头内部对象
 * 
 */
public class  FundReqHeadObj {
  	
    	/**
    	 * Adding, removing or renaming a field here changes the header count and names that
    	 * construct sends, since it counts and names getDeclaredFields().
    	 */
    	public  String FunctionId ; //功能号
		public  String ExSerial ; //外部交易序列号
		public  String BankNo ; //银行编号
		public  String BranchNo ; //分行号
		public  String Channel ; //渠道编号
		public  String TermNo ; //终端号
		public  String OperNo ; //柜员编号
		public  String AuthOper ; //复核柜员
		/**
		 * Never printed in clear by toString or printDetail: a non-null value shows as six
		 * asterisks, and a null as null.
		 */
		public  String AuthPwd ; //柜员复核密码
		public  String TransDate ; //银行交易日期
		public  String TransTime ; //银行交易时间
		public  String PrdType ; //产品类型
		public  String Reserve ; //保留域
		public  String Reserve1 ; //保留域
		public  String Reserve2 ; //保留域
		
    @Override
    public String toString() {
   		    // AuthPwd and PrdType are appended under an empty field name, so their values show
   		    // without a label.
   		    return new ToStringBuilder(this).append("FunctionId",FunctionId).append("ExSerial",ExSerial).append("BankNo",BankNo).append("BranchNo",BranchNo).append("Channel",Channel).append("TermNo",TermNo).append("OperNo",OperNo).append("AuthOper",AuthOper).append("",AuthPwd == null ? null : "******").append("TransDate",TransDate).append("TransTime",TransTime).append("",PrdType).append("Reserve",Reserve).append("Reserve1",Reserve1).append("Reserve2",Reserve2).toString();
    }
    public void printDetail(){
    	Logger logger = Logger.getLogger(FundReqHeadObj.class);
   		logger.debug("FunctionId="+FunctionId);
   		logger.debug("ExSerial="+ExSerial);
   		logger.debug("BankNo="+BankNo);
   		logger.debug("BranchNo="+BranchNo);
   		logger.debug("Channel="+Channel);
   		logger.debug("TermNo="+TermNo);
   		logger.debug("OperNo="+OperNo);
   		logger.debug("AuthOper="+AuthOper);
   		// 密码不写入日志
   		logger.debug(""+(AuthPwd == null ? null : "******"));
   		logger.debug("TransDate="+TransDate);
   		logger.debug("TransTime="+TransTime);
   		// PrdType is logged without a name prefix.
   		logger.debug(""+PrdType);
   		logger.debug("Reserve="+Reserve);
   		logger.debug("Reserve1="+Reserve1);
   		logger.debug("Reserve2="+Reserve2);
    }
    
    public String getReserve2() {
		return Reserve2;
	}
	public void setReserve2(String reserve2) {
		Reserve2 = reserve2;
	}
	/**
	 * Sets each declared field to its 1-based array position as a string, so the field at position
	 * 0 gets "1" and the fifteenth gets "15", then prints the object both ways; set() works here
	 * because every field is a public String.
	 */
	public static void main(String[] args){
    	
    	Logger logger = Logger.getLogger(FundReqHeadObj.class);
    	FundReqHeadObj fundReqHeadObj = new FundReqHeadObj();
    	Field[] fileds = null;
    	fileds = fundReqHeadObj.getClass().getDeclaredFields();
    	for(int i = 0 ;i<fileds.length;i++){
    		logger.debug(fileds[i].getName());
    		try {
				fileds[i].set(fundReqHeadObj, String.valueOf(i+1));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
    		
    	}
    	logger.debug(fundReqHeadObj.toString());
    	fundReqHeadObj.printDetail();

    	// Integer division; logs 4.
    	logger.debug(16/4);
    }

	public String getFunctionId() {
		return FunctionId;
	}
	public void setFunctionId(String functionId) {
		FunctionId = functionId;
	}
	public String getExSerial() {
		return ExSerial;
	}
	public void setExSerial(String exSerial) {
		ExSerial = exSerial;
	}
	public String getBankNo() {
		return BankNo;
	}
	public void setBankNo(String bankNo) {
		BankNo = bankNo;
	}
	public String getBranchNo() {
		return BranchNo;
	}
	public void setBranchNo(String branchNo) {
		BranchNo = branchNo;
	}
	public String getChannel() {
		return Channel;
	}
	public void setChannel(String channel) {
		Channel = channel;
	}
	public String getTermNo() {
		return TermNo;
	}
	public void setTermNo(String termNo) {
		TermNo = termNo;
	}
	public String getOperNo() {
		return OperNo;
	}
	public void setOperNo(String operNo) {
		OperNo = operNo;
	}
	public String getAuthOper() {
		return AuthOper;
	}
	public void setAuthOper(String authOper) {
		AuthOper = authOper;
	}
	public String getAuthPwd() {
		return AuthPwd;
	}
	public void setAuthPwd(String authPwd) {
		AuthPwd = authPwd;
	}
	public String getTransDate() {
		return TransDate;
	}
	public void setTransDate(String transDate) {
		TransDate = transDate;
	}
	public String getTransTime() {
		return TransTime;
	}
	public void setTransTime(String transTime) {
		TransTime = transTime;
	}
	public String getPrdType() {
		return PrdType;
	}
	public void setPrdType(String prdType) {
		PrdType = prdType;
	}
	public String getReserve() {
		return Reserve;
	}
	public void setReserve(String reserve) {
		Reserve = reserve;
	}
	public String getReserve1() {
		return Reserve1;
	}
	public void setReserve1(String reserve1) {
		Reserve1 = reserve1;
	}

  }
