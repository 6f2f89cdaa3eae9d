/*
 * At start-up, optionally connects the BPM layer to Spring: it hands the web application context
 * to the BeanFactory singleton and a Hibernate SessionFactory to ProcessTransactionManager.
 * spring_context_integrate must be exactly "true" for anything to happen, and the SessionFactory
 * step also needs spring_sessionfactory_integrate to name a bean. doGet and doPost do nothing.
 */
package com.garnofen.framework.base.bpm.web;

import com.garnofen.framework.base.bpm.service.ProcessTransactionManager;
import com.garnofen.framework.base.bpm.util.BeanFactory;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class BpmSpringIntegrateServlet extends HttpServlet {

	protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(BpmSpringIntegrateServlet.class);
	public void init() throws ServletException {
		integrateSpring();
	}
	
	/**
	 * 集成Spring组件的代码
	 */
	private void integrateSpring(){
		//读取spring_context_integrate标记，是否需要集成
		String springContextIntegrate = this.getServletConfig().getInitParameter("spring_context_integrate");	
		
		bpmLogger.debug("spring_context_integrate is "+springContextIntegrate);
		
		//读取spring_sessionfactory_integrate标记，是否需要集成
		String springSessionfactoryIntegrate = this.getServletConfig().getInitParameter("spring_sessionfactory_integrate");	
				
		bpmLogger.debug("spring_sessionfactory_integrate is "+springSessionfactoryIntegrate);
			
		//如果spring_context_integrate置为false 或为null，则不集成
		if (null == springContextIntegrate || "".equals(springContextIntegrate) || !"true".equals(springContextIntegrate)){
			return ;
		}
		
		//集成WebApplicationContext
		BeanFactory.getInstance().setContext(WebApplicationContextUtils.getWebApplicationContext(this.getServletContext()));		
		
		//SessionFactory
		if (null == springSessionfactoryIntegrate || "".equals(springSessionfactoryIntegrate) ){
			return;
		}		
		
		// The "&" prefix asks Spring for the factory bean itself rather than the object it
		// produces; a name of "sessionFactory" looks up "&sessionFactory", which must be a
		// LocalSessionFactoryBean or the cast fails.
		LocalSessionFactoryBean factory = (LocalSessionFactoryBean)WebApplicationContextUtils.getWebApplicationContext(
				this.getServletContext()).getBean("&"+springSessionfactoryIntegrate);
		
		bpmLogger.debug("LocalSessionFactoryBean is "+factory);
			
		// getObject returns the SessionFactory the factory bean built, which is then shared
		// through ProcessTransactionManager.
		SessionFactory sessionFactory = (SessionFactory)factory.getObject();
		
		bpmLogger.debug("SessionFactory is "+sessionFactory);
		
		//ProcessTransactionManager中设置sessionFactory
		ProcessTransactionManager.getInstance().setSessionFactory(sessionFactory);			
		
	}
	
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException {
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException {
	}

	public void destroy() {

	}

}
