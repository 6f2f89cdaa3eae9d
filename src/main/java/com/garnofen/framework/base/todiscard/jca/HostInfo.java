/*
 * Holds connection details for one host: port, configuration file path, destination address, IP,
 * name, number, communication type, service name, a misc type and an adapter string. Fields are
 * package-private, so same-package code can use them without the accessors; the ints start at 0.
 */
package com.garnofen.framework.base.todiscard.jca;

public class HostInfo {
	int iHostPort;
	String strHostCfgFilePath;
	String strHostDesAddr;
	String strHostIP;
	String strHostName;
	String strHostNum;
	/**
	 * Compared against AdapterConstants codes; AdapterManagerFactory.initAdapter reads it for the
	 * first transaction, and the default 0 matches no case, so it selects wtc.
	 */
	int iCommType;
	String strServiceName;
	
	String strMisctype;
	String strAdapter;
	
	/**
	 * Named getICommType, so bean introspection sees the property as ICommType.
	 */
	public int getICommType() {
		return iCommType;
	}
	public void setICommType(int commType) {
		iCommType = commType;
	}
	public int getIHostPort() {
		return iHostPort;
	}
	public void setIHostPort(int hostPort) {
		iHostPort = hostPort;
	}
	public String getStrAdapter() {
		return strAdapter;
	}
	public void setStrAdapter(String strAdapter) {
		this.strAdapter = strAdapter;
	}
	public String getStrHostCfgFilePath() {
		return strHostCfgFilePath;
	}
	public void setStrHostCfgFilePath(String strHostCfgFilePath) {
		this.strHostCfgFilePath = strHostCfgFilePath;
	}
	public String getStrHostDesAddr() {
		return strHostDesAddr;
	}
	public void setStrHostDesAddr(String strHostDesAddr) {
		this.strHostDesAddr = strHostDesAddr;
	}
	public String getStrHostIP() {
		return strHostIP;
	}
	public void setStrHostIP(String strHostIP) {
		this.strHostIP = strHostIP;
	}
	public String getStrHostName() {
		return strHostName;
	}
	public void setStrHostName(String strHostName) {
		this.strHostName = strHostName;
	}
	public String getStrHostNum() {
		return strHostNum;
	}
	public void setStrHostNum(String strHostNum) {
		this.strHostNum = strHostNum;
	}
	public String getStrServiceName() {
		return strServiceName;
	}
	public void setStrServiceName(String strServiceName) {
		this.strServiceName = strServiceName;
	}
	public String getStrMisctype() {
		return strMisctype;
	}
	public void setStrMisctype(String strMisctype) {
		this.strMisctype = strMisctype;
	}

}
