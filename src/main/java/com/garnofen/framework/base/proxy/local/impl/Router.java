/*
 * Holds one route entry as a mutable bean: the route number, the host's name, description,
 * address, IP, port and type, the adapter main class name, a connection config file, a validity
 * flag and a timeout. Nothing is validated or derived. Unset strings stay null and the two ints
 * stay 0. IRouterFinder.findRouterByRouteNum declares it as its return type.
 */
package com.garnofen.framework.base.proxy.local.impl;

/**
 * Title: ServiceRouteInfo
 */
public class Router {
	private int id;
	/**
	 * A plain int; the codes it may take are not defined in this class.
	 */
	private int commType; //通信方式
	private String routeNum; //路由号
	private String hostName;
	private String hostDesc;
	private String hostAddr;
	private String hostIP;
	/**
	 * Port and timeout are held as strings, so any numeric use needs parsing by whoever reads
	 * them.
	 */
	private String hostPort;
	private String hostType;
	private String adapter; //适配器主类名
	private String conncfgFile; //主机连接配置文件名
	/**
	 * Stored as a free string; no set of allowed values is enforced here.
	 */
	private String status; //是否有效标志位
	private String timeOut; //时间

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	public String getAdapter() {
		return adapter;
	}

	public void setAdapter(String adapter) {
		this.adapter = adapter;
	}

	public int getCommType() {
		return commType;
	}

	public void setCommType(int commType) {
		this.commType = commType;
	}

	public String getConncfgFile() {
		return conncfgFile;
	}

	public void setConncfgFile(String conncfgFile) {
		this.conncfgFile = conncfgFile;
	}

	public String getHostAddr() {
		return hostAddr;
	}

	public void setHostAddr(String hostAddr) {
		this.hostAddr = hostAddr;
	}

	public String getHostDesc() {
		return hostDesc;
	}

	public void setHostDesc(String hostDesc) {
		this.hostDesc = hostDesc;
	}

	public String getHostIP() {
		return hostIP;
	}

	public void setHostIP(String hostIP) {
		this.hostIP = hostIP;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostPort() {
		return hostPort;
	}

	public void setHostPort(String hostPort) {
		this.hostPort = hostPort;
	}

	public String getHostType() {
		return hostType;
	}

	public void setHostType(String hostType) {
		this.hostType = hostType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRouteNum() {
		return routeNum;
	}

	public void setRouteNum(String routeNum) {
		this.routeNum = routeNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
