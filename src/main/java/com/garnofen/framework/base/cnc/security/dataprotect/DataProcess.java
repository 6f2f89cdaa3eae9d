/*
 * Dispatches security operations on a TransRecord to a remote security web service and folds each
 * reply back into the record. dataCheck reads a service code from the request header and maps it
 * through the code mapping to a method name. It then invokes, by reflection, the public
 * one-argument method of that name. Each handler asks the request translator for a
 * DataProtectRequest, calls the matching web service method, and passes the returned XML string
 * with the record to the XML parser, whose result it returns. cPKVerify, verifyMAc and dataDecrypt
 * instead walk the fields of the structure keyed by the service code and make one remote call per
 * field. The client, translator, parser and code mapping are set through setters and used by every
 * call.
 */
package com.garnofen.framework.base.cnc.security.dataprotect;

import com.garnofen.framework.base.cnc.security.DataProtectServicePipe;
import com.garnofen.framework.base.cnc.security.ISecurityWebservice;
import com.garnofen.framework.base.cnc.security.SecurityCodeMapping;
import com.garnofen.framework.base.cnc.security.XML2Object;
import com.garnofen.framework.base.cnc.security.common.trd2req.ItransRecordToDatareq;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.service.monitor.XBankStatistics;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
* 对数据操作的处理接口，所有的加密处理方法一律用public 定义方法名<br>
* 方法名同reqres里的code对应<br>
* 
*/
@SuppressWarnings({ "unchecked", "unused" })
public class DataProcess implements DataProtectServicePipe {
	
	// 客户端代理类接口
	private ISecurityWebservice webserviceClient;
	// message 转 datareq
	private ItransRecordToDatareq trans2datareq;
	// xml字符串转TransRecord
	private XML2Object xmlprase;
	// 服务码的反查
	private SecurityCodeMapping scmp;
	private static Logger logger = Logger.getLogger(DataProcess.class);

	// Returns the handler's record, or the record unchanged when the code is null, the mapping
	// yields null, or no public single-parameter method has a matching name.
	public TransRecord dataCheck(TransRecord tr) {
		// 发送与接收国密服务器接口指令
		String code = getServiceCode(tr);
		// A null code skips the lookup, and the loop below then matches nothing. getServiceCode
		// returns an empty string rather than null when the header is missing, so that case is
		// still looked up.
		String method = null == code ? null : scmp.getMethodByCode(code.trim());
		if(null != method){
			method = method.toLowerCase().trim();
		}
		// getMethods lists every public method, including those inherited from Object, in no
		// guaranteed order. The first match found is invoked, and the loop ends by returning.
		Method[] methodAll = getClass().getMethods();
		Object[] obj = new Object[]{tr};
		for (Method m : methodAll) {
			// The match ignores case and trims, so a mapped name such as "DATADECRYPT" still
			// selects the public method dataDecrypt. The service takes the record alone, so the
			// overloads of cPKVerify and verifyMAc that also take a request are passed over.
			if (null != method && method.equals(m.getName().toLowerCase()) && m.getParameterTypes().length == 1) {
				try {
					logger.info("数据加、解密服务相关服务开始");
					// The handler's returned record replaces tr. An exception thrown inside the
					// handler lands in the catch below.
					Object o = m.invoke(this, obj);
					// A matched method that returns something other than a TransRecord throws
					// ClassCastException here, which also goes to the catch.
					tr = (TransRecord) o;
					logger.info("数据加、解密服务相关服务结束");
					return tr;
				} catch (Exception e) {
					logger.error("数据加、解密服务相关服务失败");
					e.printStackTrace();
					// 调用失败时构造错误报文返回
					StringBuilder sb = new StringBuilder();
					// The error reply goes through the same XML parser the handlers use, so
					// callers see a failure as error code 444 in the record rather than as an
					// exception. The sequence element carries the current time in milliseconds.
					sb.append("<?xml version='1.0' encoding='UTF-8'?><response><sequence>"
							+System.currentTimeMillis()+"</sequence>");
					sb.append("<error>");
					sb.append("<error-code>444</error-code>");
					sb.append("<error-msg>安全检查结果：服务匹配失败</error-msg>");
					sb.append("</error>");
					sb.append("<result>");
					sb.append("<infomsg>安全检查结果：服务匹配失败</infomsg>");
					sb.append("</result>");
					sb.append("</response>");
					
					tr = xmlprase.XML2TransRecord(sb.toString(),tr);
					return tr;
				}
			}
		}
		return tr;
	}
	
	/**
	 * 解析公用结构字段
	 * */
	public HashMap getCommonStructMap(TransRecord tr) {
		// Returns the fields map of the SecurityCommon structure, or null when the request has
		// none. The per-field handlers hand this map to the translator when building each request.
		ResultStructure senRS = (ResultStructure) tr.getRequest().getContent()
				.getStructures().getResultStructueMap().get("SecurityCommon");
		HashMap senCommonMap = null;
		if (null != senRS) {
			senCommonMap = senRS.getFields().getFieldsMap();
		}
		return senCommonMap;
	}

	/**
	 * 根据TransRecord 获取结构字段
	 * */
	public HashMap getStructMap(TransRecord tr) {
		// The map is keyed by structure name. The per-field handlers look up the structure named
		// by the service code in it.
		return tr.getRequest().getContent().getStructures()
				.getResultStructueMap();
	}

	/**
	 * 根据结构字段获取迭代器
	 * */
	public Iterator getIt(HashMap structMap, String code) {
		// Returns null when no structure is stored under code. It reads the same fields map as
		// getFiledMap, so callers take both and check each for null.
		ResultStructure structureWisdom = (ResultStructure) structMap.get(code);
		Map fieldsWisdomMap = null;
		Set iSet = null;
		Iterator it = null;
		if (null != structureWisdom) {
			iSet = (Set) structureWisdom.getFields().getFieldsMap()
					.keySet();
			it = iSet.iterator();
		}
		return it;
	}
	/**
	 * 根据结构字段获取字段
	 * */
	public HashMap getFiledMap(HashMap structMap, String code) {
		// Returns the name-to-Field map of the structure stored under code, or null when that
		// structure is absent.
		ResultStructure structureWisdom = (ResultStructure) structMap.get(code);
		HashMap filedMap = null;
		Set iSet = null;
		Iterator it = null;
		if (null != structureWisdom) {
			filedMap = structureWisdom.getFields().getFieldsMap();
		}
		return filedMap;
	}
	/**
	 * 取得服务码
	 * */
	public String getServiceCode(TransRecord tr) {
		// Starts as an empty string, so a request without a header yields "" rather than null. The
		// authorizer value is also the key of the structure whose fields the per-field handlers
		// process. Only non-empty values are trimmed, and a null authorizer is returned as null.
		String code = "";
		if(null != tr.getRequest().getHeader()){
			code = tr.getRequest().getHeader().getSecurity().getAuthorizer();
		}
		if(null != code && !"".equals(code)){
			code = code.trim();
		}
		return code;
	}

	/**
	 * 私钥解密变长数据服务
	 */
	public TransRecord cPKDecrypt(TransRecord tr) {
		// A failed remote call is only logged and leaves backStr empty. The empty string is still
		// passed to the parser, so the result is whatever the parser builds from an empty reply.
		String backStr = "";
		DataProtectRequest req = trans2datareq.cPKDecrypt(tr);
		try {
			backStr = webserviceClient.cPKDecrypt(req);
		} catch (Exception e) {
			logger.error("cpk私钥解密变长数据服务：失败");
		}
		tr = xmlprase.XML2TransRecord(backStr, tr);
		return tr;
	}

	/**
	 * 私钥加密变长数据服务
	 */
	public TransRecord cPKEncrypt(TransRecord tr) {
		String backStr = "";
		DataProtectRequest req = trans2datareq.cPKEncrypt(tr);
		try {
			backStr = webserviceClient.cPKEncrypt(req);
		} catch (Exception e) {
			logger.error("cpk私钥加密变长数据服务：失败");
		}
		tr = xmlprase.XML2TransRecord(backStr, tr);
		return tr;
	}

	/**
	 * 数字签名
	 */
	public TransRecord cPKSign(TransRecord tr) {
		// Same flow as cPKDecrypt, with the raw reply logged when the call returns.
		String backStr = "";
		DataProtectRequest req = trans2datareq.cPKSign(tr);
		logger.info("调用安全远程cPKSign服务开始");
		try {
			backStr = webserviceClient.cPKSign(req);
			logger.info("调用安全远程cPKSign服务结束" + backStr);
		} catch (Exception e) {
			logger.info("调用安全远程cPKSign服务失败");
		}
		tr = xmlprase.XML2TransRecord(backStr, tr);
		
		return tr;
	}

	/**
	 * 验签
	 */
	public TransRecord cPKVerify(TransRecord tr) {
		// Sends one verification request per field of the service-code structure and stops at the
		// first reply whose checkStatus is "" or "false". For fields A, B and C where B fails, C
		// is never sent and the record holds B's reply. A null checkStatus does not stop the loop.
		// When the structure is missing, nothing is sent and tr is returned as passed in.
		DataProtectRequest req = trans2datareq.cPKVerify(tr);
		String code = getServiceCode(tr);
		HashMap structMap = getStructMap(tr); // 结构字段

		HashMap commonMap = getCommonStructMap(tr);
		HashMap fieldMap = getFiledMap(structMap,code);
		Iterator it = getIt(structMap,code);
		if(null != fieldMap && null != it){
			while (it.hasNext()) {
				String fieldName = (String) it.next();
				Field field = (Field) fieldMap.get(fieldName);
				String fieldValue = "";
				if (null != field) {
					fieldValue = field.getFieldRealityValue();
				}
				// One request object carries each field's value in turn. The object getCpkRequest
				// returns, built from the common fields and the field name, replaces req for the
				// call.
				req.setMessage(fieldValue);
				req = trans2datareq.getCpkRequest(commonMap, fieldName, req);
				tr = cPKVerifyProxy(req, tr);
				//校验是否成功
				String checkStatus = tr.getResponse().getHeader()
						.getSecurity().getCheckStatus();
				// tr is overwritten with each new reply, so the status read here belongs to the
				// field just sent.
				if("".equals(checkStatus) || "false".equals(checkStatus)){
					return tr;
				}
			}
		}

		return tr;
	}

	/**
	 * 验签代理
	 */
	public TransRecord cPKVerifyProxy(DataProtectRequest req, TransRecord tr) {
		// Makes one remote verification call. An exception leaves the reply empty, and that empty
		// reply is parsed as in the other handlers. The two-argument cPKVerify overload forwards
		// here.
		String backStr = "";
		logger.info("调用安全远程cPKVerify服务开始");
		try {
			backStr = webserviceClient.cPKVerify(req);
			logger.info("调用安全远程cPKVerify服务结束" + backStr);
		} catch (Exception e) {
			logger.info("调用安全远程cPKVerify服务失败");
		}

		tr = xmlprase.XML2TransRecord(backStr, tr);
		return tr;
	}
	
	/**
	 * 数据解密代理
	 */
	public TransRecord dataDecryptProxy(DataProtectRequest req, TransRecord tr) {
		logger.info("调用安全远程数据解密服务开始");
		String backStr = "";
		try {
			backStr = webserviceClient.dataDecrypt(req);
		} catch (Exception e) {
			logger.info("调用安全远程数据解密服务失败");
			e.printStackTrace();
		}
		logger.info("调用安全远程数据解密服务结束");
		tr = xmlprase.XML2TransRecord(backStr, tr);
		return tr;
	}

	/**
	 * 数据解密
	 */
	public TransRecord dataDecrypt(TransRecord tr) {
		// Decrypts each field of the service-code structure with one remote call per field and
		// writes the plaintext back into that Field. Unlike cPKVerify, a failed field does not
		// stop the loop.
		String code = getServiceCode(tr);
		// 发送与接收国密服务器接口指令
		DataProtectRequest req = trans2datareq.dataDecrypt(tr);
		HashMap structMap = getStructMap(tr); // 结构字段
		HashMap commonMap = getCommonStructMap(tr);
		HashMap fieldMap = getFiledMap(structMap,code);
		Iterator it = getIt(structMap,code);
		if(null != fieldMap && null != it){
			while (it.hasNext()) {
				String fieldName = (String) it.next();
				String fieldValue = "";
				Field field = (Field) fieldMap.get(fieldName);
				if (null != field) {
					fieldValue = field.getFieldRealityValue();
				}else{
					//如果当前流程下读不到就先拿SE0004字段，还拿不到再拿SE0011的配置字段
					if("".equals(fieldValue) || null == fieldValue) {
						ResultStructure rs = (ResultStructure) structMap.get("SE0004");
						Field commonField = null == rs ? null : (Field) rs.getFields().getFieldsMap().get(fieldName);
						if (null != commonField) {
							fieldValue = commonField.getFieldRealityValue();
						}
					}
					if("".equals(fieldValue) || null == fieldValue) {
						ResultStructure rs = (ResultStructure) structMap.get("SE0011");
						Field commonField = null == rs ? null : (Field) rs.getFields().getFieldsMap().get(fieldName);
						if (null != commonField) {
							fieldValue = commonField.getFieldRealityValue();
						}
					}
				}
				// A field found in none of the three structures is sent with an empty cipher text.
				req.setEncryptText(fieldValue);
				req = trans2datareq.getDataDecryptRequest(commonMap, fieldName, req);
				// Only a securityFlag of "2" in the parsed reply leads to reading the plaintext
				// below. Any other flag leaves the field untouched.
				tr = dataDecryptProxy(req, tr);
				// 校验是否成功
				String checkStatus = tr.getResponse().getHeader().getSecurity()
						.getCheckStatus();
				//根据checkStatus判断是成功还是失败
				if("2".equals(tr.getResponse().getHeader().getSecurity().getSecurityFlag().trim())){
					//获取到解密明文
					TransRecordHandle trh = new TransRecordHandle(tr);
					// The plaintext comes back in the SecurityRes field of the errors structure
					// named Security, not in the field being decrypted.
					HashMap fieldsMap1 = trh.getErrorsStructureFieldMap("Security");//取得Map以便进行加减操作
					
					Field secm = (Field)fieldsMap1.get("SecurityRes");
					String sec = secm.getFieldRealityValue();
					
					// When the value came from SE0004 or SE0011, field is null, so the plaintext
					// is written into no structure. A checkStatus other than "true" or "false"
					// also leaves the field as it was.
					if (null != field && "true".equals(checkStatus)) {
						// 解密成功
						field.setFieldRealityValue(sec);
					} else if (null != field && "false".equals(checkStatus)) {
						// 解密返回失败,真正的解密后值为空
						field.setFieldRealityValue("");
					}
					//去除解密结果字段
					fieldsMap1.remove("SecurityRes");
				}
			}
		}
		return tr;
	}

	/**
	 * 数据加密
	 */
	public TransRecord dataEncrypt(TransRecord tr) {
		// There is no try block here, so an exception from the client leaves this method. When it
		// is reached through dataCheck, that exception becomes the 444 error reply. A null client
		// skips the call and an empty reply is parsed.
		String backWord = "";
		DataProtectRequest om3Req = trans2datareq.dataEncrypt(tr);
		logger.info("数据加密开始");
		if (null != webserviceClient) {
			backWord = webserviceClient.dataEncrypt(om3Req);
		}
		logger.info("数据加密结束");
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 生成CVV服务
	 */
	public TransRecord genCVV(TransRecord tr) {
		// A missing client is logged and an empty reply is parsed. genMAc, genCVVEx and the
		// settlement PVV handlers at the end use the same guard.
		String backWord = "";
		DataProtectRequest req = trans2datareq.genCVV(tr);
		try {
			if (null != webserviceClient) {
				logger.info("调用生成cvv服务");
				backWord = webserviceClient.genCVV(req);
			} else {
				logger.error("安全服务器不能调用");
			}
		} catch (Exception e) {
			logger.error("生成cvv失败");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 生成MAC服务
	 */
	public TransRecord genMAc(TransRecord tr) {
		String backWord = "";
		DataProtectRequest req = trans2datareq.genMAc(tr);
		try {
			if (null != webserviceClient) {
				logger.info("生成mac服务");
				backWord = webserviceClient.genMAc(req);
			} else {
				logger.error("安全服务器不能调用");
			}
		} catch (Exception e) {
			logger.error("生成mac服务失败");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 生成PVV服务
	 */
	public TransRecord genPVV(TransRecord tr) {
		// There is no null-client guard here: a missing client throws NullPointerException, which
		// the catch absorbs like any other failure and logs at debug level only.
		String backWord = "";

		DataProtectRequest om3Req = trans2datareq.genPVV(tr);
		try {
			backWord = webserviceClient.genPVV(om3Req);
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("genPVV 失败");
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 通过NPS生成PVV服务
	 */
	public TransRecord genPVVByNPS(TransRecord tr) {
		String backWord = "";

		DataProtectRequest om3Req = trans2datareq.genPVVByNPS(tr);
		try {
			backWord = webserviceClient.genPVVByNPS(om3Req);
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("genPVVByNPS 失败");
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 生成随机数
	 */
	public TransRecord genRAND(TransRecord tr) {
		// Same flow as genPVV, with failures logged at error level.
		String backWord = "";
		DataProtectRequest req = trans2datareq.genRAND(tr);
		try {
			backWord = webserviceClient.genRAND(req);
		} catch (Exception e) {
			logger.error("生成随机数失败");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * pin格式转换
	 */
	public TransRecord pinTrans(TransRecord tr) {
		String backWord = "";
		DataProtectRequest req = trans2datareq.pinTrans(tr);
		try {
			backWord = webserviceClient.pINTrans(req);
		} catch (Exception e) {
			logger.error("pin格式转换失败");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 校验卡CVV服务
	 */
	public TransRecord verifyCVV(TransRecord tr) {
		String backWord = "";

		DataProtectRequest om3Req = trans2datareq.verifyCVV(tr);
		try {
			logger.info("校验卡cvv服务");
			backWord = webserviceClient.verifyCVV(om3Req);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("校验卡cvv服务失败");
		}

		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 校验卡CVV密文服务
	 */
	public TransRecord verifyCVVEx(TransRecord tr) {
		String backWord = "";

		DataProtectRequest om3Req = trans2datareq.verifyCVVEx(tr);
		try {
			logger.info("校验卡cvv密文服务");
			backWord = webserviceClient.verifyCVVEx(om3Req);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("校验卡cvv密文服务失败");
		}

		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 校验MAC服务
	 */
	public TransRecord verifyMAc(TransRecord tr) {
		// Does for MAC checks what cPKVerify does for signatures: one request per field, built by
		// getMacRequest and sent through verifyMAcProx, stopping at the first reply whose
		// checkStatus is empty or "false".
		DataProtectRequest req = trans2datareq.verifyMAc(tr);
		HashMap structMap = getStructMap(tr);
		String code = getServiceCode(tr);
		HashMap commonMap = getCommonStructMap(tr);
		Iterator it = getIt(structMap,code);
		HashMap fieldMap = getFiledMap(structMap,code);

		if(null != fieldMap && null != it){
			while (it.hasNext()) {
				String fieldName = (String) it.next();
				Field field = (Field) fieldMap.get(fieldName);
				String fieldValue = "";
				if (null != field) {
					fieldValue = field.getFieldRealityValue();
				}
				req.setMessage(fieldValue);
				req = trans2datareq.getMacRequest(commonMap, fieldName, req);
				tr = verifyMAcProx(req, tr);
				//校验是否成功
				String checkStatus = tr.getResponse().getHeader()
						.getSecurity().getCheckStatus();
				if("".equals(checkStatus) || "false".equals(checkStatus)){
					return tr;
				}
			}
		}
		return tr;
	}

	/**
	 * 校验MAC代理
	 */
	public TransRecord verifyMAcProx(DataProtectRequest req, TransRecord tr) {

		// Inspects the raw reply before any parsing. For a reply such as
		// ...<error-code>000</error-code>...<res>0</res>..., splitting on the tags yields "000"
		// and "0", and only checkStatus is set to "true" on the existing response header. Any
		// other reply, including an empty one after a failed call, goes to the parser.
		Date date = new Date();
		// The formatted times before and after the remote call are written to the statistics log
		// with the record.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S");
		String dateStr1 = sdf.format(date);
		XBankStatistics.info(tr, "调用安保服务[mac]开始" + dateStr1);
		String backWord = "";
		try {
			XBankStatistics.info(tr, "调用安保服务[MAC校验]开始");
			backWord = webserviceClient.verifyMAc(req);
			XBankStatistics.info(tr, "调用安保服务[MAC校验]结束");
		} catch (Exception e) {
			logger.error("验证mac服务失败");
		}
		Date date1 = new Date();
		String dateStr2 = sdf.format(date1);
		XBankStatistics.info(tr, "调用安保服务[mac]结束" + dateStr2);
		logger.info("安全验证：MAC校验返回报文为：" + backWord);
		//校验错误码
		if (null != backWord && !"".equals(backWord)) {
			String errorCode = "";
			String errorCodeStr = "<error-code>";
			String errorCodeEnd = "</error-code>";
			// split yields exactly two parts only when the tag occurs once with text after it.
			// Zero or repeated tags leave errorCode empty, which sends the reply to the parser.
			String[] backArr = backWord.split(errorCodeStr);
			if (null != backArr
					&& backArr.length == 2) {
				backArr = backArr[1].split(errorCodeEnd);
				if (null != backArr) {
					errorCode = backArr[0].trim();
				}
			}
			logger.info("errorcode:"+errorCode);
			String res = "";
			String resCode = "<res>";
			String resEnd = "</res>";
			String[] resArr = backWord.split(resCode);
			if (null != resArr
					&& resArr.length == 2) {
				resArr = resArr[1].split(resEnd);
				if (null != resArr) {
					res = resArr[0].trim();
				}
			}
			logger.info("res:"+res);
			//验证正确errorCode=000和res=0是必须满足
			if ("000".equals(errorCode) && "0".equals(res)) {
				tr.getResponse().getHeader().getSecurity().setCheckStatus("true");
				logger.info("安全服务返回结果显示,本次服务验证或生成的结果为:通过");
			} else {
				tr = xmlprase.XML2TransRecord(backWord, tr);
			}
		} else {
			tr = xmlprase.XML2TransRecord(backWord, tr);
		}
		return tr;
	}

	/**
	 * 验证pvv服务
	 */
	public TransRecord verifyPVV(TransRecord tr) {
		// The full reply is logged before parsing. verifyPVVByNPS, resetPvvState, changPin,
		// queryPVVErrCtr, verifyCvvPvv and verifyPVVEx follow the same steps, each with its own
		// translator and client call.
		String backWord = "";

		DataProtectRequest om3Req = trans2datareq.verifyPVV(tr);
		try {
			logger.info("验证pvv服务");
			backWord = webserviceClient.verifyPVV(om3Req);
		} catch (Exception e) {
			logger.error("验证pvv失败");
		}

		logger.info("返回的XML为" + backWord);

		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 通过NPS验证pvv服务
	 */
	public TransRecord verifyPVVByNPS(TransRecord tr) {
		String backWord = "";

		DataProtectRequest om3Req = trans2datareq.verifyPVVByNPS(tr);
		try {
			logger.info("通过NPS验证pvv服务");
			backWord = webserviceClient.verifyPVVByNPS(om3Req);
		} catch (Exception e) {
			logger.error("通过NPS验证pvv失败");
		}

		logger.info("返回的XML为" + backWord);

		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 客户密码解锁
	 */
	public TransRecord resetPvvState(TransRecord tr) {
		String backWord = "";

		DataProtectRequest om3Req = trans2datareq.resetPvvState(tr);
		try {
			logger.info("客户密码解锁服务");
			backWord = webserviceClient.resetPvvState(om3Req);
		} catch (Exception e) {
			logger.error("客户密码解锁失败");
		}

		logger.info("返回的XML为" + backWord);

		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 修改客户密码
	 */
	public TransRecord changPin(TransRecord tr) {
		String backWord = "";

		DataProtectRequest om3Req = trans2datareq.changPin(tr);
		try {
			logger.info("修改客户密码");
			backWord = webserviceClient.changPin(om3Req);
		} catch (Exception e) {
			logger.error("修改客户密码失败");
		}

		logger.info("返回的XML为" + backWord);

		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 查询pVV验证失败的累计次数
	 */
	public TransRecord queryPVVErrCtr(TransRecord tr) {
		String backWord = "";

		DataProtectRequest om3Req = trans2datareq.queryPVVErrCtr(tr);
		try {
			logger.info("查询pvv验证失败的累计次数 ");
			backWord = webserviceClient.queryPVVErrCtr(om3Req);
		} catch (Exception e) {
			logger.error("查询pvv验证失败的累计次数失败");
		}

		logger.info("返回的XML为" + backWord);

		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 同时验证客户的卡cvv和pvv
	 */
	public TransRecord verifyCvvPvv(TransRecord tr) {
		String backWord = "";
		DataProtectRequest om3Req = trans2datareq.verifyCvvPvv(tr);
		try {
			logger.info("同时验证客户的卡cvv和pvv");
			backWord = webserviceClient.verifyCvvPvv(om3Req);
		} catch (Exception e) {
			logger.error("同时验证客户的卡cvv和pvv");
		}
		logger.info("返回的XML为" + backWord);
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 验证用户的PIN码的有效性,添加了渠道可以控制的锁定次数
	 */

	public TransRecord verifyPVVEx(TransRecord tr) {
		String backWord = "";
		DataProtectRequest om3Req = trans2datareq.verifyPVVEx(tr);
		try {
			logger.info("验证用户的PIN码的有效性,添加了渠道可以控制的锁定次数 ");
			backWord = webserviceClient.verifyPVVEx(om3Req);
		} catch (Exception e) {
			logger.error("验证用户的PIN码的有效性,添加了渠道可以控制的锁定次数 失败");
		}
		logger.info("返回的XML为" + backWord);
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}

	/**
	 * 验签-重载
	 */
	public TransRecord cPKVerify(DataProtectRequest req, TransRecord tr) {
		// Takes a request that is already built. dataCheck never selects this overload because it
		// only invokes single-parameter methods.
		return cPKVerifyProxy(req, tr);
	}

	/**
	 * 校验MAC服务-重载
	 */
	public TransRecord verifyMAc(DataProtectRequest req, TransRecord tr) {
		// Takes a request that is already built and skips the per-field loop. dataCheck never
		// selects this overload because it only invokes single-parameter methods.
		return verifyMAcProx(req, tr);
	}

	// /////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////
	// ///////////////////Setter/Getter/////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////

	public ISecurityWebservice getWebserviceClient() {
		return webserviceClient;
	}

	// Handlers use the four collaborators without null checks, except where a handler tests the
	// client first. All four need to be set before dataCheck or any handler runs.
	public void setWebserviceClient(ISecurityWebservice webserviceClient) {
		this.webserviceClient = webserviceClient;
	}

	public ItransRecordToDatareq getTrans2datareq() {
		return trans2datareq;
	}

	public void setTrans2datareq(ItransRecordToDatareq trans2datareq) {
		this.trans2datareq = trans2datareq;
	}

	public XML2Object getXmlprase() {
		return xmlprase;
	}

	public void setXmlprase(XML2Object xmlprase) {
		this.xmlprase = xmlprase;
	}

	public SecurityCodeMapping getScmp() {
		return scmp;
	}

	public void setScmp(SecurityCodeMapping scmp) {
		this.scmp = scmp;
	}
	
	// Same flow as genCVV, using the translator's and client's genCVVEx calls. On failure it logs
	// the same message as genCVV.
	public TransRecord genCVVEx(TransRecord tr) {
		String backWord = "";
		DataProtectRequest req = trans2datareq.genCVVEx(tr);
		try {
			if (null != webserviceClient) {
				logger.info("调用生成cvvEx服务");
				backWord = webserviceClient.genCVVEx(req);
			} else {
				logger.error("安全服务器不能调用");
			}
		} catch (Exception e) {
			logger.error("生成cvv失败");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}
	
	// generatePvv, nullifyPvv, resetPvv and validatePvv share one flow: build the request, call
	// the client only when it is set, then parse the reply, which stays empty after a failure or
	// when the client is missing.
	public TransRecord generatePvv(TransRecord tr) {
		String backWord = "";
		DataProtectRequest req = trans2datareq.generatePvv(tr);
		try {
			if (null != webserviceClient) {
				logger.info("调用结算密码生成pvv服务");
				backWord = webserviceClient.generatePvv(req);
			} else {
				logger.error("安全服务器不能调用");
			}
		} catch (Exception e) {
			logger.error("结算密码生成pvv服务失败");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}
	
	public TransRecord nullifyPvv(TransRecord tr) {
		String backWord = "";
		DataProtectRequest req = trans2datareq.nullifyPvv(tr);
		try {
			if (null != webserviceClient) {
				logger.info("调用结算密码注销pvv服务");
				backWord = webserviceClient.nullifyPvv(req);
			} else {
				logger.error("安全服务器不能调用");
			}
		} catch (Exception e) {
			logger.error("结算密码注销pvv服务失败");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}
	
	// This calls the client's resetPvv, a separate call from the resetPvvState used by the
	// customer unlock handler above.
	public TransRecord resetPvv(TransRecord tr) {
		String backWord = "";
		DataProtectRequest req = trans2datareq.resetPvv(tr);
		try {
			if (null != webserviceClient) {
				logger.info("调用结算密码重置pvv服务");
				backWord = webserviceClient.resetPvv(req);
			} else {
				logger.error("安全服务器不能调用");
			}
		} catch (Exception e) {
			logger.error("结算密码重置pvv服务失败");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}
	
	// Whatever the verification outcome is, it reaches the caller only as the fields the parser
	// writes into the returned record.
	public TransRecord validatePvv(TransRecord tr) {
		String backWord = "";
		DataProtectRequest req = trans2datareq.validatePvv(tr);
		try {
			if (null != webserviceClient) {
				logger.info("调用结算密码验证pvv服务");
				backWord = webserviceClient.validatePvv(req);
			} else {
				logger.error("安全服务器不能调用");
			}
		} catch (Exception e) {
			logger.error("结算密码验证pvv服务失败");
			e.printStackTrace();
		}
		tr = xmlprase.XML2TransRecord(backWord, tr);
		return tr;
	}
}
