/*
 * Builds a route table at construction from routeCfg.properties in the adapter directory, mapping
 * each route number to a Router that names an adapter bean and an optional connection file.
 * QueryRouter then fills each Router's host IP, port and timeout from that connection file.
 * Lookups read the table in routerMap. createAdapterByName fetches the named bean from the
 * Application container. It initialises the bean from the Router itself when a routerQuery has
 * been set, and otherwise from the connection file name.
 */
package com.garnofen.framework.base.proxy.local.impl;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.proxy.local.IRouterFinder;
import com.garnofen.framework.base.todiscard.framework.app.IRouterQuery;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.base.util.spring.Application;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 本类用于查找适配器实例并调用进行适配。
 * 现 查找路由表方式为读取 properties 文件方式
 */
public class RouterFinder implements IRouterFinder {
	/**
	 * Maps each route number to its Router and is filled only by getAllRoutersFromCfgFile; the map
	 * is raw and public, so every read casts its entries to Router.
	 */
	public HashMap routerMap = new HashMap();
	public static final String routeCfgFile = "routeCfg.properties";
	private IRouterQuery routerQuery;
	private static Logger logger = Logger.getLogger(RouterFinder.class.getCanonicalName());
	

	/**
	 * 从routeCfg.properties中读取路由编号与适配器及相应配置文件的对应关系
	 */
	
	public RouterFinder(){
		this.getAllRoutersFromCfgFile();
	}
	/**
	 * Both the route file and each connection file are resolved relative to
	 * GetAppPath.getAdapterPath().
	 */
	public void getAllRoutersFromCfgFile(){
		InputStream is = null;
		try {
			String propFile = "";
			String adapterPath = GetAppPath.getAdapterPath();
			propFile = adapterPath+"/"+routeCfgFile;
			Properties routeProperties = new Properties();
			is = new BufferedInputStream(new FileInputStream(propFile));
			routeProperties.load(is);
			Enumeration em = routeProperties.propertyNames();
			while(em.hasMoreElements()){
				String key = (String)em.nextElement();
				String value =(String) routeProperties.get(key);
				// 值的格式为 适配器名|连接配置文件
				int sepIdx = value.indexOf("|");
				// For a value "A|c.properties" sepIdx is 1, giving adapter "A" and connection file
				// "c.properties". A value without a bar is taken whole as the adapter, and its
				// connection file becomes "", which QueryRouter skips.
				String itmAdapter = sepIdx < 0 ? value : value.substring(0,sepIdx);
				String itmConnCfgFile = sepIdx < 0 ? "" : value.substring(sepIdx+1,value.length());
				Router itmRouter = new Router();
				itmRouter.setRouteNum(key);
				itmRouter.setAdapter(itmAdapter);
				itmRouter.setConncfgFile(itmConnCfgFile);
				// put overwrites an existing key, so calling this method again refreshes routes
				// still in the file but leaves routes removed from the file in the map.
				routerMap.put(key, itmRouter);
			}
		} catch (IOException e) {
			// A missing or unreadable file is only printed, leaving the map as it was; QueryRouter
			// below still runs over whatever the map holds.
			e.printStackTrace();
		}finally{
			if(null!= is){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		QueryRouter(routerMap);
	
	}
	/**
	 * 测试用的初始化入口，当前不做任何处理
	 * */
	public void initForTest(){
	}
	
	/**
	 * 通过换路编号取得相应适配器实例
	 * @param routeNum
	 * @return AdapterBase
	 */
	public AdapterBase getAdapterInstanceByName(String routeNum) {
		try{
			// An unknown route number gives null here, and createAdapterByName then returns null.
			Router router = (Router) routerMap.get(routeNum);
			AdapterBase adapterInstance = createAdapterByName(router);
			return adapterInstance;
		}catch(Exception e){
			logger.error("获取Adapter实例异常:"+e.toString());
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 通过换路编号取得相应适配器路由
	 * @param routeNum
	 * @return Router
	 */
	public Router findRouterByRouteNum(String routeNum) {
		try{
			Router router = (Router) routerMap.get(routeNum);
			return router;
		}catch(Exception e){
			logger.error("获取Router实例异常:"+e.toString());
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 为每个路由读取其连接配置文件中的HostIP、HostPort、TimeOut
	 */
	public HashMap QueryRouter(HashMap routerMap) {
		logger.info("LoadConfigProperties");
		Iterator routeEntry = routerMap.entrySet().iterator();
		
		while(routeEntry.hasNext()){
			Map.Entry entry = (Map.Entry)routeEntry.next();
			String no =entry.getKey().toString();
			Router router = (Router)entry.getValue();
			
			//如果Router为空或空串，则表示无需连接配置文件，取下一个。
			if( null != router.getConncfgFile() && !"".equals(router.getConncfgFile())){
		    	InputStream is = null;
		    	String propertiesFile = "";
				try {
					propertiesFile = GetAppPath.getAdapterPath();
					propertiesFile =propertiesFile+"/"+router.getConncfgFile();
					Properties connProperties = new Properties();
					is = new BufferedInputStream(new FileInputStream(propertiesFile));
					connProperties.load(is);
					// A key absent from the connection file leaves the matching Router field null.
					String hostIP =connProperties.getProperty("HostIP");
					String hostPort =connProperties.getProperty("HostPort");
					String timeOut =connProperties.getProperty("TimeOut");
					router.setHostIP(hostIP);
					router.setHostPort(hostPort);
					router.setTimeOut(timeOut);
				}catch(Exception e){
					// A failure for one route is logged with the file path and the loop moves on,
					// so that Router keeps whatever host values it had.
					e.printStackTrace();
					logger.info("请检查适配器路径配置"+propertiesFile);
				}finally{
					if(null!= is) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return routerMap;
	}
	public static void main(String[] args) {
       
	}
	/**
	 * 根据Adapter名称创建相应的Adapter实列对象
	 * @param router
	 * @return Adapter
	 */
	public AdapterBase createAdapterByName(Router router) {
		AdapterBase adapter = null;
		try{
			if(router ==null || null == router.getAdapter()){
				return null;
			}
			String adapterName = router.getAdapter();
			logger.info(adapterName);
			// The adapter name from the route file is the component key in the Application
			// container; the cast fails if the bean is not an AdapterBase.
			adapter = (AdapterBase)Application.getInstance().getContainer().getComponent(adapterName);
			// With a routerQuery set, the adapter gets the whole Router, including the host fields
			// loaded by QueryRouter; otherwise it gets only the connection file name.
			if (null!=routerQuery)
				adapter.initRouter(router);
			else{
				logger.info("LoadConfigProperties");
				adapter.initConfig(router.getConncfgFile());
			}
			
			
		}catch(Exception e){
			// Exceptions are logged and not rethrown. If initialisation fails after the lookup,
			// the adapter from the container is still returned, while a null bean ends here as
			// null.
			logger.error("获取Adapter实例异常:"+e.toString());
		}
		return adapter;
	}
	public IRouterQuery getRouterQuery() {
		return this.routerQuery;
	}
	public void setRouterQuery(IRouterQuery routerQuery) {
		this.routerQuery = routerQuery;
		
	}

}
