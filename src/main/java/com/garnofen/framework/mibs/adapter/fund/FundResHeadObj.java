/*
 * Response header for the fund message, held as eleven public String fields. FundUnit.parse fills
 * it by matching names in the incoming message, and FundFixEntity.setResHeadValue sets a field by
 * name through reflection; toString and printDetail render it for logs.
 */
package com.garnofen.framework.mibs.adapter.fund;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * 基金系统-报文头-响应报文头内部对象
 * 
 */
 public class  FundResHeadObj {
  	
    	/**
    	 * The lower-case fields domain, type, code and message match the names that parse looks
    	 * for, so their spelling must stay as is.
    	 */
    	public  String FunctionId ; //功能号
		public  String ExSerial ; //外部交易序列号
		public  String ErrorNo ; //错误号
		public  String ErrorInfo ; //错误信息
		public  String SysDate ; //系统日期
		public  String SysTime ; //系统时间
		public  String Reserve ; //保留域
		/**
		 * Starts as "506" and keeps that value unless a parsed message carries a domain column or
		 * setDomain is called.
		 */
		public  String domain = "506" ;
		public  String type  ;
		public  String code  ;
		public  String message  ;
		
    @Override
    public String toString() {
   		    // SysDate and SysTime are appended under empty field names.
   		    return new ToStringBuilder(this).append("FunctionId",FunctionId).append("ExSerial",ExSerial).append("ErrorNo",ErrorNo).append("ErrorInfo",ErrorInfo).append("",SysDate).append("",SysTime).append("Reserve",Reserve).append("domain",domain).append("type",type).append("code",code).append("message",message).toString();
    }
    /**
     * Logs at debug level; unlike toString, this leaves out ErrorNo and ErrorInfo, and it logs
     * SysDate and SysTime without labels.
     */
    public void printDetail(){
    	Logger logger = Logger.getLogger(FundResHeadObj.class);
   		logger.debug("FunctionId="+FunctionId);
   		logger.debug("ExSerial="+ExSerial);
   		logger.debug("domain="+domain);
   		logger.debug("type="+type);
   		logger.debug("code="+code);
   		logger.debug("message="+message);
   		logger.debug(""+SysDate);
   		logger.debug(""+SysTime);
   		logger.debug("Reserve="+Reserve);
    }
    
    public static void main(String[] args){
    	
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
	public String getReserve() {
		return Reserve;
	}
	public void setReserve(String reserve) {
		Reserve = reserve;
	}
	public String getSysDate() {
		return SysDate;
	}
	public void setSysDate(String sysDate) {
		SysDate = sysDate;
	}
	public String getSysTime() {
		return SysTime;
	}
	public void setSysTime(String sysTime) {
		SysTime = sysTime;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getErrorNo() {
		return ErrorNo;
	}
	public void setErrorNo(String errorNo) {
		ErrorNo = errorNo;
	}
	public String getErrorInfo() {
		return ErrorInfo;
	}
	public void setErrorInfo(String errorInfo) {
		ErrorInfo = errorInfo;
	}

  }
