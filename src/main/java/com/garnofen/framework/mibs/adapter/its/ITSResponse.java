/*
 * Parses a host response frame into a TransTemp and records the outcome as ReturnInfo. parse walks
 * each output object's elements: the first element triggers parsing of the system info head and
 * the public out head, which must end exactly at offset 64, then the body, whose end must equal
 * lenth. The third element handles a successful transaction whose frame is fully consumed. Body
 * values are one-byte-length-prefixed strings, and service G061 instead reads a return-code block
 * through ITSRetInfo and mirrors it into the field list by reflection.
 */
package com.garnofen.framework.mibs.adapter.its;

import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.cnc.eucp.TransPubHead_Out;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class ITSResponse {
	private static final Logger logger = Logger.getLogger(ITSResponse.class);
	/**
	 * Not assigned in this class; parse compares the body's end offset with it.
	 */
	public short lenth = 0;
	/**
	 * parse throws unless header parsing ends exactly at this offset.
	 */
	public static final short resHeaderLen = 64;
	public byte[] resHeadLen = new byte[4];
	public ITSysInfoHead sysInfoHead = new ITSysInfoHead();// 32
	public TransPubHead_Out transPubHead_Out = new TransPubHead_Out();// 32

	public ITSResponse() {
		sysInfoHead.iMGEF = 1;
	}

	/**
	 * Returns the offset after what was consumed. With isSuccess false nothing is read from buf
	 * and the given offset comes back unchanged. Length or layout mismatches throw
	 * ArrayIndexOutOfBoundsException, after any error ReturnInfo has been stored.
	 */
	public int parse(byte[] buf, TransTemp temp, int iOffset, boolean isSuccess) throws ArrayIndexOutOfBoundsException {
		if (logger.isDebugEnabled()) {
			logger.info("ITSResponse.parse(byte[], TransTemp) - start");
		}

		List outList = temp.getOutputObjList();
		for (Iterator iter = outList.iterator(); iter.hasNext();) {
			ObjInfo objInfo = (ObjInfo) iter.next();
			boolean sucFlag = true;
			List eleList = objInfo.getElmentList();
			// 1.解析响应头
			for (int j = 0; j < eleList.size(); j++) {
				ResultBase eleObj = (ResultBase) eleList.get(j);
				// Only elements 0 and 2 are acted on; others are skipped.
				if (j == 0) {// 响应头
					objInfo.setUseType(1);
					int subStart = 0;
					if (isSuccess) {
						subStart = sysInfoHead.parse(buf, iOffset);
						iOffset = transPubHead_Out.parse(buf, subStart);// 公共抬头
						if (this.resHeaderLen != iOffset) {
							logger.info("响应报文头解析有误...!");
							sucFlag = false;
							throw new ArrayIndexOutOfBoundsException("响应失败,报文头解析有误");
						} else {
							logger.info("响应报文头解析完毕...!");
							logger.info(transPubHead_Out);
						}
						if ("G061".equals(temp.getTcode())) {
							iOffset = parseReturnInfo(buf, temp, iOffset, eleObj);
						} else {
							// Example: the header ends at 64 and two fields of lengths 3 and 30
							// end at 64+1+3+1+30 = 99; with lenth 100 the check below fails and
							// parse throws.
							iOffset = fillResultBaseValue(buf, iOffset, eleObj);
							// 此处应确定报文体长度于网关报文长度距离
							if (lenth == iOffset) {
								setSuccessReturnInfo(temp, eleObj);
								logger.info("响应报文解析完成。");
							} else {
								sucFlag = false;
								logger.info("解析失败,报文长度有误~~~！");
								setErrorReturnInfo(temp,
										new ArrayIndexOutOfBoundsException("响应失败,解析报文长度有误!").getLocalizedMessage());
								logger.error("系统解析响应报文数据失败!");
								throw new ArrayIndexOutOfBoundsException("响应失败,报文解析有误!");
							}
						}
					}
				} else if (j == 2) {
					if (!isSuccess) {
						logger.info(this.transPubHead_Out);
					}
					if (isTransSuccessful()) {
						if (!isSuccess) {
							logger.info("后台交易成功！！！");
						}
						if (sucFlag) {// 报文已全部解析完时直接返回
							// Only when the frame is fully consumed is a status-0 ReturnInfo with
							// no entries stored, replacing any earlier one, and parse returns at
							// once.
							if (iOffset == buf.length) {
								ReturnInfo retInfo = new ReturnInfo();
								retInfo.setStatusFlag(0);
								retInfo.setRetInfoCount(0);
								temp.setRetInfo(retInfo);
								return iOffset;
							}
						}
					}
				}
			}
		}
		return iOffset;
	}

	/**
	 * Reads the success or failure block depending on strMGID, copies it into eleObj's field list,
	 * then builds a single RetInfo. If setValue fails, iOffset becomes -1, so unless lenth is -1
	 * its error info is replaced by the length-mismatch one below.
	 */
	private int parseReturnInfo(byte[] buf, TransTemp temp, int iOffset, ResultBase eleObj) throws ArrayIndexOutOfBoundsException {

		ITSRetInfo its = new ITSRetInfo();
		// G061 添加取返回码报文
		if ("AAAAAAA".equalsIgnoreCase(this.transPubHead_Out.strMGID)) {
			iOffset = its.successParse(buf, iOffset);
		} else {
			iOffset = its.failParse(buf, iOffset);
		}
		try {
			setValue(its, eleObj);
		} catch (Exception e) {
			logger.info(e.toString());
			setErrorReturnInfo(temp, e.getLocalizedMessage() + "给transTemp回装参数失败！");
			iOffset = -1;
			logger.error("系统解析响应报文数据失败");
		}
		if (lenth == iOffset) {
			ReturnInfo retInfo = temp.getRetInfo();
			if (null == retInfo) {
				retInfo = new ReturnInfo();
				temp.setRetInfo(retInfo);
			}
			retInfo.setRetInfoCount(1);
			List retList = new ArrayList();
			retInfo.setRetInfoList(retList);
			RetInfo fs = new RetInfo();
			retList.add(fs);

			if ("AAAAAAA".equalsIgnoreCase(this.transPubHead_Out.strMGID)) {// 交易成功
				retInfo.setStatusFlag(0);
				fs.setRetCode(its.returnCode);
				fs.setDescCN(its.serialNo);
			} else {// 错误
				retInfo.setStatusFlag(1);
				fs.setRetCode(its.errorCode);
				fs.setDescCN(its.strErrMsg);
			}
			return iOffset;
		} else {
			logger.info("解析失败,报文长度有误~~~！");
			iOffset = -1;
			setErrorReturnInfo(temp, "解析失败,报文长度有误~~~！");
			logger.error("系统解析响应报文数据失败!");
			throw new ArrayIndexOutOfBoundsException("响应失败,报文解析有误!");
		}
	}

	/**
	 * Always installs a fresh ReturnInfo with status 3 and one entry, discarding any earlier one.
	 */
	private void setErrorReturnInfo(TransTemp temp, String string) {
		ReturnInfo retInfo = new ReturnInfo();
		List retList = new ArrayList();
		RetInfo fs = new RetInfo();
		fs.setRetCode("ERR99999");
		fs.setDescCN(string);
		retList.add(fs);
		retInfo.setRetInfoList(retList);
		retInfo.setStatusFlag(3);
		retInfo.setRetInfoCount(1);
		temp.setRetInfo(retInfo);

	}

	/**
	 * Keeps an existing ReturnInfo but replaces its list with one entry: status 0 and code S on
	 * success, status 1 otherwise.
	 */
	private void setSuccessReturnInfo(TransTemp temp, ResultBase eleObj) {
		ReturnInfo retInfo = temp.getRetInfo();
		if (null == retInfo) {
			retInfo = new ReturnInfo();
			temp.setRetInfo(retInfo);
		}
		retInfo.setRetInfoCount(1);
		List retList = new ArrayList();
		retInfo.setRetInfoList(retList);
		RetInfo fs = new RetInfo();
		retList.add(fs);

		if ("AAAAAAA".equalsIgnoreCase(this.transPubHead_Out.strMGID)) {// 交易成功
			retInfo.setStatusFlag(0);

			fs.setRetCode("S");
			fs.setDescCN("执行成功");
		} else {// 错误
			fs.setRetCode("ERR999999");
			retInfo.setStatusFlag(1);
			fs.setDescCN("执行失败");
		}
	}

	/**
	 * 填写数据eleObj值
	 * 
	 * @param iOffset
	 * @return
	 */
	public int fillResultBaseValue(byte[] buf, int iOffset, ResultBase eleObj) {
		List list = eleObj.getFieldList();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			FieldEntity entity = (FieldEntity) iter.next();
			iOffset = fillFieldEntity(buf, iOffset, entity);
		}
		return iOffset;
	}

	/**
	 * 填写操作
	 * 
	 * @param buf
	 * @param iOffset
	 * @param entity
	 *            可能为空
	 * @return
	 */
	private int fillFieldEntity(byte[] buf, int iOffset, FieldEntity entity) {
		// Reads an unsigned length byte (0 to 255) and that many bytes, decoded with the platform
		// default charset; a null entity just skips the value. The bound check turns a length past
		// the buffer end into this module's parse exception.
		int i = DataConversion.unsignedByte2Int(buf[iOffset]);// 取长度
		iOffset++;
		if (i > buf.length - iOffset) {
			throw new ArrayIndexOutOfBoundsException("响应失败,报文解析有误!");
		}
		String tmpStr = new String(buf, iOffset, i);
		iOffset += i;
		if (null != entity) {
			entity.setRealityValue(this.toString(tmpStr));
		}
		return iOffset;
	}

	public String toString(Object obj) {
		if (null == obj) {
			return "";
		} else {
			return String.valueOf(obj);
		}
	}

	/**
	 * Returns the first entity with exactly this name, or null; an entity with a null name throws
	 * NullPointerException.
	 */
	public FieldEntity getFieldEntity(List<FieldEntity> list, String name) {
		for (FieldEntity entity : list) {
			if (entity.getFieldName().equals(name)) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * For ITSRetInfo, appends entries named by sucfds or failds depending on an exact-case strMGID
	 * match. For other objects, each existing entry takes the value of the same-named public
	 * field, which must hold a String; entries with no such field keep their value.
	 */
	public void setValue(Object obj, ResultBase resultBase) throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchFieldException {
		List list = resultBase.getFieldList();
		if (obj instanceof ITSRetInfo) {
			ITSRetInfo its = (ITSRetInfo) obj;
			FieldEntity entity = null;
			Field filed = null;
			Class clazz = its.getClass();
			// The success branch reuses an existing entity but still adds it to the list again.
			if (ITSRetInfo.MGID_SUCCESS.equals(transPubHead_Out.strMGID)) {
				for (String fs : ITSRetInfo.sucfds) {
					filed = clazz.getField(fs);
					entity = getFieldEntity(list, fs);
					if (entity == null) {
						entity = new FieldEntity();
					}
					entity.setFieldName(fs);
					entity.setRealityValue((String) filed.get(obj));
					list.add(entity);
				}
			} else {
				for (String fs : ITSRetInfo.failds) {
					filed = clazz.getField(fs);
					entity = new FieldEntity();
					entity.setFieldName(fs);
					entity.setRealityValue((String) filed.get(obj));
					list.add(entity);
				}
			}

		} else {
			Field[] flds = obj.getClass().getFields();
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				FieldEntity entity = (FieldEntity) iter.next();
				for (int i = 0; i < flds.length; i++) {
					if (flds[i].getName().equals(entity.getFieldName())) {
						entity.setRealityValue((String) flds[i].get(obj));
						break;
					}
				}
			}
		}
	}

	public boolean isTransSuccessful() {
		if (logger.isDebugEnabled()) {
			logger.debug("isTransSuccessful() - start");
		}
		boolean returnboolean = false;
		// Exact-case comparison; strMGID must be non-null here.
		returnboolean = transPubHead_Out.strMGID.equals("AAAAAAA");
		if (logger.isDebugEnabled()) {
			logger.debug("isTransSuccessful() - end");
		}
		return returnboolean;
	}

}
