package com.garnofen.xbankmibs.web;

import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Hands the Spring context that ContextLoaderListener started to Application, where the platform
 * looks its beans up by name. Listed after ContextLoaderListener in web.xml.
 */
public class ContainerListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		// Must run after ContextLoaderListener, whose context this wraps.
		Application.getInstance().setContainer(new SpringContainer(event.getServletContext()));
	}

	public void contextDestroyed(ServletContextEvent event) {
		// Cleared on shutdown, so Application no longer holds the container after the web
		// application stops.
		Application.getInstance().setContainer(null);
	}
}
