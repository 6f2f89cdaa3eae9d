/*
 * Supplies JCo with SAP destination properties and opens destinations from them. init fills the
 * static sapConnCfgMap from the injected SAPCommitQueryService, and getDestinationProperties later
 * serves entries from it by upper-cased name. createConn takes a scope suffix from bapiMap, then
 * backendMap, then a default, and asks JCoDestinationManager for the destination under that scope.
 * All instances share state through the static maps.
 */
package com.garnofen.framework.mibs.adapter.sap;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class ConnectionManagerThree implements DestinationDataProvider
{
	
	private static final Logger logger = Logger.getLogger(ConnectionManagerThree.class.getCanonicalName());

	/**
	 * Keys must be upper case, because lookups upper-case the requested name first; static so
	 * createConn and every instance see the same entries.
	 */
	public static final Map<String, Properties> sapConnCfgMap = new ConcurrentHashMap<String, Properties>();
	public static final Map<String, String> backendMap = new ConcurrentHashMap<String, String>();
	public static final Map<String, String> bapiMap = new ConcurrentHashMap<String, String>();
	private SAPCommitQueryService sapCommitQueryService;
	
	public void init(){

		// Loads only while the map is empty, so later calls keep existing entries;
		// sapCommitQueryService must be set before the first call.
		if(sapConnCfgMap.isEmpty()){
			logger.info("加载SAP数据库链接信息开始");
			sapConnCfgMap.putAll(sapCommitQueryService.getSAPConnCfgList());
			logger.info("加载SAP数据库链接信息结束");
		}
	}
	
	public static JCoDestination createConn(String sapRef, String bapiName) throws JCoException
	{
		logger.info("获取链接开始");
		String defaultLifeCycle = "60";
		String backendName = null;
		if(null != backendMap && backendMap.containsKey(sapRef))
		{
			backendName = backendMap.get(sapRef);
		}

		// a BAPI-specific entry takes precedence over the backend entry
		if(null != bapiName && bapiMap.containsKey(bapiName)){
			backendName = bapiMap.get(bapiName);
		}
		// Example: with no entry in either map, the scope passed below becomes "Thread-60".
		if(null == backendName || "".equals(backendName))
		{
			backendName = defaultLifeCycle;
		}
		JCoDestination jCoDestination = JCoDestinationManager.getDestination(sapRef, "Thread-" + backendName);
		logger.info("获取链接结束，链接状态:" + jCoDestination);
		return jCoDestination;
	}

	@Override
	public Properties getDestinationProperties(String destinationName)
	{
		if(null == destinationName || "".equals(destinationName))
		{
			return null;
		}
		// Unknown names return null, the same as null or empty names above.
		if(ConnectionManagerThree.sapConnCfgMap.containsKey(destinationName.toUpperCase()))
		{
			Properties properties = ConnectionManagerThree.sapConnCfgMap.get(destinationName.toUpperCase());
			return properties;
		}
		return null;
	}

	@Override
	public void setDestinationDataEventListener(DestinationDataEventListener listener)
	{
		
	}

	@Override
	public boolean supportsEvents()
	{
		return true;
	}
	public SAPCommitQueryService getSapCommitQueryService() {
		return sapCommitQueryService;
	}

	public void setSapCommitQueryService(SAPCommitQueryService sapCommitQueryService) {
		this.sapCommitQueryService = sapCommitQueryService;
	}
}
