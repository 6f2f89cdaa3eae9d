/*
 * Routes a security request, carried in a TransRecord, to one of this class's handler methods and
 * returns the updated record. requestCheck reads the authorizer code from the request's security
 * header, maps it to a method name through the code mapping, and reflectively invokes the public
 * method whose name matches ignoring case. Any invocation failure becomes an error-code 444
 * response, built as XML and parsed back into the record. Most handlers build an IdentifyRequest
 * through the converter method of the same name, call the remote client, and parse the returned
 * XML into the record. Login instead parses into an IdentifyResponse and writes the check status,
 * sequence, user fields or error fields into the record.
 */
package com.garnofen.framework.base.cnc.security.identify;

import com.garnofen.framework.base.cnc.security.ISecurityWebservice;
import com.garnofen.framework.base.cnc.security.IdentifyServicePipe;
import com.garnofen.framework.base.cnc.security.PriQueryService;
import com.garnofen.framework.base.cnc.security.SecurityCodeMapping;
import com.garnofen.framework.base.cnc.security.XML2Object;
import com.garnofen.framework.base.cnc.security.common.trd2req.ItransRecordToIdentireq;
import com.garnofen.framework.base.cnc.security.finger.IFingerWebservice;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述: 完成安全服务相关功能请求
 *       自动路由服务请求方法完成安全请求;
 */
public class IdentifyProcess implements IdentifyServicePipe {
	// 日志对象
	protected final Log log = LogFactory.getLog(getClass());
	// 真实路由标记
	private boolean checkedFinalStatus;
	// 指纹webservice客户端接口
	private IFingerWebservice fingerClient;
	// xml解析接口
	private XML2Object xmlParser;
	// transrecord到identionreq的转化接口
	private ItransRecordToIdentireq identireqConverter;
	// 查询用户功能权限列表接口
	private PriQueryService priQueryService;
	// webservice客户端接口
	private ISecurityWebservice securityWebservice;
	// 安全自动路由接口
	private SecurityCodeMapping codeMapping;
	// 用户登录权限反馈接口
	private IuserRoleAndPri userRoleAndPri;

	/**
	 * 方法功能： 转发service
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回Response
	 */

	public TransRecord requestCheck(TransRecord transRecord) {
		// Stays empty when the header has no authorizer; no method name is empty, so the loop then
		// matches nothing and the record is returned as given.
		String methodName = "";
		// Request, header and security must all be present; a null at any level throws before
		// routing starts.
		String curroleid = transRecord.getRequest().getHeader().getSecurity()
				.getAuthorizer();
		if (null != curroleid) {
			curroleid = curroleid.trim();
			// codeMapping must be set once an authorizer is present; a null result keeps
			// methodName null, equals(null) is false for every method, and again nothing is
			// invoked.
			methodName = codeMapping.getMethodByCode(curroleid.trim());
		}
		// Lower-casing both sides makes matching case-insensitive: a mapped "PwdReset" or
		// "PWDRESET" both reach pwdReset.
		if (null != methodName)
			methodName = methodName.toLowerCase().trim();

		/* 根据角色代码调用不同的服务 */

		Method[] methodArray = this.getClass().getMethods();
		// Every candidate gets exactly this one argument, so a match on a method with another
		// parameter list, such as login or loginProcess, makes invoke throw
		// IllegalArgumentException and ends in the 444 branch.
		Object[] args = new Object[] { transRecord };
		Method currentMethod = null;
		// getMethods lists all public methods, inherited ones and accessors included, in no
		// guaranteed order; the first name match wins and returns from inside the loop, so
		// overloads sharing a lower-cased name are not told apart.
		for (Method m : methodArray) {
			if (m.getName().toLowerCase().equals(methodName)) {
				currentMethod = m;
				try {
					log.info("鉴别处理器相关服务开始");
					// An exception thrown inside the handler arrives wrapped in
					// InvocationTargetException and is caught below, the same as an access or
					// argument failure.
					transRecord = (TransRecord) currentMethod.invoke(this,
							args);
					log.info("鉴别处理器相关服务结束");
					return transRecord;
				} catch (Exception e) {
					// The handler's exception is logged only as a fixed message plus the printed
					// trace; its detail does not reach the response.
					log.error("鉴别处理器服务失败");
					e.printStackTrace();
					StringBuilder sb = new StringBuilder();
					// The error response is fixed: the sequence is the current time in
					// milliseconds, the code is 444, and the same "service match failed" text goes
					// into both error-msg and infomsg.
					sb
							.append(
									"<?xml version='1.0' encoding='UTF-8'?><response><sequence>")
							.append(System.currentTimeMillis()).append(
									"</sequence>").append("<error>").append(
									"<error-code>").append("444").append(
									"</error-code>").append(
									"<error-msg>安全检查结果：服务匹配失败</error-msg>").append(
									"</error>").append("<result>").append(
									"<infomsg>安全检查结果：服务匹配失败</infomsg>").append(
									"</result>").append("</response>");
					// transRecord still holds the incoming record here, because the failed invoke
					// never assigned it, so the error is parsed onto the original request.
					TransRecord transRecord2 = this.xmlParser.XML2TransRecord(
							sb.toString(), transRecord);
					return transRecord2;
				}
			}

		}
		// Reached only when no public method name matched; the record comes back unchanged by this
		// class.
		return transRecord;
	}

	/**
	 * 方法功能：login 接口，判断是否登陆成功
	 * 
	 * @param transRecord
	 * @return TransRecord 登陆结果
	 */

	public TransRecord loginService(TransRecord transRecord) {
		log.info("登陆开始");
		// Three steps in fixed order: convert the record, call the security system, then write the
		// outcome into the record; loginProcess accepts the null that login returns when the
		// remote call yields nothing.
		IdentifyRequest identifyReq = identireqConverter
				.loginService(transRecord);
		IdentifyResponse identifyResp = login(identifyReq);
		TransRecord returnTransRecord = loginProcess(transRecord,identifyResp);
		return returnTransRecord;
	}

	/**
	 * 方法功能：增加登陆错误信息
	 * 
	 * @param transRecord
	 * @param identifyResponse 登陆响应
	 * @return TransRecord 添加了错误信息的transRecord
	 */

	public TransRecord addLoginErrorInfo(TransRecord transRecord,
			IdentifyResponse identifyResponse) {
		// Expects getErrorInfo() to be non-null; within this class the method is called only from
		// the failure branch of loginProcess, which has just read the operation code from that
		// same object.
		String SecurityErrorCode = identifyResponse.getErrorInfo()
				.getOperationCode();
		String securityMsgCode = identifyResponse.getErrorInfo()
				.getOperationMsg();
		Field securityErrorCodeField = new Field();
		securityErrorCodeField.setFieldName("SecurityErrorCode");
		securityErrorCodeField.setFieldRealityValue(SecurityErrorCode);
		Field securityMsgCodeField = new Field();
		securityMsgCodeField.setFieldName("SecurityMsgCode");
		securityMsgCodeField.setFieldRealityValue(securityMsgCode);
		// The handle wraps the given record, so the fields added through it end up on the record
		// returned below.
		TransRecordHandle dataCenter = new TransRecordHandle(transRecord);
		dataCenter.addErrorsResultStructureField("SecurityErrorCode",
				securityErrorCodeField);
		// The message field is named SecurityMsgCode but is stored under the key SecurityErrorMsg,
		// so lookups by key must use the latter.
		dataCenter.addErrorsResultStructureField("SecurityErrorMsg",
				securityMsgCodeField);
		// Returns the same instance it received, not a copy.
		return transRecord;
	}

	/**
	 * 方法功能：登陆方法 封装登陆返回对象
	 * 
	 * @param transRecord
	 * @param identifyResponseTwo 登陆响应
	 * @return transRecord 返回登陆成功或者失败的transRecord
	 */

	public TransRecord loginProcess(TransRecord transRecord,
			IdentifyResponse identifyResponseTwo) {
		// Maps result name to ResultStructure; it stays empty when the response is null and is
		// stored on the success status in every case, so a null response yields an empty result
		// map instead of an exception.
		HashMap resultStructueMap = new HashMap();
		ResultStructure restructure = new ResultStructure();
		if (identifyResponseTwo != null) {
			// 处理流水号的数据
			String frontjornalsequence = identifyResponseTwo.getSequence();
			// Copies the remote sequence into the response header before the outcome is checked,
			// so failed logins carry it as well.
			transRecord.getResponse().getHeader().setFrontJournalSequence(
					frontjornalsequence);

			// 登录成功
			if ("000".equals(identifyResponseTwo.getErrorInfo().getOperationCode())) {
				// Only operation code "000" counts as success; any other value, null included
				// because the literal is the receiver, goes to the failure branch, but
				// getErrorInfo() itself must be non-null.
				transRecord.getResponse().getHeader().getSecurity()
						.setCheckStatus("true");
				restructure.setResultName("Security");

				// 取得用户信息对象
				UserInfo userInfo = identifyResponseTwo.getUserInfo();
				// 取得权限版本号
				String privilegeVersion = identifyResponseTwo
						.getPrivilegeVersion();
				// This entry is replaced two statements below when the whole fields map is swapped
				// for the user's map; that map gets the same key first, so privilegeVersion
				// survives the swap.
				restructure.getFields().getFieldsMap().put("privilegeVersion",
						createFiled("privilegeVersion", privilegeVersion));

				// 取得其它用户信息，将其存在UserInfo里的userInfo中供用户引用
				HashMap fieldmap = userInfo.getFieldMap();
				// Mutates the map held by the response's UserInfo, so anyone holding that UserInfo
				// sees the privilege version too; getUserInfo() must be non-null on success.
				fieldmap.put("privilegeVersion", createFiled("privilegeVersion",
						privilegeVersion));

				// The Security result now exposes every user field plus privilegeVersion; a user
				// map with two entries, for example, yields three fields.
				restructure.getFields().setFieldsMap(fieldmap);

				// 读取UserInfo中的基本信息
				userInfo.getUserBaseInfo().getUserId();

				// 读取用户权限信息
				userInfo.getUserPrivilege().getRolePrivileges();
				userInfo.getUserPrivilege().getTmpPrivileges();

			}
			// 登录失败
			else {
				// On failure the result structure gets no name and no fields; it is still stored
				// under Security below, alongside the error fields.
				transRecord.getResponse().getHeader().getSecurity()
						.setCheckStatus("false");
				// 往错误队列中添加错误信息
				transRecord = addLoginErrorInfo(transRecord, identifyResponseTwo);
			}
			// Placed inside the non-null branch, so "Security" exists in the map only when a
			// response was received.
			resultStructueMap.put("Security", restructure);
		}
		// 更新成功或者失败的标志
		transRecord.getResponse().getResponseStatus().getSuccess()
				.setResultStructueMap(resultStructueMap);
		return transRecord;
	}

	/**
	 * 方法功能：创建Filed
	 * 
	 * @param fieldName
	 * @param fieldCode
	 * @return Field 创建的Field
	 */

	public Field createFiled(String fieldName, String fieldCode) {
		// Pairs a field name with its value; loginProcess needs a separate Field instance for each
		// of the two maps it fills.
		Field field = new Field();
		field.setFieldName(fieldName);
		field.setFieldRealityValue(fieldCode);
		return field;
	}

	/**
	 * 方法功能：调用安全系统登录接口，返回解析后的响应。
	 * 
	 * @param identifyReq
	 *            IdentifyRequest 安全请求模型
	 * @return IdentifyResponse 登录响应，安全系统无返回时为null
	 */

	public IdentifyResponse login(IdentifyRequest identifyReq) {
		// 调用webservice客户端接口 返回的字符串
		log.info("登陆开始调用安全系统");
		// securityWebservice must be set; the raw reply is logged at info level before any null
		// check.
		String serviceReturnString = this.securityWebservice.login(identifyReq);
		log.info("登陆开始调用安全系统返回" + serviceReturnString);
		IdentifyResponse identifyResponse;
		// A null reply short-circuits to null, which loginProcess turns into an empty result map
		// with no check status set.
		if (null == serviceReturnString) {
			return null;
		}

		// 将返回串转换成IdentifyResponse
		identifyResponse = this.xmlParser
				.XML2IdenResponse(serviceReturnString);
		// Parsing is delegated entirely to xmlParser; nothing here validates the reply before it
		// is returned.
		return identifyResponse;
	}

	/**
	 * 方法功能：远程指纹录入服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord fingerPrintGet(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.fingerPrintGet(transRecord);
		// 调用指纹录入服务
		log.info("开始调用远程指纹录入服务接口");
		// Uses fingerClient rather than securityWebservice; with no try block a remote failure
		// propagates, and when called through requestCheck it becomes the 444 response.
		serviceReturnString = this.fingerClient.fingerPrintGet(identifyReq);
		log.info("开始调用远程指纹录入服务接口完毕");

		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);

		return resultTransRecord;
	}

	/**
	 * 方法功能：远程指纹验证服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord fingerPrintVerify(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.fingerPrintVerify(transRecord);
		// 调用指纹验证服务
		log.info("开始调用远程指纹验证服务接口");
		// Same path as fingerPrintGet, except that the reply XML is also logged before it is
		// parsed.
		serviceReturnString = this.fingerClient.fingerPrintVerify(identifyReq);
		log.info("开始调用远程指纹验证服务接口完毕,返回结果xml为["
				+ serviceReturnString + "]");

		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);

		return resultTransRecord;
	}

	/**
	 * 方法功能：远程密码键盘生成主密钥服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord getTMK(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.getTMK(transRecord);

		// 调用生成主密钥服务
		log.info("开始调用给密码键盘生成主密钥服务接口");
		// No try block, so a remote failure propagates to the caller and, through requestCheck,
		// ends as the 444 response.
		serviceReturnString = this.securityWebservice.getTMK(identifyReq);
		log.info("开始调用远程给密码键盘生成主密钥服务接口完毕");
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);

		return resultTransRecord;
	}

	/**
	 * 方法功能：密码键盘生成工作密钥 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord getWK(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter.getWK(transRecord);
		// The catch only logs and prints the trace, then rethrows the same exception, so callers
		// still see the original failure; via requestCheck it also ends as the 444 response.
		try {
			// 调用生成工作密钥服务
			log.info("给调用密码键盘生成工作密钥");
			serviceReturnString = this.securityWebservice.getWK(identifyReq);
		} catch (Exception e) {
			log.error("给密码键盘生成工作密钥失败");
			e.printStackTrace();
			throw e;
		}

		// Reached only after the remote call returned without throwing.
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);

		return resultTransRecord;
	}

	/**
	 * 方法功能：根据用户的CPK标识鉴别用户。 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord iDVerify(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.iDVerify(transRecord);
		log.error("根据用户的CPK标识鉴别用户开始");
		// A failure here is logged without its trace and not rethrown; parsing still runs with the
		// initial value, so the caller gets whatever the parser makes of that instead of an
		// exception.
		try {
			// 调用标识鉴别服务
			serviceReturnString = this.securityWebservice.iDVerify(identifyReq);
		} catch (Exception e) {
			log.error("根据标示签别用户身份服务失败");
		}
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);

		return resultTransRecord;
	}

	/**
	 * 方法功能：远程身份证鉴别服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord iDentityCheck(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.iDentityCheck(transRecord);
		// 调用鉴别服务
		log.info("开始调用远程身份证鉴别服务接口");
		// No try block: a failure of the remote check propagates out of this method.
		serviceReturnString = this.securityWebservice
				.iDentityCheck(identifyReq);
		log.info("开始调用远程身份证鉴别服务接口完毕");

		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);

		return resultTransRecord;
	}

	/**
	 * 方法功能：远程批量身份证鉴别服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord iDentityCheckEx(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.iDentityCheckEx(transRecord);
		// 调用鉴别服务
		log.info("开始调用远程批量身份证鉴别服务接口");
		// Same shape as iDentityCheck, but routed to the batch operation on both the converter and
		// the client.
		serviceReturnString = this.securityWebservice
				.iDentityCheckEx(identifyReq);
		log.info("开始调用远程批量身份证鉴别服务接口完毕");

		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);

		return resultTransRecord;
	}

	/**
	 * 方法功能：远程一票编密服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord perTicketGen(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.perTicketGen(transRecord);

		// 调用一票编密服务
		log.info("开始调用远程一票编密服务接口");
		// No try block; a remote exception propagates, unlike the password handlers further down.
		serviceReturnString = this.securityWebservice.perTicketGen(identifyReq);
		log.info("开始调用远程一票编密服务接口完毕");

		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);
		return resultTransRecord;
	}

	/**
	 * 方法功能：远程一票解密服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord perTicketVerify(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.perTicketVerify(transRecord);
		// 调用一票解密服务
		log.info("开始调用远程一票解密服务接口");
		// Mirrors perTicketGen against the verify operation; failures propagate the same way.
		serviceReturnString = this.securityWebservice
				.perTicketVerify(identifyReq);
		log.info("开始调用远程一票解密服务接口完毕");

		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);
		return resultTransRecord;
	}

	/**
	 * 方法功能：远程密码修改功能 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            transRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord pwdChange(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.pwdChange(transRecord);
		// From here on most handlers catch the remote exception without rethrowing it, so
		// requestCheck never turns their failures into the 444 response; the parser receives the
		// initial value instead.
		try {
			log.info("密码修改开始");
			serviceReturnString = this.securityWebservice.pwdChange(identifyReq);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("密码修改错误");
		}
		log.info("密码修改结束");
		// Conversion and parsing sit outside the try, so an exception thrown by either still
		// propagates.
		return this.xmlParser.XML2TransRecord(serviceReturnString, transRecord);
	}

	/**
	 * 方法功能：远程密码生成随机口令服务 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            transRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord pwdGen(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.pwdGen(transRecord);
		try {
			log.info("生成随机口令开始");
			// Failures are logged without a printed trace, and the parser still runs.
			serviceReturnString = this.securityWebservice
					.pwdGen(identifyReq);
		} catch (Exception e) {
			log.error("生成随机口令失败");
		}
		return this.xmlParser.XML2TransRecord(serviceReturnString, transRecord);
	}

	/**
	 * 方法功能：远程密码激活服务 调用方法，完成安全请求
	 * 
	 * @param transRecord  transRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord pwdActive(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.pwdActive(transRecord);
		try {
			log.info("密码激活开始");
			// Same swallow-and-parse path as pwdGen.
			serviceReturnString = this.securityWebservice
					.pwdActive(identifyReq);
		} catch (Exception e) {
			log.error("密码激活失败");
		}
		return this.xmlParser.XML2TransRecord(serviceReturnString, transRecord);
	}

	/**
	 * 方法功能：远程密码取消服务 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            transRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord pwdCancellat(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.pwdCancellat(transRecord);
		try {
			log.info("密码取消开始");
			// Same swallow-and-parse path; only the client and converter operation differ.
			serviceReturnString = this.securityWebservice
					.pwdCancellat(identifyReq);
		} catch (Exception e) {
			log.error("密码取消失败");
		}
		return this.xmlParser.XML2TransRecord(serviceReturnString, transRecord);
	}

	/**
	 * 方法功能：远程密码冻结服务 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            transRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord pwdFreeze(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.pwdFreeze(transRecord);
		try {
			log.info("密码冻结开始");
			// Same swallow-and-parse path as the other password handlers.
			serviceReturnString = this.securityWebservice
					.pwdFreeze(identifyReq);
		} catch (Exception e) {
			log.error("密码冻结失败");
		}
		return this.xmlParser.XML2TransRecord(serviceReturnString, transRecord);
	}

	/**
	 * 方法功能：远程密码查询用户状态 调用方法，完成安全请求 
	 * 
	 * @param transRecord transRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord pwdQueryUserState(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.pwdQueryUserState(transRecord);
		try {
			log.info("密码查询用户状态开始");
			// Same swallow-and-parse path; the converter must supply a request for the state
			// query.
			serviceReturnString = this.securityWebservice
					.pwdQueryUserState(identifyReq);
		} catch (Exception e) {
			log.error("密码查询用户状态失败");
		}
		return this.xmlParser.XML2TransRecord(serviceReturnString, transRecord);
	}

	/**
	 * 方法功能：密码重设安全服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord transRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord pwdReset(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = identireqConverter.pwdReset(transRecord);
		try {
			log.info("密码重设安全服务开始");
			// Unlike pwdGen through pwdQueryUserState, this catch also prints the stack trace
			// before parsing the initial value.
			serviceReturnString = securityWebservice
					.pwdReset(identifyReq);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("密码重设安全服务失败");
		}

		return xmlParser.XML2TransRecord(serviceReturnString, transRecord);
	}

	/**
	 * 方法功能：远程密码验证用户口令 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            transRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord pwdVerify(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = identireqConverter
				.pwdVerify(transRecord);
		try {
			log.info("验证用户口令安全服务开始");
			// Same as pwdReset: the trace is printed and parsing continues on failure.
			serviceReturnString = securityWebservice
					.pwdVerify(identifyReq);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("验证用户口令安全服务失败");
		}

		return xmlParser.XML2TransRecord(serviceReturnString, transRecord);
	}

	/**
	 * 方法功能：远程印鉴数据采集服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord sealScan(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.sealScan(transRecord);

		// 调用印鉴数据采集服务
		log.info("调用远程印鉴数据采集服务接口开始");
		// No try block here, so a scan failure propagates, while sealVerify below swallows its
		// failure.
		serviceReturnString = this.securityWebservice.sealScan(identifyReq);
		log.info("调用远程印鉴数据采集服务接口完毕");

		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);
		return resultTransRecord;
	}

	/**
	 * 方法功能：远程印鉴鉴别服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord sealVerify(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = identireqConverter
				.sealVerify(transRecord);
		try {
			// 调用印鉴鉴别服务
			log.info("调用远程印鉴鉴别采集服务接口开始");
			// The completion message is logged only when the call returns; a failure skips it and
			// goes straight to the catch.
			serviceReturnString = securityWebservice
					.sealVerify(identifyReq);
			log.info("调用远程印鉴鉴别服务接口完毕");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("调用远程印鉴鉴别服务接口失败");
		}
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);
		return resultTransRecord;
	}

	/**
	 * 方法功能：远程发放服务访问的ticket安全服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            transRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord servTicketGen(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = identireqConverter
				.servTicketGen(transRecord);
		try {
			log.info("发放服务访问的ticket安全服务开始");
			// A failure is swallowed, and the initial value is parsed into the record.
			serviceReturnString = securityWebservice
					.servTicketGen(identifyReq);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("发放服务访问的ticket安全服务失败");
		}
		return xmlParser.XML2TransRecord(serviceReturnString, transRecord);
	}

	/**
	 * 方法功能：远程验证服务访问ticket服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord servticketVerify(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.servticketVerify(transRecord);
		try {
			log.info("调用远程验证服务访问ticket服务接口开始");
			// The completion log sits inside the try, so it appears only on success.
			serviceReturnString = this.securityWebservice
					.servticketVerify(identifyReq);
			log.info("调用远程验证服务访问ticket服务接口结束");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("调用远程验证服务访问ticket服务接口完毕");
		}
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);
		return resultTransRecord;
	}

	/**
	 * 方法功能：远程汇票编押服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord transectGen(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.transectGen(transRecord);
		try {
			// 调用汇票编押服务
			log.info("调用远程汇票编押服务接口开始");
			// A failure is swallowed; the parser still runs with the initial value.
			serviceReturnString = this.securityWebservice
					.transectGen(identifyReq);
			log.info("调用远程汇票编押服务接口完毕");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("调用远程汇票编押服务接口失败");
		}
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);
		return resultTransRecord;
	}

	/**
	 * 方法功能：远程汇票核押服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord transectVerify(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = identireqConverter
				.transectVerify(transRecord);
		try {
			// 调用汇票核押服务
			log.info("调用远程汇票核押服务接口开始");
			// Mirrors transectGen against the verify operation, including the swallowed failure.
			serviceReturnString = securityWebservice
					.transectVerify(identifyReq);
			log.info("调用远程汇票核押服务接口完毕");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("调用远程汇票核押服务接口失败");
		}
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);
		return resultTransRecord;
	}

	/**
	 * 方法功能：远程核验支付密码服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord verifyPaycode(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.verifyPaycode(transRecord);
		try {
			// 调用核验支付密码服务
			log.info("核验支付密码服务开始");
			// A failure is swallowed, and parsing continues on the original record.
			serviceReturnString = this.securityWebservice
					.verifyPaycode(identifyReq);
			log.info("核验支付密码服务结束");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("核验支付密码服务失败");
		}
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);
		return resultTransRecord;
	}

	/**
	 * 方法功能：远程单笔反馈服务接口 调用方法，完成安全请求
	 * 
	 * @param transRecord
	 *            TransRecord 安全请求模型
	 * @return TransRecord 返回内部翻译的对方的响应
	 */

	public TransRecord iDentityCheckBc(TransRecord transRecord) {
		String serviceReturnString = "";
		// 转化请求为需要的数据格式
		IdentifyRequest identifyReq = this.identireqConverter
				.iDentityCheckBc(transRecord);
		try {
			// 调用单笔反馈服务
			log.info("单笔反馈服务开始");
			// Same catch-and-continue pattern; the converter supplies the single-item request.
			serviceReturnString = this.securityWebservice
					.iDentityCheckBc(identifyReq);
			log.info("单笔反馈服务结束");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("单笔反馈服务失败");
		}

		// 转化成 transrecord返回
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(
				serviceReturnString, transRecord);
		return resultTransRecord;

	}
	
	/**
	 * 方法功能：验印服务
	 * @param transRecord
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord zms(TransRecord transRecord) {
		String responseXml = "";
		IdentifyRequest identifyReq = this.identireqConverter.zms(transRecord);
		try {
			log.info("验印服务开始");
			// A failure is swallowed and responseXml keeps its initial value for the parse below.
			responseXml = this.securityWebservice.zms(identifyReq);
			log.info("验印服务结束");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("验印服务失败");
		}
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(responseXml,transRecord);
		return resultTransRecord;
	}
	
	/**
	 * 方法功能：验证用户合法服务接口
	 * @param transRecord
	 * @return TransRecord 返回内部翻译的对方的响应
	 */
	public TransRecord userverify(TransRecord transRecord) {
		String responseXml = "";
		IdentifyRequest identifyReq = this.identireqConverter.userverify(transRecord);
		try {
			log.info("验证用户合法服务开始");
			// Same catch-and-continue pattern as zms.
			responseXml = this.securityWebservice.userverify(identifyReq);
			log.info("验证用户合法服务结束");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("验证用户合法服务失败");
		}
		TransRecord resultTransRecord = xmlParser.XML2TransRecord(responseXml,transRecord);
		return resultTransRecord;
	}

	/**
	 * checkedFinalStatus is only stored here and returned below; requestCheck does not read it.
	 */
	public void setCheckedFinalStatus(boolean checkedFinalStatus) {
		this.checkedFinalStatus = checkedFinalStatus;
	}

	public boolean isCheckedFinalStatus() {
		return checkedFinalStatus;
	}

	/**
	 * Accessor names differ from field names: this pair reads and writes securityWebservice, which
	 * every remote call uses except the two fingerprint handlers.
	 */
	public ISecurityWebservice getWebserviceClient() {
		return securityWebservice;
	}

	public void setWebserviceClient(ISecurityWebservice webserviceClient) {
		this.securityWebservice = webserviceClient;
	}

	/**
	 * priQueryService is only held and returned; no method of this class calls it.
	 */
	public PriQueryService getPriqueryservice() {
		return priQueryService;
	}

	public void setPriqueryservice(PriQueryService priqueryservice) {
		this.priQueryService = priqueryservice;
	}

	public IFingerWebservice getFingerClient() {
		return fingerClient;
	}

	public void setFingerClient(IFingerWebservice fingerClient) {
		this.fingerClient = fingerClient;
	}

	/**
	 * This pair reads and writes xmlParser, used by every handler and by the 444 path, so it must
	 * be set before any request.
	 */
	public XML2Object getXmlprase() {
		return xmlParser;
	}

	public void setXmlprase(XML2Object xmlprase) {
		this.xmlParser = xmlprase;
	}

	/**
	 * This pair reads and writes codeMapping, consulted only by requestCheck and only when an
	 * authorizer is present.
	 */
	public SecurityCodeMapping getScmp() {
		return codeMapping;
	}

	public void setScmp(SecurityCodeMapping codeMapping) {
		this.codeMapping = codeMapping;
	}

	/**
	 * This pair reads and writes identireqConverter, which supplies one conversion per handler,
	 * named after it.
	 */
	public void setTrans2req(ItransRecordToIdentireq identireqConverter) {
		this.identireqConverter = identireqConverter;
	}

	public ItransRecordToIdentireq getTrans2req() {
		return identireqConverter;
	}

	/**
	 * userRoleAndPri is only held and returned; no method of this class calls it.
	 */
	public IuserRoleAndPri getIrap() {
		return userRoleAndPri;
	}

	public void setIrap(IuserRoleAndPri irap) {
		this.userRoleAndPri = irap;
	}

	// 验证ARQC服务
	public TransRecord verifyARQC(TransRecord transRecord) {
		IdentifyRequest identifyReq = this.identireqConverter.verifyARQC(transRecord);
		log.info("验证ARQC服务开始！");
		String responseXml = "";
		// No try block: a remote failure propagates, and on success the full reply is logged
		// before parsing.
		responseXml = securityWebservice.verifyARQC(identifyReq);
		log.info("验证ARQC服务结束："+responseXml);
		return this.xmlParser.XML2TransRecord(responseXml,transRecord);
	}

}
