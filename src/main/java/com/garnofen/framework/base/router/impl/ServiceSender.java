/*
 * Sends a TransRecord either to an in-process IServiceRouter or to a remote one, chosen by the
 * distributed flag and, for remote calls, by the numeric access type held in ServiceSenderConfig.
 * The remote paths are an EJB looked up through JNDI, a CXF JAX-WS proxy, or plain HTTP that
 * writes the serialized record and reads back a serialized reply. The lookup or proxy is rebuilt
 * on every call, and nothing is cached between calls.
 */
package com.garnofen.framework.base.router.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.router.IServiceRouter;
import com.garnofen.framework.base.router.IServiceSender;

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

/** 服务调用者**/
public class ServiceSender implements IServiceSender {

	private static Logger logger = Logger.getLogger(ServiceSender.class.getCanonicalName());
	private ServiceSenderConfig config = null;
	/**
	 * Defaults to false, so call uses the local serviceRouter until setDistributed(true) is
	 * called.
	 */
	private boolean distributed=false;//调用方式
	/**
	 * Must be set before a local call, because call dereferences it without a check.
	 */
	private IServiceRouter serviceRouter = null;  //本地调用用到的

	public ServiceSender() {
		config = new ServiceSenderConfig();
	}
	public ServiceSender(String server_url,String server_jndiFactory){
		// User and password are passed on as null.
		this(server_url,server_jndiFactory,null,null);
	}
	
	public ServiceSender(String server_url,String server_jndiFactory,String server_user,String server_password){
		config = new ServiceSenderConfig(server_url,server_jndiFactory,server_user,server_password);
	}
	public ServiceSender(ServiceSenderConfig config) {
		this.config = config;
	}
	
	
	/**
	 * The argument must be a TransRecord or the cast throws ClassCastException. A null record is
	 * logged and returns null.
	 */
	public Object call(Object obj)throws Exception{
		logger.info("服务发送ServiceSend方法开始");
		TransRecord record = (TransRecord)obj;
		if(record != null){
			// Assumes the record's request and header are non-null.
			logger.info("ServiceSend业务流水：" + record.getRequest().getHeader().getServiceJournalSequence());
			if(!this.distributed){
				//本地
				logger.debug("本地调用ServicerRouter");
				Object temp = serviceRouter.call(record);
				return temp;
				
			}else{
				//分布式
				switch(Integer.parseInt(config.getRemote_access_type())){
				// The access type string goes through Integer.parseInt, so a non-numeric value
				// throws NumberFormatException. A number matching no constant breaks out of the
				// switch and the method returns null.
				case ServiceSenderConfig.REMOTE_ACCESS_EJB:
					// A new InitialContext and lookup are made for each call.
					IServiceRouter serviceRouter = (IServiceRouter)lookupEjbRouter();
					return serviceRouter.call(record);
				case ServiceSenderConfig.REMOTE_ACCESS_WEBSERVICE:
					IServiceRouter serviceRouter1 = (IServiceRouter)createWebServiceRouter();
					return serviceRouter1.call(record);
				case ServiceSenderConfig.REMOTE_ACCESS_HTTP:
					// The reply is cast to TransRecord, so a reply of any other type throws
					// ClassCastException here.
					return (TransRecord)callOverHttp(record);
					default : break;
				
				}
				 
			}
		}
		// Also reached when the access type matches no case.
		logger.info("服务发送serviceSend方法结束：TransRecord为空!");
		return null;
	}
	
	/**
	 * 根据请求更新配置，当前为空实现
	 * */
	public void updateServiceSenderConfigByTransRecord(){
		
	}
	
	private Object lookupEjbRouter() throws NamingException{
		logger.debug("EJB调用ServicerRouter"); 
		// Connection properties for the naming context come from getJndiConfig.
		InitialContext ctx = new InitialContext(config.getJndiConfig());
		// narrow converts the looked-up remote reference to IServiceRouter, as RMI-IIOP stubs
		// require.
		Object serviceRouter = (IServiceRouter) PortableRemoteObject.narrow(ctx.lookup(config.getJndi_name()), IServiceRouter.class);
		return serviceRouter;
	}
	
	/**
	 * 创建CXF WebService客户端代理
	 * */
	private Object createWebServiceRouter(){
		JaxWsProxyFactoryBean factory;
		IServiceRouter service;
		factory = new JaxWsProxyFactoryBean();
		// These interceptors log each inbound and outbound SOAP message.
		factory.getInInterceptors().add(new LoggingInInterceptor());
		factory.getOutInterceptors().add(new LoggingOutInterceptor());
        factory.setServiceClass(IServiceRouter.class);
        // server_url is the endpoint here, the same setting the HTTP path uses.
        factory.setAddress(config.getServer_url());
        service = (IServiceRouter) factory.create();
        return service;
	}
	
	/**
	 * 通过HTTP以序列化对象方式调用远程服务
	 * */
	private Object callOverHttp(TransRecord record){
		 URL url = null;
		 HttpURLConnection uc = null;
	        ObjectOutputStream out = null;	
	        ObjectInputStream objInput = null;
	        Object obj = null;
	        try {
	            url = new URL(config.getServer_url());
	            uc = (HttpURLConnection) url.openConnection();
	            // Enabling output makes the record travel as the request body, which
	            // HttpURLConnection sends as a POST.
	            uc.setDoOutput(true);
	            OutputStream os = uc.getOutputStream();
	            out = new ObjectOutputStream(os);
	            out.writeObject(record); // 向Servlet写入请求对象

	            // Asking for the input stream completes the request and waits for the response.
	            InputStream Is = uc.getInputStream();
	            objInput = new RouterServlet.RecordInputStream(Is);
	            obj = objInput.readObject(); // 得到Servlet送回的对象
	        } catch (MalformedURLException e) {
	            // Each checked failure is logged and rethrown unchecked, so callers get a
	            // RuntimeException that wraps the cause.
	            logger.error("HTTP调用远程服务失败", e);
	            throw new RuntimeException(e);
	        } catch (IOException e) {
	            logger.error("HTTP调用远程服务失败", e);
	            throw new RuntimeException(e);
	        } catch (ClassNotFoundException e) {
	            logger.error("HTTP调用远程服务失败", e);
	            throw new RuntimeException(e);
	        } finally {
	            // Close failures are ignored so they don't hide the result or an earlier
	            // exception.
	            if (objInput != null) {
	                try {
	                    objInput.close();
	                } catch (IOException e) {
	                }
	            }
	            if (null != out) {
	                try {
	                    out.close();
	                } catch (IOException ex) {
	                }
	            }
	        }
	        return obj;

	}
	public boolean isDistributed() {
		return distributed;
	}
	public void setDistributed(boolean distributed) {
		this.distributed = distributed;
	}

	public ServiceSenderConfig getConfig() {
		return config;
	}
	/**
	 * Takes effect on the next remote call, since every call reads config afresh.
	 */
	public void setConfig(ServiceSenderConfig config) {
		this.config = config;
	}
	public IServiceRouter getServiceRouter() {
		return serviceRouter;
	}
	public void setServiceRouter(IServiceRouter serviceRouter) {
		this.serviceRouter = serviceRouter;
	}

}
