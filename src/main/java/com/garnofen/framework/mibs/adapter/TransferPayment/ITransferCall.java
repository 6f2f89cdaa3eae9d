/*
 * Sends one request message string to the backend and returns its reply string.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment;

/**
 * 建立xbank通讯接口
 * 
 *
 */
public interface ITransferCall {
	
	public String getXbankCommunicator(String requestMessage);
	
	

}
