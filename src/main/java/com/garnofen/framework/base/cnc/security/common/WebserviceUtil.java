/*
 * Creates Apache CXF dynamic clients from a WSDL URL, taken either from a given string or from the
 * url property, and looks up client beans in a Spring XML context.
 */
package com.garnofen.framework.base.cnc.security.common;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.endpoint.ClientImpl;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class WebserviceUtil {
	
	private String url ;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public static Object createWebServiceClient(String  BeansId) throws Exception {
		// A new context is built on each call, and FileSystemXmlApplicationContext reads this path
		// relative to the working directory.
		ApplicationContext ac = new FileSystemXmlApplicationContext("/WebRoot/WEB-INF/beanclient.xml");
		Object obj = null;
		obj = (Object)ac.getBean(BeansId);
		return obj;
	}

	public static Client cxfGetClient(String url) {
		Client client = null;
		try {
			// A malformed URL is printed and null is returned.
			client = new ClientImpl(new URL(url));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return client;
	}
	
	public Client getWebServiceXML() {
		Client client = null;
		try {
			// setUrl must be called first; any failure while building the client is printed and
			// gives null.
			client = new ClientImpl(new URL(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return client;
	}
	
	public static void main(String[] args) {

		String address2 = "http://203.0.113.10/ssplatform/cpkLogin?wsdl";

		try {

			Client client = new ClientImpl(new URL("http://localhost:8090/webservice/HelloWorldService.ws?wsdl"));
			// invoke takes the operation name and its arguments and returns the reply parts as an
			// array.
			Object[] results = client.invoke("sayHelloWorld",new Object[]{"ccg"});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
