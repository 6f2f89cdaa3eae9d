/*
 * Decodes a binary response buffer into the output template of a TransTemp, all steps sharing one
 * running offset. For each output object the first result block gets the fixed public header,
 * copied in as upper-cased fields, and the header's type code decides whether the call failed.
 * Later blocks of result type 200 are filled from variable ICDUnit units. A unit starting with
 * FORM opens a length-prefixed table whose rows go to the result it names. The offset after the
 * last unit read is returned, or -1 on failure.
 */
package com.garnofen.framework.mibs.adapter.ics;

import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.cglib.beans.BeanMap;

import org.apache.log4j.Logger;

public class ICSResponse {

    private static final Logger logger = Logger.getLogger(ICSResponse.class
            .getCanonicalName());
    /**
     * Prefix of a unit value that opens a table; the full untrimmed value also names the result
     * block that receives the rows.
     */
    private static final String TABLE_MARKER = "FORM";
    /**
     * Header type codes that mean failure; isSuccess compares them ignoring case.
     */
    public static final String[] ERRORTYPE = { "E", "X", "A" };

    /** 包长 */
    public short lenth = 0;
    /** 公共包头 */
    public ICSResPubHead pubHead = new ICSResPubHead();

    /**
     * 解析所有响应报文
     */
    public int parse(byte[] arg0, TransTemp transTemp, int offset) {
        logger.info("--------解析响应报文开始---------");
        // The first entry of each element list is always taken as the header, so the header is
        // read again, at the current offset, for every output object.
        List<ObjInfo> outputObjList = transTemp.getOutputObjList();
        if (null != outputObjList && outputObjList.size() >= 1) {
            for (ObjInfo objInfo : outputObjList) {
                List<ResultBase> resultList = objInfo.getElmentList();
                for (int iResult = 0; iResult < resultList.size(); iResult++) {
                    ResultBase result = resultList.get(iResult);
                    if (iResult == 0) {// 即当前ObjInfo中的第一个ResultBase时为定长报文头
                        logger.info("解析响应头数据...");
                        List<FieldEntity> baseClassField = result.getFieldList();
                        try {
                            // pubHead.parse returns the offset past the fixed header; any
                            // exception here or in the copy below ends parsing with status flag 3,
                            // extend field 5 and code ERR_02.
                            offset = pubHead.parse(arg0, offset);
                            BeanMap beanMap = BeanMap.create(pubHead);
                            Set<Map.Entry<Object, Object>> mapFields = beanMap
                                    .entrySet();
                            FieldEntity fieldEntity = null;
                            // Each bean property of the header becomes one field, named in upper
                            // case, with null values stored as empty strings.
                            for (Map.Entry<Object, Object> entry : mapFields) {
                                fieldEntity = new FieldEntity();
                                baseClassField.add(fieldEntity);
                                fieldEntity.setFieldName(entry.getKey().toString()
                                        .toUpperCase());
                                fieldEntity.setRealityValue(toString(entry
                                        .getValue()));
                            }
                        } catch (Exception e) {
                            logger.error("解析响应头数据失败" + e.getMessage(), e);
                            transTemp.setExtendFiled("5");
                            RetInfo retInfo = new RetInfo();
                            retInfo.setRetCode("ERR_02");
                            retInfo.setDescCN("解析响应头数据失败" + e.toString());
                            ReturnInfo returnInfo = new ReturnInfo();
                            returnInfo
                                    .setStatusFlag(3);
                            returnInfo.setRetInfoCount(1);
                            List<RetInfo> retInfoList = new ArrayList<RetInfo>();
                            retInfoList.add(retInfo);
                            returnInfo.setRetInfoList(retInfoList);
                            transTemp.setRetInfo(returnInfo);
                            return -1;
                        }

                        // 请求状态判断
                        ReturnInfo returnInfo = new ReturnInfo();
                        RetInfo retInfo = new RetInfo();
                        retInfo.setRetCode(pubHead.getType());
                        retInfo.setDescCN(pubHead.getMessage());
                        returnInfo.setRetInfoCount(1);
                        List<RetInfo> retInfoList = new ArrayList<RetInfo>();
                        retInfoList.add(retInfo);
                        returnInfo.setRetInfoList(retInfoList);
                        transTemp.setRetInfo(returnInfo);
                        // A failing header returns -1 at once, so no body block of this or any
                        // later output object is read.
                        if (!this.isSuccess(pubHead)) {
                            logger.error("请求失败," + pubHead.getType() + ":"
                                    + pubHead.getMessage());
                            returnInfo
                                    .setStatusFlag(1);
                            transTemp.setExtendFiled("1");
                            return -1;
                        } else {
                            logger.error("请求成功," + pubHead.getType() + ":"
                                    + pubHead.getMessage());
                            returnInfo
                                    .setStatusFlag(0);
                        }
                    } else {
                        logger.info("解析响应体数据...");
                        // Blocks of other result types consume no bytes; a block named by a table
                        // marker is filled through addTableRows instead.
                        if (null != result
                                && 200 == result
                                        .getResultType()) {
                            offset = fillResultBaseValue(arg0, offset, resultList,
                                    iResult);
                        }
                    }
                }
            }
        }
        if (null != transTemp) {
            transTemp.printDetail();
        }
        logger.info("--------解析响应报文结束---------");
        return offset;
    }

    /**
     * Reads one ICDUnit per configured field of the chosen block, in list order, and stores its
     * text on that field; returns the offset past the last unit, or past the whole table once a
     * marker is met.
     */
    public int fillResultBaseValue(byte[] arg0, int offset,
            List<ResultBase> baseClassList, int iResultBase) {
        logger.info("填充结果集开始");
        List<FieldEntity> fieldList = baseClassList.get(iResultBase)
                .getFieldList();
        ICDUnit icdUnit = null;
        for (int i = 0; i < fieldList.size(); i++) {
            FieldEntity fieldConfig = fieldList.get(i);
            icdUnit = new ICDUnit();
            offset = icdUnit.parse(arg0, offset);
            String realityValue = icdUnit.getStrValue();
            if (null != realityValue && realityValue.trim().startsWith(TABLE_MARKER)) {
            	logger.info("解析表格开始...");
            	// Here the returned offset is kept: length is where table bytes begin, lenth is
            	// the size read from the unit's text. If the length unit ends at byte 300 and
            	// reads 120, the table spans bytes 300 to 419 and offset becomes 420.
            	int length = icdUnit.parse(arg0, offset);
            	int lenth = Integer.parseInt(icdUnit.getStrValue());
            	logger.info("表格长："+lenth+"字节");
            	// Rejects negative sizes or a slice running past the buffer; the subtraction form
            	// keeps length plus lenth from overflowing int.
            	if (lenth < 0 || length < 0 || length > arg0.length || lenth > arg0.length - length) {
            		throw new IndexOutOfBoundsException("表格长度超出报文范围：" + lenth);
            	}
            	byte[] tableByte = new byte[lenth];
            	System.arraycopy(arg0, length, tableByte, 0, lenth);
            	offset = length+lenth;
            	int offset_ = 0;
            	int iTable = 0;
            	// Every field after the marker is read from the slice as a table header cell; the
            	// third cell (iTable 2) gives the column count and the fourth the row count, and
            	// empty cells leave them at 0.
            	i = i+1;
            	int columnCount = 0;
            	int rowCount = 0;
            	do{
            		FieldEntity tableCell = fieldList.get(i);
                	offset_ = icdUnit.parse(tableByte, offset_);
                	String realityValue_ = icdUnit.getStrValue();
                	if(null != tableCell){
                		tableCell.setRealityValue(toString(realityValue_));
                	}
                	if(iTable==2 && !"".equals(realityValue_)){
                		columnCount = Integer.parseInt(realityValue_);
                		logger.info("列数："+columnCount);
                	}
                	if(iTable==3 && !"".equals(realityValue_)){
                		rowCount = Integer.parseInt(realityValue_);
                		logger.info("数据条数："+rowCount);
                	}
                	iTable++;
                	i++;
            	}while(i<fieldList.size());
            	// The do-while leaves i at the list size; stepping back one lets the outer i++ end
            	// the loop after the marker field is filled below.
            	i=i-1;
            	
            	// Rows go to every block whose name matches the untrimmed marker ignoring case,
            	// starting right after the header cells.
            	for(ResultBase result:baseClassList){
                	if(realityValue.equalsIgnoreCase(result.getResultName())){
                		this.addTableRows(tableByte, result, columnCount, rowCount, offset_);
                	}
                }
            	logger.info("解析表格结束...");
            }
            if (null != fieldConfig) {
                logger.info(fieldConfig.getFieldName() + "="
                        + toString(realityValue));
                fieldConfig.setRealityValue(toString(realityValue));
            }
        }
        logger.info("填充结果集结束.");
        return offset;
    }

    /**
     * Reads rowCount times columnCount units row by row, naming each cell after the block's field
     * definition at that column index, so the block needs at least columnCount definitions. With 3
     * columns and 2 rows, six units are read into two rows of three cells.
     */
    private ResultBase addTableRows(byte[] arg0, ResultBase baseClass,int columnCount ,int rowCount,int offset_) {
    	logger.info("添加表格数据开始");
    	RowObj row = null;
        List<FieldEntity> fieldList = baseClass.getFieldList();
        List<RowObj> rowList = baseClass.getRowsList();
        
        ICDUnit icdUnit = new ICDUnit();
        for (int i_row = 0; i_row < rowCount; i_row++) {
            row = new RowObj();
            rowList.add(row);
            for (int iColumn = 0; iColumn < columnCount; iColumn++) {
                offset_ = icdUnit.parse(arg0, offset_);
                String realityValue = icdUnit.getStrValue();
                String fieldName = fieldList.get(iColumn).getFieldName();
                FieldEntity newTabElm=new FieldEntity();
                newTabElm.setFieldName(fieldName);
                newTabElm.setRealityValue(realityValue);
                row.insertFieldInRowlist(newTabElm);
                logger.info("row" + (i_row + 1) + " " + fieldName + "="+ realityValue);
            }
        }
        logger.info("添加表格数据结束");
        return baseClass;
    }
    
    /**
     * 判断是否成功
     * 
     * @param respHead 响应头对象
     */
    public boolean isSuccess(ICSResPubHead respHead) {
        // Only a non-empty type other than E, X or A, ignoring case, counts as success; an empty
        // type or a lower-case x fails.
        String type = respHead.getType();
        if (null == type || "".equals(type)) {
            return false;
        }
        if (ERRORTYPE[0].equalsIgnoreCase(type)) {
            return false;
        }
        if (ERRORTYPE[1].equalsIgnoreCase(type)) {
            return false;
        }
        if (ERRORTYPE[2].equalsIgnoreCase(type)) {
            return false;
        }
        return true;
    }

    /**
     * Maps null to an empty string so missing values are stored as "" rather than "null".
     */
    public String toString(Object obj) {
        if (null == obj) {
            return "";
        } else {
            return String.valueOf(obj);
        }
    }
}
