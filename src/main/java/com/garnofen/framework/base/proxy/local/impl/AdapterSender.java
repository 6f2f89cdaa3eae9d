/*
 * Passes a TransRecord to an adapter router and returns the routed record. The router is either
 * the injected ISenderRouter, in process, or a remote one reached over EJB, a CXF JAX-WS proxy, or
 * HTTP with a Java-serialized body, picked by the config's remote access type. Each call() first
 * rebuilds metaInfo, and setTransRecord may then replace the input with a stub record. Routing
 * failures are logged and become a null result.
 */
package com.garnofen.framework.base.proxy.local.impl;

import com.garnofen.framework.base.IAdapterRouter;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.local.IAdapterSender;
import com.garnofen.framework.base.proxy.local.ISenderRouter;
import com.garnofen.framework.base.router.impl.RouterServlet;
import com.garnofen.framework.base.todiscard.ComponentMetaInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.log4j.Logger;

/**
 * Title: EIS上的适配器路由构件实现类
 * 
 * @API_Desc 	1.远程代理的具体调用者，支持三种底层代理实现:  EJB / WebService / HTTP
 *           	2.未启用远程方式时调用本地适配器路由
 */

public class AdapterSender implements IAdapterSender{
	/**
	 * call() replaces this with setMetaInfo("") every time, so a value set earlier through the
	 * setters is overwritten before setTransRecord reads it.
	 */
	private ComponentMetaInfo metaInfo;
    // 日志信息
	private static Logger logger = Logger.getLogger(AdapterSender.class.getCanonicalName());
	private AdapterSenderConfig config = null;
	/**
	 * False by default, so call() uses the local adapterRouter unless setDistributed(true) is
	 * called.
	 */
	private boolean distributed = false;
	/**
	 * Needed only on the local path; if it is null there, the NullPointerException is caught in
	 * call() and null is returned.
	 */
	private ISenderRouter adapterRouter;

	public AdapterSender() {
		super();
		config = new AdapterSenderConfig();
	}

	public AdapterSender(String jndiUrl, String jndiFactory){
		this(jndiUrl, jndiFactory, null, null);
	}

	public AdapterSender(String jndiUrl, String jndiFactory, String user,
			String password) {
		super();
		config = new AdapterSenderConfig(jndiUrl, jndiFactory, user, password);
	}

	public AdapterSender(AdapterSenderConfig config) {
		super();
		this.config = config;
	}

	/**
	 * A non-TransRecord input throws ClassCastException to the caller, because the cast comes
	 * before the try block.
	 */
	public Object call(Object inputObject) {
		logger.info("开始调用AdapterSender组件");
		TransRecord record = null;
		setMetaInfo("");
		if (inputObject != null) {
			record = setTransRecord ((TransRecord)inputObject);
		}
		if (record == null) {
			return null;
		}
		// This runs outside the try, so a record with no request or header throws to the caller
		// instead of returning null.
		logger.info("AdapterSender业务流水："+record.getRequest().getHeader().getServiceJournalSequence());
		
		try{
			if(!distributed){
				logger.info("********开始以本地方式调用EIS端AdapterRouter************");
				record = (TransRecord)adapterRouter.call(record);
				logger.info("********结束以本地方式调用EIS端AdapterRouter************");
			}else{
				logger.info("********开始以远程方式调用EIS端AdapterRouter************");
				// A non-numeric value throws NumberFormatException, which the catch below turns
				// into a null result.
				int remote_access_type = Integer.parseInt(config.getRemote_access_type()); 
				switch(remote_access_type){
					//Ejb的方式
					case AdapterSenderConfig.REMOTE_ACCESS_EJB:
						IAdapterRouter ejbRouter = (IAdapterRouter) lookupEjbRouter();
						record = (TransRecord)ejbRouter.call(record);
						break;
					 //webService的方式
					case AdapterSenderConfig.REMOTE_ACCESS_WEBSERVICE:
						IAdapterRouter WebServiceRouter = (IAdapterRouter)createWebServiceRouter();
						record = (TransRecord)WebServiceRouter.call(record);
						break;
					case AdapterSenderConfig.REMOTE_ACCESS_HTTP:
						// callHttpRouter catches its own I/O errors and returns null, so such
						// failures reach the caller as null without the log line in the catch
						// below.
						Object httpRouter = callHttpRouter(record);
						record = (TransRecord)httpRouter;
						break;
					// An unknown access type skips routing, and the input record is returned
					// unchanged.
					default:
						break;
				}
				logger.info("********结束以远程方式调用EIS端AdapterRouter************");
			}
		}catch(Exception e){
			logger.info("调用adapterRouter组件异常:" + e.toString());
			record = null;
		}
		logger.info("结束调用AdapterSender组件");
		return record;
	}
	/**
	 * EJB调用ServicerRouter
	 */
	private Object lookupEjbRouter() throws NamingException {
		logger.info("EJB调用ServicerRouter");
		// getJndiConfig() is the environment for a new naming context, so every EJB call repeats
		// the context setup and the lookup.
		InitialContext ic = new InitialContext(config.getJndiConfig());
		IAdapterRouter betterSummator = (IAdapterRouter) PortableRemoteObject
				.narrow(ic.lookup(config.getJndi_name()), IAdapterRouter.class);
		return betterSummator;
	}

	/**
	 * 创建WebService方式的适配器路由代理，未采用连接池
	 */
	private Object createWebServiceRouter() {
		// A new proxy is built on every call, and the logging interceptors record each inbound and
		// outbound message.
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.getInInterceptors().add(new LoggingInInterceptor());
		factory.getOutInterceptors().add(new LoggingOutInterceptor());
		factory.setServiceClass(IAdapterRouter.class);
		factory.setAddress(config.getServer_url());
		IAdapterRouter af = (IAdapterRouter) factory.create();
		return af;
	}

	private Object callHttpRouter(TransRecord request) {
		Object obj = null;
		OutputStream hpstout = null;
		ObjectOutputStream hpobjout = null;
		InputStream hpstin = null;
		ObjectInputStream hpobjin = null;
		HttpURLConnection hphttpurlc = null;
		URL hpurl = null;
		try {
			hpurl = new URL(config.getServer_url());
			hphttpurlc = (HttpURLConnection) hpurl.openConnection();
			// Enabling output lets the connection send a request body, and HttpURLConnection then
			// sends it as a POST.
			hphttpurlc.setDoOutput(true);
			hpstout = hphttpurlc.getOutputStream();
			hpobjout = new ObjectOutputStream(hpstout);
			hpobjout.writeObject(request);
			// Flushing before getInputStream sends the whole serialized record before the response
			// is read.
			hpobjout.flush();
			
			hpstin = hphttpurlc.getInputStream();
			hpobjin = new RouterServlet.RecordInputStream(hpstin);
			// The response body is read as a single serialized object, which call() casts to
			// TransRecord.
			obj = hpobjin.readObject();
			return obj;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try, so one failed close doesn't stop the rest, and
			// disconnect runs last.
			if (null != hpstout) {
				try {
					hpstout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != hpobjout) {
				try {
					hpobjout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != hpstin) {
				try {
					hpstin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != hpobjin) {
				try {
					hpobjin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != hphttpurlc) {
				try {
					hphttpurlc.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after an exception has been caught, so obj is still null here.
		return obj;
	}

	public boolean isDistributed() {
		return distributed;
	}
	public void setDistributed(boolean distributed) {
		this.distributed = distributed;
	}

	public AdapterSenderConfig getConfig() {
		return config;
	}

	public void setConfig(AdapterSenderConfig config) {
		this.config = config;
	}

	/**
	 * Returns the stub record from metaInfo when its testStubFlag is set, otherwise the input as
	 * given; metaInfo must not be null, which call() ensures.
	 */
	public TransRecord setTransRecord(TransRecord tr) {
		TransRecord rtn;
		if (metaInfo.testStubFlag) {
			rtn = metaInfo.getTransRecordStub();
		} else {
			rtn = tr;
		}
		return rtn;
	}

	public void setMetaInfo(ComponentMetaInfo metaInfo) {
		this.metaInfo = metaInfo;
	}
	
	public void setMetaInfo(String itemId) {
		this.metaInfo = new ComponentMetaInfo(itemId);
	}
	
	public void setMetaInfo(boolean testStubFlag, boolean standardFlag,
			boolean isLocalFlag, String standardName, String standardVersion) {
		this.metaInfo = new ComponentMetaInfo(testStubFlag, standardFlag, isLocalFlag, standardName, standardVersion);
	}
	
	public ComponentMetaInfo getMetaInfo() {
		return metaInfo;
	}

	public ISenderRouter getAdapterRouter() {
		return adapterRouter;
	}

	public void setAdapterRouter(ISenderRouter adapterRouter) {
		this.adapterRouter = adapterRouter;
	}
	
}
