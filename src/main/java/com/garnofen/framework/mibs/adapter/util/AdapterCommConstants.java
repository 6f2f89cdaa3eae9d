/*
 * String keys and flag values shared by adapters: field and table names read from
 * electronic-banking error and reject replies, plus row and record markers and a success value for
 * credit-card replies.
 */
package com.garnofen.framework.mibs.adapter.util;

/**
 * 
 *@classification Adapter配置常量类
 *
 */
public class AdapterCommConstants {

	/** 电子银行通用*/
	//错误报文标志
	public static final String YBT_ERID_FLAG = "_ERID";
	//返回信息参数 表示拒绝交易 Statuscodes表名值
	public static final String YBT_REJECT_TXT_FLAG = "APP_REJECT_TXT";
	//信息message字段
	public static final String YBT_REJECT_TXT_MESSAGE = "MESSAGE";
	//信息rtxt字段
	public static final String YBT_REJECT_TXT_RTXT = "RTXT";
	//信息externalmessage字段
	public static final String YBT_REJECT_TXT_EXTERNALMESSAGE = "EXTERNALMESSAGE";
	//返回code码字段
	public static final String YBT_REJECT_TXT_CODE = "CODE";

	//信用卡
	public static final String CREDITCARD_ROW_TEXT_VALUE = "ROW";
	public static final String CREDITCARD_RECD_TEXT_VALUE = "RECD";
	public static final String CREDITCARD_RECD_TEXT_SUCC_VALUE = "AAAAAAA";
	

}
