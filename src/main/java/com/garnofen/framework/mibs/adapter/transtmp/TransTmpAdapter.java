/*
 * Converts a TransRecord request into a TransTemp host message, has AdapterManagerService execute
 * it, and maps the returned TransTemp back into the same TransRecord's response. call(Object)
 * drives the sequence: transTRtoTransTmp builds input and output objects from view rows and
 * element definitions read through TransTmpService, filling input values from the request;
 * initAdapter and excute run it; then transTransTmptoTR writes status, errors and output
 * structures or tables into the response. Host IP, port and timeout are instance state set by
 * initConfig, initRouter or the setters, and are read only when the remote access type is 7.
 * Failures are recorded on the TransRecord itself, and the converters then return null.
 */
package com.garnofen.framework.mibs.adapter.transtmp;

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
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Security;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.its.ITSRequest;
import com.garnofen.framework.mibs.adapter.util.AdapterCommonExceptionDeal;
import com.garnofen.framework.mibs.adapter.util.AdapterManagerService;
import com.garnofen.framework.mibs.cnc.transtemp.AuthObj;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class TransTmpAdapter implements AdapterBase{
	private static final Logger logger = Logger.getLogger(TransTmpAdapter.class);
	
	
	/**
	 * Each destination ID below is paired with the request field name or names whose value is
	 * replaced by the front journal sequence; a "|" separates several candidate names, which
	 * resetFrontJournalSequence splits and matches.
	 */
	private static final String TRANSTMP_GOLDCARD_ADAPTER = "0000000015";
	private static final String TRANSTMP_GOLDCARD_FIELDNAME = "FOSQ|PAFOSQ";
	
	private static final String TRANSTMP_XE_ADAPTER = "0000000012";
	private static final String TRANSTMP_XE_FIELDNAME = "FOSQ";
	
	private static final String TRANSTMP_YZ_ADAPTER = "0000000008";
	private static final String TRANSTMP_YZ_FIELDNAME = "PDSEAL";
	
	private static final String TRANSTMP_YQ_ADAPTER = "0000000009";
	private static final String TRANSTMP_YQ_FIELDNAME = "PDSEAL";
	private static final String TRANSTMP_YQ_FIELDNAME2 = "PDSEALNO";
	/**
	 * Service codes for which the YQ destination uses TRANSTMP_YQ_FIELDNAME2 instead of
	 * TRANSTMP_YQ_FIELDNAME as the journal field.
	 */
	private static final String[] fontJouName={"3720","3721","3722","3723"};
	
	public static final String TRANSTMP_GZ_ADAPTER = "0000000016";
	private static final String TRANSTMP_GZ_FIELDNAME = "PAFQLS";
	
	private static final String TRANSTMP_YL_ADAPTER = "0000000006";
	private static final String TRANSTMP_YL_FIELDNAME = "FOSQ|PAFOSQ";
	/**
	 * When a failure description contains this text, transTransTmptoTR overrides the response flag
	 * to "3" whatever status the host returned.
	 */
	private final String YL_RETURN_ERROR_MESSAGE = "GNETE98";
	
	/**
	 * Connection settings used only for remote access type 7; iTimeOut is in milliseconds, 15000
	 * unless initConfig or initRouter sets it from a value in seconds.
	 */
	protected String strHostIP;
	protected int iHostPort;
	protected int iTimeOut=15000;

	
	
	/**
	 * Both services are injected through setters and must be set before call(Object):
	 * transTmpService supplies view rows and element definitions, adapterManagerService runs the
	 * built message.
	 */
	private TransTmpService transTmpService;
	private AdapterManagerService adapterManagerService; //获得适配器管理服务
	/**
	 * Replaced by a new logger at the start of every call; slots 0 to 3 of its dates array mark
	 * start, send, response parse and finish.
	 */
	private XBankLoggerRooter   xBankAdapterLogger       = null;
	
	
	
	/**
	 * Tests whether the request contains an element of the given kind: 1 compares against the
	 * result parameter's name, 2 looks in the structures map, 3 in the tables map. Any other flag
	 * returns false, so transTRtoTransTmp, which passes the block type here, rejects input blocks
	 * of any other type.
	 */
	public  boolean checkIsExist(TransRecord transRecord, String strElementName, int iOperFlag){
		boolean boolRtn = false;
	
		
		

		if( iOperFlag==1){
			String strParaName = transRecord.getRequest().getContent().getResultParameter().getResultName();
			// The result parameter name must be non-null here, or the call throws; the caller's
			// catch block then records the exception.
			boolRtn = strParaName.equals(strElementName);
		} 
		else if( iOperFlag==2){
			HashMap<String,ResultStructure> structHashMap = transRecord.getRequest().getContent().getStructures().getResultStructueMap();
			boolRtn = structHashMap.get(strElementName)!=null;
		} 
		else if( iOperFlag==3){
			HashMap<String,ResultTable> tableHashmap = transRecord.getRequest().getContent().getTables().getResultTablesMap();
			boolRtn = tableHashmap.get(strElementName)!=null;
		} 

		return boolRtn;
	}
	
	/**
	 * Maps a returned TransTemp onto the response. Status 1 or 3 with at least one RetInfo writes
	 * two error structures and returns early. Status 0 writes a success marker and then copies
	 * output data. Status 1 or 3 with an empty RetInfo list also falls through to the output copy.
	 * Any other status marks exception type "5". The record is changed in place; the caller
	 * ignores the return value.
	 */
	public TransRecord transTransTmptoTR(TransTemp transTemp,TransRecord transRecord){
		if( transTemp==null)
			return null;
		String tcode = "";
		RetInfo retInfo = null;
		try {
			 tcode = transTemp.getTcode().trim();
			ReturnInfo returnInfo = transTemp.getRetInfo();
			// With no ReturnInfo the response gets exception type "2" and nothing else is written.
			if( returnInfo==null){
				transRecord.getResponse().getResponseStatus().setExceptionType("2");
				return null;
			}
			if (returnInfo.getStatusFlag() == 1
					|| returnInfo.getStatusFlag() == 3) {

				List<RetInfo> retInfoList = returnInfo.getRetInfoList();
				if (retInfoList == null || retInfoList.size() <= 0) {
					//do nothing
				} else {
					// Only the first RetInfo is reported, even when the host returned several.
					retInfo = retInfoList.get(0);
					Errors errors = transRecord.getResponse().getResponseStatus().getErrors();
					HashMap<String,ResultStructure> resultStructureHM = errors.getResultStructueMap();
	
					ResultStructure resultStructure = new ResultStructure();
					resultStructure.setResultName("returninfo");
					resultStructure.setResultType("003");
					resultStructure.setFieldsNumber("1");
					Fields fields = resultStructure.getFields();
	
					HashMap<String,Field> fieldHM = fields.getFieldsMap();
					Field field = new Field();
					field.setFieldName(tcode);
					// Example: retCode "E01 " and description "bad" give the failure label
					// followed by "E01bad"; both parts are trimmed, so a null code or description
					// throws and is handled by the catch below.
					field.setFieldRealityValue("后台处理失败："+retInfo.getRetCode().trim()+retInfo.getDescCN().trim());
					
					fieldHM.put(tcode,field);
					fields.setFieldsMap(fieldHM);
					resultStructure.setFields(fields);
					// The first structure is keyed by the untrimmed return code; the second, keyed
					// by the service code, also carries separate returnCode and returnMessage
					// fields for readers that need them apart.
					resultStructureHM.put(retInfo.getRetCode(), resultStructure);             //将结果放入Structures中。
	
					ResultStructure resultStructure1 = new ResultStructure();
					resultStructure1.setResultName(tcode);
					resultStructure1.setResultType("003");
					resultStructure1.setFieldsNumber("1");
					Fields fields1 = resultStructure1.getFields();
	
					HashMap<String,Field> fieldHM1 = fields1.getFieldsMap();
					Field field1 = new Field();
					field1.setFieldName(tcode);
					field1.setFieldRealityValue("后台处理失败："+retInfo.getRetCode().trim()+retInfo.getDescCN().trim());
					
					fieldHM1.put(tcode,field1);
					
					Field returnCode = new Field();
					returnCode.setFieldName("returnCode");
					returnCode.setFieldRealityValue(retInfo.getRetCode().trim());
					
					Field returnMessage = new Field();
					returnMessage.setFieldName("returnMessage");
					returnMessage.setFieldRealityValue(retInfo.getDescCN().trim());
							
					fieldHM1.put("returnCode",returnCode);
					fieldHM1.put("returnMessage",returnMessage);
					
					fields1.setFieldsMap(fieldHM1);
					resultStructure1.setFields(fields1);
					resultStructureHM.put(tcode, resultStructure1);             //将结果放入Structures中。
					
					
					// The response flag mirrors the host status, so it is "1" or "3" here unless
					// the check below forces "3".
					transRecord.getResponse().getResponseStatus().setResponseFlag(returnInfo.getStatusFlag() + "");
					transRecord.getResponse().getResponseStatus().setReturnCode(retInfo.getRetCode() == null ? "" : retInfo.getRetCode().trim());
	
					String strReturnMessage = retInfo.getDescCN() == null ? "" : retInfo.getDescCN().trim();
					transRecord.getResponse().getResponseStatus().setReturnMessage(strReturnMessage);
					if(strReturnMessage.indexOf(YL_RETURN_ERROR_MESSAGE)!=-1){
						transRecord.getResponse().getResponseStatus().setResponseFlag("3");
					}
					// Returning here skips the output-object copy below; a failed reply carries no
					// data structures or tables.
					return transRecord;
				}
	
			} else if (returnInfo.getStatusFlag() == 0) {
				// 成功则直接将交易码号挂到success上
				Success success = transRecord.getResponse().getResponseStatus().getSuccess();
	
				// On success the service code itself is published as a type "200" structure whose
				// single field holds "AAAAAAA", the same value used as the return code.
				HashMap<String, ResultStructure> resultStructureHM = success.getResultStructueMap();
	
				ResultStructure resultStructure = new ResultStructure();// 新建一个Structure
	
				resultStructure.setResultName(tcode);
				resultStructure.setResultType("200");
				resultStructure.setFieldsNumber("1");
				Fields fields = resultStructure.getFields();
	
				HashMap<String, Field> fieldHM = fields.getFieldsMap();
	
				Field field = new Field();
				field.setFieldName(tcode);
				field.setFieldRealityValue("AAAAAAA");
	
				fieldHM.put(tcode, field);
				fields.setFieldsMap(fieldHM);
	
				resultStructure.setFields(fields);
	
				resultStructureHM.put(tcode, resultStructure);// 将结果放入Structures中。
	
				transRecord.getResponse().getResponseStatus().setResponseFlag("0");
				transRecord.getResponse().getResponseStatus().setReturnCode("AAAAAAA");
				transRecord.getResponse().getResponseStatus().setReturnMessage("");
				
			} else {
	
				// Reached for any status other than 0, 1 and 3.
				logger.error("交易数据返回状态异常,状态为：" + returnInfo.getStatusFlag());
				transRecord.getResponse().getResponseStatus().setExceptionType("5");
				addErrorInfo(transRecord, retInfo, tcode);
				return null;
			}
			
			
			// Reached only for status 0, or status 1 or 3 with an empty RetInfo list.
			transRecord.getResponse().getHeader().setServiceCode(tcode);
			Content content = transRecord.getResponse().getContent();
			
			List<ObjInfo> objInfoList = transTemp.getOutputObjList();
			// These flags live outside the object loop, so only the first two elements overall are
			// skipped, not two per object. They match the system head and transaction head that
			// transTRtoTransTmp puts at the front of the first output object.
			boolean bSystemHead=false, bTransHead=false;
			for( Iterator it=objInfoList.iterator(); it.hasNext();){
				ObjInfo objInfo = (ObjInfo)it.next();
				List<ResultBase> elmentList = objInfo.getElmentList();
				for( Iterator it2=elmentList.iterator(); it2.hasNext();){
					ResultBase resultBase = (ResultBase) it2.next();
					// 跳过系统信息头和交易头
					if( !bSystemHead){
						bSystemHead=true;
						continue;
					}
					if( !bTransHead){
						bTransHead=true;
						continue;
					}
					
					int resultType= resultBase.getResultType();
					List<FieldEntity>  fieldList;
					
					String resultName = resultBase.getResultName();
					// Only parameter types 200 (structure) and 300 (table) are copied into the
					// response content; type 100 and any other type are dropped by the default
					// branch.
					switch( resultType){
						case 200: {
							// Structures and Tables are created on demand, so content gets them
							// only when at least one element of that kind is returned.
							Structures  structures = content.getStructures() == null ? new Structures() : content.getStructures();
							content.setStructures(structures);
							fieldList = resultBase.getFieldList();
							
							HashMap<String,ResultStructure> resultStructureHM = structures.getResultStructueMap();
							ResultStructure resultStructure = new ResultStructure();                                               //新建一个Structure
							
							// Keyed by result name; a later element with the same name replaces
							// the earlier structure in the map.
							resultStructureHM.put(resultName,resultStructure);
							
							resultStructure.setResultName(resultName);
							resultStructure.setFieldsNumber(String.valueOf(fieldList.size()));                               //设置返回参数个数
							Fields fields = resultStructure.getFields();
							
							
							HashMap<String,Field> fieldHM = fields.getFieldsMap();
							for( Iterator<FieldEntity> it3=fieldList.iterator(); it3.hasNext();){
								FieldEntity fieldEntity = (FieldEntity)it3.next();
								Field field = new Field();
								String fieldName= fieldEntity.getFieldName();
								field.setFieldName(fieldName);
								// Values are trimmed; a null value leaves the response field's
								// value unset rather than empty.
								if (fieldEntity != null && fieldEntity.getRealityValue() != null){
									field.setFieldRealityValue(fieldEntity.getRealityValue().trim());
								}
								fieldHM.put(fieldName,field);
							}

							break;
						}
						case 300: {
							
							Tables tables = content.getTables() == null ? new Tables() : content.getTables(); 
							content.setTables(tables);
							HashMap<String,ResultTable> resultTableHM = tables.getResultTablesMap();
							
							ResultTable resultTable = new ResultTable();
							resultTable.setResultName(resultBase.getResultName());
							// Row and column counts are copied from the ResultBase as the host
							// reported them, not recounted from the row list.
							resultTable.setRowsNumber(String.valueOf(resultBase.getRowsCount()));
							resultTable.setColumnsNumber(String.valueOf(resultBase.getFieldsCount()));
							resultTableHM.put(resultName,resultTable);
							
							Rows rows = resultTable.getRows();
							resultTable.setRows(rows);
							
							List<RowObj> rowsList = resultBase.getRowsList();
							int irowlen=rowsList.size();
							int irowinsert=0;
							// One Row per RowObj, in list order, each with its own Field array
							// sized to that row's field count, so rows may differ in width.
							final Row[] rowinsert = new Row[irowlen];
							Field[] field=null;
							for( Iterator it3=rowsList.iterator(); it3.hasNext();){
								RowObj rowObj = (RowObj)it3.next();
								
								List<FieldEntity> rowForList = rowObj.getRowForList();
								int irowfor=rowForList.size();

								
								field = new Field[irowfor];
								
								for( int  irowforlist=0;irowforlist<irowfor;++irowforlist){
									
									FieldEntity fieldEntity=(FieldEntity)rowForList.get(irowforlist);
									field[irowforlist] = new Field();
									field[irowforlist].setFieldName(fieldEntity.getFieldName());
									if (fieldEntity != null && fieldEntity.getRealityValue() != null){
										
										field[irowforlist].setFieldRealityValue(fieldEntity.getRealityValue().trim());
	
									}
								}
								rowinsert[irowinsert]= new Row();
								rowinsert[irowinsert].setField(field);
								
								++irowinsert;
							}
							
							rows.setRow(rowinsert);
							
							break;
						}
	
						default:{
							 break;
						
						}
						
					}
					
				}

			}
		} catch (Exception e) {
			// The exception type is derived from the exception itself. If a RetInfo had already
			// been read, its code and message are reported; otherwise a generic ERR99999 error is
			// added, plus a "returninfo" structure under the key "ERR9999". The method returns
			// null, but the record keeps every change made before the failure.
			ITSRequest.setExceptionType(e,transRecord);
			if(retInfo != null){
				addErrorInfo(transRecord, retInfo, tcode);
			} else{
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", e.getMessage(), 0);
				Errors errors = transRecord.getResponse().getResponseStatus().getErrors();
				HashMap<String,ResultStructure> resultStructureHM = errors.getResultStructueMap();

				ResultStructure resultStructure = new ResultStructure();
				resultStructure.setResultName("returninfo");
				resultStructure.setResultType("003");
				resultStructure.setFieldsNumber("1");
				Fields fields = resultStructure.getFields();

				HashMap<String,Field> fieldHM = fields.getFieldsMap();
				Field field = new Field();
				field.setFieldName(tcode);
				field.setFieldRealityValue("后台处理失败：ERR99999retInfo为空");
				
				fieldHM.put(tcode,field);
				fields.setFieldsMap(fieldHM);
				resultStructure.setFields(fields);
				resultStructureHM.put("ERR9999", resultStructure);             //将结果放入Structures中。
			}
			e.printStackTrace();
			return null;
		}
		
		return transRecord;
	}
	
	
	/**
	 * Marks the response failed with flag "1" and adds a "returninfo" error structure. Code and
	 * message are null-checked and trimmed, but the map key is the raw return code, so a null code
	 * becomes a null key, which HashMap allows.
	 */
	private void addErrorInfo(TransRecord transRecord, RetInfo retInfo, String tcode) {
		transRecord.getResponse().getResponseStatus().setResponseFlag("1");
		transRecord.getResponse().getResponseStatus().setReturnCode(retInfo.getRetCode() == null ? "" : retInfo.getRetCode().trim());
		transRecord.getResponse().getResponseStatus().setReturnMessage(retInfo.getDescCN() == null ? "" : retInfo.getDescCN().trim());
		Errors errors = transRecord.getResponse().getResponseStatus().getErrors();
		HashMap<String,ResultStructure> resultStructureHM = errors.getResultStructueMap();

		ResultStructure resultStructure = new ResultStructure();
		resultStructure.setResultName("returninfo");
		resultStructure.setResultType("003");
		resultStructure.setFieldsNumber("1");
		Fields fields = resultStructure.getFields();

		HashMap<String,Field> fieldHM = fields.getFieldsMap();
		Field field = new Field();
		field.setFieldName(tcode);
		field.setFieldRealityValue("后台处理失败："+(retInfo.getRetCode()==null ? "":retInfo.getRetCode().trim())+(retInfo.getDescCN()==null ? "":retInfo.getDescCN().trim()));
		
		fieldHM.put(tcode,field);
		fields.setFieldsMap(fieldHM);
		resultStructure.setFields(fields);
		resultStructureHM.put(retInfo.getRetCode(), resultStructure);
	}

	
	/**
	 * Turns the given ResultBase into the system information head: type 200, a fixed name and
	 * eight name-only fields appended to its own field list. It returns the same object, which
	 * callers have usually already added to an element list.
	 */
	public ResultBase createSysInfoHead(ResultBase reaultBase) {
			reaultBase.setResultType(200);
			reaultBase.setResultName("系统信息头");
			List  fieldList = reaultBase.getFieldList();
			fieldList = createSysInfoheadFieldEntity(fieldList);
			reaultBase.setFieldList(fieldList);
		return reaultBase;
	}

	/**
	 * 向字段列表中添加系统信息头字段
	 * @param fieldList
	 * @return
	 */
	public List createSysInfoheadFieldEntity(List fieldList) {
		
			
			// Appends in place and returns the same list, so any entries already present stay in
			// front of these eight. The entries carry names only; values are expected to be filled
			// later by whatever processes the message.
			FieldEntity fieldEntity = new FieldEntity();
			fieldEntity.setFieldName("MGLN");
			fieldList.add(fieldEntity);
			
			fieldEntity = new FieldEntity();
			fieldEntity.setFieldName("SCAD");
			fieldList.add(fieldEntity);
			
			fieldEntity = new FieldEntity();
			fieldEntity.setFieldName("DNAD");
			fieldList.add(fieldEntity);
			
			fieldEntity = new FieldEntity();
			fieldEntity.setFieldName("RSVB");
			fieldList.add(fieldEntity);
			
			fieldEntity = new FieldEntity();
			fieldEntity.setFieldName("MGEF");
			fieldList.add(fieldEntity);
			
			fieldEntity = new FieldEntity();
			fieldEntity.setFieldName("MGSQ");
			fieldList.add(fieldEntity);
			
			fieldEntity = new FieldEntity();
			fieldEntity.setFieldName("IFCK");
			fieldList.add(fieldEntity);
			
			fieldEntity = new FieldEntity();
			fieldEntity.setFieldName("CKVL");
			fieldList.add(fieldEntity);
			
			return fieldList;
		
	}

	/**
	 * Builds the outgoing TransTemp in this order: journal field selection, host info, authorizer,
	 * then one element per view row. Every rejected case records an error on the TransRecord and
	 * returns null, so a null result always means the request was not sent.
	 */
	public TransTemp transTRtoTransTmp(TransRecord transRecord) {
		if( transRecord==null)
			return null;
		
		TransTemp transTemp = null;

		// True while a journal field replacement is still pending; resetFrontJournalSequence turns
		// it false after the first match, so at most one request field receives the sequence.
		boolean jouerlFlag=false;
		try {
			transTemp = new TransTemp();
			
			String tcode = transRecord.getRequest().getHeader().getServiceCode();
		
			String strDestinationID = transRecord.getRequest().getHeader().getRoute().getAdapterRoute().getDestinationID();
			logger.info("----------------strDestinationID = " + strDestinationID);
			String strFrontJournalSequence = null;
			String strFrontJournalFieldName = null;
			// Only these six destinations get journal replacement; for all others jouerlFlag stays
			// false and no field is touched.
			if (TRANSTMP_GOLDCARD_ADAPTER.equals(strDestinationID) || TRANSTMP_XE_ADAPTER.equals(strDestinationID) || TRANSTMP_YZ_ADAPTER.equals(strDestinationID) ||
					TRANSTMP_YQ_ADAPTER.equals(strDestinationID) || TRANSTMP_GZ_ADAPTER.equals(strDestinationID) || TRANSTMP_YL_ADAPTER.equals(strDestinationID)) {
				transTemp.setDestinationID(strDestinationID);
				strFrontJournalSequence = transRecord.getRequest().getHeader().getFrontJournalSequence();
				logger.info("strFrontJournalSequence = " + strFrontJournalSequence);
				jouerlFlag = true;
				if (TRANSTMP_GOLDCARD_ADAPTER.equals(strDestinationID)) {
					strFrontJournalFieldName = TRANSTMP_GOLDCARD_FIELDNAME;
				}else if (TRANSTMP_XE_ADAPTER.equals(strDestinationID)) {
					strFrontJournalFieldName = TRANSTMP_XE_FIELDNAME;
				}else if (TRANSTMP_YZ_ADAPTER.equals(strDestinationID)) {
					strFrontJournalFieldName = TRANSTMP_YZ_FIELDNAME;
				}else if (TRANSTMP_YQ_ADAPTER.equals(strDestinationID)) {
					strFrontJournalFieldName = TRANSTMP_YQ_FIELDNAME;
					// The loop does not stop on a match, but a later iteration can only set the
					// same value again.
					for (int i = 0; i < fontJouName.length; i++) {
						if (tcode.equals(fontJouName[i])){
							strFrontJournalFieldName = TRANSTMP_YQ_FIELDNAME2;
						}
					}
				}else if  (TRANSTMP_GZ_ADAPTER.equals(strDestinationID)) {
					strFrontJournalFieldName = TRANSTMP_GZ_FIELDNAME;
				}else if  (TRANSTMP_YL_ADAPTER.equals(strDestinationID)) {
					strFrontJournalFieldName = TRANSTMP_YL_FIELDNAME;
				}
			}
			transTemp.setTcode(tcode);
			
			HostInfo hostInfo = new HostInfo();
			String remoteAccessType = transRecord.getRequest().getHeader().getRoute().getServiceRoute().getRemoteAccessType();
			if( remoteAccessType == null){
				logger.info("远程访问方式为空");
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "远程访问方式为空", 1);
				transRecord.getResponse().getResponseStatus().setExceptionType("1");
				return null;
			}
			// "8" needs no address; "7" copies the configured host settings; any other value,
			// including a numeric string such as "9", is rejected with exception type "1".
			if( remoteAccessType.equals( String.valueOf( 8)))
				hostInfo.setICommType(8);
			else{
				if( remoteAccessType.equals( String.valueOf( 7))){
					hostInfo.setICommType(7);
					hostInfo.setStrHostIP(strHostIP);
					hostInfo.setStrHostDesAddr(String.format("%08x", java.nio.ByteBuffer.wrap(java.net.InetAddress.getByName(strHostIP).getAddress()).getInt()));
					hostInfo.setIHostPort(iHostPort);
					hostInfo.setITimeOut(iTimeOut);
				}
				else{
					transRecord.getResponse().getResponseStatus().setExceptionType("1");
					AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "远程访问方式值错误，值为："+remoteAccessType, 1);
					return null;
				}
			}
			transTemp.setHostInfo(hostInfo);
			
			
			String authorizer = null;
			String authorizerData = null;
			//获得授权柜员号
			TransRecordHandle trh = new TransRecordHandle(transRecord);
			// The authorizer is read from the JOURNAL_INFO structure's strauthoperaternum field
			// when present.
			Field authorField = trh.getRequestResultStructureField("JOURNAL_INFO", "strauthoperaternum");
			if( authorField != null){
				authorizer = authorField.getFieldRealityValue();
				logger.info("授权柜员编号为:" + authorizer);
			} else {
				logger.info("授权柜员编号为空");
			}
			//如果是网银业务，则授权柜员号为送过来的柜员号去掉分区号
			String domain = trh.getRequestHead().getDomainFlag();
			// Only EBANK requests set authorizerData, so the AuthObj below is attached only for
			// EBANK; elsewhere a found authorizer is logged but not sent. For EBANK an empty
			// authorizer falls back to the security operator and then to "88888888".
			if( "EBANK".equals(domain)){
				if( authorizer == null || "".equals(authorizer)){
					authorizer = trh.getRequestHead().getSecurity().getOperater();
					if( authorizer == null || "".equals(authorizer)){
						authorizer = "88888888";
					}
				}
				//去掉分区号
				authorizer = authorizer.length() == 10 ? authorizer.substring(2,10) : authorizer;
				authorizerData = "<AUTH_PASSWORD>";
			}
			if( authorizer != null && authorizerData!=null ){
				logger.info("授权柜员编号为:" + authorizer);
				logger.info("授权柜员密码为:******");
				
				AuthObj authObj = new AuthObj();
				authObj.setAUUS(authorizer);
				authObj.setAUPS(authorizerData);
				transTemp.setAuthObj(authObj);
			}

			
			// The lists are attached before they are filled; the loop below adds to them by
			// reference.
			List<ObjInfo> inputObjList = new ArrayList<ObjInfo>();
			List<ObjInfo> outputObjList= new ArrayList<ObjInfo>();
			transTemp.setInputObjList(inputObjList);
			transTemp.setOutputObjList(outputObjList);
			
			
			
			// 查询服务名对应视图的对象块号
			List<VTranstmp> vTranstmplist = transTmpService.getObjBlockNum(tcode);
			// Rows must arrive grouped by object name, because a new ObjInfo starts whenever the
			// name differs from the previous row's; a name that reappears after another name
			// creates a second object.
			if( vTranstmplist==null || vTranstmplist.size()==0){
				logger.error("系统查询服务视图值为空。");
				transRecord.getResponse().getResponseStatus().setExceptionType("1");
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "系统查询服务视图值为空。", 1);
				return null;
			}
			
			String strObjName="";
			List<ResultBase> elmentList = null; 
			ObjInfo objInfo= null;
			
			// Each head flag is set once per message, so the system and transaction heads appear
			// only at the front of the first object of their direction.
			boolean bInputHead=false, bOutputHead=false, bInputTrans=false, bOutputTrans=false;
			
			String strobjblockname, objNameCurrent, strobjblocknum;
			VTranstmp vTranstmp;
			int iblocktype;
			for( Iterator vTranstmpit=vTranstmplist.iterator(); vTranstmpit.hasNext();){
				vTranstmp = (VTranstmp)vTranstmpit.next();
				strobjblocknum = vTranstmp.getStrobjblocknum();
				strobjblockname = vTranstmp.getStrblockname();
				objNameCurrent = vTranstmp.getStrobjname();
				// strObjName starts as "", so a first row whose object name is empty opens no
				// ObjInfo and leaves elmentList null, which the check below turns into an ERR_01
				// error.
				if( !objNameCurrent.equals(strObjName)) {
					strObjName = objNameCurrent;
					objInfo = new ObjInfo();
					// Output type null or 0 maps to "W", 1 to "P", 2 to "M"; any other value
					// aborts the build.
					if( vTranstmp.getStroutputtype()==null || vTranstmp.getStroutputtype().shortValue()== 0)
						objInfo.setObjType("W");
					else{
						if( vTranstmp.getStroutputtype().shortValue()== 1 )
							objInfo.setObjType("P");
						else{
							if( vTranstmp.getStroutputtype().shortValue()== 2){
								objInfo.setObjType("M");
							}else{
								logger.error("对象类型错误，错误值为：" + vTranstmp.getStroutputtype());
								transRecord.getResponse().getResponseStatus().setExceptionType("1");
								AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "对象类型错误，错误值为："+ vTranstmp.getStroutputtype(), 1);
								return null;
							}
						}
					}
					// iioflag 0 means an input object; any other value is treated as output.
					if( vTranstmp.getIioflag().intValue()==0){
						inputObjList.add(objInfo);
					}
					else{
						outputObjList.add(objInfo);
					}
					elmentList = new ArrayList<ResultBase>();
					objInfo.setElmentList(elmentList);
				}
				
				if( elmentList==null){
					logger.error("elmentList为空," +  "组装报文失败。");
					transRecord.getResponse().getResponseStatus().setExceptionType("5");
					AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR_01", "elmentList为空,组装报文失败。 ", 1);
					return null;
				}
				
				iblocktype = vTranstmp.getIblocktype().shortValue();
				// Every input block must already exist in the request under its block type (see
				// checkIsExist); output blocks are not checked.
				if( vTranstmp.getIioflag().intValue()==0&&!checkIsExist( transRecord, strobjblockname, iblocktype)){
					logger.error("报文中未发现类型为 " + iblocktype + " 的" + strobjblockname);
					transRecord.getResponse().getResponseStatus().setExceptionType("1");
					AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "报文中未发现类型为 " + iblocktype + " 的" + strobjblockname, 1);
					return null;
				}
				

				// Set on the very first row whatever its direction, so the first object created
				// receives a system head.
				if( !bInputHead ){
					ResultBase resultBase = new ResultBase();
					elmentList.add(resultBase);
					
					resultBase = createSysInfoHead(resultBase);
					bInputHead = true;
				}
				if( !bOutputHead && vTranstmp.getIioflag().intValue()==1 ){
					ResultBase resultBase = new ResultBase();
					elmentList.add(resultBase);
					
					resultBase = createSysInfoHead(resultBase);
					bOutputHead = true;
				}
				
				// The input transaction head carries the terminal (WSNO), the fixed value "010"
				// (CTNO), organization (SBNO) and operator (USID) taken from the request's
				// security header.
				if( !bInputTrans && vTranstmp.getIioflag().intValue()==0){
					ResultBase resultBase = new ResultBase();
					elmentList.add(resultBase);
					List<FieldEntity> fieldList = resultBase.getFieldList();

					
					FieldEntity fieldEntity = new FieldEntity();
					

					Security security = transRecord.getRequest().getHeader().getSecurity();
					fieldEntity.setFieldName("WSNO");
					String strWSNO = security.getHostName();
					// A missing or blank terminal aborts the build; unlike most checks here, no
					// exception type is set.
					if( strWSNO==null || strWSNO.trim().equals("")){
						logger.error("出错信息，终端号为空！");
						AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR_01", "终端号为空", 1);
						return null;
					}
					fieldEntity.setRealityValue(strWSNO);
					
					fieldList.add(fieldEntity);
					fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("CTNO");
					fieldEntity.setRealityValue("010");
					fieldList.add(fieldEntity);
					fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("SBNO");
					String Strsbno = security.getOrganization();
					fieldEntity.setRealityValue(Strsbno);
					fieldList.add(fieldEntity);
					
					fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("USID");
					String Strtelr = security.getOperater();
					fieldEntity.setRealityValue(Strtelr);
					fieldList.add(fieldEntity);
					
					bInputTrans = true;
				}

				// The output transaction head lists seven name-only fields for the reply;
				// transTransTmptoTR skips it as the second element it meets.
				if( !bOutputTrans && vTranstmp.getIioflag().intValue()==1){
					ResultBase resultBase = new ResultBase();
					elmentList.add(resultBase);
					List<FieldEntity> rowForList = resultBase.getFieldList();

					
					FieldEntity fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("TRCD");
					rowForList.add(fieldEntity);
					
					fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("LDTC");
					rowForList.add(fieldEntity);
					
					fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("TRDT");
					rowForList.add(fieldEntity);
					
					fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("TRTM");
					rowForList.add(fieldEntity);
					
					fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("TLSQ");
					rowForList.add(fieldEntity);
					
					fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("ERTR");
					rowForList.add(fieldEntity);
					
					fieldEntity = new FieldEntity();
					fieldEntity.setFieldName("ERID");
					rowForList.add(fieldEntity);
					
					bOutputTrans = true;
				}
				
				// Field definitions for the block; an empty result is reported as ERR_002 with
				// flag 0 and aborts the build.
				List<Elementblockdefine> arrList = transTmpService.getElementDefine( strobjblocknum);
				if( arrList==null || arrList.size()<=0){
					logger.error("数据库中未配置参数字段：" + strobjblockname);
					AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR_002", "数据库中参数字段定义为空，对象块名称:" + strobjblockname, 0);
					return null;
				}
				
				
				// Each view row adds exactly one ResultBase after any heads added above.
				ResultBase resultBase = new ResultBase();
				elmentList.add(resultBase);
				
				// Block type 1 becomes parameter type 100. Input values are looked up by field
				// name in the request's result parameter; a name missing from the request leaves
				// the value unset, and output fields carry names only.
				if( iblocktype == 1){
					List<FieldEntity> fieldList = resultBase.getFieldList();
					resultBase.setResultType(100);
					resultBase.setFieldsCount(arrList.size());

					for( Iterator elementblockit=arrList.iterator(); elementblockit.hasNext();){
						Elementblockdefine elementblockdefine = (Elementblockdefine)elementblockit.next();
						
						FieldEntity fieldEntity = new FieldEntity();
						fieldList.add(fieldEntity);
						String strfieldname = elementblockdefine.getStrfieldname();
						fieldEntity.setFieldName(strfieldname);
						
						if( vTranstmp.getIioflag().intValue()==0){
							Object objtmp = transRecord.getRequest().getContent().getResultParameter().getFields().getFieldsMap().get(strfieldname);
							if( objtmp !=null){
								Field field = (Field)objtmp; //获得field
								
								// The replacement changes the request's own Field before its value
								// is copied, so the request also ends up holding the sequence
								// value.
								if(jouerlFlag) {
									jouerlFlag = resetFrontJournalSequence(strfieldname, strFrontJournalSequence, strFrontJournalFieldName,field);
								}
								
								fieldEntity.setRealityValue(field.getFieldRealityValue());
							}
						}
					}

				}else{
					if( iblocktype == 2){
						List<FieldEntity> fieldList = resultBase.getFieldList();
						resultBase.setFieldsCount(arrList.size());
						resultBase.setResultType(200);
						resultBase.setResultName(strobjblockname);
						HashMap<String,ResultStructure> structHM = transRecord.getRequest().getContent().getStructures().getResultStructueMap();
						HashMap fieldHM =  null;
						if( vTranstmp.getIioflag().intValue()==0){
							// For input rows checkIsExist with type 2 has already confirmed this
							// structure exists; a structure without fields aborts with exception
							// type "1".
							ResultStructure resultStructure = structHM.get(strobjblockname);
							fieldHM = resultStructure.getFields().getFieldsMap();
							if( fieldHM==null || fieldHM.isEmpty()){
								logger.error( "请求报文中"+strobjblockname + "结构下面没有配置任何参数字段。");
								
								AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "请求报文中未配置任何字段" + strobjblockname, 1);
								transRecord.getResponse().getResponseStatus().setExceptionType("1");
								return null;
							}
						}
						
						for( Iterator elementblockit=arrList.iterator(); elementblockit.hasNext();){
							Elementblockdefine elementblockdefine = (Elementblockdefine)elementblockit.next();
							
							FieldEntity fieldEntity = new FieldEntity();
							fieldList.add(fieldEntity);
							String strfieldname = elementblockdefine.getStrfieldname();
							fieldEntity.setFieldName(strfieldname);
							
							if( vTranstmp.getIioflag().intValue()==0 && fieldHM!=null){
								Object objtmp = fieldHM.get(strfieldname);
								if( objtmp !=null) {
									Field field = (Field)objtmp; //获得field
									//处理交易流水号
									if(jouerlFlag) {
										jouerlFlag = resetFrontJournalSequence(strfieldname, strFrontJournalSequence, strFrontJournalFieldName, field);
									}
									// A request field typed "BYTE", compared case-insensitively,
									// sets field type "2" on the outgoing entry.
									if(field.getFieldFieldType()!=null && field.getFieldFieldType().toUpperCase().equals("BYTE") ) {
										fieldEntity.setFieldType("2");
									}
									fieldEntity.setRealityValue(field.getFieldRealityValue());

								}
							}
						}						
					}else{
						// Block type 3 becomes type 300. Input tables copy every row and field
						// straight from the request table, ignoring the configured definitions;
						// output tables list only the defined field names.
						if( iblocktype == 3){
		
							resultBase.setResultType(300);

							resultBase.setResultName(strobjblockname);
							if( vTranstmp.getIioflag().intValue()==0){
								
								List<RowObj> rowsList = resultBase.getRowsList();
								HashMap<String,ResultTable> resultHM = transRecord.getRequest().getContent().getTables().getResultTablesMap();
								ResultTable resultTable = resultHM.get(strobjblockname);
								if( resultTable==null){
	
									logger.error("报文中未发现表格：" + strobjblockname);
									AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "报文中未发现表格：" + strobjblockname, 1);
									transRecord.getResponse().getResponseStatus().setExceptionType("1");
									return null;
								}
								
								Row[] row = resultTable.getRows().getRow();
								int ifieldlen, irowlen=row.length;
								Field[] field;

								resultBase.setRowsCount(irowlen);

								
								for( int  irowforlist=0;irowforlist<irowlen;++irowforlist){
									RowObj rowObj = new RowObj();
									rowsList.add(rowObj);
									
									List<FieldEntity> rowForList = rowObj.getRowForList();
									field=row[irowforlist].getField();

									ifieldlen = field.length;  //array内field的长度

									// Overwritten for each row, so the count from the last row
									// wins; an empty table keeps the default count.
									resultBase.setFieldsCount(ifieldlen);

									for( int  ifieldlenlist=0;ifieldlenlist<ifieldlen;++ifieldlenlist){
										FieldEntity fieldEntity = new FieldEntity();
										rowForList.add(fieldEntity);
										String strfieldname = field[ifieldlenlist].getFieldName();
										fieldEntity.setFieldName(strfieldname);
										fieldEntity.setRealityValue( field[ifieldlenlist].getFieldRealityValue());
									}
								}
								
								
	
							}else{
								List<FieldEntity> fieldList = resultBase.getFieldList();
								
								resultBase.setFieldsCount(arrList.size());
								for( Iterator elementblockit=arrList.iterator(); elementblockit.hasNext();){
									Elementblockdefine elementblockdefine = (Elementblockdefine)elementblockit.next();
									FieldEntity fieldEntity = new FieldEntity();
									fieldList.add(fieldEntity);
									String strfieldname = elementblockdefine.getStrfieldname();
									fieldEntity.setFieldName(strfieldname);	
								}
								
							}
						}
					}

				}

			}
			
		}  catch (Exception e) {
			// Any exception in the build is logged, classified onto the record and reported as
			// ERR99999 with flag 1; the partly built TransTemp is discarded.
			logger.error("transTRtoTransTmp组装报文过程中发生异常" + e,  e);
			e.printStackTrace();
			ITSRequest.setExceptionType(e,transRecord);
			AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999" , e.getMessage(), 1);
			return null;
		}
		transTemp.printDetail();
		return transTemp;
	}
	
	public List<TransTemp> call(List<TransTemp> transList) {
		return null;
	}
	
	
	/**
	 * Entry point. It builds the message, registers it with initAdapter before excute, then maps
	 * the first returned message back. Both the normal path and the catch path stamp the finish
	 * date, log the request under "ATD" and return the same TransRecord.
	 */
	public Object call(Object record) {
		
		logger.info("调用TransTmpAdapter适配器开始。");
		
		xBankAdapterLogger = XBankLoggerUtil.getXbankLogger("TransTmpAdatper");
		xBankAdapterLogger.getDates()[0] = new Date();
		
		TransRecord transRecord = null;
		String serviceCode=null;
		
		try {
			
			transRecord = (TransRecord)record;

			serviceCode = transRecord.getRequest().getHeader().getServiceCode();
			

			XBankStatistics.info(transRecord, "适配器装参");
			TransTemp transTemp = transTRtoTransTmp(transRecord);  //将ITS的Rq中的参数对应放入Adapter对象中
			XBankStatistics.info(transRecord, "适配器装参");
			
			// A null TransTemp means transTRtoTransTmp already wrote its error into the record, so
			// nothing is sent.
			if( transTemp != null){
				List<TransTemp> exitList = new ArrayList<TransTemp>();
				exitList.add(transTemp);
				adapterManagerService.initAdapter( exitList);

				
				xBankAdapterLogger.getDates()[1] = new Date();
				XBankStatistics.info(transRecord, "适配器后台响应start");
				List<TransTemp> returnList = adapterManagerService.excute();
				XBankStatistics.info(transRecord, "适配器后台响应");
				
				if( returnList !=null){
					// The exception type reported by the execution layer travels in the returned
					// message's extended field.
					transRecord.getResponse().getResponseStatus().setExceptionType( returnList.get(0).getExtendFiled());
				}
				
				transTemp = returnList.get(0);
				
				transTemp.printDetail();

				xBankAdapterLogger.getDates()[2] = new Date();
				XBankStatistics.info(transRecord, "适配器出参解析转换回TR报文");
				// The result is ignored because transTransTmptoTR writes directly into
				// transRecord.
				transTransTmptoTR(transTemp, transRecord); //将Adapter的retInfo放入到Rs中
				XBankStatistics.info(transRecord, "适配器出参解析转换回TR报文");
			}
			
			
		} catch (Exception e) {
			logger.error("调用适配器过程异常" + e.toString(), e);
			e.printStackTrace();
			
			ITSRequest.setExceptionType(e,transRecord);
			
			xBankAdapterLogger.getDates()[3] = new Date();
			xBankAdapterLogger.setRequestByTransRecord(transRecord, serviceCode, "ATD");
			// Unlike the converters, errors here are added with flag 0.
			AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", e.getMessage(), 0);
			return transRecord;
		}
		xBankAdapterLogger.getDates()[3] = new Date();
		xBankAdapterLogger.setRequestByTransRecord(transRecord, serviceCode, "ATD");
		logger.info("调用TransTmpAdapter适配器结束。");
		return transRecord;
	}
	
	public Object call(Object record,Object context) {
		return null;
	}
	public int createConnect() {
		return 0;
	}
	
	/**
	 * 判断字段名是否为前置流水号字段，如果是则设置流水号
	 * @param strfieldname
	 * @param strFrontJournalSequence
	 * @param strFrontJournalFieldName
	 * @param field
	 * @return
	 */
	public boolean resetFrontJournalSequence(String strfieldname, String strFrontJournalSequence,String strFrontJournalFieldName, Field field) {
		
		logger.info("enter resetFrontJournalSequence begin.");
		logger.info("strfieldname = "+strfieldname+", strFrontJournalSequence = "+strFrontJournalSequence+
				", field value = "+field.getFieldRealityValue()+", strFrontJournalFieldName = "+strFrontJournalFieldName);
		
		// Returns true while no replacement has happened, so the caller keeps checking; it returns
		// false once the sequence is written, or when writing it threw.
		boolean jouerlFlag = true;	
		//字段不为空
		if(strFrontJournalFieldName!=null 
				&& strfieldname!=null) {    
			
			boolean bool = false;
			//包含“|”时为多个候选字段名
			if(strFrontJournalFieldName.indexOf("|") != -1)
			{
				// The bar must be escaped because split takes a regular expression, where "|"
				// alone means alternation.
				String []fieldArray = strFrontJournalFieldName.split("\\|");
				boolean tempBool = false;
				
				for(String fieldName: fieldArray)
				{
					tempBool = strfieldname.equals(fieldName);
					
					logger.info("--------------fieldName = "+fieldName);
					logger.info("--------------tempBool = "+tempBool);
					logger.info("--------------bool = "+bool);
					
					// The match is ORed across all candidates. Example: "FOSQ|PAFOSQ" with field
					// "PAFOSQ" gives false then true, so the field is replaced.
					bool|=tempBool;
					
					logger.info("--------------bool = "+bool);
				}
			} else 
			{
				bool = strfieldname.equals(strFrontJournalFieldName);
			}
			logger.info("--------------bool = "+bool);
			logger.info("strfieldname ="+strfieldname + ", strFrontJournalSequence="+strFrontJournalSequence+", strFrontJournalFieldName = "+strFrontJournalFieldName);
			
			if(bool) {//如果是当前服务对应的流水号字段则修改，否则不修改  
				
				try {
					
					
					
					// The sequence is written as is, even when it is null or empty.
					field.setFieldRealityValue(strFrontJournalSequence);
					logger.info("strfieldname = "+strfieldname+", strFrontJournalSequence = "+strFrontJournalSequence+"strFrontJournalFieldName = "+strFrontJournalFieldName);
					jouerlFlag = false;
					
				} catch(RuntimeException e) {
					logger.error("修改TransTmpAdapter适配器的流水号异常！strFrontJournalFieldName:"+strFrontJournalFieldName+" strfieldname: "+strfieldname);
					e.printStackTrace();
					jouerlFlag = false;
				}
			}
		}
		
		return jouerlFlag;
	}
	
	public TransRecord createTransRecord(String xmlData) {
		return null;
	}
	public int disConnect() {
		return 0;
	}
	
	public void setExcuteType(String excuteType) {

	}
	
	/**
	 * 测试方法
	 * @param args
	 */
	public static void main(String[] args) {
		// Traces the multi-name case: "FOSQ" matches the first candidate, the field is set to ""
		// and false is logged.
		logger.info(new TransTmpAdapter().resetFrontJournalSequence("FOSQ", "", "FOSQ|PAFOSQ",new Field()));
	}

	/**
	 * Must be set before call(Object); transTRtoTransTmp reads it for every request.
	 */
	public void setTransTmpService(TransTmpService transTmpService) {
		this.transTmpService = transTmpService;
	}
	public void setAdapterManagerService(AdapterManagerService adapterManagerService) {
		this.adapterManagerService = adapterManagerService;
	}
	
	/**
	 * 初始化连接数据
	 * @param connCfgFile
	 */
	public void initConfig(String connCfgFile){
		// Does nothing for an empty file name or once strHostIP is set, so an earlier initConfig,
		// initRouter or setStrHostIP wins. The file is read from the adapter path plus "/" plus
		// the name.
		if (connCfgFile == null || connCfgFile.equals("")) {
			return;
		}
		if( strHostIP != null)
			return;
		InputStream in = null;
		FileInputStream fis = null;
		try {
			String coonnpath = "";
			coonnpath = GetAppPath.getAdapterPath();
			coonnpath = coonnpath + "/" + connCfgFile;

			Properties logonprope = new Properties();
			fis = new FileInputStream(coonnpath);
			in = new BufferedInputStream(fis);
			logonprope.load(in);
			
			strHostIP = logonprope.getProperty("HostIP");
			// HostPort must be present and numeric; parseInt throws NumberFormatException, which
			// the IOException handler below does not catch, so it reaches the caller after
			// strHostIP has already been set.
			iHostPort = Integer.parseInt(logonprope.getProperty("HostPort"));
			if( logonprope.getProperty("TimeOut") != null)
				iTimeOut = Integer.parseInt(logonprope.getProperty("TimeOut"))*1000;
			
			logger.info("TransTmp:strHostIP=" + strHostIP);
			logger.info("TransTmp:iHostPort=" + iHostPort);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			// Closing the buffered stream also closes fis; the second close is then a no-op for a
			// file stream.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		
	}

	/**
	 * Unlike initConfig, this always overwrites the settings. They are assigned in order, so a bad
	 * port leaves the new IP but the old port and timeout, and the exception is only printed.
	 */
	public void initRouter(Router router) {

		if( router==null)
			return;
		try {
			strHostIP = router.getHostIP();
			logger.info("TransTmp:strHostIP=" + strHostIP);
			iHostPort = Integer.parseInt(router.getHostPort());
			// The router timeout is in seconds and is converted to milliseconds, for example "15"
			// gives 15000.
			iTimeOut = Integer.parseInt(router.getTimeOut())*1000;
			
			logger.info("TransTmp:strHostIP=" + strHostIP);
			logger.info("TransTmp:iHostPort=" + iHostPort);

		} catch (Exception e) {
			e.printStackTrace();
		
			return;
		}
	}
	
	
	
	public int getIHostPort() {
		return iHostPort;
	}
	public void setIHostPort(int hostPort) {
		iHostPort = hostPort;
	}
	public String getStrHostIP() {
		return strHostIP;
	}
	public void setStrHostIP(String strHostIP) {
		this.strHostIP = strHostIP;
	}
}
