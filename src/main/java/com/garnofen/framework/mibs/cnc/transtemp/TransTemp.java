/*
 * Holds the state of a single transaction in one mutable object: its code, return status, host
 * details, input and output parameter lists, raw request and response bytes, auth object, forward
 * URL, function id, warning and extra string. Callers fill it through the setters and read it back
 * through the getters, which neither validate nor copy anything. Fields without a modifier are
 * package-private, so other classes in this package can also read and write them directly.
 * printDetail is the only method with logic: it writes the whole object to log4j, but only when a
 * properties flag allows it.
 */
package com.garnofen.framework.mibs.cnc.transtemp;

import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.properties.PropertiesParse;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TransTemp
{
	String tcode;
	//本次交易返回结果
	ReturnInfo retInfo;
	
	/**
	 * Set to null explicitly, which is the same as the default for an object field, so getAuthObj
	 * returns null until setAuthObj is called.
	 */
	AuthObj authObj = null;

	/**
	 * Defaults to "0" rather than null, so getStrTrcdKind returns "0" for a transaction whose kind
	 * was never set.
	 */
	private String strTrcdKind = "0";
	/**
	 * Starts as an empty string so the getter returns "" rather than null until it is set. The
	 * same holds for destinationId below.
	 */
	private String strFosq = "";
	private String destinationId = "";
	HostInfo hostInfo; //后台主机信息
	private WarnInfo warnInfo;  //提示对象
	public WarnInfo getWarnInfo() {
		return warnInfo;
	}

	public void setWarnInfo(WarnInfo warnInfo) {
		this.warnInfo = warnInfo;
	}

	/**
	 * Either list may be null or empty; printDetail checks for both before it iterates.
	 */
	List<ObjInfo> outputObjList; //出参数列表
	List<ObjInfo> inputObjList;  //入参集合
	String forwardUrl; // 转向表直接转向的url
	String functionId; // 本交易调用的功能id

	//本次返回字节流
	byte[] responseByte;
	//本次客户端或者报文解析对象向后台发出的报文
	byte[] requestByte;
	
	private String extendFiled;	
	
	
	/**
	 * Parses PrintFormConfig.properties and builds the logger again on every call, so a change to
	 * the isPrint flag takes effect on the next call. Output follows a fixed order: transaction
	 * code, return info, host info, input list, then output list, each section closed by a line of
	 * asterisks.
	 */
	public void printDetail()
	{ 
		Logger log = Logger.getLogger(TransTemp.class);
		PropertiesParse pp = new PropertiesParse("PrintFormConfig.properties");
		// The literal is on the left, so a missing value (null) simply turns printing off instead
		// of throwing.
		if("1".equals(pp.getValue("isPrint")))
		{
			log.info("**********************************************");
			log.info("交易码tcode:  " + getTcode()); 
			log.info("**********************************************");
			// String concatenation prints "null" when retInfo is unset, and the details below are
			// then skipped.
			log.info("返回状态对象ReturnInfo:  "+ getRetInfo());
			if(null != retInfo)
			{
				// Only 0 is logged as success; any other value, for example 2, is logged with the
				// fixed text "StatusFlag = 1".
				if(retInfo.getStatusFlag()==0)
				{
					log.info("    交易成功StatusFlag = 0");
				}
				else
				{
					log.info("    交易失败StatusFlag = 1");
				}
				log.info("    主机状态HostType:  " +retInfo.getHostType());
				log.info("    返回对象数目RetInfoCount："+ retInfo.getRetInfoCount());
				// A null retInfo list and an empty one both produce the same "null" line.
				if(null != retInfo.getRetInfoList() && retInfo.getRetInfoList().size() > 0)
				{
					log.info("    返回对象集合RetInfoList：");
					for(RetInfo ret : retInfo.getRetInfoList())
					{
						log.info("    返回对象RetInfo：");
						log.info("        返回对象RetInfo返回码retCode："+ret.getRetCode());
						log.info("        返回对象RetInfo错误描述英文descEN："+ret.getDescEN());
						log.info("        返回对象RetInfo错误描述中文descEN："+ret.getDescCN());
	
					}
				}
				else
				{
					log.info("    返回对象RetInfoList： null");
				}
			}
			log.info("**********************************************");
			log.info("主机对象HostInfo:  " + getHostInfo());
			// The individual host fields are logged only when a HostInfo is present; otherwise
			// just the "null" line above appears.
			if(null != hostInfo){
				log.info("通讯方式:" +hostInfo.getICommType());				
				log.info("后台主机端口:" +hostInfo.getIHostPort());				
				log.info("适配器名称（或路径）:" +hostInfo.getStrAdapter());				
				log.info("主机连接配置相关文件路径信息:" +hostInfo.getStrHostCfgFilePath());				
				log.info("后台主机目标地址：8位长二进制字符串:" +hostInfo.getStrHostDesAddr());
			    log.info("后台主机IP:" +hostInfo.getStrHostIP());
				log.info("后台主机名称:" +hostInfo.getStrHostName());
				log.info("后台主机编号:" +hostInfo.getStrHostNum());
				log.info("服务名称列表：用 | 分隔，如EUSPSERVICE|TUXFTP:" +hostInfo.getStrServiceName());
	
			}
			log.info("**********************************************");
			// Walks each ObjInfo, then each ResultBase in its element list. An ObjInfo whose
			// element list is null or empty logs only its name, type and list line.
			if(null != inputObjList && inputObjList.size() > 0)
			{
				log.info("输入集合inputObjList:");
				for(ObjInfo obj : inputObjList)
				{
					log.info("    OBJ对象信息ObjInfo:  ");
					log.info("        ObjInfo存放对象的类型objName:  " + obj.getObjName());
					log.info("        ObjInfo存放对象的类型objType:  " + obj.getObjType());
					log.info("        ObjInfo存放对象的集合elmentList:  "+ obj.getElmentList());
					if(null != obj.getElmentList() && obj.getElmentList().size() > 0)
					{
						for(ResultBase resultBase : obj.getElmentList())
						{
							log.info("        结果集基类ResultBase:");
							log.info("          结果集名称resultName: " + resultBase.getResultName());
							log.info("          结果集类型resultType: " + resultBase.getResultType());
							log.info("          总行数rowsCount: " + resultBase.getRowsCount());
							log.info("          总行数fieldsCount: " + resultBase.getFieldsCount());
							// Dispatch on the result type read from the field directly: 300 prints
							// the field list and then every row's fields, 200 prints only the
							// field list, and any other value prints just the four header lines
							// above.
							if(resultBase.resultType == 300) //fieldGroup
							{
								List<FieldEntity> fieldList = resultBase.getFieldList();
								// The field list is printed only when non-null; for type 300 the
								// rows are listed after it.
								if(fieldList != null)
								{
									log.info("          集合fieldList: ");
									for(int i=0;i<fieldList.size();i++)
									{	
										FieldEntity curField = fieldList.get(i);
										log.info("          FieldEntity集合 name: "+curField.getFieldName() + "|");
										log.info("          FieldEntity集合 Describe: "+ curField.getFieldDescribe() + "|");
										log.info("          FieldEntity集合 value: "+curField.getRealityValue() + "|");
									}
								}
								List<RowObj> rowsList = resultBase.getRowsList();
								// An empty rows list is logged as "null". A row with no fields
								// adds no lines at all (see the check below).
								if(rowsList.size() > 0)
								{
									log.info("          集合rowsList: ");
									for(RowObj curRowObj : rowsList)
									{
										List<FieldEntity> rowsForList = curRowObj.getRowForList();
										if(rowsForList.size() > 0)
										{
											log.info("          集合rowsForList: ");
											for(FieldEntity curFie : rowsForList)
											{
												log.info("          FieldEntity集合 name: "+ curFie.getFieldName() + "|");
												log.info("          FieldEntity集合 Describe: "+curFie.getFieldDescribe() + "|");
												log.info("          FieldEntity集合 value: "+curFie.getRealityValue() + "|");
											}
										}
									}
								}
								else
								{
									log.info("          集合rowsList:  null");
								}
							}
							else if(resultBase.resultType == 200) //field
							{
								List<FieldEntity> fieldList = new ArrayList<FieldEntity>();
								fieldList = resultBase.getFieldList();
								// For type 200 an empty field list is logged as "null" rather than
								// skipped.
								if(fieldList.size() > 0)
								{
									for(FieldEntity curField : fieldList)
									{
										log.info("          FieldEntity集合 name: "+ curField.getFieldName()  +"|");
										log.info("          FieldEntity集合 Describe: "+   curField.getFieldDescribe() +"|");
										log.info("          FieldEntity集合 value: "+   curField.getRealityValue() +"|");
									}
								}
								else
								{
									log.info("          集合fieldList:  null");
								}
							}
						}
					}
				}
			}
			else
			{
				log.info("输出集合inputObjList:  null");
			}
			log.info("**********************************************");
			// Follows the same walk as the input list, but each ObjInfo also logs its useType and
			// printType before its elements.
			if(null != outputObjList && outputObjList.size() > 0)
			{
				log.info("输出集合outputObjList:");
				for(ObjInfo objinfo : outputObjList)
				{
					log.info("    OBJ对象信息ObjInfo:  ");
					log.info("        ObjInfo存放对象的类型objName:  " + objinfo.getObjName());
					log.info("        ObjInfo存放对象的类型objType:  " + objinfo.getObjType());		
					log.info("        ObjInfo存放对象的是否装载打印数据:  " + objinfo.getUseType());
					log.info("        ObjInfo存放对象 是否按打印对象解析:  " + objinfo.getPrintType());
					log.info("        ObjInfo存放对象的集合elmentList:  "+ objinfo.getElmentList());
					if(null != objinfo.getElmentList() && objinfo.getElmentList().size() > 0)
					{
						for(ResultBase resultBase : objinfo.getElmentList())
						{
							log.info("        结果集基类ResultBase:");
							log.info("          结果集名称resultName: " + resultBase.getResultName());
							log.info("          结果集类型resultType: " + resultBase.getResultType());
							log.info("          总行数rowsCount: " + resultBase.getRowsCount());
							log.info("          总行数fieldsCount: " + resultBase.getFieldsCount());
								// Uses the same 300/200 dispatch as the input section, so a change
								// to one branch usually needs the same change in the other.
								if(resultBase.resultType == 300) //fieldGroup
								{
									List<FieldEntity> fieldList = resultBase.getFieldList();
									if(fieldList != null)
									{
										log.info("          集合fieldList: ");
										for(int i=0;i<fieldList.size();i++)
										{	
											FieldEntity curField = fieldList.get(i);
											log.info("          FieldEntity集合 name: "+ curField.getFieldName() +"|");
											log.info("          FieldEntity集合 Describe: "+ curField.getFieldDescribe() +"|");
											log.info("          FieldEntity集合 value: "+ curField.getRealityValue() +"|");
										}
									}
									List<RowObj> rowsList = resultBase.getRowsList();
									if(rowsList.size() > 0)
									{
										log.info("          集合rowsList: ");
										for(RowObj curRowObj : rowsList)
										{
											List<FieldEntity> rowsForList = curRowObj.getRowForList();
											if(rowsForList.size() > 0)
											{
												log.info("          集合rowsForList: ");
												for(FieldEntity curFie : rowsForList)
												{
													log.info("          FieldEntity集合 name: "+  curFie.getFieldName() +"|");
													log.info("          FieldEntity集合 Describe: "+    curFie.getFieldDescribe() +"|");
													log.info("          FieldEntity集合 value: "+   curFie.getRealityValue() +"|");
												}
											}
										}
									}
									else
									{
										log.info("          集合rowsList:  null");
									}
								}
								else if(resultBase.resultType == 200) //field
								{
									List<FieldEntity> fieldList = new ArrayList<FieldEntity>();
									fieldList = resultBase.getFieldList();
									if(fieldList.size() > 0)
									{
										for(FieldEntity curField : fieldList)
										{
											log.info("          FieldEntity集合 name: "+  curField.getFieldName() +"|");
											log.info("          FieldEntity集合 Describe: "+  curField.getFieldDescribe() +"|");
											log.info("          FieldEntity集合 value: "+   curField.getRealityValue() +"|");
										}
									}
									else
									{
										log.info("          集合fieldList:  null");
									}
								}
						}
					}
				}
			}
			else
			{
				// Reached when the output list is null or empty.
				log.info("输出集合OutputObjList:  null");
			}
			log.info("**********************************************");
		}
	}

	public HostInfo getHostInfo() {
		return hostInfo;
	}

	public void setHostInfo(HostInfo hostInfo) {
		this.hostInfo = hostInfo;
	}

	public String getTcode() {
		return tcode;
	}

	public void setTcode(String tcode) {
		this.tcode = tcode;
	}

	public List<ObjInfo> getOutputObjList() {
		return outputObjList;
	}

	public void setOutputObjList(List<ObjInfo> outputObjList) {
		this.outputObjList = outputObjList;
	}


	public String getForwardUrl() {
		return forwardUrl;
	}

	public void setForwardUrl(String forwardUrl) {
		this.forwardUrl = forwardUrl;
	}

	public List<ObjInfo> getInputObjList() {
		return inputObjList;
	}

	public void setInputObjList(List<ObjInfo> inputObjList) {
		this.inputObjList = inputObjList;
	}

	public ReturnInfo getRetInfo() {
		return retInfo;
	}

	public void setRetInfo(ReturnInfo retInfo) {
		this.retInfo = retInfo;
	}

	public AuthObj getAuthObj() {
		return authObj;
	}

	public void setAuthObj(AuthObj authObj) {
		this.authObj = authObj;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	/**
	 * The byte arrays are stored and returned as the same references, so changes a caller makes to
	 * a returned array are seen by this object.
	 */
	public byte[] getRequestByte() {
		return requestByte;
	}

	public void setRequestByte(byte[] requestByte) {
		this.requestByte = requestByte;
	}

	public byte[] getResponseByte() {		
		return responseByte;
	}

	public void setResponseByte(byte[] responseByte) {
		this.responseByte = responseByte;
	}
	/**
	 * Returns "0" until set, because of the field's initial value.
	 */
	public String getStrTrcdKind() {		
		return strTrcdKind;
	}

	public void setStrTrcdKind(String strTrcdKind) {		
		this.strTrcdKind = strTrcdKind;
	}
	/**
	 * The accessor names spell the field as Strfosq; the value starts as "".
	 */
	public String getStrfosq() {		
		return strFosq;
	}

	public void setStrfosq(String strFosq ) {		
		this.strFosq = strFosq;
	}
	/**
	 * Returns "" until set, because of the field's initial value.
	 */
	public String getDestinationID() {		
		return destinationId;
	}

	public void setDestinationID(String destinationId ) {		
		this.destinationId = destinationId;
	}
	/**
	 * Plain accessor for a free-form extra string that no other code here reads or interprets.
	 */
	public String getExtendFiled() {
		return extendFiled;
	}

	public void setExtendFiled(String extendFiled) {
		this.extendFiled = extendFiled;
	}
}
