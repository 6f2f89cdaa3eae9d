/*
 * Turns a TransRecord request into a TransTemp using template metadata from TransTmpService, runs
 * it through ITSAdapterService, and writes the returned TransTemp back into the same record's
 * response. call(Object) drives the flow: initConfig loads host settings, transTRtoTransTmp builds
 * the input and output ObjInfo lists, excute runs them, and transTransTmptoTR copies status and
 * output blocks back. The hostIP, hostPort and iTimeOut fields feed the HostInfo of every request,
 * while the request and logger fields are reassigned on each call. Failures are recorded in the
 * TransRecord through AdapterCommonExceptionDeal instead of being thrown, and the record itself is
 * returned.
 */
package com.garnofen.framework.mibs.adapter.its;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Errors;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Rows;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Success;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.mibs.adapter.transtmp.Elementblockdefine;
import com.garnofen.framework.mibs.adapter.transtmp.TransTmpService;
import com.garnofen.framework.mibs.adapter.transtmp.VTranstmp;
import com.garnofen.framework.mibs.adapter.util.AdapterCommonExceptionDeal;
import com.garnofen.framework.mibs.cnc.transtemp.AuthObj;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * call(Object) is the working entry point. createConnect, disConnect, createTransRecord and the
 * list and two-argument call overloads return 0 or null, and setExcuteType does nothing.
 */
public class ITSAdapter implements AdapterBase {
	private static final Logger LOG = Logger.getLogger(ITSAdapter.class
			.getCanonicalName());
	// 后台地址
	private String hostIP = null;
	// 超时时间默认为15秒
	private int iTimeOut = 15000;
	private final static int DEFAULTPORT = 8385;
	// 后台端口
	private int hostPort = DEFAULTPORT;
	/**
	 * Rebuilt from the current TransRecord on each call and handed to the service before excute.
	 */
	ITSRequest request;
	/**
	 * Written as both the return code and the field value when the back end reports status 0.
	 */
	public static final String SUCCESS = "AAAAAAA";
	/**
	 * Its getDates() array records timestamps: index 0 at entry, 2 after the back end responds, 3
	 * just before logging the request.
	 */
	private XBankLoggerRooter xBankAdapterLogger = null;

	/**
	 * Resolved lazily in call from the container under "itsAdapterSvc", with a plain new instance
	 * as fallback; a value set through the setter is kept.
	 */
	ITSAdapterService itsAdapterSvc = null;
	// 工程数据模型
	private TransTmpService transTmpService;
	// 日志流水号
	public final static String TRANSTMP_ITS_ADAPTER = "0000000019";

	// 默认配置文件
	private final static String DEFAULT_CFG = "ITSAdapterCfg.properties";

	// 适配器配置文件
	private String cfg = DEFAULT_CFG;
	// 交易码
	public static final String TRANSTMP_ITS = "G061";

	public ITSAdapter() {
	}

	/**
	 * Presetting hostIP makes initConfig return at once, so the properties file is not read.
	 */
	public ITSAdapter(String hostIP, int hostPort) {
		this.hostIP = hostIP;
		this.hostPort = hostPort;
	}

	public List<TransTemp> call(List<TransTemp> transList) {
		// Not supported; always returns null.
		return null;
	}

	public Object call(Object record) {

		TransRecord transRecord = null;
		// A fresh logger is fetched per call, so the date slots describe only the current
		// transaction.
		xBankAdapterLogger = XBankLoggerUtil.getXbankLogger("ITSAdapter");
		xBankAdapterLogger.getDates()[0] = new Date();
		String serviceCode = null;
		// Runs on every call but returns early once hostIP is non-null. It sits outside the try
		// block below, so anything it throws leaves call without the record being marked.
		initConfig(cfg);

		// Lookup failure of any kind falls back to a directly constructed service, which then
		// stays cached in the field.
		if (itsAdapterSvc == null) {
			try {
				itsAdapterSvc = (ITSAdapterService) Application.getInstance()
						.getContainer().getComponent("itsAdapterSvc");
			} catch (Exception e) {
				itsAdapterSvc = new ITSAdapterService();
			}
		}

		try {
			// A record that is not a TransRecord makes this cast throw, and control moves to the
			// catch block.
			transRecord = (TransRecord) record;
			serviceCode = transRecord.getRequest().getHeader().getServiceCode();

			// 装参字段处理
			TransTemp transTemp = transTRtoTransTmp(transRecord);
			if (transTemp != null) {
				XBankStatistics.info(transRecord, "适配器装参");

				// The service works on lists; this adapter always sends one element and reads back
				// the first element of the reply.
				List<TransTemp> exitList = new ArrayList<TransTemp>();
				exitList.add(transTemp);

				// The service must receive the request before excute, because the request is built
				// from this record.
				request = new ITSRequest(transRecord);
				itsAdapterSvc.setRequest(request);

				// 执行具体服务
				List<TransTemp> returnList = itsAdapterSvc.excute(exitList);

				// 交易数据返回
				XBankStatistics.info(transRecord, "适配器后台响应");
				xBankAdapterLogger.getDates()[2] = new Date();

				// 解析返回参数，解析返回报文
				transTemp = returnList.get(0);
				transTemp.printDetail();
				// The return value is ignored; the method fills transRecord in place, and its own
				// failures are already written into the record.
				transTransTmptoTR(transTemp, transRecord);

				XBankStatistics.info(transRecord, "适配器出参解析转换回TR报文");
			}

		} catch (Exception e) {
			DumpUtils.dump(e);
			e.printStackTrace();
			// Exception type "5" is set only when none has been recorded yet, so an earlier, more
			// specific type is kept.
			String type = transRecord.getResponse().getResponseStatus()
					.getExceptionType();
			if (type == null || "".equals(type)) {
				transRecord.getResponse().getResponseStatus()
						.setExceptionType("5");
			}
			xBankAdapterLogger.getDates()[3] = new Date();
			xBankAdapterLogger.setRequestByTransRecord(transRecord, serviceCode,
					"ITS");
			// Adds a generic ERR99999 entry carrying the exception message to the record before it
			// is returned.
			AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
					"ERR99999", e.getMessage(), 0);
			return transRecord;
		} finally {
			// Runs on both paths, after the dump taken in the catch block.
			DumpUtils.clear();
		}
		// Normal completion, including the case where conversion returned null.
		xBankAdapterLogger.getDates()[3] = new Date();
		xBankAdapterLogger.setRequestByTransRecord(transRecord, serviceCode,
				"ITS");
		return transRecord;
	}

	/**
	 * 适配器出参TransTemp转TR报文
	 * 
	 * @param transTemp
	 * @param transRecord
	 * @return
	 */

	public TransRecord transTransTmptoTR(TransTemp transTemp,
			TransRecord transRecord) {
		// Returns the same record it filled, or null when there is nothing to copy, when the
		// status is an unexpected nonzero value, or when an exception is caught.
		if (transTemp == null)
			return null;
		RetInfo retInfo = null;
		String tcode = "";
		try {

			// The trimmed tcode keys the status structures below and becomes the response service
			// code.
			tcode = transTemp.getTcode().trim();
			ReturnInfo returnInfo = transTemp.getRetInfo();
			if (returnInfo == null)
				return null;
			// Flags 1 and 3 carry a back-end return message; any other nonzero flag is treated as
			// an error, and 0 as success.
			if (returnInfo.getStatusFlag() == 1
					|| returnInfo.getStatusFlag() == 3) {
				
				List<RetInfo> retInfoList=returnInfo.getRetInfoList();
				// With an empty list no error entry or status is written, but the output blocks
				// are still copied below.
				if(retInfoList !=null && retInfoList.size()>0){
					// Only the first RetInfo is reported.
					retInfo = retInfoList.get(0);
				//对Errors元素赋值
				Errors errors = transRecord.getResponse().getResponseStatus()
						.getErrors();
				// Example: retCode " E01 " and descCN "Bad" give the value "后台处理失败：Code=E01
				// 描述Bad", stored under the untrimmed key " E01 ".
				HashMap<String, ResultStructure> resultStructureHM = errors
						.getResultStructueMap();
				ResultStructure resultStructure = new ResultStructure();
				resultStructure.setResultName("returninfo");
				resultStructure.setResultType("003");
				resultStructure.setFieldsNumber("1");
				Fields fields = resultStructure.getFields();
				HashMap<String, Field> fieldHM = fields.getFieldsMap();
				Field field = new Field();
				field.setFieldName(tcode);
				field.setFieldRealityValue("后台处理失败：" + "Code="
						+ retInfo.getRetCode().trim() + " 描述"
						+ retInfo.getDescCN().trim());
				fieldHM.put(tcode, field);
				fields.setFieldsMap(fieldHM);
				resultStructure.setFields(fields);
				resultStructureHM.put(retInfo.getRetCode(), resultStructure);
				
				
				
				
				// A second entry is keyed by tcode and also carries separate returnCode and
				// returnMessage fields for callers that read them by name.
				ResultStructure resultStructure1 = new ResultStructure();
				resultStructure1.setResultName(tcode);
				resultStructure1
						.setResultType("003");
				resultStructure1.setFieldsNumber("1");
				Fields fields1 = resultStructure1.getFields();
				HashMap<String, Field> fieldHM1 = fields1.getFieldsMap();
				Field field1 = new Field();
				field1.setFieldName(tcode);
				field1.setFieldRealityValue("后台处理失败：" + "Code="
						+ retInfo.getRetCode().trim() + " 描述"
						+ retInfo.getDescCN().trim());
				fieldHM1.put(tcode, field1);
				Field returnCode = new Field();
				returnCode.setFieldName("returnCode");
				returnCode.setFieldRealityValue(retInfo.getRetCode().trim());
				Field returnMessage = new Field();
				returnMessage.setFieldName("returnMessage");
				returnMessage.setFieldRealityValue(retInfo.getDescCN().trim());
				fieldHM1.put("returnCode", returnCode);
				fieldHM1.put("returnMessage", returnMessage);
				fields1.setFieldsMap(fieldHM1);
				resultStructure1.setFields(fields1);
				resultStructureHM.put(tcode, resultStructure1);	
				
				
				
				// The response flag repeats the back-end flag, so status 3 becomes "3".
				transRecord.getResponse().getResponseStatus()
						.setResponseFlag(returnInfo.getStatusFlag() + "");
				transRecord.getResponse().getResponseStatus()
						.setReturnCode(retInfo.getRetCode() == null ? ""
								: retInfo.getRetCode().trim());
				String strReturnMessage = retInfo.getDescCN() == null ? ""
						: retInfo.getDescCN().trim();
				transRecord.getResponse().getResponseStatus()
						.setReturnMessage(strReturnMessage);
				
				
				}
			} else if (returnInfo.getStatusFlag() != 0) {
				// This branch returns before the output blocks are copied, so the response carries
				// only error information.
				LOG.error("交易数据返回状态异常,状态为："
						+ returnInfo.getStatusFlag());

				addErrorInfo(transRecord, retInfo, tcode);
				return null;
			} else {
				// Success adds one type "200" structure keyed by tcode whose single field holds
				// SUCCESS, with flag "0" and an empty message.
				Success success = transRecord.getResponse().getResponseStatus()
						.getSuccess();
				HashMap<String, ResultStructure> resultStructureHM = success
						.getResultStructueMap();
				ResultStructure resultStructure = new ResultStructure();
				resultStructure.setResultName(tcode);
				resultStructure.setResultType("200");
				resultStructure.setFieldsNumber("1");
				Fields fields = resultStructure.getFields();
				HashMap<String, Field> fieldHM = fields.getFieldsMap();
				Field field = new Field();
				field.setFieldName(tcode);
				field.setFieldRealityValue(SUCCESS);
				fieldHM.put(tcode, field);
				fields.setFieldsMap(fieldHM);
				resultStructure.setFields(fields);
				resultStructureHM.put(tcode, resultStructure);

				transRecord.getResponse().getResponseStatus()
						.setResponseFlag("0");
				transRecord.getResponse().getResponseStatus()
						.setReturnCode(SUCCESS);
				transRecord.getResponse().getResponseStatus()
						.setReturnMessage("");
			}
			transRecord.getResponse().getHeader().setServiceCode(tcode);
			Content content = transRecord.getResponse().getContent();
			// Each output ObjInfo was created by transTRtoTransTmp; its ResultBase types 100, 200
			// and 300 come from block types 1, 2 and 3.
			List<ObjInfo> objInfoList = transTemp.getOutputObjList();
			Structures structures = null;
			Tables tables = null;
			for (ObjInfo objInfoObj : objInfoList) {
				ObjInfo objInfo = objInfoObj;
				List<ResultBase> elmentList = objInfo.getElmentList();

				for (Object elmentObj : elmentList) {
					ResultBase resultBase = (ResultBase) elmentObj;
					int resultType = resultBase.getResultType();
					String resultName = resultBase.getResultName();
					switch (resultType) {
					// Parameter blocks (type 100) are not copied back into the response.
					case 100:
						break;
					case 200:
						// A fresh Structures is set on the content for the first type-200 block.
						// Later blocks are added to the same one.
						if (structures == null) {
							structures = new Structures();
							content.setStructures(structures);
						}
						// FieldsNumber counts list entries, but the map is keyed by field name, so
						// duplicate names keep only the last value. For example, three fields with
						// two named A give "3" with two map entries.
						List<FieldEntity> fieldList = resultBase.getFieldList();
						HashMap<String, ResultStructure> resultStructureHM = structures
								.getResultStructueMap();

						ResultStructure resultStructure = new ResultStructure();

						// A later block with the same resultName replaces the earlier structure in
						// the map.
						resultStructureHM.put(resultName,
								resultStructure);

						resultStructure.setResultName(resultName);

						resultStructure.setFieldsNumber(String
								.valueOf(fieldList.size()));
						Fields fields = resultStructure.getFields();
						HashMap<String, Field> fieldHM = fields.getFieldsMap();
						for (Object fieldtmpObj : fieldList) {
							FieldEntity fieldEntity = (FieldEntity) fieldtmpObj;
							Field field = new Field();
							String fieldName = fieldEntity.getFieldName();
							field.setFieldName(fieldName);
							if (fieldEntity != null) {
								String value = fieldEntity.getRealityValue();
								field.setFieldRealityValue(value);

							}
							fieldHM.put(fieldName, field);
						}
						break;
					case 300:

						// Tables are collected the same way, so every type-300 block stays
						// in the content.
						if (tables == null) {
							tables = new Tables();
							content.setTables(tables);
						}
						HashMap<String, ResultTable> resultTableHM = tables
								.getResultTablesMap();

						ResultTable resultTable = new ResultTable();
						resultTable.setResultName(resultBase.getResultName());
						// Row and column counts come from the ResultBase counters, not from the
						// lists copied below.
						resultTable.setRowsNumber(String.valueOf(resultBase
								.getRowsCount()));
						resultTable.setColumnsNumber(String.valueOf(resultBase
								.getFieldsCount()));
						resultTableHM.put(resultName, resultTable);
						Rows rows = resultTable.getRows();
						resultTable.setRows(rows);

						List<RowObj> rowsList = resultBase.getRowsList();
						int irowlen = rowsList.size();
						int irowinsert = 0;
						// The Row array is sized to the row list, and each row gets a Field array
						// sized to its own entries. Values are trimmed, so every output table cell
						// needs a non-null value.
						Row[] rowinsert = new Row[irowlen];
						Field[] field = (Field[]) null;
						for (Object rowtmpObj : rowsList) {
							RowObj rowObj = (RowObj) rowtmpObj;
							List<FieldEntity> rowForList = rowObj
									.getRowForList();
							int irowfor = rowForList.size();
							field = new Field[irowfor];
							for (int irowforlist = 0; irowforlist < irowfor; irowforlist++) {
								FieldEntity fieldEntity = rowForList
										.get(irowforlist);
								field[irowforlist] = new Field();
								field[irowforlist].setFieldName(fieldEntity
										.getFieldName());
								field[irowforlist].setFieldRealityValue(fieldEntity
										.getRealityValue().trim());
							}
							rowinsert[irowinsert] = new Row();
							rowinsert[irowinsert].setField(field);
							irowinsert++;
						}
						// The filled array replaces the Rows content of the table that is already
						// registered in the map.
						rows.setRow(rowinsert);
						break;
					default:
						break;
					}
				}
			}
			return transRecord;
		} catch (Exception e) {

			// When a RetInfo was already picked, its code and description are reported; otherwise
			// a generic ERR99999 entry and a returninfo structure noting the empty retInfo are
			// added.
			if (retInfo != null) {
				addErrorInfo(transRecord, retInfo, tcode);
			} else {
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
						"ERR99999",
						e.getMessage(), 0);
				Errors errors = transRecord.getResponse().getResponseStatus()
						.getErrors();
				HashMap<String, ResultStructure> resultStructureHM = errors
						.getResultStructueMap();
				ResultStructure resultStructure = new ResultStructure();
				resultStructure.setResultName("returninfo");
				resultStructure.setResultType("003");
				resultStructure.setFieldsNumber("1");
				Fields fields = resultStructure.getFields();
				HashMap<String, Field> fieldHM = fields.getFieldsMap();
				Field field = new Field();
				field.setFieldName(tcode);
				field.setFieldRealityValue("后台处理失败："
						+ "ERR99999" + "retInfo为空");
				fieldHM.put(tcode, field);
				fields.setFieldsMap(fieldHM);
				resultStructure.setFields(fields);
				resultStructureHM.put("ERR9999",
						resultStructure);
			}
			e.printStackTrace();
			// call ignores this null, because the record already holds the error.
			return null;
		}
	}

	private void addErrorInfo(TransRecord transRecord, RetInfo retInfo,
			String tcode) {
		// Forces response flag "1" whatever the original status flag was, and copies code and
		// message with null-safe trimming.
		transRecord.getResponse().getResponseStatus()
				.setResponseFlag("1");
		transRecord.getResponse().getResponseStatus()
				.setReturnCode(retInfo.getRetCode() == null ? "" : retInfo.getRetCode().trim());
		transRecord.getResponse().getResponseStatus()
				.setReturnMessage(retInfo.getDescCN() == null ? ""
						: retInfo.getDescCN().trim());
		Errors errors = transRecord.getResponse().getResponseStatus()
				.getErrors();
		HashMap<String, ResultStructure> resultStructureHM = errors
				.getResultStructueMap();
		ResultStructure resultStructure = new ResultStructure();
		resultStructure.setResultName("returninfo");
		resultStructure.setResultType("003");
		resultStructure.setFieldsNumber("1");
		Fields fields = resultStructure.getFields();
		HashMap<String, Field> fieldHM = fields.getFieldsMap();
		Field field = new Field();
		field.setFieldName(tcode);
		// Code and description are joined without a separator, so "E01" and "Bad" give
		// "后台处理失败：E01Bad".
		field.setFieldRealityValue("后台处理失败："
				+ (retInfo.getRetCode() == null ? ""
						: retInfo.getRetCode().trim())
				+ (retInfo.getDescCN() == null ? ""
						: retInfo.getDescCN().trim()));
		fieldHM.put(tcode, field);
		fields.setFieldsMap(fieldHM);
		resultStructure.setFields(fields);
		// Keyed by the untrimmed return code, so it can sit beside entries written by
		// transTransTmptoTR.
		resultStructureHM.put(retInfo.getRetCode(), resultStructure);
	}

	/**
	 * TR报文转TransTemp 转化报错捕获器
	 * 
	 * @param transRecord
	 * @return TransTemp
	 */
	public TransTemp transTRtoTransTmp(TransRecord transRecord) {
		// Every failure below is written into transRecord with level 1 before returning null, so
		// the caller only needs to test for null.
		if (transRecord == null)
			return null;
		TransTemp transTemp = null;
		try {
			transTemp = new TransTemp();
			// The service code selects the template blocks used below and becomes the TransTemp
			// transaction code.
			String tcode = transRecord.getRequest().getHeader().getServiceCode();
			String strDestinationID = transRecord.getRequest().getHeader()
					.getRoute().getAdapterRoute().getDestinationID();
			LOG.info("----------------strDestinationID = "
					+ strDestinationID);
			transTemp.setTcode(tcode);

			HostInfo hostInfo = new HostInfo();			

			// A missing or empty access type defaults to "7", which carries hostIP, hostPort and
			// iTimeOut. "8" sets only the comm type, and any other value is reported and ends the
			// conversion.
			String remoteAccessType = transRecord.getRequest().getHeader()
					.getRoute().getServiceRoute().getRemoteAccessType();
			
			if(remoteAccessType ==null || "".equals(remoteAccessType))			{
				remoteAccessType=String.valueOf(7);
			}

			if (remoteAccessType == null) {
				LOG.info("远程访问方式为空");
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
						"ERR99999", "远程访问方式为空",
						1);
				return null;
			} else if (remoteAccessType.equals(String
					.valueOf(8))) {

				hostInfo.setICommType(8);

			} else if (remoteAccessType.equals(String
					.valueOf(7))) {

				hostInfo.setICommType(7);
				hostInfo.setStrHostIP(hostIP);
				hostInfo.setIHostPort(hostPort);
				hostInfo.setITimeOut(iTimeOut);
			} else {
				AdapterCommonExceptionDeal
						.addSuccssOrErrors(transRecord,
								"ERR99999",
								"远程访问方式值错误，值为：" + remoteAccessType,
								1);
				return null;
			}
			transTemp.setHostInfo(hostInfo);

			// Authorisation is attached only when both the authorizer and its data are present.
			String authorizer = transRecord.getRequest().getHeader()
					.getSecurity().getAuthorizer();
			String authorizerData = transRecord.getRequest().getHeader()
					.getSecurity().getAuthorizerData();
			if (authorizer != null && authorizerData != null) {
				AuthObj authObj = new AuthObj();
				authObj.setAUUS(authorizer);
				authObj.setAUPS(authorizerData);
				transTemp.setAuthObj(authObj);
			}

			// The lists are attached first and filled through these references while the loop
			// runs.
			List<ObjInfo> inputObjList = new ArrayList<ObjInfo>();
			List<ObjInfo> outputObjList = new ArrayList<ObjInfo>();
			transTemp.setInputObjList(inputObjList);
			transTemp.setOutputObjList(outputObjList);

			// Each returned view row describes one block of one object. An empty result is
			// reported as an error.
			List<VTranstmp> vTranstmplist = transTmpService
					.getObjBlockNum(tcode);
			if (vTranstmplist == null || vTranstmplist.size() == 0) {
				LOG.error("系统查询服务视图值为空。");
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
						"Err99999", "系统查询服务视图值为空。",
						1);
				return null;
			}
			// Rows for one object must be adjacent: a new ObjInfo starts whenever the object name
			// changes, so names A, A, B, A produce three ObjInfos. An iioflag of 0 files it as
			// input and anything else as output.
			String strObjName = ""; // 用来记录出入参区分
			ObjInfo objInfo = null;
			List<ResultBase> elmentList = null;
			for (Object vTranstmpObj : vTranstmplist) {
				VTranstmp vTranstmp = (VTranstmp) vTranstmpObj;
				String strobjblocknum = vTranstmp.getStrobjblocknum();
				String strobjblockname = vTranstmp.getStrblockname();
				String objNameCurrent = vTranstmp.getStrobjname();
				if (!objNameCurrent.equals(strObjName)) {
					strObjName = objNameCurrent;
					objInfo = new ObjInfo();
					if (vTranstmp.getIioflag() == 0) {
						inputObjList.add(objInfo);
					} else {
						outputObjList.add(objInfo);
					}
					elmentList = new ArrayList<ResultBase>();
					objInfo.setElmentList(elmentList);
				}
				int iblocktype = vTranstmp.getIblocktype();

				//对于非transrecord的东西做合法性检查
				if ((vTranstmp.getIioflag() == 0)
						&& ((checkIsExist(transRecord, strobjblockname,
								iblocktype)) == false)) {
					LOG.error("transRecord中未发现类型为 "+ iblocktype +" 的" + strobjblockname);
					AdapterCommonExceptionDeal
							.addSuccssOrErrors(transRecord,
									"ERR99999",
									"transRecord中未发现类型为 "+ iblocktype + " 的" + strobjblockname, 1);
					return null;
				}
				
				List<Elementblockdefine> arrList = transTmpService.getElementDefine(strobjblocknum);
				// A block without element definitions is skipped, but an ObjInfo opened for it
				// stays in its list.
				if (arrList == null || arrList.size() <= 0) {
					continue;
				}
				ResultBase resultBase = new ResultBase();
				resultBase.setResultName(strobjblockname);
				elmentList.add(resultBase);
				TransRecordHandle handle = new TransRecordHandle(transRecord);
				// Type 1 fills type 100 from the request's single result parameter, matched by
				// field name. Output blocks keep names only, and unmatched input names keep no
				// value.
				if (iblocktype == 1) {
					List<FieldEntity> fieldList = resultBase.getFieldList();
					resultBase.setResultType(100);
					resultBase.setFieldsCount(arrList.size());
					Fields fs = transRecord.getRequest().getContent().getResultParameter()
							.getFields();
					for (Object elementblockObj : arrList) {
						Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;
						String strfieldname = elementblockdefine
								.getStrfieldname();

						FieldEntity fieldEntity = new FieldEntity();
						fieldEntity.setFieldName(strfieldname);
						fieldList.add(fieldEntity);

						if (vTranstmp.getIioflag() == 0) {
					
							//获取transrecord值并赋值
							Field field = fs.getField(strfieldname);
							if (field != null) {
								fieldEntity.setRealityValue(field
										.getFieldRealityValue());
							}
						}
					}
				} else if (iblocktype == 2) {
					// Type 2 reads the request structure whose name equals the block name.
					List<FieldEntity> fieldList = resultBase.getFieldList();
					resultBase.setFieldsCount(arrList.size());
					resultBase.setResultType(200);
					ResultStructure resultStructure = handle
							.getRequestStructures(strobjblockname);
					for (Object elementblockObj : arrList) {
						Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;
						String strfieldname = elementblockdefine
								.getStrfieldname();
						FieldEntity fieldEntity = new FieldEntity();
						fieldEntity.setFieldName(strfieldname);
						fieldList.add(fieldEntity);
						if (vTranstmp.getIioflag() == 0) {
							Field field = resultStructure.getFields().getField(
									strfieldname);
							if (field != null) {
								fieldEntity.setRealityValue(field
										.getFieldRealityValue());
							}
						}
					}
				} else if (iblocktype == 3) {
					// For output tables only field names and element types are recorded, with no
					// rows, before moving on.
					resultBase.setResultType(300);
					if (vTranstmp.getIioflag() != 0) {
						List<FieldEntity> fieldList = resultBase.getFieldList();
						resultBase.setFieldsCount(arrList.size());
						for (Object elementblockObj : arrList) {
							Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;
							String strfieldname = elementblockdefine
									.getStrfieldname();

							FieldEntity fieldEntity = new FieldEntity();
							fieldEntity.setFieldName(strfieldname);
							fieldEntity.setFieldType(elementblockdefine
									.getStrelementtype());
							fieldList.add(fieldEntity);
						}
						continue;
					}
					// For input tables the rows are copied from the request table of the same
					// name. FieldsCount is reset per row, so rows with 3 and then 2 fields leave
					// it at 2.
					List<RowObj> rowsList = resultBase.getRowsList();
					HashMap<String, ResultTable> resultHM = transRecord.getRequest()
							.getContent().getTables().getResultTablesMap();
					ResultTable resultTable = resultHM.get(strobjblockname);
					Row[] row = resultTable.getRows().getRow();
					int rowlen = row.length;
					resultBase.setRowsCount(rowlen);
					for (int irowlen = 0; irowlen < rowlen; irowlen++) {
						RowObj rowObj = new RowObj();
						rowsList.add(rowObj);

						List<FieldEntity> rowForList = rowObj.getRowForList();
						Field[] field = row[irowlen].getField();
						int fieldlen = field.length;
						resultBase.setFieldsCount(fieldlen);
						for (int ifieldlen = 0; ifieldlen < fieldlen; ifieldlen++) {
							FieldEntity fieldEntity = new FieldEntity();
							rowForList.add(fieldEntity);
							String strfieldname = field[ifieldlen]
									.getFieldName();
							fieldEntity.setFieldName(strfieldname);
							if (field[ifieldlen] != null) {
								fieldEntity.setRealityValue(field[ifieldlen]
										.getFieldRealityValue());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// transRecord转适配器出参异常 错误处理
			e.printStackTrace();
			AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
					"ERR99999", e.getMessage(),
					1);
			return null;
		}
		// Reached only when every block was converted; the detail is printed before the TransTemp
		// is returned.
		transTemp.printDetail();
		return transTemp;
	}

	/**
	 * createConnect, createTransRecord and disConnect do no work and return 0 or null.
	 */
	public int createConnect() {
		return 0;
	}

	public TransRecord createTransRecord(String xmlData) {

		return null;
	}

	public int disConnect() {
		return 0;
	}

	public void initConfig(String itsCfgFile) {
		// Returns once hostIP is non-null, which the two-argument constructor and initRouter both
		// cause.
		if (hostIP != null && !"".equals(hostPort)) {
			return;
		}
		if (itsCfgFile == null || "".equals(itsCfgFile)) {
			LOG.debug("配置文件不能为空。");
			return;
		}
		ProperParse parse = null;

		// 获取适配器更目录
		String itsPath = GetAppPath.getAdapterPath();
		itsPath = itsPath + "/" + itsCfgFile;
		try {
			// The file is opened by its bare name. On failure hostIP stays null, so the next call
			// tries again.
			parse = new ProperParse(itsCfgFile);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		hostIP = parse.getValue("HostIP");
		// HostIP and HostPort are required; a missing or non-numeric HostPort throws
		// NumberFormatException out of this method.
		hostPort = Integer.parseInt(parse.getValue("HostPort"));
		// TimeOut is optional and given in seconds; without it the 15000 ms default stays.
		if (parse.getValue("TimeOut") != null) {
			iTimeOut = Integer.parseInt(parse.getValue("TimeOut")) * 1000;
		}
		LOG.info("ITS :strHostIP=" + hostIP);
		LOG.info("ITS :iHostPort=" + hostPort);
	}

	/**
	 * Replaces host settings with the router's values. A parse failure is only printed, and values
	 * assigned before it stay in place, so hostIP can be set while the port keeps its old value.
	 */
	public void initRouter(Router router) {
		try {
			if (router != null) {
				hostIP = router.getHostIP();
				LOG.info("TransTmp:strHostIP=" + hostIP);
				hostPort = Integer.parseInt(router.getHostPort());
				iTimeOut = Integer.parseInt(router.getTimeOut()) * 1000;
				LOG.info("TransTmp:strHostIP=" + hostIP);
				LOG.info("TransTmp:iHostPort=" + hostPort);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing.
	 */
	public void setExcuteType(String excuteType) {

	}
	/**
	 * 判断strElementName 是否已经存在
	 * @param transRecord
	 * @param strElementName
	 * @param iOperFlag
	 * @return
	 */
	public boolean checkIsExist(TransRecord transRecord,String strElementName,int iOperFlag)
	{
		// Flag 1 compares the request's result parameter name, 2 looks in the structures map, and
		// 3 in the tables map; any other flag returns false.
		boolean boolRtn=false;
		if(iOperFlag==1)
		{
			String strParaName = transRecord.getRequest().getContent().getResultParameter().getResultName();
			boolRtn=strParaName.equals(strElementName);
		}
		else if(iOperFlag==2)
		{
			HashMap<String, ResultStructure> structHashMap=transRecord.getRequest().getContent().getStructures().getResultStructueMap();
			boolRtn=(structHashMap.get(strElementName)!=null);
		}
		else if(iOperFlag==3)
		{
			HashMap<String, ResultTable> tableHashmap=transRecord.getRequest().getContent().getTables().getResultTablesMap();
			boolRtn=(tableHashmap.get(strElementName)!=null);
		}
		return boolRtn;
	}
	// ----------------------   getter and setter start -------------------------
	public ITSAdapterService getItsAdapterSvc() {
		return itsAdapterSvc;
	}

	public void setItsAdapterSvc(ITSAdapterService itsAdapterSvc) {
		this.itsAdapterSvc = itsAdapterSvc;
	}

	public TransTmpService getTransTmpService() {
		return transTmpService;
	}

	public void setTransTmpService(TransTmpService transTmpService) {
		this.transTmpService = transTmpService;
	}


	/**
	 * Not supported; always returns null.
	 */
	public Object call(Object record, Object context) {

		return null;
	}

}
