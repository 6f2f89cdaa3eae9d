/*
 * Checked exception for communication failures, carrying one of six type codes (connect, send or
 * receive, each as timeout or failure) alongside a fixed message.
 */
package com.garnofen.framework.mibs.cnc.ybt;

public class YBTCommException extends Exception{
	private static final long serialVersionUID=1L;
	public static final int TYPE_CONNECT_TIMEOUT		= 0x0001;
	public static final int TYPE_CONNECT_FAILED			= 0x0002;
	public static final int TYPE_SEND_TIMEOUT			= 0x0003;
	public static final int TYPE_SEND_FAILED			= 0x0004;
	public static final int TYPE_RECEIVE_TIMEOUT		= 0x0005;
	public static final int TYPE_RECEIVE_FAILED			= 0x0006;
	
	public int iType;
	
	public YBTCommException(int iType){
		super("银保通通讯异常！");
		this.iType=iType;
	}
}
