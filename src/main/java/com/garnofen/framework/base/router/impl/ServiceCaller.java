/*
 * Runs one transaction record through a fixed sequence before handing it downstream. It stores the
 * request's organization and operator in thread locals, marks the dump context as query or not,
 * writes a front journal entry, and asks the crash service whether a backend domain is down. If
 * journaling fails or a domain is down, the input record comes back with error or crash fields and
 * nothing downstream is called. Otherwise the scenario code picks the pretreatment, the QoS
 * handler or the service sender, and the result goes through savePrintFeeData. The thread locals
 * are removed in the finally block on every exit from the try.
 */
package com.garnofen.framework.base.router.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.router.IServiceCaller;
import com.garnofen.framework.base.router.IServiceSender;
import com.garnofen.framework.base.service.charge.FeeInterface;
import com.garnofen.framework.base.service.crash.ICrashService;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.ipretreatment.IPretreatment;
import com.garnofen.framework.base.service.journal.JournalService;
import com.garnofen.framework.base.service.print.PrintInterface;
import com.garnofen.framework.base.service.scenarioservice.ILockScenarioService;
import com.garnofen.framework.base.todiscard.ComponentMetaInfo;
import com.garnofen.framework.base.todiscard.IQoSHandler;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class ServiceCaller implements IServiceCaller {
	
	private static Logger logger = Logger.getLogger(ServiceCaller.class.getCanonicalName());
	/**
	 * Inheritable, so threads started during the call see the same values; both are set only when
	 * organization and operator are both non-null, and both are removed when call finishes.
	 */
	public static final InheritableThreadLocal<String> ORGAN = new InheritableThreadLocal<String>();
	public static final InheritableThreadLocal<String> OPERATOR = new InheritableThreadLocal<String>();
	/**
	 * Read by setQosHandler and setTransRecord, so it must be set before setQosHandler for its
	 * next-component flag to take effect.
	 */
	private ComponentMetaInfo metaInfo;
	private IQoSHandler qosHandler;
	private JournalService journalService;
	private IServiceSender serviceSender;
	private PrintInterface printInterface;
	private FeeInterface feeInterface;
	/**
	 * Overwritten on every non-SPC call, so the setter value only holds until the next call. The
	 * program makes a ServiceCaller for each request (bean scope prototype).
	 */
	private boolean qosSwitch = true;
	private IPretreatment<TransRecord> pretreatment;
	private ILockScenarioService lockScenarioService = null;

	private ICrashService crashService;
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public Object call(Object obj) {
		// The cast sits outside the try, so a non-TransRecord argument throws ClassCastException
		// directly instead of being wrapped in RuntimeException.
		TransRecord transRecord = (TransRecord) obj;
		logger.info("调用ServiceCaller方法开始");
		TransRecord resultTransRecord = null;
		try{
			if (transRecord != null) {
				//把金融交易所属机构，柜员号存放在线程变量中
				if (null != transRecord.getRequest() && null != transRecord.getRequest().getHeader() && null != transRecord.getRequest().getHeader().getSecurity()) {
					String organization = transRecord.getRequest().getHeader().getSecurity().getOrganization();
					String operater = transRecord.getRequest().getHeader().getSecurity().getOperater();
					if (null != organization && null != operater) {
						ORGAN.set(organization);
						OPERATOR.set(operater);
					}
				}
				// Failures here, such as a missing header, are only logged and the call goes on to
				// journaling.
				try {
					DumpUtils.setReqTrans(transRecord);
					String journalFlag = transRecord.getRequest().getHeader().getJournalFlag();
					// Journal flags "0" to "3" mark the request as not a query; any other value,
					// null included, marks it as a query, so "2" gives false and "9" gives true.
					if( "0".equals(journalFlag) || "1".equals(journalFlag) || "2".equals(journalFlag) || "3".equals(journalFlag)){
						DumpUtils.setIsQuery(false);
					}else{
						DumpUtils.setIsQuery(true);
					}
					logger.info("journalFlag:"+journalFlag);
					logger.info("is query es:"+DumpUtils.isQuery());
				} catch (Exception e) {
					logger.error("set query flag error :" +e.getLocalizedMessage());
				}
				//记录前台流水
				logger.info("记录前台流水记录");
				try {
					// A false result ends the call here and returns the input record, which also
					// skips savePrintFeeData because the return happens inside the try.
					final boolean createScenarioJournal = this.journalService.createScenarioJournal(transRecord);
					if(!createScenarioJournal){
						// With rollback flag "1" the flag is reset to empty and the record is
						// returned without an error structure being added.
						if("1".equals(transRecord.getResponse().getHeader().getRollBackFlag())){
							transRecord.getResponse().getHeader().setRollBackFlag("");
							return transRecord;
						}
						String returnMessage = transRecord.getResponse().getResponseStatus().getReturnMessage();
						String returnCode = transRecord.getResponse().getResponseStatus().getReturnCode();
						@SuppressWarnings("unchecked")
						HashMap<String, ResultStructure> resultStructueMap = (HashMap<String, ResultStructure>) transRecord
								.getResponse().getResponseStatus().getErrors()
								.getResultStructueMap();
						// Builds a "Common_Error_Message" result of type "003" holding ERROR_CODE
						// and ERROR_MESSAGE; for example, an empty return code gives ERROR_CODE
						// "ERR10001", and an empty message gives the fixed journal-failure text.
						ResultStructure resultStructure = new ResultStructure();
						resultStructure.setResultName("Common_Error_Message");
						resultStructure.setResultType("003");
						resultStructure.setFieldsNumber("1");
						Fields fields = resultStructure.getFields();
						HashMap<String, Field> hm = fields.getFieldsMap();
						Field field1 = new Field();
						field1.setFieldName("ERROR_CODE");
						if(returnCode != null && !"".equals(returnCode)){
							field1.setFieldRealityValue(returnCode);
						}else{
							field1.setFieldRealityValue("ERR10001");
						}
						Field field2 = new Field();
						field2.setFieldName("ERROR_MESSAGE");
						if(returnMessage != null && !"".equals(returnMessage)){
							field2.setFieldRealityValue(returnMessage);
						}else{
							field2.setFieldRealityValue("失败原因：记录流水出现异常");
						}
						hm.put("ERROR_CODE", field1);
						hm.put("ERROR_MESSAGE", field2);
						fields.setFieldsMap(hm);
						resultStructure.setFields(fields);
						// put replaces any structure already stored under "Common_Error_Message".
						resultStructueMap.put("Common_Error_Message",
								resultStructure);
						return transRecord;
					}
					logger.info("记录前台流水记录结束，返回结果："+createScenarioJournal);
				} catch (Exception e) {
					// If the response itself is null, building the error below throws, and the
					// outer catch wraps that in RuntimeException.
					logger.error("记录流水出现异常！");
					logger.error(e.getMessage());
					@SuppressWarnings("unchecked")
					HashMap<String, ResultStructure> resultStructueMap = (HashMap<String, ResultStructure>) transRecord
							.getResponse().getResponseStatus().getErrors()
							.getResultStructueMap();
					// Unlike the false-result path, this structure holds a single field named
					// "ERR99999" with a fixed message.
					ResultStructure resultStructure = new ResultStructure();
					resultStructure.setResultName("Common_Error_Message");
					resultStructure.setResultType("003");
					resultStructure.setFieldsNumber("1");
					Fields fields = resultStructure.getFields();
					HashMap<String, Field> hm = fields.getFieldsMap();
					Field field = new Field();
					field.setFieldName("ERR99999");
					field.setFieldRealityValue("错误码:9999，失败原因：生成流水号失败");
					hm.put("ERR99999", field);
					fields.setFieldsMap(hm);
					resultStructure.setFields(fields);
					resultStructueMap.put("Common_Error_Message",
							resultStructure);
					return transRecord;
				}
				//***********************检查后台是否可用Begin************************
				try {
					// A non-empty domain name ends the call, adding CrashFlag "1" and ModuleName
					// fields to the response parameters; any exception here, including a null
					// return from checkDomainStatus, is only logged and routing continues.
					String problemDomain = crashService.checkDomainStatus(transRecord);
					if( problemDomain.length() > 0 ){
						TransRecordHandle transRecordHandle = new TransRecordHandle(transRecord);
						Field crashFlagFiled = new Field();
						crashFlagFiled.setFieldName("CrashFlag");
						crashFlagFiled.setFieldRealityValue("1");
						transRecordHandle.addResponseParameterField(crashFlagFiled);
						
						Field problemDomainName = new Field();
						problemDomainName.setFieldName("ModuleName");
						problemDomainName.setFieldRealityValue(problemDomain);
						transRecordHandle.addResponseParameterField(problemDomainName);
						return transRecord;
					}
				} catch (Exception e) {
					logger.error("检查后台是否可用时报错：\n"+e.getMessage());
				}
				//*************************检查后台是否可用End**************************
				String senarioCode = transRecord.getRequest().getHeader().getSenarioCode();
				logger.info("senarioCode  "+senarioCode);
				// The comparison ignores case, so "spc001" also goes to the pretreatment and skips
				// the QoS switch.
				if (senarioCode != null && !senarioCode.equals("") && (senarioCode.equalsIgnoreCase("SPC000") || senarioCode.equalsIgnoreCase("SPC001") || senarioCode.equalsIgnoreCase("SPC002"))) {
					logger.info("开始BAS服务");
					resultTransRecord = (TransRecord) pretreatment.call(transRecord);
					logger.info("结束BAS服务");
				}else {
					this.qosSwitch = this.isOpenQosSwitch(transRecord);
					// The switch is true only for QoS flag "1"; any other value sends the record
					// straight to the service sender.
					if (this.qosSwitch) { 
						logger.info("调用QosHandler方法结束:返回QosHandler处理的TransRecord对象");
						resultTransRecord = this.executeQos(transRecord);
					}else{
						logger.info("!!!!调用QosHandler方法结束:返回QosHandler处理的TransRecord对象");
						resultTransRecord = (TransRecord) this.serviceSender.call(transRecord);
					}
				}
			}else{
				logger.error("TransRecord对象为空！");
			}
			// Runs after routing and also for null input; the early returns above bypass it.
			DumpUtils.clearReqTrans();
		} catch (Exception e) {
			// Any exception from pretreatment, the QoS handler or the sender is logged and
			// rethrown wrapped, so savePrintFeeData is not reached.
			logger.error(e.getMessage());
			throw new RuntimeException(e);
		}finally{
			ORGAN.remove();
			OPERATOR.remove();
		}
		
		logger.info("调用ServiceRouter方法结束");
		// With a null result it returns null, because savePrintFeeData passes null through.
		return savePrintFeeData(resultTransRecord);
	}
	
	/**
	 * 交易成功时保存收费数据和打印数据
	 */
	@SuppressWarnings("static-access")
	protected TransRecord savePrintFeeData(TransRecord transRecord) {
		// Called after call's try block, so exceptions from here, including those from the fee and
		// print interfaces, leave call unwrapped.
		if (transRecord == null) {
			return null;
		}
		
		String flag=null;
		try {
			// flag comes from the result parameter field "flag"; if that field is absent and field
			// "result" is "true", flag becomes "1". Exceptions while reading, such as a null
			// response or content, are printed and flag keeps whatever it had reached.
			if (null != transRecord.getResponse().getContent().getResultParameter()
					&& null != transRecord.getResponse().getContent().getResultParameter().getFields()
					&& null != transRecord.getResponse().getContent().getResultParameter().getFields().getField("flag")){
				flag=transRecord.getResponse().getContent().getResultParameter().getFields().getField("flag").getFieldRealityValue();
			}
			if(flag==null && null != transRecord.getResponse().getContent().getResultParameter()
					&& null != transRecord.getResponse().getContent().getResultParameter().getFields()
					&& null != transRecord.getResponse().getContent().getResultParameter().getFields().getField("result")
					   && "true".equals(transRecord.getResponse().getContent().getResultParameter().getFields().getField("result").getFieldRealityValue())    ){
				flag="1";
			}
		} catch (Exception e) {
			logger.error("获取账户综合和中间业务企业级的成功标志flag异常！");
			e.printStackTrace();
		}
		
		logger.error("流水: "+transRecord.getRequest().getHeader().getFrontJournalSequence()+"，企业级服务返回值: "+transRecord.getResponse().getResponseStatus().getResponseFlag()+",账户综合发送集中处理流程返回值: "+flag);
		
		// Success means response flag "0" or flag "1"; for example, response flag "1" with a
		// "result" field of "true" still saves fee and print data.
		if("0".equals(transRecord.getResponse().getResponseStatus().getResponseFlag())||"1".equals(flag)){
			TransRecordHandle transRecordHandle = new TransRecordHandle(transRecord);
			// Fee data is saved only when the request has a "Fee" structure or a "FeeTB" result
			// table.
			if(transRecordHandle.getRequestStructures("Fee") == null && transRecordHandle.getRequestResultTable("FeeTB") == null){
				logger.info("没有收费节点信息，无法保存收费数据！");
			}else{
				this.feeInterface.insertFeeInfo(transRecord);
			}
			if(null != transRecord.getRequest().getHeader().getPrintMessage()){
				// The record returned by the print interface replaces the one returned to the
				// caller.
				transRecord = this.printInterface.printOperTr(transRecord);
			}else{
				logger.info("没有打印节点信息，无法保存打印数据！");
			}
		}
		return transRecord;
	}

	/**
	 * The handler's exception is printed and rethrown.
	 */
	protected TransRecord executeQos(TransRecord transRecord) {
		logger.info("执行QosHanlder组件开始");
		try {
			// A null handler throws NullPointerException here.
			TransRecord resultTransRecord = (TransRecord) this.qosHandler.call(transRecord);
			logger.info("执行QosHandler组件结束");
			return resultTransRecord;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	protected boolean isOpenQosSwitch(final TransRecord transRecord) {
		logger.info("通过处理TransRecord对象得到是否开启QosHandler组件isOpenQosSwitch方法开始");
		// A null QoS block throws NullPointerException, which call catches and wraps.
		String qosSwitchBool = transRecord.getRequest().getHeader().getQos().getQosFlag();
		// Only "1" after trimming counts, so " 1 " gives true, while "0", empty or null give
		// false.
		if (qosSwitchBool != null && !qosSwitchBool.equals("") && qosSwitchBool.trim().equalsIgnoreCase("1")) {
			logger.info("开启QosHandler组件");
			return true;
		}
		logger.info("未开启QosHandler组件");
		return false;
	}

	
	public void setQosHandler(IQoSHandler qosHandler) {
		// When metadata disables the next component, the handler is forced to null whatever is
		// passed in. executeQos would then fail and throw.
		if (this.metaInfo != null) {
			if (!this.metaInfo.nextComponentFlag) {
				this.qosHandler = null;
				logger.info("元数据的下游组件开关为false，不生成下游组件!");
				return;
			}
		}
		this.qosHandler = qosHandler;
	}

	public void setQosSwitch(boolean qosSwitch) {
		this.qosSwitch = qosSwitch;
	}

	public TransRecord setTransRecord(TransRecord transRecord) {
		// Stores nothing: it returns the metadata's stub record when the test stub flag is on,
		// otherwise the argument unchanged.
		Object resultTransRecord = null;
		if (this.metaInfo != null) {
			if (this.metaInfo.isTestStubFlag()) {
				logger.info("元数据测试桩为开启");
				resultTransRecord = this.metaInfo.getTransRecordStub();
			} else {
				resultTransRecord = transRecord;
			}
		} else {
			resultTransRecord = transRecord;
		}
		return (TransRecord) resultTransRecord;
	}

	public void setServiceSender(IServiceSender serviceSender) {
		this.serviceSender = serviceSender;
	}

	public ComponentMetaInfo getMetaInfo() {
		return this.metaInfo;
	}

	public void setMetaInfo(ComponentMetaInfo metaInfo) {
		this.metaInfo = metaInfo;
	}

	public IPretreatment<TransRecord> getPretreatment() {
		return this.pretreatment;
	}

	public void setPretreatment(IPretreatment<TransRecord> pretreatment) {
		this.pretreatment = pretreatment;
	}

	public IQoSHandler getQosHandler() {
		return this.qosHandler;
	}

	public IServiceSender getServiceSender() {
		return this.serviceSender;
	}

	public JournalService getJournalService() {
		return this.journalService;
	}

	public void setJournalService(JournalService journalService) {
		this.journalService = journalService;
	}

	public ILockScenarioService getLss() {
		return this.lockScenarioService;
	}

	public void setLss(ILockScenarioService lss) {
		this.lockScenarioService = lss;
	}

	public ICrashService getCrashService() {
		return this.crashService;
	}

	public void setCrashService(ICrashService crashService) {
		this.crashService = crashService;
	}

  
  public PrintInterface getPrintInterface() {
    return this.printInterface;
  }

  
  public void setPrintInterface(PrintInterface printInterface) {
    this.printInterface = printInterface;
  }

  
  public FeeInterface getFeeInterface() {
    return this.feeInterface;
  }

  
  public void setFeeInterface(FeeInterface feeInterface) {
    this.feeInterface = feeInterface;
  }
}
