package com.garnofen.stubs.security;

import com.garnofen.framework.base.cnc.security.ISecurityWebservice;
import com.garnofen.framework.base.cnc.security.finger.IFingerWebservice;
import com.garnofen.framework.base.cnc.security.manager.ISecurityManaWebservice;
import com.garnofen.framework.base.cnc.security.payCode.IpayCodeWebservice;
import com.garnofen.framework.base.cnc.security.third.IthirdWebservice;
import com.garnofen.stubs.StandInHosts;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.cxf.aegis.databinding.AegisDatabinding;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.frontend.ServerFactoryBean;

/**
 * Stand-in for the bank's security platform, the sign-in and key-management service the security
 * gate calls: its web services (plain service interfaces, SOAP with Aegis-bound request beans,
 * XML text answers) published with CXF on 127.0.0.1, at the port of securityPlatformCfg.properties
 * (HostPort). Each call is answered by {@link SecurityPlatform} from the request it got.
 */
public class StandInSecurityPlatform implements StandInHosts.Host {

	public static final String CONFIG = "securityPlatformCfg.properties";
	/** The services and the paths they are published at. */
	public static final String SECURITY_PATH = "/security/SecurityWebservice";
	public static final String FINGER_PATH = "/security/FingerWebservice";
	public static final String PAYCODE_PATH = "/security/PayCodeWebservice";
	public static final String THIRD_PATH = "/security/ThirdWebservice";
	public static final String MANAGER_PATH = "/security/SecurityManaWebservice";

	private final int port;
	private final SecurityPlatform platform = new SecurityPlatform();
	private final List<Server> servers = new ArrayList<Server>();

	public StandInSecurityPlatform() {
		this(configuredPort());
	}

	public StandInSecurityPlatform(int port) {
		this.port = port;
	}

	static int configuredPort() {
		Properties config = new Properties();
		try {
			config.load(StandInSecurityPlatform.class.getClassLoader().getResourceAsStream(CONFIG));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + CONFIG, e);
		}
		return Integer.parseInt(config.getProperty("HostPort").trim());
	}

	public String start() {
		publish(ISecurityWebservice.class, SECURITY_PATH);
		publish(IFingerWebservice.class, FINGER_PATH);
		publish(IpayCodeWebservice.class, PAYCODE_PATH);
		publish(IthirdWebservice.class, THIRD_PATH);
		publish(ISecurityManaWebservice.class, MANAGER_PATH);
		return "security platform on " + address("");
	}

	public void stop() {
		for (Server server : servers) {
			server.destroy();
		}
		servers.clear();
	}

	public String address(String path) {
		return "http://127.0.0.1:" + port + path;
	}

	public SecurityPlatform getPlatform() {
		return platform;
	}

	private void publish(Class<?> service, String path) {
		ServerFactoryBean factory = new ServerFactoryBean();
		factory.setServiceClass(service);
		factory.setServiceBean(Proxy.newProxyInstance(service.getClassLoader(), new Class[] { service },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						if (Object.class == method.getDeclaringClass()) {
							return method.invoke(this, args);
						}
						return platform.answer(method.getName(), null == args || args.length == 0 ? null : args[0]);
					}
				}));
		factory.setAddress(address(path));
		factory.setDataBinding(new AegisDatabinding());
		servers.add(factory.create());
	}
}
