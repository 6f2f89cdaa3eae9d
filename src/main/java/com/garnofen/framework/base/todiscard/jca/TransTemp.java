/*
 * Holds everything about one transaction: its code, return status, host settings, input and output
 * object lists, forward URL, function id, auth object, raw request and response bytes, a warning
 * and two small strings. Apart from printDetail, every method is a plain getter or setter that
 * stores or returns the reference as given. printDetail walks ReturnInfo, HostInfo, each ObjInfo
 * and every ResultBase inside it, writing each value as a separate Log4j debug line, so its output
 * only shows when debug logging is enabled for this class.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TransTemp {
    /**
     * Fields without an access modifier are package-private, so other classes in this package may
     * read or write them directly as well as through the accessors.
     */
    String tcode;
    ReturnInfo retInfo;
    HostInfo hostInfo;
    List<ObjInfo> inputObjList;
    List<ObjInfo> outputObjList;
    String forwardUrl;
    String functionId;
    AuthObj authObj=null;
    /**
     * The byte arrays are stored and returned by reference, so a caller changing an array
     * afterwards changes what this object holds.
     */
    byte[] requestByte;
    byte[] responseByte;
    //数据错误封装对象 
    private WarnInfo warnInfo;
    
    /**
     * Leaves every reference field null except strTrcdKind, which starts as "0", and strFosq,
     * which starts empty; printDetail checks retInfo, hostInfo and both object lists for null
     * before walking them.
     */
    public TransTemp() {
        
    }

    /**
     * @return the warnInfo
     */
    public WarnInfo getWarnInfo() {
        // The warning is kept here for callers only; printDetail writes nothing about it.
        return warnInfo;
    }

    /**
     * @param warnInfo the warnInfo to set
     */
    public void setWarnInfo(WarnInfo warnInfo) {
        this.warnInfo = warnInfo;
    }
    
    /**
     * 输出全部日志信息
     *
     */
    public void printDetail(){
        // Log4j hands back the same logger for the same class on every call, so fetching it here
        // per call costs a lookup, not a new logger.
        Logger logger = Logger.getLogger(TransTemp.class);
        logger.debug("**********************************************");
        logger.debug("交易码tcode:  " + getTcode());
        logger.debug("**********************************************");
        // The object itself is concatenated, so this line shows ReturnInfo's inherited toString,
        // or "null" when no return info was set.
        logger.debug("返回状态对象ReturnInfo:  " + getRetInfo());
        if (null != retInfo){
            // Only a flag of exactly 0 takes the success line; any other value, negative included,
            // goes to the failure line.
            if (retInfo.getStatusFlag() ==0)
                logger.debug("    交易成功"+"StatusFlag = 0");
            else
                logger.debug("    交易失败" + "StatusFlag = 1");
            logger.debug("    主机状态HostType:  " + retInfo.getHostType());
            // The count is logged as stored, not computed from the list, so the two may disagree;
            // the entries are printed only for a non-null, non-empty list, otherwise a single null
            // line appears.
            logger.debug("    返回对象数目RetInfoCount：" + retInfo.getRetInfoCount());
            if ((null != retInfo.getRetInfoList())&&(retInfo.getRetInfoList().size()>0)){
                logger.debug("    返回对象集合RetInfoList：");
                    for (RetInfo totemp:retInfo.getRetInfoList()){
                        logger.debug("    返回对象RetInfo：");
                        logger.debug("        返回对象RetInfo返回码retCode：" + totemp.getRetCode());
                        logger.debug("        返回对象RetInfo错误描述英文descEN：" + totemp.getDescEN());
                        logger.debug("        返回对象RetInfo错误描述中文descEN：" + totemp.getDescCN());
                    
                    }
                }else
                logger.debug("    返回对象RetInfoList： null");
        }
        logger.debug("**********************************************");
            // HostInfo is concatenated whole first, then, only when it is non-null, its getters
            // are logged one per line with their labels.
            logger.debug("主机对象HostInfo:  " + this.getHostInfo());
            if (null != this.hostInfo){
                logger.debug("通讯方式:" + hostInfo.getICommType());
                logger.debug("后台主机端口:" + hostInfo.getIHostPort());
                logger.debug("适配器名称（或路径）:" + hostInfo.getStrAdapter());
                logger.debug("主机连接配置相关文件路径信息:" + hostInfo.getStrHostCfgFilePath());
                logger.debug("后台主机目标地址：8位长二进制字符串:" + hostInfo.getStrHostDesAddr());
                logger.debug("后台主机IP:" + hostInfo.getStrHostIP());
                logger.debug("后台主机名称:" + hostInfo.getStrHostName());
                logger.debug("后台主机编号:" + hostInfo.getStrHostNum());
                logger.debug("服务名称列表：用 | 分隔，如EUSPSERVICE|TUXFTP:" + hostInfo.getStrServiceName());
            }
        logger.debug("**********************************************");
        // A null or empty input list both produce the single null line further down; otherwise
        // each ObjInfo logs its name, type and element list, then each ResultBase in that list.
        if (null !=inputObjList && (inputObjList.size()>0)){
            logger.debug("输入集合inputObjList:");
              for (ObjInfo objinfotemp: inputObjList){
                  logger.debug("    OBJ对象信息ObjInfo:  ");
                  logger.debug("        ObjInfo存放对象的类型objName:  " + objinfotemp.getObjName());
                  logger.debug("        ObjInfo存放对象的类型objType:  " + objinfotemp.getObjType());
                  logger.debug("        ObjInfo存放对象的集合elmentList:  " + objinfotemp.getElmentList());
                  if ((null != objinfotemp.getElmentList())&&(objinfotemp.getElmentList().size()>0)){
                    for (ResultBase result : objinfotemp.getElmentList()){
                        logger.debug("        结果集基类ResultBase:");
                        logger.debug("          结果集名称resultName: " + result.getResultName());
                        logger.debug("          结果集类型resultType: " + result.getResultType());
                        logger.debug("          总行数rowsCount: " + result.getRowsCount());
                        logger.debug("          总行数fieldsCount: " + result.getFieldsCount());
                            // The result type picks the detail: 300 logs the field list and then
                            // every row, 200 logs the field list only, and any other value stops
                            // after the four header lines above, e.g. a type of 100 logs name,
                            // type and both counts and nothing else.
                            if (result.resultType==300){
                            List<FieldEntity> fieldList = result.getFieldList();

                            // In the 300 branch a null field list is skipped silently, and an
                            // empty one logs nothing either.
                            if(fieldList!=null){
                                for (int i=0;i<fieldList.size();i++){
                                    FieldEntity fieldEntity = fieldList.get(i);

                                    logger.debug("          FieldEntity集合 name: "+fieldEntity.getFieldName()+"|");
                                    logger.debug("          FieldEntity集合 Describe: "+fieldEntity.getFieldDescribe()+"|");
                                    logger.debug("          FieldEntity集合 value: "+fieldEntity.getRealityValue()+"|");
                                }
                            }
                            
                            // The rows list is used without a null check, so a ResultBase whose
                            // rows were set to null throws NullPointerException here; the default
                            // empty list instead logs the null line.
                            List<RowObj> rowsList = result.getRowsList();
                                if (rowsList.size()>0){
                                    logger.debug("          集合rowsList: ");                               
                                    for (RowObj rowObj : rowsList){
                                        // getRowForList returns a raw List, so each element is
                                        // cast to FieldEntity as the loop reads it; a row holding
                                        // any other type throws ClassCastException, and a row with
                                        // no fields logs nothing, not even its header.
                                        List<FieldEntity> rowsForList = rowObj.getRowForList();
                                        if (rowsForList.size()>0){
                                            logger.debug("          集合rowsForList: ");    
                                        for (FieldEntity fieldEntity : rowsForList){
                                                logger.debug("          FieldEntity集合 name: "+fieldEntity.getFieldName()+"|");
                                                logger.debug("          FieldEntity集合 Describe: "+fieldEntity.getFieldDescribe()+"|");
                                                logger.debug("          FieldEntity集合 value: "+fieldEntity.getRealityValue()+"|");
                                            }
                                        }   
                                    }
                                }else{
                                    logger.debug("          集合rowsList:  null");
                                }
                            
                        }else if(result.resultType==200){
                              // Here the field list is checked only for size, so a null list
                              // throws NullPointerException, while an empty one logs the null
                              // line.
                              List<FieldEntity> fieldList = new ArrayList<FieldEntity> ();
                              fieldList=result.getFieldList();

                              if (fieldList.size()>0){
                                  for (FieldEntity fieldEntity : fieldList){
                                      logger.debug("          FieldEntity集合 name: "+fieldEntity.getFieldName()+"|");
                                      logger.debug("          FieldEntity集合 Describe: "+fieldEntity.getFieldDescribe()+"|");
                                      logger.debug("          FieldEntity集合 value: "+fieldEntity.getRealityValue()+"|");
                                  }
                              }else{
                                  logger.debug("          集合fieldList:  null");
                              }
                                }

                    
                        }
                    }
                }
              }else{
                  logger.debug("输出集合inputObjList:  null");
              }
        logger.debug("**********************************************");
        // The output section repeats the input walk and adds each ObjInfo's useType and printType
        // lines, plus a fieldList header before the fields in the 300 branch.
        if (null !=outputObjList && (outputObjList.size()>0)){
            logger.debug("输出集合outputObjList:"); 
            for (ObjInfo objinfotemp: outputObjList){
                logger.debug("    OBJ对象信息ObjInfo:  ");
                logger.debug("        ObjInfo存放对象的类型objName:  " + objinfotemp.getObjName());
                logger.debug("        ObjInfo存放对象的类型objType:  " + objinfotemp.getObjType());
                logger.debug("        ObjInfo存放对象的是否装载打印数据:  " + objinfotemp.getUseType());
                logger.debug("        ObjInfo存放对象 是否按打印对象解析:  " + objinfotemp.getPrintType());
                logger.debug("        ObjInfo存放对象的集合elmentList:  " + objinfotemp.getElmentList());
                if ((null != objinfotemp.getElmentList())&&(objinfotemp.getElmentList().size()>0)){
                    for (ResultBase result : objinfotemp.getElmentList()){
                        logger.debug("        结果集基类ResultBase:");
                        logger.debug("          结果集名称resultName: " + result.getResultName());
                        logger.debug("          结果集类型resultType: " + result.getResultType());
                        logger.debug("          总行数rowsCount: " + result.getRowsCount());
                        logger.debug("          总行数fieldsCount: " + result.getFieldsCount());
                        // Same dispatch on resultType as the input section: 300 prints fields then
                        // rows, 200 prints fields only, and other values print nothing beyond the
                        // header lines.
                        if(result.resultType==300){
                            List<FieldEntity> fieldList = result.getFieldList();
                            if(fieldList!=null){    
                                logger.debug("          集合fieldList: ");
                                for (int i=0;i<fieldList.size();i++){
                                    FieldEntity fieldEntity = fieldList.get(i);
                                    
                                    logger.debug("          FieldEntity集合 name: "+fieldEntity.getFieldName()+"|");
                                    logger.debug("          FieldEntity集合 Describe: "+fieldEntity.getFieldDescribe()+"|");
                                    logger.debug("          FieldEntity集合 value: "+fieldEntity.getRealityValue()+"|");
                                }
                            }
                            List<RowObj> rowsList = result.getRowsList();
                                // Same preconditions as in the input walk: a null rows list throws
                                // NullPointerException, and each row element must be a
                                // FieldEntity.
                                if (rowsList.size()>0){
                                    logger.debug("          集合rowsList: ");                               
                                    for (RowObj rowObj : rowsList){
                                        List<FieldEntity> rowsForList = rowObj.getRowForList();
                                        if (rowsForList.size()>0){
                                            logger.debug("          集合rowsForList: ");    
                                        for (FieldEntity fieldEntity : rowsForList){
                                                logger.debug("          FieldEntity集合 name: "+fieldEntity.getFieldName()+"|");
                                                logger.debug("          FieldEntity集合 Describe: "+fieldEntity.getFieldDescribe()+"|");
                                                logger.debug("          FieldEntity集合 value: "+fieldEntity.getRealityValue()+"|");
                                            }
                                        }   
                                    }
                                }else{
                                    logger.debug("          集合rowsList:  null");
                                }
                        }else if(result.resultType==200){
                              List<FieldEntity> fieldList = new ArrayList<FieldEntity> ();
                              fieldList=result.getFieldList();
                              // As in the input walk, a null field list throws
                              // NullPointerException here and an empty one logs the null line.
                              if (fieldList.size()>0){                                  
                                  for (FieldEntity fieldEntity : fieldList){
                                      logger.debug("          FieldEntity集合 name: "+fieldEntity.getFieldName()+"|");
                                      logger.debug("          FieldEntity集合 Describe: "+fieldEntity.getFieldDescribe()+"|");
                                      logger.debug("          FieldEntity集合 value: "+fieldEntity.getRealityValue()+"|");
                                  }
                              }else{
                                  logger.debug("          集合fieldList:  null");
                              }
                                }
                    }
                }
            }
            }else{
                logger.debug("输出集合OutputObjList:  null");
            }
            // The closing separator is written whether or not the output list was empty.
            logger.debug("**********************************************");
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
     * Defaults to "0" rather than null; printDetail does not log it.
     */
    private String strTrcdKind = "0";

    public String getStrTrcdKind() {
        return strTrcdKind;
    }

    public void setStrTrcdKind(String strTrcdKind) {
        this.strTrcdKind = strTrcdKind;
    }
    
    /**
     * Defaults to an empty string, so the getter never returns null unless null is set. The
     * accessors are spelled getStrfosq and setStrfosq, so bean introspection sees a property named
     * strfosq, not strFosq.
     */
    private String strFosq = "";

    public String getStrfosq() {
        return strFosq;
    }

    public void setStrfosq(String strFosq) {
        this.strFosq = strFosq;
    }

   
    
}
