/*
 * Checked exception for host communication failures that carries an iType code telling apart
 * connect, send and receive failures and timeouts; the one-argument constructor supplies a fixed
 * message.
 */
package com.garnofen.framework.mibs.adapter.util;

public class EUCPCommException extends Exception {

	private static final long serialVersionUID = 1L;
	public static final int TYPE_CONNECT_TIMEOUT = 1;         //连接超时
	public static final int TYPE_CONNECT_FAILED = 2;          //连接失败
	public static final int TYPE_SEND_TIMEOUT = 3;            //发送超时
	public static final int TYPE_SEND_FAILED = 4;             //发送异常
	public static final int TYPE_RECEIVE_TIMEOUT = 5;         //接受超时
	public static final int TYPE_RECEIVE_FAILED = 6;          //接受异常
    
	/**
	 * Meant to hold one of the six TYPE_ codes; the constructors accept any int without checking
	 * it.
	 */
	public int iType;
	
	public EUCPCommException(int iType) {
		super("后台主机通讯异常");
        this.iType = iType;
    }
	
    public EUCPCommException(int iType,String message) {
        super(message);
        this.iType = iType;
    }
    
}
