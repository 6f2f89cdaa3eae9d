/*
 * Signals a backend communication failure; the constructor fixes the message text and stores in
 * iType which step failed, normally one of the six TYPE_ codes for connect, send or receive
 * timeouts and failures.
 */
package com.garnofen.framework.mibs.adapter.qdrh;

public class TPMCommException extends Exception {
	
	private static final long serialVersionUID = 1L;


	/**
	 * 连接超时
	 */
	public static final int TYPE_CONNECT_TIMEOUT = 0x01;
	/**
	 * 连接失败
	 */
	public static final int TYPE_CONNECT_FAILED = 0x02;
	/**
	 * 发送超时
	 */
	public static final int TYPE_SEND_TIMEOUT = 0x03;
	/**
	 * 发送失败
	 */
	public static final int TYPE_SEND_FAILED = 0x04;
	/**
	 * 接收超时
	 */
	public static final int TYPE_RECEIVE_TIMEOUT = 0x05;
	/**
	 * 接收失败
	 */
	public static final int TYPE_RECEIVE_FAILED = 0x06;
	
	public int iType;
	
	public TPMCommException (int iType){
		super("示例机构支付密码器后台通讯异常！");
		this.iType = iType;
	}
	

}
