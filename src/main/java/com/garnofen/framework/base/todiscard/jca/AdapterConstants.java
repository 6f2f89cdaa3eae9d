/*
 * Integer codes 1 to 9 for adapter communication types, compared against a HostInfo comm type in
 * AdapterManagerFactory.adapterCreateFactory.
 */
package com.garnofen.framework.base.todiscard.jca;

public class AdapterConstants {
	//资源适配器
	public final static int ADAPTER_COMMTYPE_SPRING=0x0001;
	public final static int ADAPTER_COMMTYPE_JAVAPACKAGE=0x0002;
	public final static int ADAPTER_COMMTYPE_HTTPURL=0x0003;
	public final static int ADAPTER_COMMTYPE_WEBSERVICE=0x0004;
	public final static int ADAPTER_COMMTYPE_EJB=0x0005;
	public final static int ADAPTER_COMMTYPE_JMS=0x0006;
	/**
	 * 7 selects the elink adapter service.
	 */
	public final static int ADAPTER_COMMTYPE_TCPIP=0x0007;
	/**
	 * 8 selects the wtc adapter and is also used when the first transaction has no HostInfo.
	 */
	public final static int ADAPTER_COMMTYPE_TUXEDO=0x0008;
	/**
	 * 9 selects the sap adapter service; codes without a case fall back to wtc.
	 */
	public final static int ADAPTER_COMMTYPE_RFC=0x0009;
}
