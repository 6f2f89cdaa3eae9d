/*
 * Local business adapter that runs a record's service by its service code. At construction, every
 * property from the daily file is copied into a static map shared by all instances. A call first
 * looks for a configured method name under "daily.<servicecode>" and invokes that method
 * reflectively on the injected daily handler. If no name is configured, it looks up a Spring bean
 * named by the service code and runs it when it is a LocalHandler. The remaining adapter methods
 * do nothing and return null or 0.
 */
package com.garnofen.framework.base.proxy.daily.impl;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.IDailyHander;
import com.garnofen.framework.base.LocalHandler;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.todiscard.framework.app.proxy.ReadDailyFile;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringUtil;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class LocalService extends SpringUtil  implements AdapterBase {

	  private static final Logger logger = Logger.getLogger(LocalService.class);
      /**
       * Static and filled again by each constructor call, so later instances overwrite entries
       * with the same key.
       */
      public static HashMap mangerHahmap = new HashMap();
      private IDailyHander dailyHander;
      
      public LocalService(){
     	 this.getAllDailyMager();
      }
      
      
  	
  	public void getAllDailyMager(){
  		String key = "";
  		String value = "";
  		for (Enumeration enumeration = ReadDailyFile.getPropertiesName(); enumeration.hasMoreElements(); ) {
  			key = (String) enumeration.nextElement();
  			value = ReadDailyFile.getProperties(key);
  			mangerHahmap.put(key, value);
          }
      }

	public IDailyHander getDailyHander() {
		return dailyHander;
	}


	public void setDailyHander(IDailyHander dailyHander) {
		this.dailyHander = dailyHander;
	}


	/**
	 * The list form of call always returns null.
	 */
	public List<TransTemp> call(List<TransTemp> recordlist) {
		return null;
	}


	public Object call(Object record) {

		try {
			if(record==null){
				return null;
			}
			TransRecord rec = (TransRecord)record;
			String servicecode = rec.getRequest().getHeader().getServiceCode();
			// For example, service code "abc" becomes the key "daily.abc".
			String methKey = "daily." + servicecode;

			try {
				long start = System.currentTimeMillis();
				String methName = (String)mangerHahmap.get(methKey);
				//配置优先
				if(methName == null)
				{
					Object obj = Application.getInstance().getBean(servicecode);
					if(obj != null && obj instanceof LocalHandler)
					{
						LocalHandler bean = (LocalHandler)obj;
						bean.execute(rec);
					}
					else
					{
						logger.error("LocalService 根据servicecode 取得bean为null或非LocalHandler,参考："+obj);
					}
					
				}
				else
				{
					try {
						// getDeclaredMethod finds only methods declared on the handler's own class
						// whose one parameter type is exactly the record's runtime class. A
						// missing method raises a checked exception, which the outer catch below
						// handles.
						Method m = dailyHander.getClass().getDeclaredMethod(methName, rec.getClass());
						m.invoke(dailyHander, rec);
						

					} catch (RuntimeException e) {
						e.printStackTrace();
						logger.error(servicecode+"请求的服务不存在!");
					}					
				}

				long end = System.currentTimeMillis();
				logger.info("调用本地逻辑结束:"+servicecode+"执行耗时："+ (end - start)+"毫秒");
			} catch (Exception e) {
				e.printStackTrace();
			}

				// The same record object comes back whether or not a handler ran or failed, so
				// callers cannot tell a failure from the return value.
				return rec;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Object call(Object input, Object hashMap) {
		return null;
	}
	
	public int createConnect() {
		return 0;
	}

	@Override
	public TransRecord createTransRecord(String xmlData) {
		return null;
	}

	@Override
	public int disConnect() {
		return 0;
	}


	@Override
	public void initConfig(String fileName) {}

	@Override
	public void setExcuteType(String type) {}

	@Override
	public void initRouter(Router routerConfig) {}
}
