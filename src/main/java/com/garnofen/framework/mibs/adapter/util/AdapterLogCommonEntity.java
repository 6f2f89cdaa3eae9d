/*
 * Plain holder for one adapter log entry. It keeps the transaction record and the adapter message,
 * each as request and response text, plus the module class name. The accessors only get and set,
 * with no checks.
 */
package com.garnofen.framework.mibs.adapter.util;

/**
 *@classification 设定各取值项
 */
public class AdapterLogCommonEntity {

	// 交易日志头部信息
	private String strTransRecordREQ;
	/**
	 * Response side of the transaction record, paired with the request text above.
	 */
	private String strTransRecordRES;

	// 交易请求报文
	private String strAdapterREQ;

	// 交易响应报文
	private String strAdapterRES;

	//module class名称
	private String className;
	
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getStrTransRecordREQ() {
		return strTransRecordREQ;
	}

	public void setStrTransRecordREQ(String strTransRecordREQ) {
		this.strTransRecordREQ = strTransRecordREQ;
	}

	public String getStrTransRecordRES() {
		return strTransRecordRES;
	}

	public void setStrTransRecordRES(String strTransRecordRES) {
		this.strTransRecordRES = strTransRecordRES;
	}

	public String getStrAdapterREQ() {
		return strAdapterREQ;
	}

	public void setStrAdapterREQ(String strAdapterREQ) {
		this.strAdapterREQ = strAdapterREQ;
	}

	public String getStrAdapterRES() {
		return strAdapterRES;
	}

	public void setStrAdapterRES(String strAdapterRES) {
		this.strAdapterRES = strAdapterRES;
	}


	public static void main(String[] args) {

	}

}
