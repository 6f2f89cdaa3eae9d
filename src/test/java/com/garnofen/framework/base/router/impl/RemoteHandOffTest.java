/*
 * Sends requests through the endpoint bean with the serviceSender or adapterSender prototype
 * switched to distributed mode, so each hop to a router leaves through a remote transport and
 * comes back into the same context. start publishes serviceRouter and remoteAdapterRouter as CXF
 * web services under wsUrl and serves RouterServlet instances for serviceRouter and senderRouter
 * from a Jetty server under httpUrl. remote edits a sender's bean definition before a call, and
 * local turns distributed off after each test, so every test starts from local routing.
 */
package com.garnofen.framework.base.router.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.IAdapterRouter;
import com.garnofen.framework.base.router.IServiceRouter;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;
import com.garnofen.xbankmibs.service.endpoint.IEndpoint;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * ServiceSender and AdapterSender with distributed on, calling the routers of "another
 * instance": here the routers of the same context, published on their own ports as the second
 * instance publishes them (CXF web services, RouterServlet over HTTP, EJB lookup through the
 * stand-in WebLogic JNDI factory).
 */
public class RemoteHandOffTest {
	private static ClassPathXmlApplicationContext context;
	private static org.eclipse.jetty.server.Server http;
	private static Server serviceRouterWs, adapterRouterWs;
	private static String httpUrl, wsUrl;

	@BeforeClass
	public static void start() throws Exception {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
		wsUrl = "http://127.0.0.1:" + freePort() + "/services/";
		serviceRouterWs = publish(IServiceRouter.class, context.getBean("serviceRouter"), wsUrl + "ServiceRouter");
		adapterRouterWs = publish(IAdapterRouter.class, context.getBean("remoteAdapterRouter"), wsUrl + "AdapterRouter");
		final Map<String, RouterServlet> servlets = new HashMap<String, RouterServlet>();
		servlets.put("/router/ServiceRouter", servlet("serviceRouter"));
		servlets.put("/router/AdapterRouter", servlet("senderRouter"));
		int port = freePort();
		httpUrl = "http://127.0.0.1:" + port + "/router/";
		http = new org.eclipse.jetty.server.Server(new InetSocketAddress("127.0.0.1", port));
		http.setHandler(new AbstractHandler() {
			public void handle(String target, Request base, HttpServletRequest request, HttpServletResponse response)
					throws java.io.IOException, javax.servlet.ServletException {
				// Jetty's target is the request path, so /router/ServiceRouter and
				// /router/AdapterRouter pick their servlet; setHandled marks the request as
				// answered.
				servlets.get(target).service(request, response);
				base.setHandled(true);
			}
		});
		http.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		http.stop();
		serviceRouterWs.destroy();
		adapterRouterWs.destroy();
		context.close();
		Application.getInstance().setContainer(null);
	}

	@After
	public void local() {
		// Runs after every test so a remote setting left by one test does not reach the next.
		sender("serviceSender").add("distributed", false);
		sender("adapterSender").add("distributed", false);
	}

	/** A sender's settings: the program makes a new sender (a prototype) from them for each request. */
	static MutablePropertyValues sender(String name) {
		DefaultListableBeanFactory factory = (DefaultListableBeanFactory) context.getBeanFactory();
		BeanDefinition definition = factory.getBeanDefinition(name);
		// Registering the same definition again drops the factory's cached merged copy, so the
		// next getBean merges afresh and sees the values the caller adds to the returned property
		// values.
		factory.registerBeanDefinition(name, definition);
		return definition.getPropertyValues();
	}

	static int freePort() throws Exception {
		// Port 0 gives a free port, closed again before a server binds it;
		// anUnreachableRemoteRouterGivesNoBusinessAnswer uses one such port with nothing bound to
		// it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/**
	 * Publishes bean as a JAX-WS service of interface type at address; the returned Server is
	 * destroyed in stop.
	 */
	static Server publish(Class<?> type, Object bean, String address) {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(type);
		factory.setServiceBean(bean);
		factory.setAddress(address);
		return factory.create();
	}

	static RouterServlet servlet(final String router) throws Exception {
		RouterServlet servlet = new RouterServlet();
		// A minimal ServletConfig: its only init parameter, router, names the bean the servlet
		// routes to, and it offers no servlet context.
		servlet.init(new ServletConfig() {
			public String getServletName() {
				return router;
			}

			public ServletContext getServletContext() {
				return null;
			}

			public String getInitParameter(String name) {
				return "router".equals(name) ? router : null;
			}

			public Enumeration getInitParameterNames() {
				return Collections.enumeration(Collections.singleton("router"));
			}
		});
		return servlet;
	}

	static void remote(boolean service, String type, String url, String jndiName) {
		// Type 1 calls the router web service, 2 posts to RouterServlet over HTTP and 0 looks the
		// router up by jndiName at a t3 URL; add replaces a value of the same name, so each call
		// overrides the last.
		sender(service ? "serviceSender" : "adapterSender").add("distributed", true).add("config.remote_access_type", type)
				.add("config.server_url", url).add("config.jndi_name", jndiName);
	}

	static String call(String handlerType, String destination, String content) {
		// Handler type 1 goes to an adapter with service code SAP001; any other type uses DM0001.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Header><ServiceCode>"
				+ ("1".equals(handlerType) ? "SAP001" : "DM0001") + "</ServiceCode><Route><ServiceRoute><ServiceHandlerType>"
				+ handlerType + "</ServiceHandlerType></ServiceRoute><AdapterRoute><DestinationID>" + destination
				+ "</DestinationID></AdapterRoute></Route><Security><SecurityFlag>0</SecurityFlag><Operater>T001</Operater>"
				+ "</Security></Header><Content>" + content + "</Content></Request>";
		return (String) ((IEndpoint) context.getBean("endpoint")).call(xml);
	}

	static String dailyCall() {
		// Handler type 3 to destination LOCAL; a routed answer carries a BusinessDate field.
		return call("3", "LOCAL", "");
	}

	static String bapiCall(String tables) {
		return call("1", "SAP", "<ResultParameter><Fields><Field><FieldName>funcName</FieldName><FieldRealityValue>"
				+ "BAPI_ACCOUNT_GETDETAIL</FieldRealityValue></Field><Field><FieldName>ACCOUNTNO</FieldName>"
				+ "<FieldRealityValue>6222001</FieldRealityValue></Field></Fields></ResultParameter>" + tables);
	}

	@Test
	public void serviceSenderCallsTheServiceRouterWebService() {
		remote(true, "1", wsUrl + "ServiceRouter", null);
		String xml = dailyCall();
		assertTrue(xml, xml.contains("<FieldName>BusinessDate</FieldName>"));
	}

	@Test
	public void serviceSenderPostsTheRecordToTheRouterServlet() {
		remote(true, "2", httpUrl + "ServiceRouter", null);
		String xml = dailyCall();
		assertTrue(xml, xml.contains("<FieldName>BusinessDate</FieldName>"));
	}

	@Test
	public void serviceSenderLooksTheRouterUpThroughWebLogicJndi() {
		// The HTTP address with scheme t3, where the name ServiceRouter is looked up.
		remote(true, "0", httpUrl.replace("http://", "t3://"), "ServiceRouter");
		String xml = dailyCall();
		assertTrue(xml, xml.contains("<FieldName>BusinessDate</FieldName>"));
	}

	@Test
	public void anUnreachableRemoteRouterGivesNoBusinessAnswer() throws Exception {
		remote(true, "2", "http://127.0.0.1:" + freePort() + "/router/ServiceRouter", null);
		String xml = dailyCall();
		assertFalse(xml, xml.contains("BusinessDate"));
	}

	@Test
	public void adapterSenderReachesTheAdapterThroughTheRemoteAdapterRouter() {
		remote(false, "2", httpUrl + "AdapterRouter", null);
		// Over HTTP the adapter answers with ReturnCode S-STANDIN-000$; over the web service the
		// request's ACCOUNTNO comes back.
		assertTrue(bapiCall("").contains("<ReturnCode>S-STANDIN-000$</ReturnCode>"));
		remote(false, "1", wsUrl + "AdapterRouter", null);
		String xml = bapiCall("");
		assertTrue(xml, xml.contains("<FieldName>ACCOUNTNO</FieldName><FieldRealityValue>6222001</FieldRealityValue>"));
	}

	@Test
	public void tableRowsCrossTheWebServiceOnce() {
		remote(false, "1", wsUrl + "AdapterRouter", null);
		String xml = bapiCall("<Tables><ResultTable><ResultName>ITEMS</ResultName><RowsNumber>1</RowsNumber><Rows><Row><Field>"
				+ "<FieldName>ITEMNO</FieldName><FieldRealityValue>I1</FieldRealityValue></Field></Row></Rows></ResultTable></Tables>");
		// split gives one part more than the text has matches, so length - 1 counts them: one I1
		// value and one TYPE S field, not repeated by the web-service hop.
		assertEquals(xml, 1, xml.split("<FieldRealityValue>I1<").length - 1);
		assertEquals(xml, 1, xml.split("<FieldName>TYPE</FieldName><FieldRealityValue>S<").length - 1);
	}
}
