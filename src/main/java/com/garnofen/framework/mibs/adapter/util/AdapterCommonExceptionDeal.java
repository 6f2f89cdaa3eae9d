/*
 * Writes a transaction outcome into a TransRecord's response status. It sets the response flag, a
 * default exception type, and the return code and message. It then adds a one-field
 * ResultStructure, named after the service code, to the success map or the errors map.
 */
package com.garnofen.framework.mibs.adapter.util;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;

import java.util.HashMap;

/**
 * 
*@classification AdapterException公共类，该类必须和框架底层通信协议保持强耦合，用以处理成功或失败的业务对象
 *
 */
public class AdapterCommonExceptionDeal {

	/**
	 * 
	 * addSuccssOrErrors：加入返回成功或者错误信息 <br/>
	 *
	 * @param transRecord
	 * @param responseStatus
	 * @param responseMessage
	 * @param isSuccessOrErrors 0-失败， 1-警告， 其他-成功
	 */
	public static void addSuccssOrErrors(TransRecord transRecord,
			String responseStatus, String responseMessage, int isSuccessOrErrors) {

		// A null record is replaced by a fresh one already marked as failed with the placeholder
		// ERR99999, so the steps below always have a record to fill.
		if (null == transRecord) {
			transRecord = new TransRecord();
			transRecord.getRequest().getHeader().setServiceCode("ERR99999");
			transRecord.getResponse().getResponseStatus().setResponseFlag("3");
			transRecord.getResponse().getResponseStatus()
					.setReturnCode("ERR99999");
			transRecord.getResponse().getResponseStatus()
					.setReturnMessage("ERR99999");
		}

		HashMap<String, ResultStructure> resultStructureMap = null;

		// Any value other than 0 and 1 counts as success, e.g. 2 or -1, and gives response flag 0.
		if (isSuccessOrErrors != 0 && isSuccessOrErrors != 1) {
			// 成功
			resultStructureMap = transRecord.getResponse().getResponseStatus()
					.getSuccess().getResultStructueMap();
			transRecord.getResponse().getResponseStatus().setResponseFlag("0");
		} else {// 失败或警告
			resultStructureMap = transRecord.getResponse().getResponseStatus()
					.getErrors().getResultStructueMap();
			
            String exceptionType = transRecord.getResponse().getResponseStatus().getExceptionType();

			// Failure gives flag 3 and warning gives flag 1. The exception type defaults to 5 or 1
			// only when none is set yet, so a type chosen earlier is kept.
			if (isSuccessOrErrors == 0) {// 失败
				transRecord.getResponse().getResponseStatus().setResponseFlag("3");
                if(null == exceptionType || "".equals(exceptionType)){
                	transRecord.getResponse().getResponseStatus().setExceptionType("5");
                }
				
			} else {// 警告
				transRecord.getResponse().getResponseStatus().setResponseFlag("1");
                if(null == exceptionType || "".equals(exceptionType)){
                	transRecord.getResponse().getResponseStatus().setExceptionType("1");
                }
			}
		}

		transRecord.getResponse().getResponseStatus()
				.setReturnCode(responseStatus);
		transRecord.getResponse().getResponseStatus()
				.setReturnMessage(responseMessage);

		// The name is the service code plus "res", so "ABC123" gives "ABC123res". It keys both the
		// field map and the structure map, so a second call on the same record replaces the
		// earlier entry.
		String resultName = transRecord.getRequest().getHeader()
				.getServiceCode()
				+ "res";  // 结构化字段（success/errors）名称
		ResultStructure resultStructure = new ResultStructure();
		resultStructure.setResultName(resultName);
		resultStructure.setResultType("003");
		resultStructure.setFieldsNumber("1");
		Fields fields = resultStructure.getFields();

		HashMap<String, Field> fieldsHashMap = fields.getFieldsMap();
		Field field = new Field();
		field.setFieldName(responseStatus);
		// The field is named by the status code and its value joins code and message, e.g.
		// "E01，返回信息：timeout".
		field.setFieldRealityValue(responseStatus + "，返回信息：" + responseMessage);
		fieldsHashMap.put(resultName, field);
		fields.setFieldsMap(fieldsHashMap);
		resultStructure.setFields(fields);
		resultStructureMap.put(resultName, resultStructure);

	}

}
