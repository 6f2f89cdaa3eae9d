/*
 * Holds one Spring WebApplicationContext in a lazily created singleton and looks beans up in it by
 * id. The context must be supplied through setApplication before any lookup. Both lookup methods
 * log a missing bean, print other errors and return null.
 */
package com.garnofen.framework.base.todiscard.framework.app.proxy;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.web.context.WebApplicationContext;

public class CompontentInfoManger {
	private final Logger logger = Logger.getLogger(CompontentInfoManger.class);

	/**
	 * Stays null until setApplication is called; a lookup before then fails inside the try and
	 * yields null.
	 */
	protected WebApplicationContext application;

	public WebApplicationContext getApplication() {
		return application;
	}

	public void setApplication(WebApplicationContext application) {
		this.application = application;
	}

	/**
	 * 功能描述：得到配置文件中指定名称的日常管理服务类（即：非流程性业务处理类）
	 * 
	 * @param beanID
	 * @return Object
	 *
	 */

	public Object getDailyMangerImpl(String beanID) {
		try {

			// Spring signals an unknown id with a BeansException subclass, which lands in the
			// first catch.
			return (Object) application.getBean(beanID);

		} catch (BeansException nfe) {
			logger.info("不存在<Bean id=" + beanID + ">命名的服务Bean");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public Object getComponent(String beanID) {
		try {
			return (Object) application.getBean(beanID);
		} catch (BeansException nfe) {
			logger.info("不存在<Bean id=" + beanID + ">命名的服务Bean");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}
	private static CompontentInfoManger instance=null;
	private CompontentInfoManger(){
    }
    /**
	 * 功能描述：获得CompontentInfoManger的单件实例
	 * 
	 * @return CompontentInfoManger
	 */
	public synchronized static CompontentInfoManger getInstance() {
		// The method is synchronized, so concurrent first calls create just one instance.
		if(instance==null){
			instance=new CompontentInfoManger();
		}
		return instance;
	}
}
