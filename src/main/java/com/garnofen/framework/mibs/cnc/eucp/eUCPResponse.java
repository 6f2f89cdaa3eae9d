/*
 * Parses a backend response byte stream, starting at a given offset, into a TransTemp template and
 * returns the offset reached. It reads a system-info head and a transaction head, and treats the
 * transaction head's message code as the success test. It then fills template fields from those
 * heads, walks the template's output objects to match response object names, or reads an error
 * unit. The outcome, a status flag plus a record count, is stored on the template as a ReturnInfo,
 * and a trailing WARN unit is stored as WarnInfo. The heads, error object, error text and object
 * name stay on the instance, so isTransSuccessful, getTransRC and getResponseObjName only give
 * meaningful results after parse.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.util.DDUnit;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;
import com.garnofen.framework.mibs.cnc.transtemp.WarnInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 交易响应解析类
 * 
 */
public class eUCPResponse {
	private static final Logger logger = Logger.getLogger(eUCPResponse.class);

	public SysInfoHead sysInfoHead = new SysInfoHead(); //系统配置数据头
	public TransPubHead_Out transPubHead_Out = new TransPubHead_Out(); //交易头
	/**
	 * Stays null on success; set only when an error unit is parsed.
	 */
	public TransErrorObj transErrorObj = null; //错误UNIT
	/**
	 * Holds the error text after gb2312 conversion, once parseErrMsg has run.
	 */
	public String strErrMsg;
	/**
	 * Name of the last object unit read from the body; empty until one is read.
	 */
	protected String responseObjName = ""; //返回对象名

	/**
	 * 解析返回报文
	 * @param strData byte[] 后台返回的原始报文
	 * @param trtp TransTemp
	 * @param pos int 开始解析的位置
	 * @param specialFormat boolean 是否将报文头字段写入模板字段
	 */
	public int parse(byte[] strData,TransTemp trtp,int pos,boolean specialFormat) {
		if(logger.isDebugEnabled()){
			logger.debug("parse(byte[], TransTemp) - start");
		}
		// Stays -1 unless a body element is parsed or a warning is read; it is the return value on
		// the normal path.
		int nextPos = -1;
		// Counts elements across all objects, not per object: 0 is the system head, 1 the
		// transaction head, and 2 and above are body data.
		int objPos = 0;
		// Number of body elements parsed successfully, reported as RetInfoCount.
		int recordNum = 0;
		boolean continuedefine = true;
		String obj = null;
		List objList = trtp.getOutputObjList();
		// With no output objects, only the two heads are read and the message code alone decides
		// the result.
		if(null == objList||objList.size()<1){//当不需要对stream进行字段划分时
			pos = sysInfoHead.parse(strData,pos);
			pos = transPubHead_Out.parse(strData,pos);
			if(isTransSuccessful()){
				logger.info("响应成功!");
				RetInfo rf = new RetInfo();
				rf.setRetCode("AAAAAAA");
				rf.setDescCN("响应成功");
				ReturnInfo info = new ReturnInfo();
				info.setStatusFlag(0);
				info.setRetInfoCount(1);
				trtp.setRetInfo(info);
				return pos;
			}else{
				this.transErrorObj = new TransErrorObj();
				// The error unit directly follows the heads; the position it returns is not used
				// because the method returns -1.
				this.parseErrMsg(strData,pos);
				RetInfo rf = new RetInfo();
				rf.setRetCode(transErrorObj.getStrERID());
				rf.setDescCN(transErrorObj.getStrERTX());
				logger.error("请求失败,"+rf.getRetCode()+":"+rf.getDescCN());
				ReturnInfo info = new ReturnInfo();
				info.setStatusFlag(1);
				info.setRetInfoCount(1);
				List infoList = new ArrayList();
				infoList.add(rf);
				info.setRetInfoList(infoList);
				trtp.setRetInfo(info);
				logger.info("parse(byte[], TransTemp) - end");
				return -1;
			}
		}
		Iterator it = objList.iterator();
		while(it.hasNext()){
			ObjInfo oj = (ObjInfo)it.next();
			List eList = oj.getElmentList();
			// Reset for each object, so an object-name unit is read once before that object's
			// first body element.
			boolean needObjName = true;
			Iterator eListIt = eList.iterator();
			while(eListIt.hasNext()){
				ResultBase rbb = (ResultBase) eListIt.next();
				if(objPos==0){
					oj.setUseType(1);
				}
				//开始解析数据
				if(objPos==0||objPos==1){
					if(specialFormat){
						if(objPos == 0){
							pos = sysInfoHead.parse(strData,pos);
						}else{
							pos = transPubHead_Out.parse(strData,pos);
						}
						// Field i of the head class supplies the value for template field i. If
						// the template has more fields than the class, or a value is null or not
						// accessible, the catch below reports status 3.
						Class c = objPos==0?sysInfoHead.getClass():transPubHead_Out.getClass();
						Object o = objPos==0?sysInfoHead:transPubHead_Out;
						Field[] fields = c.getDeclaredFields();
						List list = rbb.getFieldList();
						for(int i=0;i<list.size();i++){//通过反射获得各个字段
							FieldEntity fe = (FieldEntity)list.get(i);
							String data = null;
							try{
								Object obb = fields[i].get(o);
								data = obb.toString();
							}catch(Exception e){
								// The failure reports the records counted so far and ends parsing
								// with -1.
								trtp.setExtendFiled("5");
								ReturnInfo info = new ReturnInfo();
								info.setStatusFlag(3);
								logger.error("系统解析报文数据失败");
								info.setRetInfoCount(recordNum);
								trtp.setRetInfo(info);
								return -1;
							}
							fe.setRealityValue(data);
						}
					}
				}else{
					// Logs the transaction head once, when the first body element is reached.
					if(objPos==2 && !specialFormat){
						logger.info(transPubHead_Out.toString());
					}
					if(isTransSuccessful()){
						if(objPos==2 && !specialFormat){
							logger.debug("后台交易成功！！！");
						}
						if(needObjName){
							// The response ends right after the heads, which counts as success
							// with zero records.
							if(pos==strData.length){//没有返回对象
								ReturnInfo info = new ReturnInfo();
								info.setStatusFlag(0);
								info.setRetInfoCount(0);
								trtp.setRetInfo(info);
								return pos;
							}
							ObjectUnit ou = new ObjectUnit();
							int startPos = pos;
							pos = ou.parseObjectName(strData,pos);
							responseObjName = ou.getStrObjectName();
							logger.debug("开始解析Object单元,Object名："+responseObjName);
							needObjName = false;
							String objName = oj.getObjName();
							if(objName!=null && !objName.equals("")){
								// Example: template name "ABC " trims to "ABC" and matches. If the
								// response carries "XYZ", the position is restored so the next
								// template object can try the same unit. The rest of this object's
								// elements are skipped, and because break bypasses the loop's
								// increment, objPos is advanced here.
								if(!objName.trim().equals(responseObjName)){
									//对象名不符时回退位置，不解析该对象
									logger.debug(objName+"不等于"+responseObjName+"，不予解析！");
									pos = startPos;
									objPos++;
									break;
								}
								oj.setUseType(1);
							}
						}
						// Types W and M use the window parser. P uses the print parser only when
						// print type is 1. Any other type yields -1, which the next check reports
						// as status 3.
						if(oj.getObjType().equals("W")){
							pos = parseDataWin(strData,pos,rbb);
						}else if(oj.getObjType().equals("P")){
							pos = oj.getPrintType()==1?parseDataPrn(strData,pos,rbb):parseDataWin(strData,pos,rbb);
						}else if(oj.getObjType().equals("M")){
							pos = parseDataWin(strData,pos,rbb);
						}else{
							pos = -1;
						}
						if(pos==-1){
							ReturnInfo info = new ReturnInfo();
							info.setStatusFlag(3);
							RetInfo rf = new RetInfo();
							rf.setRetCode("ERR99999");
							rf.setDescCN("系统解析报文数据失败--Obj对象类型错误");
							logger.error("系统解析报文数据失败--Obj对象类型错误");
							List infoList = new ArrayList();
							infoList.add(rf);
							info.setRetInfoList(infoList);
							info.setRetInfoCount(recordNum);
							trtp.setRetInfo(info);
							return -1;
						}
						recordNum++;
					}else if(!isTransSuccessful()){
						if(objPos==2){
							logger.error("后台交易失败！！！");
						}
						this.transErrorObj = new TransErrorObj();
						this.parseErrMsg(strData,pos);
						RetInfo rf = new RetInfo();
						rf.setRetCode(transErrorObj.getStrERID());
						rf.setDescCN(transErrorObj.getStrERTX());
						logger.error(strErrMsg);
						ReturnInfo info = new ReturnInfo();
						info.setStatusFlag(1);
						info.setRetInfoCount(1);
						List infoList = new ArrayList();
						infoList.add(rf);
						info.setRetInfoList(infoList);
						trtp.setRetInfo(info);
						if(logger.isDebugEnabled()){
							logger.debug("parse(byte[], TransTemp) - end");
						}
						return -1;
					}
					// Records the position after the last parsed body element as the candidate
					// return value.
					nextPos = pos;
				}
				objPos++;
			}
			// Reached when the objects so far covered exactly the two heads and no body element,
			// so the success check is made here.
			if(objPos==2){
				logger.info(transPubHead_Out);
				if(isTransSuccessful()){
					logger.info("后台交易成功！！！");
				}else{
					logger.error("后台交易失败！！！");
					this.transErrorObj = new TransErrorObj();
					this.parseErrMsg(strData,pos);
					RetInfo rf = new RetInfo();
					rf.setRetCode(transErrorObj.getStrERID());
					rf.setDescCN(transErrorObj.getStrERTX());
					logger.error(strErrMsg);
					ReturnInfo info = new ReturnInfo();
					info.setStatusFlag(1);
					info.setRetInfoCount(1);
					List infoList = new ArrayList();
					infoList.add(rf);
					info.setRetInfoList(infoList);
					trtp.setRetInfo(info);
					return -1;
				}
			}
		}
		
		//判断是否有告警
		if(pos<strData.length){
			DDUnit dd = new DDUnit();
			String curStr = "";
			int tempPos = dd.parse(strData,pos);
			curStr = dd.getDataStr();
			if(curStr.indexOf("WARN")!=-1){
				WarnInfo winfo = new WarnInfo();
				winfo.setWarnObjName(curStr);
				String warnInfo = "";
				if(tempPos<strData.length){
					tempPos = dd.parse(strData,tempPos);
					warnInfo = dd.getDataStr();
				}
				winfo.setWarnNote(warnInfo);
				trtp.setWarnInfo(winfo);
				// Moves the return position past the warning so the caller continues after it.
				nextPos = tempPos;
				logger.warn("系统警告"+curStr+"："+warnInfo);
			}
		}
		
		logger.info(sysInfoHead);
		logger.info(transPubHead_Out);
		if(transErrorObj!=null)
			logger.info(transErrorObj);
		// Normal completion: status 0 with the number of records parsed. A successful response
		// with no body element and no warning returns -1 here.
		ReturnInfo info = new ReturnInfo();
		info.setStatusFlag(0);
		info.setRetInfoCount(recordNum);
		trtp.setRetInfo(info);
		if(logger.isDebugEnabled()){
			logger.debug("parse(byte[], TransTemp) - end");
		}
		return nextPos;
	}
	
	protected int parseDataWin(byte[] strData,int pos,ResultBase rb){
		if(logger.isDebugEnabled()){
			logger.debug("parseDataWin(byte[], int, ResultBase) - start");
		}
		int nextPos = pos;
		if(logger.isDebugEnabled()){
			logger.debug("parseDataWin(byte[], int, ResultBase) - end");
		}
		return nextPos;
	}
	
	protected int parseDataPrn(byte[] strData,int pos,ResultBase rb){
		if(logger.isDebugEnabled()){
			logger.debug("parseDataPrn(byte[], int, ResultBase) - start");
		}
		int nextPos = pos;
		if(logger.isDebugEnabled()){
			logger.debug("parseDataPrn(byte[], int, ResultBase) - end");
		}
		return nextPos;
	}
	
	protected int parseDataMag(byte[] strData,int pos,ResultBase rb){
		if(logger.isDebugEnabled()){
			logger.debug("parseDataMag(byte[], int, ResultBase) - start");
		}
		int nextPos = pos;
		if(logger.isDebugEnabled()){
			logger.debug("parseDataMag(byte[], int, ResultBase) - end");
		}
		return nextPos;
	}
	
	public boolean isTransSuccessful(){
		if(logger.isDebugEnabled()){
			logger.debug("isTransSuccessful() - start");
		}
		// Only these two message codes count as success; any other code, including an empty one,
		// is treated as failure.
		boolean returnboolean = transPubHead_Out.strMGID.equals("AAAAAAA")||transPubHead_Out.strMGID.equals("GNETE00")?true:false;
		if(logger.isDebugEnabled()){
			logger.debug("isTransSuccessful() - end");
		}
		return returnboolean;
	}
	
	/**
	 * Raw message code from the transaction head, as read by the last parse.
	 */
	public String getTransRC(){
		return transPubHead_Out.strMGID;
	}
	
	/**
	 * Reads four consecutive DD units: object name, error number, error id and error text. The
	 * text is converted with gb2312 before it is stored in strErrMsg and on the error object.
	 * Returns the position after the fourth unit.
	 */
	protected int parseErrMsg(byte strData[],int pos){
		if(logger.isDebugEnabled()){
			logger.debug("parseErrMsg(byte[], int) - start");
		}
		// Callers in parse already create a fresh error object, so this guard only matters for
		// direct calls.
		if(null==transErrorObj)
			transErrorObj = new TransErrorObj();
		int t = pos;
		DDUnit dd = new DDUnit();
		String title = "";
		int temp = dd.parse(strData,t);
		title =  dd.getDataStr();
		transErrorObj.setStrObjName(title);
		logger.error("开始解析错误对象：对象名-"+title);
		temp = dd.parse(strData,temp);
		transErrorObj.setStrERNO(dd.getDataStr());
		temp = dd.parse(strData,temp);
		transErrorObj.setStrERID(dd.getDataStr());
		temp = dd.parse(strData,temp);
		strErrMsg = dd.getDataStr();
		logger.error(strErrMsg);
		strErrMsg = DataConversion.convertFromChinese(strErrMsg,"gb2312");
		transErrorObj.setStrERTX(strErrMsg);
		logger.error(transErrorObj.toString());
		if(logger.isDebugEnabled()){
			logger.debug("parseErrMsg(byte[], int) - end");
		}
		return temp;
	}

	public String getResponseObjName() {
		return responseObjName;
	}
}
