/*
 * Gathers fixed codes used by the credit-information exchange and by the WTC and Tuxedo calls: a
 * table name, message and service IDs, transaction codes, operation flags, a product number,
 * integer result codes, Tuxedo service names and relative directories for trade files, backups and
 * logs. Every member is a public static final field and the class has no methods, so values are
 * read through the class name. Codes are kept as strings so leading zeros, as in 0107 and 00000,
 * are preserved.
 */
package com.garnofen.framework.mibs.adapter.util;

public class ElinkConstants {
	
	/*
	 * 征信服务相关常量
	 * */
	// 同步征信流水
	public static final String ELINK_SYN_GSPRODUCT_TABLENAME = "GSPRODUCT";
	
	//征信服务消息id
	public static final String ELINK_SYN_MESSAGEID = "0107";
	
	//征信服务服务代码
	public static final String ELINK_SYN_SERVICEID = "00000";
	
	//同步征信流水交易码
	public static final String ELINK_SYN_SYNTRANSCODE = "040200";
	
	//录入征信信息交易码
	public static final String ELINK_SYN_TRA_PUTINFOR_TRANSCODE = "070200";
	
	//取消征信信息交易码
	public static final String ELINK_SYN_TRA_CANCEL_TRANSCODE = "040210";
	
	//访问征信UTR签到
	public static final String ELINK_SYN_TRA_OPER_LOGIN = "601000";
	
	//访问征信UTR签退
	public static final String ELINK_SYN_TRA_OPER_LOGOUT = "601010";
	
	//录入征信信息的标记
	public static final String ELINK_SYN_TRA_PUTINFOR_FLAG = "0";
	
	//取消征信信息的标记
	public static final String ELINK_SYN_TRA_CANCEL_FLAG = "1";
	
	//打印标记，“否”
	public static final String ELINK_SYN_PRINTFLAG = "0";
	
	//产品类型
	public static final String ELINK_SYN_PRODUCTNO = "111200801001001";
	
	/**
	 * 征信交易结果
	 * */
	//征信交易成功
	public static final int ELINK_SYN_TRANS_SUCC = 0;
	
	
	
	/*
	 * WTC接口相关定义
	 * */
	//JNDI名定义
	public static final String WTC_JNDI_NAME = "tuxedo.services.TuxedoConnection";
	
	//JSP组件调用WTC接口返回的结果定义，包含通用的定义和WTC专用的定义。
	//调用成功
	public static final int WTC_PUT_SUCC = 0;
	/**
	 * Both WTC success codes are 0, as is ELINK_SYN_TRANS_SUCC, so a caller can test for zero
	 * whichever operation ran.
	 */
	public static final int WTC_GET_SUCC = 0;
	//wtc连接错误
	public static final int WTC_CONN_ERROR = 1;
	//tpreply返回代码错误
	public static final int WTC_TPREPLY_ERROR = 2;
	//FerrorSting返回错误
	public static final int WTC_FERROR_ERROR = 3;
	//文件没有找到错误，文件PUT和GET都要用
	public static final int WTC_FILENOTFOUND_ERROR = 4;
	//IO错误
	public static final int WTC_IO_ERROR = 4;
	
	//Tuxedo服务名定义
	public static final String WTC_TUXEDO_SERVICE_TUXFTP = "TUXFTP";
	/**
	 * Tuxedo finds services by these exact names, so spelling and case must match the server side.
	 */
	public static final String WTC_TUXEDO_SERVICE_GETLEN = "GETLEN";
	public static final String WTC_TUXEDO_SERVICE_EUSPSERVER = "EUSPSERVER";
	
	//交易文件存放路径定义
	public static final String WTC_TRADE_FILE_ADD = "tradefile/";
	//交易文件备份路径定义
	public static final String WTC_TRADE_FILE_BACKUP_ADD = "tradefile/backup/";
	//交易LOG路径定义
	public static final String WTC_TRADE_LOG_ADD = "log/";
}
