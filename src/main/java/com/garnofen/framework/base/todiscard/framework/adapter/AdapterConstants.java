package com.garnofen.framework.base.todiscard.framework.adapter;

/**
 * 存放与Adapter相关的定义
 * 
 */
public class AdapterConstants {
	/**	Spring调用方式 */
	public static final int ADAPTER_COMMTYPE_SPRING = 1;
	/**	JavaPackage调用方式 */	
	public static final int ADAPTER_COMMTYPE_JAVAPACKAGE = 2;
	/**	HTTPURL调用方式 */	
	public static final int ADAPTER_COMMTYPE_HTTPURL = 3;
	/**	WebService调用方式 */	
	public static final int ADAPTER_COMMTYPE_WEBSERVICE = 4;
	/**	EJB调用方式 */	
	public static final int ADAPTER_COMMTYPE_EJB = 5;
	/**	JMS调用方式 */	
	public static final int ADAPTER_COMMTYPE_JMS = 6;
	/**	TCPIP调用方式 */	
	public static final int ADAPTER_COMMTYPE_TCPIP = 7;
	/**	Tuxedo调用方式 */	
	public static final int ADAPTER_COMMTYPE_TUXEDO = 8;

}
