/*
 * Starts the application without a container. It parses web.xml, feeds the context parameters to a
 * proxy ServletContext, runs Spring's ContextLoaderListener and then ContainerListener, and
 * initialises only the servlets whose classes are in the framework's bpm package, in
 * load-on-startup order. All proxies share one attribute map, and stop tears the listeners down in
 * reverse order.
 */
package com.garnofen.framework.base.bpm;

import com.garnofen.xbankmibs.web.ContainerListener;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The web application as web.xml joins it, without a servlet container: its context parameters
 * and listeners (the Spring context, Application's container), then its BPM servlets with their
 * init parameters, in load-on-startup order. The web root is src/main/webapp.
 */
public class BpmWebApp {
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private final Map<String, String> contextParams = new HashMap<String, String>();
	private final Map<String, HttpServlet> servlets = new HashMap<String, HttpServlet>();
	private final ServletContext servletContext;
	private final ContextLoaderListener loader = new ContextLoaderListener();

	public BpmWebApp() throws Exception {
		Element webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/web.xml")).getDocumentElement();
		contextParams.putAll(params(webXml, "context-param"));
		servletContext = proxy(ServletContext.class, contextParams);
		// Same order as web.xml: the Spring context must be started before ContainerListener hands
		// it to Application.
		loader.contextInitialized(new ServletContextEvent(servletContext));
		new ContainerListener().contextInitialized(new ServletContextEvent(servletContext));
		TreeMap<Integer, Element> ordered = new TreeMap<Integer, Element>();
		NodeList list = webXml.getElementsByTagName("servlet");
		for (int i = 0; i < list.getLength(); i++) {
			Element servlet = (Element) list.item(i);
			if (text(servlet, "servlet-class").startsWith("com.garnofen.framework.base.bpm.")) {
				// The TreeMap keys put servlets in ascending load-on-startup order, and a servlet
				// with the same number as an earlier one replaces it.
				ordered.put(Integer.valueOf(text(servlet, "load-on-startup")), servlet);
			}
		}
		for (Element servlet : ordered.values()) {
			HttpServlet instance = (HttpServlet) Class.forName(text(servlet, "servlet-class")).newInstance();
			// Each servlet gets its own config proxy over its init-params, but getServletContext
			// returns the shared context.
			instance.init(proxy(ServletConfig.class, params(servlet, "init-param")));
			servlets.put(text(servlet, "servlet-name"), instance);
		}
	}

	public WebApplicationContext context() {
		// Finds the root context that ContextLoaderListener stored among the attributes; it is
		// null once stop has run.
		return WebApplicationContextUtils.getWebApplicationContext(servletContext);
	}

	public HttpServlet servlet(String name) {
		return servlets.get(name);
	}

	public ServletContext servletContext() {
		return servletContext;
	}

	public void stop() {
		// Reverse of start-up: Application drops its container before the Spring context is
		// closed.
		new ContainerListener().contextDestroyed(new ServletContextEvent(servletContext));
		loader.contextDestroyed(new ServletContextEvent(servletContext));
	}

	private static String text(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		// getElementsByTagName searches all descendants, so the first match at any depth wins, and
		// with no match an empty string is returned.
		return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
	}

	private static Map<String, String> params(Element parent, String tag) {
		Map<String, String> params = new HashMap<String, String>();
		NodeList list = parent.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			// A param-name repeated among the elements keeps its last value.
			params.put(text((Element) list.item(i), "param-name"), text((Element) list.item(i), "param-value"));
		}
		return params;
	}

	@SuppressWarnings("unchecked")
	private <T> T proxy(Class<T> type, final Map<String, String> initParams) {
		// One handler backs both ServletContext and ServletConfig, and each proxy answers the
		// methods it declares from the same checks. Init parameters come from the map passed in,
		// while attributes are shared.
		return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				String name = m.getName();
				if (name.equals("getServletContext")) return servletContext;
				if (name.equals("getInitParameter")) return initParams.get(args[0]);
				if (name.equals("getInitParameterNames")) return Collections.enumeration(initParams.keySet());
				if (name.equals("getAttribute")) return attributes.get(args[0]);
				if (name.equals("getAttributeNames")) return Collections.enumeration(attributes.keySet());
				if (name.equals("setAttribute")) return attributes.put((String) args[0], args[1]);
				if (name.equals("removeAttribute")) return attributes.remove(args[0]);
				// Real paths resolve under src/main/webapp, so /WEB-INF/web.xml gives that file's
				// absolute path.
				if (name.equals("getRealPath")) return new File("src/main/webapp", (String) args[0]).getAbsolutePath();
				if (name.equals("getContextPath") || name.equals("getServletName")) return "";
				// Unlisted methods return null; hashCode, equals and toString are answered so the
				// proxies can sit in maps and logs.
				if (name.equals("getMajorVersion")) return 2;
				if (name.equals("getMinorVersion")) return 5;
				if (name.equals("hashCode")) return System.identityHashCode(proxy);
				if (name.equals("equals")) return proxy == args[0];
				if (name.equals("toString")) return "BpmWebApp " + m.getDeclaringClass().getSimpleName();
				return null;
			}
		});
	}
}
