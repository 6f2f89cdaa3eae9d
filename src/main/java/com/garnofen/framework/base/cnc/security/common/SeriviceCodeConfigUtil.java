/*
 * Builds maps from a service code to a ClassNameMethod holding a class name and a method name.
 * getSerivceCodeConfig reads a classpath properties file once into a static cache shared by all
 * callers, while getCodeConfig parses a given text file into a new map on every call and never
 * touches that cache.
 */
package com.garnofen.framework.base.cnc.security.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SeriviceCodeConfigUtil {
	
	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	private static HashMap<Object, ClassNameMethod> serviceCodeCache = new HashMap<Object, ClassNameMethod>();
	
	public static Map getSerivceCodeConfig(){
		try {
			// The cache is filled only while empty; if a value lacks an underscore the split fails
			// partway, the exception is printed and null is returned, and the entries already
			// stored make later calls return that partial map without reloading.
			if (serviceCodeCache.isEmpty()) {
				Properties props = new Properties();
				props.load(SeriviceCodeConfigUtil.class.getClassLoader().getResourceAsStream("securitySerivceCode.properties"));
				for (Object key : props.keySet()) {
					String value = (String)props.getProperty((String) key);
					// A value such as "a.b.Handler_run" gives class "a.b.Handler" and method
					// "run"; parts after a second underscore are ignored.
					String[] propInfo = value.split("_");
					ClassNameMethod cnm = new ClassNameMethod();
					cnm.setClassName(propInfo[0]);
					cnm.setMethod(propInfo[1]);
					serviceCodeCache.put(key, cnm);
				}
			}			
			return serviceCodeCache;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static Map getCodeConfig(String filePath) {
		FileReader fr=null;
	    BufferedReader br=null;
	    Map serviceCodeCache = new HashMap();
	    String strline=null;
		try {
	    	 fr=new FileReader(new File(filePath));
	         br=new BufferedReader(fr);
	         strline=br.readLine();
	         while(strline!=null){
	             // Each line must hold key=class=method; a line with fewer parts throws, and the
	             // entries read before it are returned.
	             String[] arr=strline.split("=");
	             ClassNameMethod cnm = new ClassNameMethod();
				 cnm.setClassName(arr[1]);
				 cnm.setMethod(arr[2]);
				 serviceCodeCache.put(arr[0], cnm);
	             strline=br.readLine();
	         }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(br!=null)br.close();
				if(fr!=null)fr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return serviceCodeCache;
	}
	
	public static void main(String[] args) {
		Map serviceCodeConfig = SeriviceCodeConfigUtil.getSerivceCodeConfig();
		if (null != serviceCodeConfig) {
			Iterator iterator=serviceCodeConfig.keySet().iterator();
			List list=new ArrayList();
			while(iterator.hasNext()){
				Object key=iterator.next();
				list.add(key);
				ClassNameMethod cnm=(ClassNameMethod)serviceCodeConfig.get(key);
			}
			Collections.sort(list);
		}
	}
}
