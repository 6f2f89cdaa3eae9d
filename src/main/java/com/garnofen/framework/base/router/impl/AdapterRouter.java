/*
 * Routes one incoming request message through parsing, terminal and teller checks, and signature
 * verification, then, when those allow it, through a service proxy; a later call turns the
 * resulting record back into a response message. call drives the flow: it parses the string via
 * setTransRecord, copies the request's service route into the response, tags a domain flag, runs
 * the multipoint-login and security handlers, and then uses the security flag and check status to
 * choose whether to stop or forward to serviceProxy. The request text and signature block passed
 * to the security handler come from the requestxml and signBlock fields, so they must be set
 * before call. setXmlData(TransRecord) is the later step that renders the response and records the
 * final statistics checkpoints.
 */
package com.garnofen.framework.base.router.impl;

import com.garnofen.framework.base.Constants;
import com.garnofen.framework.base.IAdapterRouter;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Route;
import com.garnofen.framework.base.router.IServiceProxy;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.service.security.ISecurityHandler;
import com.garnofen.framework.base.service.security.ISubmitOfMultipointLoginHandlerIfc;
import com.garnofen.framework.base.todiscard.framework.app.IReqResHandler;
import com.garnofen.framework.base.todiscard.framework.app.proxy.ReadDomainFile;

import org.apache.log4j.Logger;

public class AdapterRouter implements IAdapterRouter {
    
    /**
     * Checks terminal number and teller status; call consults it before signing for every service
     * except SI0021, and after signing for SI0021.
     */
    public ISubmitOfMultipointLoginHandlerIfc submitOfMultipointLoginHandler;
	//签名处理者组件
	public ISecurityHandler securityHandler; 
	
	//报文处理者组件
	public IReqResHandler reqresHandler;
	
	//代理处理器组件
	public IServiceProxy serviceProxy;
	
	/**
	 * Holds the last response text produced by setXmlData(TransRecord); each conversion overwrites
	 * it.
	 */
	public String xmlData;
	
	//签名块
	public String signBlock;
	
	/**
	 * Request text passed with signBlock to securityHandler.callSign; call reads it but never sets
	 * it.
	 */
	public String requestxml;
	
	private static Logger logger = Logger.getLogger(AdapterRouter.class.getCanonicalName());

	public boolean endpointFlag;


	/**
	 * 将报文字符串转换成内容交易对象<BR>
	 *
	 * @param reqObject 请求报文字符串<BR>
	 * @return 内容交易对象<BR>
	 */
	public TransRecord setTransRecord(String reqObject){
		// Taken before parsing, so the first statistics checkpoint covers conversion time.
		long time = System.currentTimeMillis();
		Object trObject = reqresHandler.factory("request", reqObject, null);
		TransRecord trRecord = null;
		// Exact class comparison: a subclass of TransRecord, or any other result, yields null.
		if(null != trObject && TransRecord.class == trObject.getClass()) {
			trRecord = (TransRecord)trObject;
		}     
		// the request begins: its first checkpoint (a request without a journal number is not counted)
		if (trRecord != null && trRecord.getRequest() != null) {
			XBankStatistics.start(trRecord.getRequest().getHeader().getServiceJournalSequence(), time, "服务开始");
		}
		// These two checkpoints run even when parsing produced null, passing null as the record.
		XBankStatistics.infoByTime(trRecord, "获取业务流水号", time);
		XBankStatistics.info(trRecord, "将XML转换为TransRecord");
		
		
		return trRecord;
	}

	/**
	 * 将参数转换成内容交易对象<BR>
	 *
	 * @param reqObject 参数 ：TransRecord对象或报文字符串<BR>
	 * @return 内容交易对象<BR>
	 */
	public TransRecord setTransRecord(Object reqObject){
		TransRecord trRecord = null;
		logger.info("调用AdapterRouter方法开始");
		if(reqObject!=null){
			// A TransRecord is returned as is; only an exact String is parsed, and anything else
			// gives null.
			if(TransRecord.class == reqObject.getClass()){
				trRecord = (TransRecord)reqObject;
			}else if (String.class == reqObject.getClass()) {
				trRecord = setTransRecord((String)reqObject) ;
				logger.info("ProxyHandler业务流水："+trRecord.getRequest().getHeader().getServiceJournalSequence());
			}else{
				trRecord = null;
				logger.info("参量设置错误:当前参量是非法参量,无法转换成内容交易对象!");
			}
		}else{
			trRecord = null;
			logger.info("参量设置错误:当前参量为空,无法转换成内容交易对象!");
		}
		return trRecord;
	}
	
	/**
	 * 获取报文
	 * @return 报文字符串
	 */
	public String getXmlData() {
		return xmlData;
	}

	/**
	 * 设置报文
	 * @param xmlData 报文
	 */
	public void setXmlData(String xmlData) {
		this.xmlData = xmlData;
	}

	@Override
	public Object call(Object sourceParam) {
		Constants.CURRENT_THREAD_VARIABLE.set(null); // 每个请求从空的线程日志开始，不带上本线程前一请求未写出的日志
		logger.info("*******适配器路由环节开始设置元数据**********");
		logger.info("*******开始调用AdapterRouter**********");
		
		TransRecord trRecord = null;		
		Object errorMsg = null;//异常错误
		if(sourceParam != null){
			
			// The parameter is cast to String, so only message text is accepted here, not a ready
			// TransRecord.
			trRecord = setTransRecord((String)sourceParam);
			if (trRecord != null) {
				logger.info("AdapterRouter业务流水："+trRecord.getRequest().getHeader().getServiceJournalSequence());
			}
		}
		// errorMsg is never assigned, so a missing or unparsable request returns null.
		if (trRecord == null) {
			//如果当前报文为空
			return errorMsg;
		}
		
		//处理返回的ServiceRoute的值
		try {
			// The request route is cloned and its service route copied onto the response; any
			// failure here is logged and routing goes on without it.
			Route routeClone = (Route) trRecord.getRequest().getHeader().getRoute().clone();
			trRecord.getResponse().getHeader().getRoute().setServiceRoute(routeClone.getServiceRoute());
		} catch (Exception e) {
			logger.error("set response serviceRoute error:" + e.getMessage());
			e.printStackTrace();
		}
		
		logger.info("*******开始调用接入层AdapterRouter组件**********");
		String stator="";
		String serviceCode="";
		String destinationID="";
		String signyanFlag=null;//签名验签标识
		try {
		    destinationID = trRecord.getRequest().getHeader().getRoute().getAdapterRoute().getDestinationID();
		    // setDomainFlag looks the destination up via ReadDomainFile; a non-empty result is
		    // stored on the request header as its domain flag.
		    if (null!=destinationID && !"".equals(setDomainFlag(destinationID))) {
		    	trRecord.getRequest().getHeader().setDomainFlag(setDomainFlag(destinationID));
		    }
		    logger.info("*******提交交易时检查终端号和柜员状态 begin**********");
			// a login (SI0021) records its terminal only once the gate has not refused it (below)
			boolean login = "SI0021".equals(trRecord.getRequest().getHeader().getServiceCode());
			// A false result returns the record at once, before signing, and without setting the
			// response check status.
			if (!login && !submitOfMultipointLoginHandler.checkTermNOAndSTCD(trRecord)) {
			    return trRecord;
			}
		    logger.info("*******提交交易时检查终端号和柜员状态  end**********");
			
		    logger.info("*******开始调用签名验证方法**********");
			//用签名验证
			trRecord=(TransRecord)securityHandler.callSign(trRecord,(String)requestxml, (String)signBlock);
			logger.info("*******结束用签名验证方法**********");
	
			// The security flag is read from the request header, while service code and check
			// status are read from the response header that callSign fills.
			signyanFlag=trRecord.getRequest().getHeader().getSecurity().getSecurityFlag();
		    if (signyanFlag==null) {
		    	signyanFlag="";
		    }
			if (trRecord==null) {
				return errorMsg;
			}
			serviceCode=trRecord.getResponse().getHeader().getServiceCode();
			if (serviceCode==null) {
				serviceCode="";
				}
			stator = trRecord.getResponse().getHeader().getSecurity().getCheckStatus();
			if(stator==null){
			    stator="";
			}
			// For SI0021 the terminal is checked only after the security result, unless the check
			// status is "false"; the return value is ignored here.
			if (login && !"false".equals(stator)) {
				submitOfMultipointLoginHandler.checkTermNOAndSTCD(trRecord);
			}
			
			logger.info("*******结束安全检查:状态="+stator+";服务编号="+serviceCode);
		} catch (Exception err) {
			logger.info( "安全检查环节异常:"+err.toString() );
			// Any exception in the checks, including a missing header part, forces the rejected
			// status, so the record is returned below without calling the proxy.
			stator = "false";
		}
		boolean flag=false;
		
		//登陆交易
		if("SI0021".equals(serviceCode)){
			flag=true;
		}
		if("false".equals(stator)){
			flag=true;
		}
		// Stops for a login response, a rejected status, or security flag "1". Example: flag "1"
		// with status "true" returns without forwarding.
		if(!"".equals(signyanFlag)&&"1".equals(signyanFlag)||flag){
			logger.info("当前为登录服务或安全检查结果非法直接返回！");
			return trRecord;
		}
		
		// && binds tighter than ||, so forwarding happens for flag "2" with status "true", or for
		// flag "" or "0" whatever the status. Flag "2" with status "" skips the proxy and still
		// returns the record.
		if(!"".equals(signyanFlag)&&"2".equals(signyanFlag) && "true".equals(stator)||"".equals(signyanFlag) || "0".equals(signyanFlag) ){
			logger.info("******开始在接入层调用ServiceCaller组件*******");
			try {			
				// The proxy may replace the record; afterwards the request's journal sequence and
				// scenario code are copied onto its response header so the response matches the
				// request.
				trRecord = (TransRecord) serviceProxy.call(trRecord);

				//处理返回报文的信息
				trRecord.getResponse().getHeader().setServiceJournalSequence(
						trRecord.getRequest().getHeader().getServiceJournalSequence());
				trRecord.getResponse().getHeader().setSenarioCode(
						trRecord.getRequest().getHeader().getSenarioCode());
			} catch (Exception erro) {
				erro.printStackTrace();
				logger.info("接入层调用ServiceCaller组件异常:" + erro.toString());
				// The exception is logged and rethrown, so the caller sees the proxy failure and
				// no check status is written.
				throw erro;
			}
			logger.info("******开结束在接入层调用ServiceCaller组件*******");
		}      
		logger.info("*******结束调用接入层AdapterRouter组件**********");
		
		// Every path reaching here stores the final status, possibly "", in the response security
		// block.
		trRecord.getResponse().getHeader().getSecurity().setCheckStatus(stator);
		return trRecord;
	}

	/**
	 * Always returns null; call uses securityHandler.callSign instead.
	 */
	public Object callSign(Object sourceParam, Object sourceParam2) {
		return null;
	}

	/**
	 * 测试用例
	 * @param args 测试参数
	 */
	public static void main(String[] args) {
		
	}
	
	
	public IServiceProxy getServiceProxy() {
		return serviceProxy;
	}

	public void setServiceProxy(IServiceProxy serviceProxy) {
		this.serviceProxy = serviceProxy;
	}
	public String getSignBlock() {
		return signBlock;
	}
	/**
	 * Accepts any object but casts it to String, so a non-string value throws ClassCastException.
	 */
	public void setSignBlock(Object signBlock) {
		this.signBlock = (String) signBlock;
	}
	

	/**
	 * Nothing is set here: the domain ID is looked up through ReadDomainFile and the result
	 * returned.
	 */
	public String setDomainFlag(String domainID) {
		
		String flag="";
		return ReadDomainFile.getProperties(domainID);
		
	}
	
	
	public ISecurityHandler getSecurityHandler() {
		return securityHandler;
	}
	public void setSecurityHandler(ISecurityHandler securityHandler) {
		this.securityHandler = securityHandler;
	}
	public IReqResHandler getReqresHandler() {
		return reqresHandler;
	}
	public void setReqresHandler(IReqResHandler reqresHandler) {
		this.reqresHandler = reqresHandler;
	}

	public boolean isEndpointFlag() {
		return endpointFlag;
	}

	public void setEndpointFlag(boolean endpointFlag) {
		this.endpointFlag = endpointFlag;
	}

	/**
	 * 功能描述:将TransRecord转为XML返回<br>
	 * @param trRecord
	 * @return 返回XML报文字符串<br>
	 */
	public String setXmlData(TransRecord trRecord) {
		
		// The response-mode factory call renders the record to text; the result is kept in xmlData
		// as well as returned.
		xmlData =(String)reqresHandler.factory("response", null, trRecord) ;
		XBankStatistics.info(trRecord,"将TransRecord转换为XML");
		XBankStatistics.info(trRecord,"服务结束");
		trRecord=null;
		return xmlData;
	
	}

	public void setSubmitOfMultipointLoginHandler(
			ISubmitOfMultipointLoginHandlerIfc submitOfMultipointLoginHandler) {
		this.submitOfMultipointLoginHandler = submitOfMultipointLoginHandler;
	}


	/**
	 * Returns the signature block, the same value as getSignBlock.
	 */
	public String getSignxml() {
		return signBlock;
	}

	public String getRequestxml() {
		return requestxml;
	}

	public void setRequestxml(String requestxml) {
		this.requestxml = requestxml;
	}
}
