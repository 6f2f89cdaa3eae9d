/*
 * Wraps each execution of AdapterBase.call(Object) to translate dictionary codes in the
 * TransRecord it receives and to journal the backend exchange. Before the call, request field
 * values go from local to external codes and a journal row is created. After a normal return,
 * response values go from external to local codes, DumpUtils integrity may be set, and the journal
 * row is updated. Both advices use dictDomainTrans, which fills missing local dictionary types in
 * the header and then passes every field map of parameters, structures and table rows to
 * filedTransRequest or filedTransResponse.
 */
package com.garnofen.framework.base.service.aspectj;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictField;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictFields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictValue;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Dictionary;
import com.garnofen.framework.base.service.dict.service.DomainTransEntity;
import com.garnofen.framework.base.service.dict.service.DomainTransService;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.journal.JournalService;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.todiscard.exception.handler.ICallhandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class AdapterCommonAspectJ {
    private static final Logger logger = Logger.getLogger(AdapterCommonAspectJ.class);
    /**
     * Direction codes for dictDomainTrans. Only this value selects the request side; any other int
     * is treated as the response side.
     */
    public static final int DICT_OPERATE_REQUEST = 0;
    public static final int DICT_OPERATE_REQSPONSE = 1;
    private static final String DICT_TRANSSERVICE_ERRORMESSAGE = "字典转换服务DomainTransService未注入，无法转换字典！";
    /**
     * Needed for all translation. While it is null, both advices log an error and return at once,
     * which also skips the journal create and update.
     */
    private DomainTransService domainTransService;
    private ICallhandler callhandler;
    /**
     * Not null-checked. If it is unset, the resulting NullPointerException is thrown inside the
     * journal try blocks and is only logged.
     */
    private JournalService journalService;

    /**
     * Matches executions of AdapterBase.call with a single Object parameter; both advices cast
     * that argument to TransRecord.
     */
    @Pointcut("execution(* com.garnofen.framework.base.AdapterBase.call(Object))")
	public void adatpterCallMethod() {
    }

    @Before("adatpterCallMethod()")
    public void before(JoinPoint point) {
    	logger.info("适配器Call方法前置通知截获，转换字典。");
        if (domainTransService == null) {
            logger.error(DICT_TRANSSERVICE_ERRORMESSAGE);
            return;
        }
        // A non-TransRecord argument throws ClassCastException here, and because this is
        // before-advice the adapter call itself then does not run.
        TransRecord transRecord = (TransRecord) point.getArgs()[0];
        XBankStatistics.info(transRecord, "开始字典转换");
        int operate = DICT_OPERATE_REQUEST;
        // Request pass: local codes in the request content become external codes before the
        // adapter sends them.
        dictDomainTrans(transRecord, operate);
        XBankStatistics.info(transRecord, "本地字典转换到外部字典结束");

    	//生成流水号 -- 采集后台流水
        logger.debug("采集后台流水信息开始！");
        // Journal creation is skipped only when the target's simple class name is exactly
        // "SAPAdapter". afterReturning has no such check and updates the journal for every target.
        if(!"SAPAdapter".equals(point.getTarget().getClass().getSimpleName())){
			// Any failure while creating the journal row is logged and swallowed, so the adapter
			// call still goes ahead.
			try {
				boolean resultFlag = journalService.createSysteminteractinlog(transRecord);
				logger.debug("生成流水号！ 返回信息："+resultFlag);
			} catch (Exception e) {
				logger.error("生成流水出现异常！"+ e.getMessage());
			}
		}
    }
 
    /**
     * Runs only when call returns normally. If call throws, neither response translation nor the
     * journal update happens.
     */
    @AfterReturning("adatpterCallMethod()")
	public void afterReturning(JoinPoint point) throws Throwable {
    	logger.info("适配器Call方法后置通知截获，转换字典。");
    	long start = System.currentTimeMillis();
    	if (domainTransService==null) {
    		logger.error(DICT_TRANSSERVICE_ERRORMESSAGE);
    		return;
		}
        TransRecord transRecord = (TransRecord) point.getArgs()[0];
        // The logged time covers only the null check and the cast, not the translation.
        long middle = System.currentTimeMillis(); 
        logger.debug("后置通知转换参数到TR耗时："+(middle-start)+"毫秒");
        XBankStatistics.info(transRecord, "开始字典转换");
        int operate = DICT_OPERATE_REQSPONSE;
        // Response pass: external codes in the response content become local codes. The domain and
        // dictionary still come from the request header.
        dictDomainTrans(transRecord, operate);
        XBankStatistics.info(transRecord, "外部字典转换到本地字典结束");
        //setIntegrity
        try {
        	// A missing response or status throws NullPointerException here. The catch below logs
        	// it, so the journal update still runs.
        	String responseFlag = transRecord.getResponse().getResponseStatus().getResponseFlag();
        	String returnCode = transRecord.getResponse().getResponseStatus().getReturnCode();
        	// Because && binds tighter than ||, this reads as (flag valid and code valid) or code
        	// equals "ERR88888". The flag is valid when it is non-empty and not "3"; the code is
        	// valid when it is non-empty and neither "ERR99999" nor "R". Example: flag "3" with
        	// code "ERR88888" sets integrity, while flag "0" with code "R" does not. Integrity is
        	// only ever set to true here, never cleared.
        	if ((responseFlag!=null && !"".equals(responseFlag) &&  !"3".equalsIgnoreCase(responseFlag))
        			&& (returnCode!=null && !"".equals(returnCode) && !"ERR99999".equalsIgnoreCase(returnCode) && !"R".equalsIgnoreCase(returnCode))
        			|| "ERR88888".equalsIgnoreCase(returnCode)) {
        		DumpUtils.setIntegrity(true);
			}
		} catch (Exception e) {
			logger.error("setIntegrity error:" + e.getLocalizedMessage());
		}
    	//后台流水返回 --采集后台流水返回数据
        logger.debug("采集后台返回数据！begin");
        try {
			// Errors from the journal update are only logged; the advice returns normally and the
			// caller still receives the adapter result.
			journalService.updateSysteminteractinlog(transRecord);
			logger.debug("记录后台流水！end");
		} catch (Exception e) {
			logger.error("记录后台流水出现异常！ERRO_MESSAGE:"+e.getMessage());
		}
    }
    
    
    /**
     * 前置通知字典转换参数转换
     * @param requestmap 请求参数hashMap
     * @param domain 域
     * @param dictFields 字典操作类
     */
    public void filedTransRequest(HashMap<String, Field> requestmap, String domain, DictField[] dictFields) {
    	
    	// Returns without changing anything when there are no fields or no dictionary entries.
    	if (requestmap==null || requestmap.size()<=0) {
			return;
		}
    	if (dictFields==null || dictFields.length<=0) {
    		return;
    	}
    	String strFieldName = null;
    	String strLocalDictType = null;
    	String strLocalDictValue = null;
    	String strExtlDictValue = null;
    	DomainTransEntity domainTransEntity = null;
    	String strDisplayName = null;
    	// Each DictField with a local type lists DictValues. The trimmed dictName, or dictValue
    	// when dictName is null, names a key in the field map. A DictValue with both null throws
    	// NullPointerException.
    	for (int i = 0; i < dictFields.length; i++) {
    		strLocalDictType = dictFields[i].getStrLocalDictType();
    		if (strLocalDictType==null || strLocalDictType.equals("")) {
				continue;
			}
    		DictValue[] value =dictFields[i].getValue();
    		if (value == null || value.length<=0) {
    			logger.error("字典"+strLocalDictType+"对应的外部映射为空。");
    			continue;
			}
    	    for (int j = 0, length = value.length; j < length; j++) {
				if(value[j].getDictName() != null){
					strFieldName = value[j].getDictName().trim();
				}else{
					strFieldName = value[j].getDictValue().trim();
				}
    	    	// Keys absent from this map are skipped, so one dictionary list can serve
    	    	// parameter, structure and row maps alike. Translation changes the field in place,
    	    	// so a later DictField naming the same key looks up the already translated value.
    	    	Field field = requestmap.get(strFieldName);
    	    	if (field==null) {
					continue;
				}
    	    	strDisplayName = field.getFieldName();
    	    	strLocalDictValue = field.getFieldRealityValue();
    	    	// Blank values are left untouched and never sent to the service.
    	    	if(strLocalDictValue==null || strLocalDictValue.trim().equals("")){
    	    		continue;
    	    	}    	    	
    	    	// A fresh entity per field carries type, value and domain. The service reports
    	    	// success through the boolean and returns the translated code by overwriting the
    	    	// entity's value.
    	    	domainTransEntity = new DomainTransEntity();
    	    	domainTransEntity.setStrtype(strLocalDictType);
    	    	domainTransEntity.setStrvalue(strLocalDictValue);
    	    	domainTransEntity.setStrDomain(domain);
				long st = System.currentTimeMillis();
				boolean flag = domainTransService.getRequestDictValue(domainTransEntity);
				long ed = System.currentTimeMillis();
				logger.debug("查询发送后台:"+domain+" LocalType:"+strLocalDictType+" LocalValue:"+strLocalDictValue+" 字段名："+strDisplayName+" 耗时："+(ed-st)+"毫秒");
				strExtlDictValue = domainTransEntity.getStrvalue();
				// The field changes only when the lookup succeeded and returned a non-blank code.
				// "1" in the transform flag marks it as translated; otherwise both value and flag
				// stay as they were.
				if(flag && strExtlDictValue!=null && !strExtlDictValue.trim().equals("")){
					field.setFieldRealityValue(strExtlDictValue);
					field.setFieldTransformFlag("1");
					logger.debug("转换本地字典到外部字典："+strDisplayName+" = "+strLocalDictValue+" 转为 "+strDisplayName+" = "+strExtlDictValue);
				}
			}	
		}
    }
    
    /**
     * 后置通知字典转换参数转换
     * @param requestmap 响应参数HashMap
     * @param domain 域
     * @param dictFields 字典操作类
     */
    public void filedTransResponse(HashMap<String, Field> requestmap, String domain, DictField[] dictFields) {
    	// Same guards and key matching as filedTransRequest.
    	if (requestmap==null || requestmap.size()<=0) {
			return;
		}
    	if (dictFields==null || dictFields.length<=0) {
    		return;
    	}
    	String strFieldName = null;
    	String strLocalDictType = null;
    	String strLocalDictValue = null;
    	String strExtlDictValue = null;
    	String strDisplayName = null;
    	DomainTransEntity domainTransEntity = null;

    	for (int i = 0; i < dictFields.length; i++) {
    		strLocalDictType = dictFields[i].getStrLocalDictType();
    		if (strLocalDictType==null || strLocalDictType.equals("")) {
				continue;
			}
    		DictValue[] value =dictFields[i].getValue();
    		if (value == null || value.length<=0) {
    			System.err.println("字典"+strLocalDictType+"对应的外部映射为空。");
    			continue;
			}
    		if(strLocalDictType==null ||strLocalDictType.trim().equals("")){
    			continue;
    		}
    	    for (int j = 0, length = value.length; j < length; j++) {
				if(value[j].getDictName() != null){
					strFieldName = value[j].getDictName().trim();
				}else{
					strFieldName = value[j].getDictValue().trim();
				}
    	    	Field field = requestmap.get(strFieldName);
    	    	if (field==null) {
					continue;
				}
    	    	strDisplayName = field.getFieldName();
    	    	strLocalDictValue = field.getFieldRealityValue();
    	    	if(strLocalDictValue==null || strLocalDictValue.trim().equals("")){
    	    		continue;
    	    	}
    	    	domainTransEntity = new DomainTransEntity();
    	    	// Unlike the request pass, the entity's type is the field's display name, and the
    	    	// local dictionary type is passed to getResponseDictValue as a separate argument.
    	    	domainTransEntity.setStrtype(strDisplayName);
    	    	domainTransEntity.setStrvalue(strLocalDictValue);
    	    	domainTransEntity.setStrDomain(domain);
    	    	
				long st = System.currentTimeMillis();
				boolean flag = domainTransService.getResponseDictValue(domainTransEntity, strLocalDictType);
				long ed = System.currentTimeMillis();
				logger.debug("查询回应后台:"+domain+"字段名："+strDisplayName+"耗时："+(ed-st)+"毫秒");
				
				strExtlDictValue = domainTransEntity.getStrvalue();
				// Same rule as the request pass: only a successful, non-blank result replaces the
				// value and sets the flag.
				if(flag && strExtlDictValue!=null && !strExtlDictValue.trim().equals("")){
					field.setFieldRealityValue(strExtlDictValue);
					field.setFieldTransformFlag("1");
					logger.debug("转换外部字典到本地字典："+strDisplayName+" = "+strLocalDictValue+" 转为 "
							+domainTransEntity.getStrtype()+" = "+domainTransEntity.getStrvalue());
				}
			}	
		}
    }
    
    /**
     * Runs one translation pass over a TransRecord. It reads the domain and dictionary list from
     * the request header and fills in missing local types. It then translates parameters,
     * structures and each table row, in that order, with the same dictionary array.
     */
    public void dictDomainTrans(TransRecord transRecord, int operate) {
    	if (logger.isDebugEnabled()) {
			logger.debug("dictDomainTrans(TransRecord, int) - start");
		}
    	// A null record, a blank domain or a missing dictionary ends the pass with nothing
    	// changed.
    	if (transRecord==null) {
    		logger.error("TransRecord为空, 不能转换字典");
			return;
		}
    	//Initialize the domainFlag
		String domain = transRecord.getRequest().getHeader().getDomainFlag();
		if(domain == null || domain.trim().equals("")){
			logger.warn("TransRecord域值为空, 不能转换字典");
			return;
		}
		//获取headser中所有字典类型
		Dictionary dictionary = transRecord.getRequest().getHeader().getDictionary();
		if (dictionary == null) {
			return;
		}
		DictFields dictFields = null;
		// Request and response keep separate dictionary lists, and operate picks one of them.
		if (operate==DICT_OPERATE_REQUEST) {
			dictFields =dictionary.getRequestDict();
		} else {
			dictFields =dictionary.getResponseDict();
		}
		//初始化localtype，并填充到dictField对象
		if (dictFields!=null) {
			DictField[] dictFieldArray =dictFields.getDictField();
			if (dictFieldArray!=null && dictFieldArray.length>0) {
				String strGroupType = null;
				String strLocalType = null;
				long st = 0;
				long ed = 0;
				// Entries that already hold a local type keep it; the others look it up by their
				// field name, the group type. The result, even null or empty, is written back into
				// the header. A later pass over the same list therefore skips the lookup for
				// entries that got a non-empty type, and an entry left empty is skipped by both
				// filedTrans methods.
				for (int i = 0; i < dictFieldArray.length; i++) {
					strGroupType = dictFieldArray[i].getFieldName();
					strLocalType = dictFieldArray[i].getStrLocalDictType();
					if (strLocalType != null && !strLocalType.equals("")) {
						continue;
					}
					if (strGroupType!=null && !strGroupType.equals("")) {
						st = System.currentTimeMillis();
						strLocalType = domainTransService.getLocalDictTypeValue(strGroupType);
						ed = System.currentTimeMillis();
						logger.debug("查询发送Localtype:"+strGroupType+"耗时："+(ed-st)+"毫秒");
						if (strLocalType == null || strLocalType.equals("")) {
							logger.error("GroupType:"+strGroupType+"对应的localType为空, 不能转换字典");
						}
						dictFieldArray[i].setStrLocalDictType(strLocalType);
					} else {
						// An entry with no group type stays without a local type and is skipped
						// during translation.
						logger.error("GroupType:"+strGroupType+"为空, 不能转换字典");
					}
				}
				ResultParameter resultParameter = null;
				if(operate==DICT_OPERATE_REQUEST){
					resultParameter = transRecord.getRequest().getContent().getResultParameter();
				}else{
					resultParameter =	transRecord.getResponse().getContent().getResultParameter();
				}
				if(resultParameter != null){
					// getFields() is not null-checked; only the field map it returns may be null
					// or empty.
					HashMap<String, Field> map=resultParameter.getFields().getFieldsMap();
	    			if(map != null && map.size() > 0){
						if (operate==DICT_OPERATE_REQUEST) {
							filedTransRequest(map, domain, dictFieldArray);
						} else {
							filedTransResponse(map, domain, dictFieldArray);
						}
	   			 	}
				}
				Structures structures = null;
				if(operate==DICT_OPERATE_REQUEST){
					structures = transRecord.getRequest().getContent().getStructures();
				}else{
					structures = transRecord.getResponse().getContent().getStructures();
				}
				if(structures != null){
					// Every structure's field map is given the full dictionary array; fields the
					// array does not name are ignored.
					HashMap<String, ResultStructure> map=structures.getResultStructueMap();
					if(map != null && map.size() > 0){
						Set<Map.Entry<String, ResultStructure>> set = map.entrySet();
						Iterator<Map.Entry<String, ResultStructure>> it = set.iterator();
						while(it.hasNext()){
							ResultStructure resultstructure = it.next().getValue();
							if(resultstructure != null){
								HashMap<String, Field> map1 = resultstructure.getFields().getFieldsMap();
								if(map1 != null && map1.size() > 0){
									if (operate==DICT_OPERATE_REQUEST) {
										filedTransRequest(map1, domain, dictFieldArray);
									} else {
										filedTransResponse(map1, domain, dictFieldArray);
									}
								}
							}
						}
					}
				}
				Tables tables = null;
				if(operate==DICT_OPERATE_REQUEST){
					tables = transRecord.getRequest().getContent().getTables();
				}else{
					tables = transRecord.getResponse().getContent().getTables();
				}
				if(tables != null){
					HashMap<String, ResultTable> map=tables.getResultTablesMap();
					if(map != null && map.size() > 0){
						Set<Map.Entry<String, ResultTable>> set = map.entrySet();
						Iterator<Map.Entry<String, ResultTable>> it = set.iterator();
						while(it.hasNext()){
							ResultTable resultTable = it.next().getValue();
							if(resultTable != null){
								// getRows() and its row vector are not null-checked; each row is
								// translated as its own field map.
								Vector<Row> v = resultTable.getRows().getRowVector();
								Iterator<Row> iterator=v.iterator();
								while(iterator.hasNext()){
									Row row = iterator.next();
									HashMap<String, Field> map1 = row.getFieldsMap();
									if(map1 != null && map1.size() > 0){
										if (operate==DICT_OPERATE_REQUEST) {
											filedTransRequest(map1, domain, dictFieldArray);
										} else {
											filedTransResponse(map1, domain, dictFieldArray);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("dictDomainTrans(TransRecord, int) - end");
		}
    }
    
	public DomainTransService getDomainTransService() {
		return domainTransService;
	}
	/**
	 * Must be set before the first adapter call; otherwise both advices log an error and do
	 * nothing.
	 */
	public void setDomainTransService(DomainTransService domainTransService) {
		this.domainTransService = domainTransService;
	}
	public JournalService getJournalService() {
		return journalService;
	}
	public void setJournalService(JournalService journalService) {
		this.journalService = journalService;
	}
	public ICallhandler getIcallhandler() {
		return callhandler;
	}
	public void setIcallhandler(ICallhandler callhandler) {
		this.callhandler = callhandler;
	}
}
