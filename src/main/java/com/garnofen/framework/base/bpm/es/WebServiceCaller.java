/*
 * Invokes one web-service operation described by a WsvcMessage request and stores the outcome as
 * its Response. A client proxy comes from the container under a bean name derived from the service
 * name, or else from a generated service factory found by reflection. Logging handlers and
 * interceptors are attached, HTTP chunking is disabled, and the operation method is found by name
 * and argument types, then invoked. Around the call a per-thread TransRecord holds the request's
 * journal sequence for XBankLoggingInInterceptor to read, and it is cleared on success and on
 * failure. A non-null result is converted through AddSerializableInterface and a bean copy before
 * being stored.
 */
package com.garnofen.framework.base.bpm.es;

import com.cmbc.corebank.exception.soap.jws.LogSOAPMessageJWSHandler;
import com.garnofen.framework.base.Constants;
import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.bpm.util.XBankBeanUtil;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.spring.Application;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.List;

import javax.xml.ws.BindingProvider;

import net.sf.cglib.proxy.Factory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * web service 调用接口.
 * 
 */

public class WebServiceCaller {
	/**
	 * instance
	 */
	private static WebServiceCaller instance = null;
	protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(WebServiceCaller.class);
	
	protected static final Log logger = LogFactory.getLog(WebServiceCaller.class); 

	/**
	 * Lazily creates one shared instance, so the setters below change prefix and suffix settings
	 * for every user of it.
	 */
	public static WebServiceCaller getInstance() {
		if (instance == null) {
			synchronized (WebServiceCaller.class) {
				if (instance == null) {
					instance = new WebServiceCaller();
				}
			}
		}
		return instance;
	}

	/**
	 * web service 类搜索的前缀
	 */
	private String packagePrefix = "com.garnofen.xbankmibs.webservice.";
	/**
	 * web service类名的后缀
	 */
	private String serviceSuffix = "Service";
	/**
	 * web service端口方法 的后缀
	 */
	private String servicePort = "Port";

	public String getPackagePrefix() {
		return packagePrefix;
	}

	public void setPackagePrefix(String packagePrefix) {
		this.packagePrefix = packagePrefix;
	}

	public String getServiceSuffix() {
		return serviceSuffix;
	}

	public void setServiceSuffix(String serviceSuffix) {
		this.serviceSuffix = serviceSuffix;
	}

	public String getServicePort() {
		return servicePort;
	}

	public void setServicePort(String servicePort) {
		this.servicePort = servicePort;
	}

	/**
	 * 调用内容:
	 * message.request:存储调用需要的参数;
	 * message.response:存储返回内容;
	 * @param object 调用消息
	 * @return 同message，message.response种存储返回结果
	 */

	public Object call(Object object) throws Exception {
		// The argument must be a WsvcMessage; getRequest supplies an empty Request if none is set.
		WsvcMessage msg = (WsvcMessage) object;
		Request req = msg.getRequest();
		Object obj = null;
		String targetNamespace = req.getTargetEndpoint();
		String serviceName = req.getServiceName();
		String operate = req.getOperate();
		Object[] paramArr = req.getInputParameters();
		
		//返回结果
		Object result = null;
		Object newBean = null;
		Object webServiceObj = null;
		try {
			//通过spring注入的存储webservice代理Bean的名称,规则为 服务名(首字母小写)+Client
			try {
				// Service "AcctQuery" maps to bean "acctQueryClient"; any exception from the
				// lookup falls through to the reflective path.
				webServiceObj = Application.getInstance().getContainer().getComponent(decapitalize(serviceName) +  "Client");
			} catch (Exception e) {
				webServiceObj = null;
			}
			if (webServiceObj == null) {
				// Service "Acct_Query" resolves to packagePrefix + "acct_query.AcctQuery".
				Class<?> proxyFactory = Class.forName(packagePrefix + serviceName.toLowerCase() + "." + serviceName.replaceAll("_", ""));
				//获取服务 工厂类
				Object pf = proxyFactory.newInstance();
				//反射获得服务代理工厂类中获得服务实现类的方法
				Method method = null;
				// Takes the first public no-argument get...Port method; getMethods has no defined
				// order, so with several matches the choice is arbitrary.
				for (Method m : proxyFactory.getMethods()) {
					if (m.getName().startsWith("get") && m.getName().endsWith(servicePort) && m.getParameterTypes().length == 0) {
						method = m;
						break;
					}
				}
				//调用并获取服务实现类
				Object proxy = method.invoke(pf);
				webServiceObj = proxy;
				bpmLogger.debug("使用代码自动生成的WS代理");	
			}else{
				bpmLogger.debug("使用spring配置的客户端代理");	
			}
			
			//注册SOAP消息日志处理器
			try{
				// A handler is added only to an empty chain, leaving a configured chain alone; a
				// proxy that is not a BindingProvider just logs the error.
				BindingProvider provider = (BindingProvider) webServiceObj;
				List handlerChain=provider.getBinding().getHandlerChain();
				if (null!=handlerChain) {
					if (handlerChain.size()==0) {
						LogSOAPMessageJWSHandler clientHandler = new LogSOAPMessageJWSHandler();
						handlerChain.add(clientHandler);
					}
				}	
			}catch(Exception e){
				bpmLogger.error("registe WS-Handle error:"+e.getLocalizedMessage());
			}
			
			//获取客户端
			Client client = ClientProxy.getClient(webServiceObj);

			//设置日志拦截器
			List care = client.getInInterceptors();
			// Interceptors are added only while the inbound list is empty, so reusing the same
			// proxy does not stack duplicate loggers on every call.
			if (null != care) {
				if (care.size() == 0) {
					client.getInInterceptors().add(new XBankLoggingInInterceptor());
					client.getOutInterceptors().add(new LoggingOutInterceptor());
				}
			}

			// 导管
			HTTPConduit httpConduit = (HTTPConduit) client.getConduit();
			// An existing client policy is kept with only chunking turned off; a fresh one is
			// created when none is set.
			HTTPClientPolicy policy = httpConduit.getClient();
			if (policy == null) {
				policy = new HTTPClientPolicy();
			}

			policy.setAllowChunking(false);
			httpConduit.setClient(policy);
			
			Class<?>[] paras = new Class<?>[paramArr.length];
			// Runtime classes stand in for parameter types; null arguments give null entries, and
			// cglib-enhanced arguments map to their superclass to match declared signatures.
			for(int i = 0;i<paras.length;i++) {
				paras[i] = paramArr[i] != null ? paramArr[i].getClass() : null;
				//cglib生成的代理bean取其父类作为参数类型
				if(paras[i] != null && Factory.class.isAssignableFrom(paras[i])) {
					paras[i] = paras[i].getSuperclass();
				}
			}
			
			Method method1 = null;
			Method[] methods = null;
			try {
				// The exact lookup fails when a declared type differs from the runtime class, for
				// example with primitives, supertypes or null arguments; the fallback then takes
				// the first declared method with the same name and argument count.
				method1 = webServiceObj.getClass().getDeclaredMethod(operate.trim(), paras);
			} catch (Exception e) {
				methods = webServiceObj.getClass().getDeclaredMethods();
				for(Method method : methods) {
					if(method.getName().equals(operate.trim())
							&& method.getParameterTypes().length == paramArr.length){
						method1 = method;
						break;
					}
				}
			}
			if(method1 == null) {
				bpmLogger.error("根据配置未找到相应的方法");
			}
			
			// Sets a JVM-wide property that picks the SOAP 1.1 SAAJ message factory, affecting
			// every thread.
			System.setProperty("javax.xml.soap.MessageFactory",
			"com.sun.xml.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl");
		    
			if(logger.isInfoEnabled()){
				logger.info("WebService invoke start");
			}
			
			/**
			 * 流水号赋值
			 */
			TransRecord tr00 = new TransRecord();
			// The header is filled from the request so statistics and the inbound interceptor can
			// tag entries with the journal sequence.
			tr00.getRequest().getHeader().setServiceJournalSequence(req.getServiceJorunalSequence());
			tr00.getRequest().getHeader().setServiceCode(req.getExName());
			tr00.getRequest().getHeader().setServiceName(req.getOperate());
			tr00.getRequest().getHeader().setDomainFlag(req.getModuleName());
			// Must be set before the invoke so the interceptor, running on this thread, sees the
			// record.
			Constants.CURRENT_THREAD_TransRecord.set(tr00);
			XBankStatistics.info(tr00, "调用webService客户端开始");
			//反射调用获取返回结果
			result = method1.invoke(webServiceObj, paramArr);
			
			if(logger.isInfoEnabled()){
				logger.info("WebService invoke over");
			}
			XBankStatistics.info(tr00,  "调用webService客户端开始");
			bpmLogger.info("WebService-result:" + result);

		} catch (Exception ex) {
			
			// Cleared before rethrowing so a reused thread does not carry a stale record into its
			// next call.
			Constants.CURRENT_THREAD_TransRecord.set(null);
			
			bpmLogger.error(stackTraceToString(ex));
			throw ex;
		}
		Constants.CURRENT_THREAD_TransRecord.set(null);
		Response res = new Response();
		res.setTargetEndpoint(targetNamespace);
		res.setServiceName(serviceName);
		//结果增加序列化方法
		Object resultClass = result == null ? null : AddSerializableInterface.addSerializable(result.getClass());
		
		try {
			newBean = result == null ? null : XBankBeanUtil.beanCopy(result, resultClass);
		} catch (Exception ex) {
			bpmLogger.error(stackTraceToString(ex));
			throw ex;
		}
		res.setResult(newBean);
		msg.setResponse(res);
		return msg;
	}

	public static void main(String[] args) {
	}

	/**
	 * JAVA字符串，首字母大写改小写
	 * 
	 * @param name
	 * @return
	 */
	private String decapitalize(String name) {
		// Null or empty input returns null, so the bean lookup then asks for "nullClient".
		if (name == null || name.equalsIgnoreCase("")) {
			return null;
		}
		// Only the first character is lowered: "AcctQuery" becomes "acctQuery".
		name = name.replaceFirst(name.charAt(0) + "", (name.charAt(0) + "")
				.toLowerCase());
		return name;
	}
	
	/**
	 * 异常转字符串
	 *   e.printStackTrace()
	 * @param t ex对象
	 * @return string
	 */
	private String stackTraceToString(Throwable t) {		
		// Null gives null; if printing fails, the empty string set earlier is returned.
		if(t == null) {
			return null;
		}
		else {
			PrintWriter pw = null;
			StringWriter sw = null;
			String returnStr = "";
			try {
				sw = new StringWriter();
				pw = new PrintWriter(sw);
				t.printStackTrace(pw);
				returnStr = sw.toString();
			} catch(Exception e) {
				bpmLogger.error("printError:"+e.getLocalizedMessage());
				//不做任何处理
			} finally {
				try {
					if(pw != null) pw.close();				
				} catch (Exception e) {
					bpmLogger.error("close writer error:"+e.getLocalizedMessage());
				}
				try {
					if(sw != null) sw.close();
				} catch (IOException e1) {
					bpmLogger.error("close writer error:"+e1.getLocalizedMessage());
				}
			}
			
			return returnStr;
		}
	}	

}
