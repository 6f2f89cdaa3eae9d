/*
 * Eagerly created singleton that looks up beans by name in a Spring ApplicationContext supplied
 * later through setContext.
 */
package com.garnofen.framework.base.bpm.util;

import org.springframework.context.ApplicationContext;

public class BeanFactory {
	private static BeanFactory instance = new BeanFactory();

	private ApplicationContext context = null;

	protected static final BpmLogger bpmLogger = BpmLogger.getBpmLogger(BeanFactory.class);

	public static BeanFactory getInstance() {
		return instance;
	}

	private BeanFactory() {

	}

	public void setContext(ApplicationContext context) {
		this.context = context;
	}

	/**
	 * Returns null before setContext is called or when no bean has that name; checking
	 * containsBean first stops getBean throwing for unknown names.
	 */
	public Object getBean(String beanName) {
		
		bpmLogger.debug("getBean before");
		
		Object object = null;
		
		if(context == null)
			return object;
		
		bpmLogger.debug("getBean context:"+context);
		
		if(context.containsBean(beanName)){
			bpmLogger.debug("getBean bean :"+beanName+" exist!");
			object =context.getBean(beanName);
		}
		bpmLogger.debug("getBean after");
		return object;
	}
}
