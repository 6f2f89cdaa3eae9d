/*
 * Loads web service settings from two properties files under the adapter path into HashMaps keyed
 * by client ID and by service code, and turns each service code's configured class name into a
 * component instance by reflection. The constructor reads only the service code file, which in
 * turn fills bissCompMap; wscfgMap stays empty until getAllWSInfoFromCfgFile is called. The find
 * methods only read these maps and return null for unknown keys. Reloading adds to the same maps,
 * replacing entries with equal keys.
 */
package com.garnofen.framework.base.todiscard.framework.adapter;

import com.garnofen.framework.base.IBissWebServiceComponent;
import com.garnofen.framework.base.util.path.GetAppPath;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * 操作WebService配置文件接口。
 *
 */
public class WebServiceHandler {
	
	/** 接口配置信息 */
	public HashMap wscfgMap = new HashMap();
	
	/** 接口配置文件 */
	public static final String wsCfgFile = "webserviceCfg.properties";
	
	/** 客户端服务代码接口配置信息 */
	public HashMap scwscfgMap = new HashMap();
	
	/** 客户端服务代码接口配置文件 */
	public static final String scwsCfgFile = "serviceCodeWebServiceCfg.properties";
	
	/** 客户端ServiceCode调相应Biss实现类 */
	public HashMap bissCompMap = new HashMap();

	/**
	 * Built eagerly when the class is initialised, so the service code file is read and its
	 * components instantiated at that moment; a missing file is only printed and leaves the maps
	 * empty.
	 */
	public static final WebServiceHandler webServiceHandler = new WebServiceHandler();
	/**
	 * 构造函数
	 */
	public WebServiceHandler() {

		getAllServiceCodeWSInfoFromCfgFile();
	}

	/**
	 * 读取配置文件 获得所有接口信息。
	 * 
	 * @return
	 */
	public HashMap getAllWSInfoFromCfgFile() {
		InputStream inputStream = null;
		FileInputStream fileInputStream = null;
		try {
			String inptString = "";
			// The file is opened as adapter path, a slash and the file name, so a path of
			// /app/adapter gives /app/adapter/webserviceCfg.properties; any IOException, such as a
			// missing file, is printed and the map is returned as it stood.
			String ResPath = GetAppPath.getAdapterPath();
			inptString = ResPath + "/" + wsCfgFile;

			Properties p = new Properties();
			fileInputStream = new FileInputStream(inptString);
			inputStream = new BufferedInputStream(fileInputStream);
			p.load(inputStream);

			Enumeration enu = p.propertyNames();
			while (enu.hasMoreElements()) {
				String key = (String) enu.nextElement();

				String value = (String) p.get(key);
				// A value has the form name|address, split at the first '|': "A|B|C" gives name
				// "A" and address "B|C". A value without '|' is taken as the name with an empty
				// address.
				int sepIdx = value.indexOf("|");
				String serviceName = sepIdx < 0 ? value : value.substring(0, sepIdx);
				String serviceAddress = sepIdx < 0 ? "" : value.substring(
						sepIdx + 1, value.length());

				WebServiceCfg wsCfg = new WebServiceCfg();
				wsCfg.setAddress(serviceAddress);
				wsCfg.setServiceName(serviceName);
				// Entries from earlier loads stay; a key read again replaces its old
				// WebServiceCfg.
				wscfgMap.put(key, wsCfg);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != fileInputStream) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return wscfgMap;
	}

	/**
	 * 读取配置文件 获得客户端服务代码接口信息。
	 * 
	 * @return
	 */
	public HashMap getAllServiceCodeWSInfoFromCfgFile() {
		InputStream inputStream = null;
		FileInputStream fileInputStream = null;
		try {
			String inptString = "";
			String ResPath = GetAppPath.getAdapterPath();
			inptString = ResPath + "/" + scwsCfgFile;

			Properties p = new Properties();
			fileInputStream = new FileInputStream(inptString);
			inputStream = new BufferedInputStream(fileInputStream);
			p.load(inputStream);

			Enumeration enu = p.propertyNames();
			while (enu.hasMoreElements()) {
				String key = (String) enu.nextElement();
				String value = (String) p.get(key);
				WebServiceCfg wsCfg = new WebServiceCfg();
				// Each property key is taken as the service code and its value as the component
				// class name.
				wsCfg.setServiceCode(key);
				wsCfg.setComponetName(value);
				scwscfgMap.put(key, wsCfg);
			}
			// Reached only when the file loaded, so after an IOException bissCompMap is not
			// rebuilt.
			createBissComponentMap();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fileInputStream) {
					fileInputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (null != inputStream) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return scwscfgMap;
	}

	/**
	 * 根据className实例化实现类。
	 * 
	 * @return
	 */
	public IBissWebServiceComponent createBissCompInstanceByName(
			String className) throws InstantiationException,
			IllegalAccessException {

		IBissWebServiceComponent biss = null;
		// A null or empty class name returns null without reflection; an unknown class is printed
		// and also gives null, while instantiation, access or cast failures reach the caller.
		if (className != null && !"".equals(className)) {
			try {
				biss = (IBissWebServiceComponent) Class
						.forName(className).newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return biss;
	}
	
	/**
	 * 根据ClientID获取 接口配置信息。
	 * 
	 * @param clientID
	 * @return 接口配置信息
	 */
	public WebServiceCfg findWebServiceCfgByClientID(String clientID) {
		WebServiceCfg wsCfg = null;
		try {

			// Returns null for a client ID absent from wscfgMap, including before
			// getAllWSInfoFromCfgFile has run.
			wsCfg = (WebServiceCfg) wscfgMap.get(clientID);
		} catch (Exception e) {

		}

		return wsCfg;
	}
	/**
	 * 根据ServiceCode获取 接口配置信息。
	 * 
	 * @param serviceCode
	 * @return 接口配置信息
	 */
	public WebServiceCfg findWebServiceCfgByServiceCode(String serviceCode) {
		WebServiceCfg wsCfg = null;
		try {

			wsCfg = (WebServiceCfg) scwscfgMap.get(serviceCode);
		} catch (Exception e) {

		}

		return wsCfg;
	}

	/**
	 * 将读取的客户端服务代码与BissComponent的信息 加载到bissCompMap中。
	 * 
	 * @return
	 */
	public HashMap createBissComponentMap() {
		try {
			// A failed cast or instantiation is printed and skips only that service code; later
			// service codes are still mapped.
			for (Iterator iterator = scwscfgMap.keySet().iterator(); iterator
					.hasNext();) {
				String serviceCode = (String) iterator.next();
				WebServiceCfg wsCfg = findWebServiceCfgByServiceCode(serviceCode);
				IBissWebServiceComponent bissComp = null;
				if (wsCfg != null) {
					try {
						bissComp = createBissCompInstanceByName(wsCfg.getComponentName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Service codes with no instance, from an empty name or an unknown class, get no
				// entry, so findBissCompInstanceByServiceCode returns null for them.
				if(bissComp != null){
					bissCompMap.put(serviceCode,
						bissComp);
				}
			}
		} catch (Exception e) {

		}

		return bissCompMap;
	}
	
	/**
	 * 根据客户端传入的ServiceCode对应Actioin中实例化的Biss实现类。
	 * 
	 * @return
	 */
	public IBissWebServiceComponent findBissCompInstanceByServiceCode(
			String serviceCode) {
		IBissWebServiceComponent bissComp = null;
		try {
			// Returns the single instance built at map creation, so every caller for a service
			// code shares it.
			bissComp = (IBissWebServiceComponent) bissCompMap.get(serviceCode);
		} catch (Exception e) {

		}
		return bissComp;

	}

	
}
