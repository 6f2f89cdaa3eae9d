/*
 * Checks library pieces held by the program's Spring context, and two AOP advices. One context is
 * loaded from applicationContext.xml before the tests and installed as the Application container,
 * so static lookups such as SearchAdapter's find its beans. After the tests it is cleared from
 * Application and closed. The placeholder test builds a separate small context. The JCA, security
 * and cache tests build their objects directly or through ProxyFactory instead of taking them from
 * the shared context.
 */
package com.garnofen.framework.base.todiscard.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.proxy.local.impl.RouterFinder;
import com.garnofen.framework.base.todiscard.framework.adapter.SearchAdapter;
import com.garnofen.framework.base.todiscard.framework.adapter.WebServiceHandler;
import com.garnofen.framework.base.todiscard.framework.app.service.IServiceDic;
import com.garnofen.framework.base.todiscard.framework.spring.extend.DBPropertyPlaceholderConfigurer;
import com.garnofen.framework.base.todiscard.framework.spring.extend.DBPropertyService;
import com.garnofen.framework.base.todiscard.interceptor.advisor.MethodCacheAfterAdvice;
import com.garnofen.framework.base.todiscard.interceptor.advisor.SecurityAdvisor;
import com.garnofen.framework.base.todiscard.jca.AdapterCaller;
import com.garnofen.framework.base.todiscard.jca.AdapterConstants;
import com.garnofen.framework.base.todiscard.jca.AdapterManagerFactory;
import com.garnofen.framework.base.todiscard.jca.HostInfo;
import com.garnofen.framework.base.todiscard.jca.TransTemp;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.base.util.spring.SpringContainer;

/** the library parts the program's Spring context holds (spring/library.xml) and the AOP helpers. */
public class LibraryPartsTest {

	/**
	 * Shared by all tests. The adapter test adds a singleton and a route to it, and only the route
	 * is removed afterwards.
	 */
	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		Application.getInstance().setContainer(new SpringContainer(context));
	}

	@AfterClass
	public static void stop() {
		Application.getInstance().setContainer(null);
		context.close();
	}

	@Test
	public void placeholdersComeFromTheDatabaseAndFilesOverrideThem() {
		// A separate context holding one bean, so the configurer resolves only the two
		// placeholders defined below.
		GenericApplicationContext app = new GenericApplicationContext();
		DBPropertyPlaceholderConfigurer configurer = new DBPropertyPlaceholderConfigurer();
		// With a class argument, ClassPathResource looks up override.properties relative to this
		// test's package.
		configurer.setLocations(new Resource[] { new ClassPathResource("override.properties", getClass()) });
		app.addBeanFactoryPostProcessor(configurer);
		// A StringBuilder built from text holding two placeholders. After refresh, its toString
		// shows what each placeholder resolved to.
		app.registerBeanDefinition("text", BeanDefinitionBuilder.genericBeanDefinition(StringBuilder.class)
				.addConstructorArgValue("${system.name}/${monitor.interval}").getBeanDefinition());
		app.refresh();
		assertEquals("xbankmibs/30", app.getBean("text").toString());
		app.close();

		// The database routes are keyed by route number. Route 900 must carry the local address as
		// its host.
		Router route = ((DBPropertyService) context.getBean("propertyService")).getDBRouterProperty().get("900");
		assertEquals("127.0.0.1", route.getHostIP());
	}

	@Test
	public void serviceDicAnswersHandlerTypesByName() {
		IServiceDic dic = (IServiceDic) context.getBean("serviceDic");
		// dailymanage maps to handler type 3 and BPM to 0. A name with no entry gives null rather
		// than an exception.
		assertEquals("3", dic.getServiceValue("dailymanage"));
		assertEquals("0", dic.getServiceValue("BPM"));
		assertNull(dic.getServiceValue("CNY"));
	}

	@Test
	public void searchAdapterGivesTheRoutesAdapterWithItsRouter() {
		final List<Router> routed = new ArrayList<Router>();
		// A dynamic proxy plays the adapter. It records each Router passed to initRouter and
		// returns null for every other call.
		AdapterBase adapter = (AdapterBase) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { AdapterBase.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("initRouter")) {
							routed.add((Router) args[0]);
						}
						return null;
					}
				});
		// Registered as a singleton so the router's adapter name "libTestAdapter" resolves through
		// the context.
		context.getBeanFactory().registerSingleton("libTestAdapter", adapter);
		Router router = new Router();
		router.setRouteNum("LIB1");
		router.setAdapter("libTestAdapter");
		RouterFinder finder = (RouterFinder) context.getBean("routerFinder");
		// routerMap is written directly, so the route exists without a database row. The finally
		// block removes it again so later lookups do not find LIB1.
		finder.routerMap.put("LIB1", router);
		try {
			assertSame(adapter, SearchAdapter.getAdapterInstance("LIB1"));
			// getAdapterInstance must hand back the very bean and must first have called
			// initRouter with the route's own Router.
			assertSame(router, routed.get(0));
			// An unknown route number yields null, not an exception.
			assertNull(SearchAdapter.getAdapterInstance("NO-SUCH-ROUTE"));
		} finally {
			finder.routerMap.remove("LIB1");
		}
	}

	@Test
	public void webServiceHandlerReadsBothConfigFiles() {
		WebServiceHandler handler = new WebServiceHandler();
		// The configuration is loaded here, before any of the finders is used.
		handler.getAllWSInfoFromCfgFile();
		assertEquals("http://127.0.0.1:8080/services/Endpoint", handler.findWebServiceCfgByClientID("XBANK").getAddress());
		assertEquals("EndpointService", handler.findWebServiceCfgByClientID("XBANK").getServiceName());
		assertTrue(handler.findWebServiceCfgByServiceCode("transferpayment").getComponentName().endsWith("TransferPaymentAdapter"));
		// A service code with no configuration gives null.
		assertNull(handler.findWebServiceCfgByServiceCode("none"));
	}

	/** An adapter of one communication type that marks the transactions it ran. */
	static class TypedAdapter extends com.garnofen.framework.base.todiscard.jca.AdapterBase {
		/**
		 * The key under which excute records into ran, and the value the test reads to see which
		 * adapter was picked.
		 */
		final String name;

		TypedAdapter(String name) {
			this.name = name;
		}

		/**
		 * Copies the input and appends a null, so the result is one longer than the input. The
		 * copy is stored in ran under this adapter's name, which shows which adapter ran.
		 */
		public List<TransTemp> excute(List<TransTemp> list) {
			List<TransTemp> done = new ArrayList<TransTemp>(list);
			done.add(null);
			ran.put(name, done);
			return done;
		}
	}

	/**
	 * Static so every TypedAdapter can record into it. It is never cleared, so entries stay for
	 * the life of the class.
	 */
	static Map<String, List<TransTemp>> ran = new HashMap<String, List<TransTemp>>();

	@Test
	public void jcaAdapterManagerPicksTheAdapterByCommunicationType() {
		// One adapter per communication type, each named after its type, so ran and name reveal
		// which one the manager chose.
		AdapterManagerFactory manager = new AdapterManagerFactory();
		manager.setWtcAdapterService(new TypedAdapter("tuxedo"));
		manager.setElinkAdapterService(new TypedAdapter("tcpip"));
		manager.setSapAdapterService(new TypedAdapter("rfc"));
		List<TransTemp> list = new ArrayList<TransTemp>();
		TransTemp trans = new TransTemp();
		HostInfo host = new HostInfo();
		host.setICommType(AdapterConstants.ADAPTER_COMMTYPE_RFC);
		trans.setHostInfo(host);
		list.add(trans);
		// With a non-empty list, initAdapter returns true and chooses the adapter from the
		// transaction's host communication type, here RFC.
		assertTrue(manager.initAdapter(list));
		AdapterCaller caller = new AdapterCaller();
		caller.setAdaperMan(manager);
		caller.setTransList(list);
		// One transaction plus the appended null gives 2, and the rfc key in ran proves that the
		// RFC adapter ran.
		assertEquals(2, caller.call().size());
		assertTrue(ran.containsKey("rfc"));
		trans.setHostInfo(null);
		manager.initAdapter(list);
		// With no host info on the transaction, the manager falls back to the adapter set as WTC,
		// named tuxedo.
		assertEquals("tuxedo", ((TypedAdapter) manager.getAdapterService()).name);
		// An empty list gives false.
		assertFalse(manager.initAdapter(new ArrayList<TransTemp>()));
	}

	/** A service guarded by SecurityAdvisor: the request names the client and the action. */
	public interface Guarded {
		String serve(HttpServletRequest request);
	}

	/**
	 * Builds a request as a proxy in which getParameter reads from params, getRemoteAddr returns
	 * ip, getServletPath returns servletPath and every other method returns null. The defaults set
	 * user 08000001, copy ip into the IP parameter and set check type 1. The extra strings are
	 * name-value pairs applied after the defaults, so they override them; an odd count fails on
	 * more[i + 1].
	 */
	private static HttpServletRequest request(final String ip, final String servletPath, String resourceType, String... more) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("userName", "08000001");
		params.put("IP", ip);
		params.put("requestCheckType", "1");
		params.put("resourceType", resourceType);
		for (int i = 0; i < more.length; i += 2) {
			params.put(more[i], more[i + 1]);
		}
		return (HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(LibraryPartsTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getParameter")) {
							return params.get(args[0]);
						}
						if (method.getName().equals("getRemoteAddr")) {
							return ip;
						}
						return method.getName().equals("getServletPath") ? servletPath : null;
					}
				});
	}

	@Test
	public void securityAdvisorLetsOnlyAKnownClientOnAPermittedAction() {
		ProxyFactory factory = new ProxyFactory(new Guarded() {
			public String serve(HttpServletRequest request) {
				return "served";
			}
		});
		// SecurityAdvisor is the only advice, so a refused call returns null from the proxy
		// without reaching serve.
		factory.addAdvice(new SecurityAdvisor());
		Guarded guarded = (Guarded) factory.getProxy();
		assertEquals("served", guarded.serve(request("192.168.0.60", "/searchSubmit.do", "3")));
		// The same client is refused with a null resource type on /transfer.do, then for an
		// unknown address and for an unlisted action.
		assertNull(guarded.serve(request("192.168.0.60", "/transfer.do", null)));
		assertNull(guarded.serve(request("127.0.0.1", "/searchSubmit.do", "3")));
		assertNull(guarded.serve(request("192.168.0.60", "/unknown.do", "3")));
		// the client is known by the address the request comes from and by its configured check type
		assertNull(guarded.serve(request("127.0.0.1", "/searchSubmit.do", "3", "IP", "192.168.0.60")));
		assertNull(guarded.serve(request("127.0.0.1", "/searchSubmit.do", "3", "requestCheckType", "2", "MAC", "00-14-22-A1-8F-09")));
		// a permitted menu lets no one on an action that is not permitted
		assertEquals("served", guarded.serve(request("192.168.0.60", "/searchSubmit.do", "5", "menuName", "Search again")));
		assertNull(guarded.serve(request("192.168.0.60", "/transfer.do", "5", "menuName", "Search again")));
	}

	/** A cached service: a call through the advice drops the cached answer of the same call. */
	public interface Accounts {
		String rename(String id);
	}

	@Test
	public void methodCacheAfterAdviceRemovesTheCachedEntryOfTheCall() throws Exception {
		CacheManager manager = new CacheManager();
		// Holds at most 100 elements in memory, does not overflow to disk, is not eternal, and
		// gives 300 seconds each to live and to idle.
		Cache cache = new Cache("methodCache", 100, false, false, 300, 300);
		manager.addCache(cache);
		try {
			Accounts target = new Accounts() {
				public String rename(String id) {
					return id;
				}
			};
			// Key made from the target class name, the method name and the argument, joined by
			// dots. The advice must build the same key for rename("A1") for the removal to hit.
			String key = target.getClass().getName() + ".rename.A1";
			cache.put(new Element(key, "old"));
			// A second entry for argument A2 must survive, which shows that only the key of the
			// call itself is removed.
			cache.put(new Element(target.getClass().getName() + ".rename.A2", "other"));
			MethodCacheAfterAdvice advice = new MethodCacheAfterAdvice();
			advice.setCache(cache);
			// Called by hand because no Spring container manages this advice here.
			advice.afterPropertiesSet();
			ProxyFactory factory = new ProxyFactory(target);
			factory.addAdvice(advice);
			((Accounts) factory.getProxy()).rename("A1");
			assertNull(cache.get(key));
			assertNotNull(cache.get(target.getClass().getName() + ".rename.A2"));
		} finally {
			// Shutting down in finally releases the manager even when an assertion fails.
			manager.shutdown();
		}
	}
}
