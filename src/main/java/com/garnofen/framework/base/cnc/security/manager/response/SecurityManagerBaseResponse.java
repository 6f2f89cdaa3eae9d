package com.garnofen.framework.base.cnc.security.manager.response;

import com.garnofen.framework.base.cnc.security.dataprotect.Result;

/**
 * Holds the common reply data: an error message, an output serial number and a result set.
 */
public class SecurityManagerBaseResponse {
	
	/**
	 *	错误信息
	 */
	private String errMsg;
	
	/**
	 *	系统流水
	 */
	private String serialOut;
	
	/**
	 *	结果集
	 */
	private Result[] results;

	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg the errMsg to set
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * @return the serialOut
	 */
	public String getSerialOut() {
		return serialOut;
	}

	/**
	 * @param serialOut the serialOut to set
	 */
	public void setSerialOut(String serialOut) {
		this.serialOut = serialOut;
	}

	/**
	 * @return the results
	 */
	public Result[] getResults() {
		return results;
	}

	/**
	 * @param results the results to set
	 */
	public void setResults(Result[] results) {
		// Stores the caller's array itself, not a copy, so later changes to it show through
		// getResults.
		this.results = results;
	}
	

}
