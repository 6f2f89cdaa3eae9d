/*
 * Checked exception for backend communication failures. The message never changes, so callers tell
 * failures apart only by iType, which is taken from the constructor unchecked.
 */
package com.garnofen.framework.mibs.adapter.dzka;

//银关税及电子口岸小额支付后台通讯异常。
public class BTCommException extends Exception {
	private static final long serialVersionUID = 1L;
	public static final int TYPE_CONNECT_TIMEOUT = 0x01; // 连接超时
	public static final int TYPE_CONNECT_FAILED = 0x02; // 连接失败
	public static final int TYPE_SEND_TIMEOUT = 0x03;//发送超时		
	public static final int TYPE_SEND_FAILED = 0x04;// 	发送失败		
	public static final int TYPE_RECEIVE_TIMEOUT = 0x05;//接收超时		
	public static final int TYPE_RECEIVE_FAILED = 0x06;//	接收失败			

	
	
	public int iType;
	
	public BTCommException( int iType )
	{
		super( "银关税及电子口岸小额支付后台通讯异常！" );
		this.iType = iType;
	}
}
