/*
 * Routes a transaction to a third-party security operation chosen at run time: the authorizer code
 * from the request header is mapped through SecurityCodeMapping to a method name, and the public
 * method of this class with that name, compared case-insensitively, is invoked by reflection with
 * the record. Each operation method converts the record into a ThirdSerRequest through
 * ItransRecordToThirdReq, calls the same-named IthirdWebservice operation, and parses the returned
 * XML back into the record with XML2Object. The four collaborators are injected through setters
 * and must be set before use.
 */
package com.garnofen.framework.base.cnc.security.third;

import com.garnofen.framework.base.cnc.security.SecurityCodeMapping;
import com.garnofen.framework.base.cnc.security.ThirdServicePipe;
import com.garnofen.framework.base.cnc.security.XML2Object;
import com.garnofen.framework.base.cnc.security.common.trd2req.ItransRecordToThirdReq;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * 第三方安全检查执行类<br>
 * 根据交易码找到对应的方法并调用，将取得的返回数据封装到transrecord对象中。<br>
 */
public class ThirdServiceProcess implements ThirdServicePipe {
	private IthirdWebservice webservice;

	// 安全服务码映射表
	private SecurityCodeMapping securityCodeMapping;

	private ItransRecordToThirdReq transRecordToThirdReq;
	private XML2Object xml2Object;
	private static Logger logger = Logger.getLogger(ThirdServiceProcess.class);

	/**
	 * 安全校验前置接口<br>
	 * 
	 * @param record
	 *            上下文对象中取得的请求信息<br>
	 *            通过授权码在映射表中查到方法名（不区分大小写），再以反射调用本类中同名的方法，并将上下文对象作为参数传入。<br>
	 */
	public TransRecord thirdServiceCheck(TransRecord record) {
		String authCode = ""; // 授权码
		// With no header the code stays empty and is still looked up, so the mapping decides what
		// an empty authorizer means.
		if (null != record.getRequest().getHeader()) {
			authCode = record.getRequest().getHeader().getSecurity().getAuthorizer();
		}
		// authCode is null when the security section holds no authorizer; then no lookup happens
		// and the record comes back untouched.
		String SerCode = null == authCode ? null : securityCodeMapping.getMethodByCode(authCode.trim());
		if (null != SerCode) {
			SerCode = SerCode.toLowerCase().trim();
		}
		// getMethods lists every public method, inherited ones included, so a mapping to a getter,
		// setter or other public name also matches, and a call that fails under reflection ends in
		// the 444 response.
		Method[] ms = this.getClass().getMethods();
		Object[] obj = new Object[1];
		obj[0] = record;

		// The first name match returns at once; getMethods has no fixed order, and a code with no
		// matching method falls through to return the record unchanged.
		for (Method method : ms) {
			String me = method.getName();
			me = me.toLowerCase();
			if (null != SerCode && SerCode.equals(me)) {
				try {
					logger.info("执行第三方相关服务开始");
					record = (TransRecord) method.invoke(this, obj);
					logger.info("执行第三方相关服务结束");
					return record;
				} catch (Exception e2) {
					logger.error("执行第三方相关服务失败");
					String s = null;
					s = "<?xml version='1.0' encoding='UTF-8'?><response>"
							+ "<sequence>" + System.currentTimeMillis()
							+ "</sequence>"
							+ "<error><error-code>444</error-code>"
							+ "<error-msg>安全检查结果：服务匹配失败</error-msg></error>"
							+ "<result>" + "<infomsg>" + "安全检查结果：服务匹配失败"
							+ "</infomsg></result></response>";
					record = xml2Object.XML2TransRecord(s, record);
					return record;
				}
			}
		}
		return record;
	}

	/**
	 * 安全检查方法<br>
	 * 
	 * 将上下文对象转换为第三方请求，调用对应的webservice，并把返回的XML转换回上下文对象。<br>
	 */
	public TransRecord transBKpinPlain2Ansi(TransRecord record) {
		// Starts empty so a failed webservice call still hands XML2Object a string; what an empty
		// response does to the record depends on XML2Object.
		String s = "";

		ThirdSerRequest request = transRecordToThirdReq
				.transBKpinPlain2Ansi(record);
		// Only the remote call is guarded; an exception from the request conversion escapes this
		// method, and thirdServiceCheck turns it into the 444 response.
		try {
			s = webservice.transBKpinPlain2Ansi(request);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("");
		}
		record = xml2Object.XML2TransRecord(s, record);

		return record;
	}

	/**
	 * The remaining operations repeat this shape with their own converter and webservice method;
	 * their names must equal, ignoring case, the values in SecurityCodeMapping, so a mapped value
	 * TRANSPINPAN reaches transPinPAN.
	 */
	public TransRecord transPinAnsi2Ansi(TransRecord record) {
		String s = "";

		ThirdSerRequest request = transRecordToThirdReq
				.transPinAnsi2Ansi(record);
		try {
			s = webservice.transPinAnsi2Ansi(request);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("");
		}
		record = xml2Object.XML2TransRecord(s, record);

		return record;
	}

	public TransRecord transPinAnsi2Hs(TransRecord record) {
		String s = "";

		ThirdSerRequest request = transRecordToThirdReq.transPinAnsi2Hs(record);
		try {
			s = webservice.transPinAnsi2Hs(request);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("");
		}
		record = xml2Object.XML2TransRecord(s, record);

		return record;
	}

	public TransRecord transPinPAN(TransRecord record) {
		String s = "";

		ThirdSerRequest request = transRecordToThirdReq.transPinPAN(record);
		try {
			s = webservice.transPinPAN(request);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("");
		}
		record = xml2Object.XML2TransRecord(s, record);

		return record;
	}

	public TransRecord transPinPlain2Ansi(TransRecord record) {
		String s = "";

		ThirdSerRequest request = transRecordToThirdReq
				.transPinPlain2Ansi(record);
		try {
			s = webservice.transPinPlain2Ansi(request);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("");
		}
		record = xml2Object.XML2TransRecord(s, record);

		return record;
	}

	public TransRecord transPinPlain2HS(TransRecord record) {
		String s = "";

		ThirdSerRequest request = transRecordToThirdReq.transPinPlain2HS(record);
		try {
			s = webservice.transPinPlain2HS(request);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("");
		}
		record = xml2Object.XML2TransRecord(s, record);

		return record;
	}

	public TransRecord changPin(TransRecord record) {
		String s = "";

		ThirdSerRequest request = transRecordToThirdReq.changPin(record);
		try {
			s = webservice.changPin(request);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("");
		}
		record = xml2Object.XML2TransRecord(s, record);

		return record;
	}

	public TransRecord genWK(TransRecord record) {
		String s = "";

		ThirdSerRequest request = transRecordToThirdReq.genWK(record);
		try {
			s = webservice.genWK(request);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("");
		}
		record = xml2Object.XML2TransRecord(s, record);

		return record;
	}
	
	public TransRecord queryBusinessOrg(TransRecord record) {
		String s = "";

		ThirdSerRequest request = transRecordToThirdReq.queryBusinessOrg(record);
		try {
			s = webservice.queryBusinessOrg(request);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("");
		}
		record = xml2Object.XML2TransRecord(s, record);

		return record;
	}

	public SecurityCodeMapping getScmp() {
		return securityCodeMapping;
	}

	public void setScmp(SecurityCodeMapping scmp) {
		this.securityCodeMapping = scmp;
	}

	public XML2Object getXmlprase() {
		return xml2Object;
	}

	public void setXmlprase(XML2Object xmlprase) {
		this.xml2Object = xmlprase;
	}

	public IthirdWebservice getItwebservice() {
		return webservice;
	}

	public void setItwebservice(IthirdWebservice itwebservice) {
		this.webservice = itwebservice;
	}

	public ItransRecordToThirdReq getTrans2req() {
		return transRecordToThirdReq;
	}

	public void setTrans2req(ItransRecordToThirdReq trans2req) {
		this.transRecordToThirdReq = trans2req;
	}
}
