/*
 * Routes a fingerprint-signing transaction to one of its public handler methods and returns the
 * updated transaction record. The handler is chosen by the authorizer code in the request's
 * security header. fingerPrintCheck maps that code to a method name through the injected code
 * mapping and invokes the matching method by reflection. Each handler converts the record into a
 * request object, sends it to the injected remote fingerprint service, and passes the reply string
 * with the record to the XML parser, whose result is returned. The four collaborators are set
 * through setters and shared by every call, and dispatch only happens once the service is set.
 */
package com.garnofen.framework.base.cnc.security.finger;

import com.garnofen.framework.base.cnc.security.FingerSignServicePipe;
import com.garnofen.framework.base.cnc.security.SecurityCodeMapping;
import com.garnofen.framework.base.cnc.security.XML2Object;
import com.garnofen.framework.base.cnc.security.common.trd2req.ItransRecordToFingerReq;
import com.garnofen.framework.base.cnc.security.manager.SecManagerServiceProcess;
import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class FingerSignProcess implements FingerSignServicePipe {
	/**
	 * Remote service that every handler calls; while it is null, fingerPrintCheck returns the
	 * record untouched without dispatching.
	 */
	private IFingerWebservice fingerWebservice;
	/**
	 * Turns a reply string into the returned TransRecord, both for service replies and for the
	 * locally built 444 error reply.
	 */
	private XML2Object xmlParser ;
	/**
	 * Builds the per-operation request object from a TransRecord; each handler calls the converter
	 * method that has its own name.
	 */
	private ItransRecordToFingerReq transRecordToReq;
	/**
	 * Resolves the authorizer code to the name of the handler method that fingerPrintCheck
	 * invokes.
	 */
	private SecurityCodeMapping securityCodeMapping;
	
	private static Logger logger = Logger.getLogger(SecManagerServiceProcess.class);
	
	/**
	 * 
	 * <p>
	 * Title: 文件指纹签约相關服務執行的入口
	 * </p>
	 * <p>
	 * Description:
	 * 根據交易請求的安全信息得到對應的服務接口，并反射執行對應的服務，并返回系統的處理結果
	 * </p>
	 * @param record
	 * @return TransRecord 封裝了本次操作執行情況的交易記錄
	 * @see com.garnofen.framework.base.cnc.security.FingerSignServicePipe#fingerPrintCheck(com.garnofen.framework.base.cnc.transfer.reqres.TransRecord)
	 */
	public TransRecord fingerPrintCheck(TransRecord record){
		// Checked first, so a missing service short-circuits before any header access or
		// reflection.
		if(null == fingerWebservice){
			logger.error("安全服务停止，无法调用");
			return record;
		}
		// Starts as an empty string, so with no header the mapping is still queried, with an empty
		// code; only a null authorizer skips the lookup and leaves method null.
		String code = "";
		if(null != record.getRequest().getHeader()){
			code = record.getRequest().getHeader().getSecurity().getAuthorizer();
		}
		// Takes the trimmed code and gives back a method name; a null name later matches nothing,
		// because equals(null) is false for every method name.
		String method = null == code ? null : this.securityCodeMapping.getMethodByCode(code.trim());
		if(null != method){
			// Lowercased so the match ignores case: a mapped name of "FingerPrintDevAdd " becomes
			// "fingerprintdevadd" and finds fingerPrintDevAdd.
			method = method.toLowerCase().trim();
		}

		// getMethods returns every public method, inherited ones included, so any public method
		// whose lowercased name equals the mapped name is a candidate; each handler takes exactly
		// the one TransRecord that params supplies.
		Method[] mes = this.getClass().getMethods();
		Object[] params = new Object[]{record};
		for(Method me : mes){
			if(me.getName().toLowerCase().equals(method)){
				try {
					logger.info("执行指纹签约相关服务开始");
					// Replaces record with the handler's result. Exceptions from a handler's
					// request conversion or reply parsing lie outside that handler's own try
					// block, so they arrive here wrapped by invoke, as does an argument mismatch.
					record = (TransRecord)me.invoke(this, params);
					logger.info("执行指纹签约相关服务结束");
				} catch (Exception e) {
					logger.error("执行指纹签约相关服务失败");
					
					// Error reply built locally, with error code 444 and the current time in
					// milliseconds as the sequence, then parsed into record the same way as a
					// service reply.
					String mError = "<?xml version='1.0' encoding='UTF-8'?><response><sequence>"+System.currentTimeMillis()  +"</sequence>" +
							"<error>" + "<error-code>444</error-code><error-msg>安全检查结果：服务匹配失败</error-msg></error>" +
							"<result><infomsg>" + "安全检查结果：服务匹配失败" +"</infomsg></result></response>";
					record = xmlParser.XML2TransRecord(mError, record);
				}
				// Stops at the first name match, so at most one handler runs per call; when
				// nothing matches, the loop ends and the record is returned as it came in.
				break;
			}
		}
		
		return record;
		
	}
	
	//登记指纹仪（人员指纹签约登记终端设备）。
	public TransRecord fingerPrintDevAdd(TransRecord record) {
		// Stays empty when the service call throws, and the empty string is then handed to the
		// parser as it is.
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintDevAdd(record);
			
		// The conversion runs before this try, so its exceptions leave the method; only failures
		// of the remote call are caught here.
		try {
			logger.debug("登记指纹仪服务开始");
			rtn = this.fingerWebservice.fingerPrintDevAdd(requestobj);
		} catch (Exception e) {
			// Logs and prints the stack trace without rethrowing, so a failed remote call does not
			// lead to fingerPrintCheck's 444 reply.
			logger.error("fingerPrintDevAdd服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//删除指纹仪设备（人员指纹签约删除终端设备）。
	public TransRecord fingerPrintDevDel(TransRecord record) {
		// Adding a handler means a public one-argument method here, plus methods of the same name
		// on the converter and the service, plus a mapping code that resolves to a name equal to
		// it when lowercased.
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintDevDel(record);
			
		try {
			logger.debug("指纹仪删除服务开始");
			rtn = this.fingerWebservice.fingerPrintDevDel(requestobj);
		} catch (Exception e) {
			logger.error("指纹仪删除服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//查询指纹仪信息（人员指纹签约查询终端设备资料）。
	public TransRecord fingerPrintDevQuery(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintDevQuery(record);
			
		try {
			logger.debug("查询指纹仪信息服务开始");
			rtn = this.fingerWebservice.fingerPrintDevQuery(requestobj);
		} catch (Exception e) {
			logger.error("查询指纹仪信息服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//指纹仪启用服务（人员指纹签约终端设备启用）。
	public TransRecord fingerPrintDevStart(TransRecord record) {
		// The start and stop handlers, for devices and for users, differ only in the converter and
		// service method they call; their reply handling is the same.
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintDevStart(record);
			
		try {
			logger.debug("指纹仪启用服务开始");
			rtn = this.fingerWebservice.fingerPrintDevStart(requestobj);
		} catch (Exception e) {
			logger.error("指纹仪启用服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//指纹仪停用服务调用（人员指纹签约终端设备停用）。
	public TransRecord fingerPrintDevStop(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintDevStop(record);
			
		try {
			logger.debug("指纹仪停用服务調用开始");
			rtn = this.fingerWebservice.fingerPrintDevStop(requestobj);
		} catch (Exception e) {
			logger.error("指纹仪停用服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//删除指定参数対应的历史指纹日志。
	public TransRecord fingerPrintHisLogDel(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintHisLogDel(record);
			
		try {
			logger.debug("历史指纹日志删除服务开始");
			rtn = this.fingerWebservice.fingerPrintHisLogDel(requestobj);
		} catch (Exception e) {
			logger.error("历史指纹日志删除服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//查询指纹录入结果日志历史记录（人员指纹签约查询指纹结果历史日志）。
	public TransRecord fingerPrintHisLogQuery(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintHisLogQuery(record);
			
		try {
			logger.debug("查询指纹历史日志服务开始");
			rtn = this.fingerWebservice.fingerPrintHisLogQuery(requestobj);
		} catch (Exception e) {
			logger.error("查询指纹历史日志服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//转移当前指纹日志
	public TransRecord fingerPrintLogMove(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintLogMove(record);
			
		try {
			logger.debug("当前指纹日志转移服务开始");
			rtn = this.fingerWebservice.fingerPrintLogMove(requestobj);
		} catch (Exception e) {
			logger.error("当前指纹日志转移服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//查询指纹录入结果日志（人员指纹签约查询指纹结果当前日志）
	public TransRecord fingerPrintLogQuery(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintLogQuery(record);
			
		try {
			logger.debug("查询当前指纹日志服务开始");
			rtn = this.fingerWebservice.fingerPrintLogQuery(requestobj);
		} catch (Exception e) {
			logger.error("查询当前指纹日志服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//删除一个人员信息（人员指纹签约删除人员）。
	public TransRecord fingerPrintUserDel(TransRecord record) {
		// Like every handler, this returns whatever the parser returns for the reply and the
		// record, including after a failed call.
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintUserDel(record);
			
		try {
			logger.debug("人员删除服务开始");
			rtn = this.fingerWebservice.fingerPrintUserDel(requestobj);
		} catch (Exception e) {
			logger.error("人员删除服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//查询指纹人员信息（人员指纹签约查询人员资料）。
	public TransRecord fingerPrintUserQuery(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintUserQuery(record);
			
		try {
			logger.debug("查询人员信息服务开始");
			rtn = this.fingerWebservice.fingerPrintUserQuery(requestobj);
		} catch (Exception e) {
			logger.error("查询人员信息服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//启用指纹签约人员。
	public TransRecord fingerPrintUserStart(TransRecord record) {
		String rtn = ""; 
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintUserStart(record);
			
		try {
			logger.debug("人员启用服务开始");
			rtn = this.fingerWebservice.fingerPrintUserStart(requestobj);
		} catch (Exception e) {
			logger.error("人员启用服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	//停用指纹签约人员。
	public TransRecord fingerPrintUserStop(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerPrintUserStop(record);
			
		try {
			logger.debug("人员停用服务开始");
			rtn = this.fingerWebservice.fingerPrintUserStop(requestobj);
		} catch (Exception e) {
			logger.error("人员停用服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}

	//柜员指纹录入
	@Override
	public TransRecord fingerprintcmbcMatch(TransRecord record) {
		// Because this implements FingerSignServicePipe, it can be called directly through that
		// interface, as well as by name through fingerPrintCheck.
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerprintcmbcMatch(record);
			
		try {
			logger.debug("示例银行柜员指纹录入服务开始");
			rtn = this.fingerWebservice.fingerprintcmbcMatch(requestobj);
		} catch (Exception e) {
			logger.error("示例银行柜员指纹录入服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}

	//柜员指纹删除
	@Override
	public TransRecord fingerprintcmbcUserdel(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerprintcmbcUserdel(record);
			
		try {
			logger.debug("示例银行柜员指纹删除服务开始");
			rtn = this.fingerWebservice.fingerprintcmbcUserdel(requestobj);
		} catch (Exception e) {
			logger.error("示例银行柜员指纹删除服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}

	//柜员指纹用户查询
	@Override
	public TransRecord fingerprintcmbcUserquery(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerprintcmbcUserquery(record);
			
		try {
			logger.debug("示例银行柜员指纹用户查询服务开始");
			rtn = this.fingerWebservice.fingerprintcmbcUserquery(requestobj);
		} catch (Exception e) {
			logger.error("示例银行柜员指纹用户查询服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}

	//柜员指纹用户启用
	@Override
	public TransRecord fingerprintcmbcUserstart(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerprintcmbcUserstart(record);
			
		try {
			logger.debug("示例银行柜员指纹用户启用服务开始");
			rtn = this.fingerWebservice.fingerprintcmbcUserstart(requestobj);
		} catch (Exception e) {
			logger.error("示例银行柜员指纹用户启用服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}

	//柜员指纹用户停用
	@Override
	public TransRecord fingerprintcmbcUserstop(TransRecord record) {
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerprintcmbcUserstop(record);
			
		try {
			logger.debug("示例银行柜员指纹用户停用服务开始");
			rtn = this.fingerWebservice.fingerprintcmbcUserstop(requestobj);
		} catch (Exception e) {
			logger.error("示例银行柜员指纹用户停用服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}

	//柜员指纹校验
	@Override
	public TransRecord fingerprintcmbcVerify(TransRecord record) {
		// The verification outcome comes back only inside the reply string; this method applies no
		// check of its own to rtn.
		String rtn = "";
		//转换请求对象为服务调用对象
		SecurityManagerBaseRequest  requestobj = this.transRecordToReq.fingerprintcmbcVerify(record);
			
		try {
			logger.debug("示例银行柜员指纹校验服务开始");
			rtn = this.fingerWebservice.fingerprintcmbcVerify(requestobj);
		} catch (Exception e) {
			logger.error("示例银行柜员指纹校验服务调用错误");
			e.printStackTrace();
		}
		
		//封装接口响应报文，对象转换
		return this.xmlParser.XML2TransRecord(rtn, record);
	}
	
	/**
	 * @return the xmlprase
	 */
	public XML2Object getXmlprase() {
		// The accessor pairs define the bean property names xmlprase, trans2req, ifws and scmp, so
		// any configuration must use these names rather than the field names.
		return xmlParser;
	}

	/**
	 * @param xmlprase the xmlprase to set
	 */
	public void setXmlprase(XML2Object xmlprase) {
		this.xmlParser = xmlprase;
	}

	/**
	 * @return the trans2req
	 */
	public ItransRecordToFingerReq getTrans2req() {
		return transRecordToReq;
	}

	/**
	 * @param trans2req the trans2req to set
	 */
	public void setTrans2req(ItransRecordToFingerReq trans2req) {
		this.transRecordToReq = trans2req;
	}

	/**
	 * @return the ifws
	 */
	public IFingerWebservice getIfws() {
		return fingerWebservice;
	}

	/**
	 * @param ifws the ifws to set
	 */
	public void setIfws(IFingerWebservice ifws) {
		// Setting null here turns fingerPrintCheck into a pass-through that returns each record
		// unchanged.
		this.fingerWebservice = ifws;
	}

	/**
	 * @return the scmp
	 */
	public SecurityCodeMapping getScmp() {
		return securityCodeMapping;
	}

	/**
	 * @param scmp the scmp to set
	 */
	public void setScmp(SecurityCodeMapping scmp) {
		// Must be set before fingerPrintCheck runs with a service present, because the lookup
		// dereferences this mapping whenever the code is non-null.
		this.securityCodeMapping = scmp;
	}

}
