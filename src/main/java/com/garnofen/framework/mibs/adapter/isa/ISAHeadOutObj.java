/*
 * Holds the five response header values taken from a response already split into segments. parse
 * reads domain, return type, return code, message and extend memo from consecutive positions
 * starting at iSegment and returns the next unread position, where the caller can continue.
 */
package com.garnofen.framework.mibs.adapter.isa;

import org.apache.log4j.Logger;

public class ISAHeadOutObj {
	private static final Logger logger = Logger.getLogger(ISAHeadOutObj.class);
	private String domain;
	private String retType;
	private String retCode;
	private String retMsg;
	private String extendMemo;
	
	/**
	 * The array needs at least iSegment + 5 elements or an ArrayIndexOutOfBoundsException is
	 * thrown; starting at 0 reads indices 0 to 4 and returns 5.
	 */
	public int parse(int iSegment,String...requestInfos){
		logger.info("解析报文头开始");
		this.domain = requestInfos[iSegment];
		iSegment++;
		this.retType = requestInfos[iSegment];
		iSegment++;
		this.retCode = requestInfos[iSegment];
		iSegment++;
		this.retMsg = requestInfos[iSegment];
		iSegment++;
		this.extendMemo = requestInfos[iSegment];
		iSegment++;
		logger.info("解析报文头结束");
		return iSegment;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getRetType() {
		return retType;
	}

	public void setRetType(String retType) {
		this.retType = retType;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public String getExtendMemo() {
		return extendMemo;
	}

	public void setExtendMemo(String extendMemo) {
		this.extendMemo = extendMemo;
	}
}
