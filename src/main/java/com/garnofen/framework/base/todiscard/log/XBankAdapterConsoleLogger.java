/*
 * Builds a plain-text log for one transaction in memory and then sends it to a remote business log
 * service on a thread pool, or appends it to a file. setRequestByTransRecord walks a TransRecord
 * and writes the request part into logBuffer. endRequest then moves that part to requestLog and
 * starts a fresh buffer for the response part. writeLog or writeLogToFile later combines the two
 * parts. Exception text goes into a separate exceptionBuffer that writeSystemErrorMessage sends.
 * All of this state belongs to one instance, and each factory call returns a new instance.
 */
package com.garnofen.framework.base.todiscard.log;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.todiscard.adapter.log.client.AdapterLogCommonEntity;
import com.garnofen.framework.base.todiscard.adapter.log.client.IBusinessLogService;
import com.garnofen.framework.base.util.spring.Application;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.springframework.core.task.TaskExecutor;

/**
 * 系统名称 : XBANK 
 * 模块名称 : ES层日志管理模块
 * 功能说明 : 日志记录器
 */
public class XBankAdapterConsoleLogger implements XBankLoggerRooter{
 /**
  * The log4j logger reports the logger's own failures and progress; transaction text never goes
  * here.
  */
 private Logger                         logger             = Logger.getLogger("XBankAdapterLogger");

 /** 记录字符串 */
 private StringBuffer                   logBuffer          = new StringBuffer(1024);
 /** 日志流水号 */
 private String                         journalNo          = null;
 /** 操作员号 */
 private String                         operatorId         = null;
 /** 服务名称类型 */
 private String serviceType = "" ;
 /** 线程池 */
 private TaskExecutor                   taskExecutor       = null;
 /** 日志存储类别 */
 private String callerType = null;
 //文件路径
 private String filePath=null;

 /** 日志打印级别 */
 private int logLevel;

 /**
  * Info has the lowest threshold, so it is dropped first. With logLevel 20, info (10) is dropped
  * while debug, warn and error are kept.
  */
 private int infoLevel = 10;
 /** 缺省调试级别 */
 private int debugLevel = 20;

 private int warnLevel = 30;

 private int errorLevel = 40;
 
 /**
  * These counters grow inside appendFields, appendStructures and appendTables. They are reset only
  * in setRequestByTransRecord, after the request counts are printed.
  */
 private int paramCount = 0;
 
 private int structCount = 0;
 
 private int tableCount = 0;
 
 /**
  * Holds the request part that endRequest copies out of logBuffer. writeLog and writeLogToFile put
  * it in front of the response part.
  */
 private String requestLog = null;
 
 /**
  * This is a snapshot of logBuffer, taken by writeLog or writeLogToFile at the moment they run.
  */
 private String logContent = null;
 
 /**
  * Nothing in this class clears this buffer, so each system error send carries every earlier
  * exception block as well.
  */
 private StringBuffer exceptionBuffer = new StringBuffer();
 
/*
 * save context date &&time 
 * 1 request begin 
 * 2 request end 
 * 3 response begin 
 * 4 response end
 */
 private Date dates[] = new Date[4];

 
 
 /**
  * 构造方法
  *
  * @param logLevel 日志级别
  */
 private XBankAdapterConsoleLogger(int logLevel,String callerType,String filePath)
 {
   super();
   this.logLevel = logLevel;
   this.callerType = callerType;
   this.filePath = filePath;
   // When the bean lookup throws NullPointerException, taskExecutor stays null. writeLog and
   // writeSystemErrorMessage then skip sending without any error.
   try {
			if(null == this.taskExecutor) {
				this.taskExecutor = (TaskExecutor) Application.getInstance().getBean(
						"taskExecutor");
			}
		} catch (NullPointerException e) {
			logger.warn("application 容器为空,不能获得线程池");
		}
	}
 /**
  * 开始
  */
  public void startRequest() {

	   // The marker bypasses level filtering and reads journalNo and serviceType as they are now,
	   // so set both first, as setRequestByTransRecord does.
	   logBuffer.append("\n== " + journalNo + " Service BEGIN " + serviceType  + " ==\n");

 }
 
  public void endResponse() {

		logBuffer.append("== " + journalNo + " Service END " + serviceType  + " ==\n\n");

	}
  
  

  
  /**
   * Exception markers go to exceptionBuffer, not logBuffer, so they never appear in the
   * transaction log text.
   */
  public void startException() {
	  exceptionBuffer.append("\n== " + journalNo + " Exception BEGIN ==\n");
  }
  
  public void endException() {
	  exceptionBuffer.append("== " + journalNo + " Exception END ==\n\n");
  }
  
  public void startCPC() {
	  logBuffer.append("\n== " + journalNo + " CPC BEGIN ==\n");
  }
  
  public void endCPC() {
	  logBuffer.append("== " + journalNo + " CPC END ==\n\n");
	  // Closing a CPC section also submits the log, so anything appended after this call is not in
	  // that send.
	  writeLog();
  }
  
  

 /**
  * 
  *  写日志
  */
 public void writeLog()
 {
	 // The task receives String snapshots, so text appended to logBuffer after this call is not
	 // part of this send.
	 logContent = logBuffer.toString();
	 if(null != taskExecutor) {
		 taskExecutor.execute(new XBankLogTask(journalNo,requestLog,logContent));
	 }
 }

 /*
  * 调试
  */
 public void debug(String debugContent) {
	 // A message is kept only when logLevel is at or below its threshold. For example, logLevel 30
	 // drops debug (20) but keeps warn (30).
	 if (isLoggable(debugLevel)) {
			return;//不在需要打印日志的级别
	 }
	 logBuffer.append(debugContent + "\n");
}

 public void info(String debugContent) {
	 if (isLoggable(infoLevel)) {
			return;//不在需要打印日志的级别
	 }
	 logBuffer.append(debugContent + "\n");
}


public void warn(String debugContent) {
	 if (isLoggable(warnLevel)) {
			return;//不在需要打印日志的级别
	 }
	 logBuffer.append("[WARN]"+debugContent + "\n");
}


 public void error(String debugContent) {
	 if (isLoggable(errorLevel)) {
			return;//不在需要打印日志的级别
	 }		 
	 logBuffer.append("[ERROR]"+debugContent + "\n");
}

 /**
  * After endRequest this returns only the response part, because the request part has moved to
  * requestLog.
  */
 public String getStrLog(){
	return logBuffer.toString();
}




	
	/**
	 * 
	 * 取日志记录器
	 * 
	 * @return 日志记录器
	 */
	public static XBankLoggerRooter getXBankAdapterConsoleLogger(int logLevel,String callerType,String filePath)
	{
	 // The constructor is private, so this is the only way to get an instance, and every call
	 // creates a new, empty one.
	 return new XBankAdapterConsoleLogger(logLevel,callerType,filePath);
	}

	
	public void endRequest() {
		 
		// The buffer is replaced, not cleared, so the string kept in requestLog stays intact.
		requestLog = logBuffer.toString();
		logBuffer = new StringBuffer();
		
	}

	

	/**
	 * 指定报文内容后写入日志
	 * */

	public void setRequestByTransRecord(TransRecord t,String ASName,String desSysCode) {
		
			// The journal number is set before startRequest so that the BEGIN marker and later
			// sends use it.
			journalNo = t.getRequest().getHeader().getServiceJournalSequence();
			// Only the "ServiceCaller" caller type gets the ES layout without timestamps; every
			// other caller type gets the AS layout with timestamps from dates.
			if ("ServiceCaller".equals(this.callerType)) {
				this.serviceType = "ES";
				startRequest();
				// In the ES layout, both AGENT and NTP log the service name instead of the service
				// code. In the AS layout only AGENT does, and it logs that name twice.
				if("AGENT".equals(desSysCode)||"NTP".equals(desSysCode)){
				debug("ESName:" + t.getRequest().getHeader().getServiceName());
				}else{
					debug("ESName:" + t.getRequest().getHeader().getServiceCode());
				}
				debug("-- Request Begin --");
			} else {
				this.serviceType = "AS";
				startRequest();
				if("AGENT".equals(desSysCode)){
					debug("ESName:" + t.getRequest().getHeader().getServiceName());
					debug("ASName:" + t.getRequest().getHeader().getServiceName());
				}else{
					debug("ESName:" + t.getRequest().getHeader().getServiceCode());
					debug("ASName:" + ASName);

				}
				
				debug("目的系统:" + desSysCode );
				// converDateStr uses the current time when dates[0] has not been filled in through
				// getDates.
				debug("["+this.converDateStr(dates[0])+"]"+"-- Request Begin --");
				debug("渠道流水号:" + t.getRequest().getHeader().getFrontJournalSequence());
			}
			
			String tableName = "BASE_INFO";
			Content content = t.getRequest().getContent();
			Field[] fields = null;
			ResultStructure[] structStructure = null;
			ResultTable[] tables = null;
			// A missing parameter, structure or table holder leaves its array null, and uniteSB
			// then skips that section.
			if (content.getResultParameter() != null)
				fields = content.getResultParameter().getFields()
						.getField();
			if (content.getStructures() != null)
				structStructure = content.getStructures()
						.getResultStructure();
			if (content.getTables() != null)
				tables = content.getTables().getResultTable();
			uniteSB(tableName, fields, structStructure, tables);
			this.debug("参数个数:" + this.paramCount);
			this.debug("结构个数:" + this.structCount);
			this.debug("表格个数:" + this.tableCount);
			
			// The counters are reset here so that the response counts printed later cover only the
			// response.
			this.paramCount = 0;
			this.structCount = 0;;
			this.tableCount = 0;
			if ("ServiceCaller".equals(this.callerType)) {
				debug("-- Request End --");
				// The END line is written before endRequest so it lands in requestLog, and the
				// response BEGIN line opens the new buffer.
				this.endRequest();
				debug("-- Response Begin --");
			} else {
				debug("["+this.converDateStr(dates[1])+"]" + " -- Request End --");
				this.endRequest();
				debug("["+this.converDateStr(dates[2])+"]" + " -- Response Begin --");
			}
			fields = null;
			structStructure = null;
			tables = null;
			// The response, its content and the request security are used without null checks, so
			// they must be present.
			content = t.getResponse().getContent();
			if (t.getResponse().getResponseStatus() != null)
				this.appendResponseStatus(t.getResponse().getResponseStatus());
			if (content.getResultParameter() != null)
				fields = content.getResultParameter().getFields()
						.getField();
			if (content.getStructures() != null)
				structStructure = content.getStructures()
						.getResultStructure();
			if (content.getTables() != null)
				tables = content.getTables().getResultTable();
			uniteSB(tableName, fields, structStructure, tables);
			this.debug("参数个数:" + this.paramCount);
			this.debug("结构个数:" + this.structCount);
			this.debug("表格个数:" + this.tableCount);
			this.debug("后台流水号:" + t.getResponse().getHeader().getBackEndJournalSequence());
			if ("ServiceCaller".equals(this.callerType)) {
				debug("-- Response End --");
			} else {
				debug("["+this.converDateStr(dates[3])+"]" + " -- Response End --");
			}
			// The operator id set here becomes the file name in writeLogToFile.
			this.operatorId = t.getRequest().getHeader().getSecurity().getOperater();
			this.endResponse();
			
		}
	/**
	 * 拼装参数、结构、表格三类标准结构
	 * @param tableName
	 * @param fields
	 * @param structStructure
	 * @param tables
	 */
	public void uniteSB(String tableName, Field[] fields,
			ResultStructure[] structStructure, ResultTable[] tables)
	{
			// Each section is built separately, so empty sections add nothing. The append methods
			// update the counters even when info later drops the text.
			StringBuffer fieldBuffer = new StringBuffer();
			StringBuffer structBuffer = new StringBuffer();
			StringBuffer tableBuffer = new StringBuffer();
			if (fields != null && fields.length != 0)
				appendFields(fields, tableName, fieldBuffer);
			if (structStructure != null && structStructure.length != 0)
				appendStructures(structStructure, structBuffer);
			if (tables != null && tables.length != 0)
				appendTables(tables, tableBuffer);
			// Each section ends with a newline, and info adds one of its own, so the last
			// character is cut to avoid a blank line.
			if (fieldBuffer.length() != 0)
				this.info(fieldBuffer.toString().substring(0,
						fieldBuffer.toString().length() - 1));
			if (structBuffer.length() != 0)
				this.info(structBuffer.toString().substring(0,
						structBuffer.toString().length() - 1));
			if (tableBuffer.length() != 0)
				this.info(tableBuffer.toString().substring(0,
						tableBuffer.toString().length() - 1));

		
	}

	private void appendFields(Field[] fields, String name,
			StringBuffer fieldBuffer)
	{
			fieldBuffer.append("-- Parameter "
					+ (name == null ? "" : name) + " Begin --\n");
			for (Field field : fields) {
				if(field != null){
					// For these two field names only emptiness is recorded, never the value. They
					// are counted even when empty.
					if ("faceImage".equals(field.getFieldName())||"rearImage".equals(field.getFieldName())) {
						if(field.getFieldRealityValue() != null && field.getFieldRealityValue().length() != 0){
							fieldBuffer.append(field.getFieldName() + ": not empty " + "\n");
						} else {
							fieldBuffer.append(field.getFieldName() + ": IS empty " + "\n");
						}
						paramCount ++;
						continue;
					}
					// A field with an empty name or an empty value is left out and not counted. A
					// null value fails this test and is printed as "null".
					if ("".equals(field.getFieldName())||"".equals(field.getFieldRealityValue()))
						continue;
					fieldBuffer.append(field.getFieldName() + ":" + field.getFieldRealityValue() + "\n");
					paramCount ++;
				}
			}
			fieldBuffer.append("-- Parameter "
					+ (name == null ? "" : name) + " End -- " + "\n");
			
		
	}

	private void appendStructures(ResultStructure[] structs,
			StringBuffer structBuffer)
	{
		Field[] subFields = null;
		for (ResultStructure structure : structs) {
			// A structure with no fields holder or no fields is skipped and not counted. An empty
			// result name is shown as STRUCT_INFO.
			if (structure.getFields() != null) {
				subFields = structure.getFields().getField();
				if (subFields == null || subFields.length == 0)
					continue;
				structBuffer
						.append("-- Struct "
								+ ("".equals(structure.getResultName()) ? "STRUCT_INFO"
										: structure.getResultName())
								+ " Begin -- " + "\n");
				for (Field subField : subFields){
					try {
						// A null field, or one with an empty name or value, is skipped. Any
						// exception while reading a field is logged and the loop moves on to the
						// next field.
						if (subField != null && !("".equals(subField.getFieldName())||"".equals(subField.getFieldRealityValue())))
							structBuffer.append(subField.getFieldName()
									+ ":" + subField.getFieldRealityValue()
									+ "\n");
					} catch (Exception e) {
						logger.warn("字段为空");
					}
				}
				structBuffer
						.append("-- Struct "
								+ ("".equals(structure.getResultName()) ? "STRUCT_INFO"
										: structure.getResultName())
								+ " End -- " + "\n");
				this.structCount ++;
			}
		}
	}

	private void appendTables(ResultTable[] tables,
			StringBuffer tableBuffer)
	{

			Row[] rows = null;
			Field[] subfields4TheRow4thSquare = null;
			for (ResultTable table : tables) {
				StringBuffer readableTableBuffer = new StringBuffer();
				if (table.getRows() != null) {
					// j counts only printed rows, so row labels run 1, 2, 3 and so on even when
					// skipped rows sit between them.
					int j = 0;
					rows = table.getRows().getRow();
					if (rows == null || rows.length == 0)
						continue;
					StringBuffer tileStringBuffer = new StringBuffer(
							"       | ");
					tableBuffer
							.append("-- Table "
									+ ("".equals(table.getResultName()) ? "TABLE_INFO"
											: table.getResultName())
									+ " Begin --\n");
					for (Row row : rows) {
						subfields4TheRow4thSquare = row.getField();
						// A row is skipped when its first field is missing or has a null or empty
						// name.
						if (subfields4TheRow4thSquare == null
								|| subfields4TheRow4thSquare.length == 0
								|| subfields4TheRow4thSquare[0] == null
								|| subfields4TheRow4thSquare[0].getFieldName() == null
								|| "".equals(subfields4TheRow4thSquare[0]
										.getFieldName()))
							continue;
						readableTableBuffer.append(" 第" + (j + 1) + "行 | ");
						if (subfields4TheRow4thSquare == null
								|| subfields4TheRow4thSquare.length == 0)
							continue;
						for (Field subfield4RowTribe : subfields4TheRow4thSquare) {
							// Column names come only from the first printed row. Two rows A=1,B=2
							// and A=3,B=4 give the header "       | A | B | ", then " 第1行 | 1 | 2
							// | " and " 第2行 | 3 | 4 | ".
							if (j == 0)
								tileStringBuffer.append(subfield4RowTribe
										.getFieldName() + " | ");
							readableTableBuffer.append(subfield4RowTribe
									.getFieldRealityValue() + " | ");
						}
						readableTableBuffer.append("\n");
						j++;
					}
					tableBuffer
							.append(tileStringBuffer + "\n")
							.append(readableTableBuffer);
					// The End line uses the result name as it is, without the TABLE_INFO
					// substitution used in the Begin line.
					tableBuffer.append("-- Table " + table.getResultName()
							+ " End --\n");
					this.tableCount ++;
				}
			}
		
	}

	private void appendResponseStatus(ResponseStatus status)
	{
			StringBuffer testRspSts = new StringBuffer();
			ResultStructure[] resultStructures = null;
			Field[] subfields4TheSuperField = null;
			// The success and error sections each appear only when present. Each structure's
			// fields holder is read without a null check, and field values are printed unfiltered.
			if (status.getSuccess() != null) {
				testRspSts.append("-- SUCCESS BEGIN --" + "\n");
				resultStructures = status.getSuccess()
						.getResultStructure();
				if (resultStructures != null && resultStructures.length != 0)
					for (ResultStructure structure : resultStructures) {
						subfields4TheSuperField = structure.getFields()
								.getField();
						if (subfields4TheSuperField == null
								|| subfields4TheSuperField.length == 0)
							continue;
						for (Field superSubField : subfields4TheSuperField)
							testRspSts.append(superSubField.getFieldName()
									+ ":" + superSubField.getFieldRealityValue()
									+ "\n");
					}
				testRspSts.append("-- SUCCESS END --" + "\n");
			}
			if (status.getErrors() != null) {
				testRspSts.append("-- ERROR BEGIN --" + "\n");
				resultStructures = status.getErrors()
						.getResultStructure();
				if (resultStructures != null && resultStructures.length != 0)
					for (ResultStructure structure : resultStructures) {
						subfields4TheSuperField = structure.getFields()
								.getField();
						if (subfields4TheSuperField == null
								|| subfields4TheSuperField.length == 0)
							continue;
						for (Field superSubField : subfields4TheSuperField)
							testRspSts.append(superSubField.getFieldName()
									+ ":" + superSubField.getFieldRealityValue()
									+ "\n");
					}
				// No newline is added here because debug appends one.
				testRspSts.append("-- ERROR END --");
			}
			if (testRspSts.length() != 0)
				this.debug(testRspSts.toString());
		
	}

	
    /*
     * 写日志到文件 =================================================
     */
	public void writeLogToFile(){
		 
		// Nothing is written unless journalNo has exactly 23 characters. Characters 13 to 16 name
		// the subdirectory under filePath, with double quotes removed from filePath.
		logContent = logBuffer.toString();
		
		FileWriter fw = null;
		try {
			if (null != journalNo && journalNo.length() == 23) {
				String dateStr = journalNo.substring(13,17);
				String dirStr = this.filePath.replace("\"", "");
				
				// If operatorId is null, string concatenation gives the file name "null.log".
				String fileName = this.operatorId + ".log";
				// Both names must be a single path component, so neither can climb out of or reach
				// past the log directory.
				if (!isSinglePathName(dateStr) || !isSinglePathName(fileName)) {
					logger.error("记录日志出错！信息：日志路径不合法");
					return;
				}
				//创建目录
				File file = new File(dirStr+"/"+dateStr);
				if(!file.exists()){
					file.mkdirs();
				}
				// The file is opened in append mode, so every write adds requestLog followed by
				// the response part to the same operator file.
				fw = new FileWriter(dirStr+"/"+dateStr+"/"+fileName,true);
				fw.write(requestLog + logContent);
				fw.flush();
			}

		} catch (Exception e) {
			logger.error("记录日志出错！信息：" + e.getMessage() + " !!at:"+ e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber());
		}finally{
			
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

	}
	
	/**
	 * 判断名称是否为单一的路径组成部分（不含目录分隔符，且不是"."或".."）
	 */
	private static boolean isSinglePathName(String name) {
		// Rejects empty names, "." and "..", and any forward or back slash. The final check also
		// rejects anything the platform's File would split into a parent and a name.
		return name.length() != 0 && !".".equals(name) && !"..".equals(name)
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.equals(new File(name).getName());
	}
	
	public void writeSystemErrorMessage(String exceptionBuffer){
		startException();
		// The parameter shadows the field, so this. selects the buffer. The text is wrapped in
		// this instance's journal markers.
		this.exceptionBuffer.append(exceptionBuffer);
		endException();
		// The task reads the buffer when it runs, not when it is submitted.
		if(null != taskExecutor) {
			taskExecutor.execute(new SystemErrorLogTask());
		}
	}
	
	/**
	 *  判断日志是否不输出
	 * 
	 * @param checkLevel
	 *            待检查的日志阀值
	 * @return 为true时不输出
	 */
	private boolean isLoggable(int checkLevel) {
		// With logLevel 20 and checkLevel 10 this returns true, so the message is dropped. With
		// checkLevel 20 or higher it returns false.
		if (logLevel <= checkLevel) {
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * This returns the live array, so callers fill slots 0 to 3 in place before
	 * setRequestByTransRecord formats them.
	 */
	public Date[] getDates() {
		return dates;
	}
	
	/**
	 * A new formatter is created on each call, because SimpleDateFormat must not be shared between
	 * threads.
	 */
	public String converDateStr(Date d){
		if(null == d){
			d = new Date();
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S");
		return df.format(d);
	}
	
	private class XBankLogTask implements Runnable{

		/**
		 * These fields shadow the outer ones and keep the values from submit time, so changes to
		 * the logger afterwards do not affect the send.
		 */
		private String journalNo;
		private String requestLog;
		private String responseLog;
		
		
		public XBankLogTask(String journalNo,String requestLog,String responseLog) {
			super();
			this.journalNo = journalNo;
			this.requestLog = requestLog;
			this.responseLog = responseLog;
		}
		
		public void run() {
			sendLog();
		}
		
		private void sendLog(){
			try {
				// The client bean is looked up when the task runs. A failed lookup or a failed
				// send is caught and logged as a server or connection problem.
				IBusinessLogService client = (IBusinessLogService)Application.getInstance().getBean("businessLogServiceClient");
				AdapterLogCommonEntity entity = new AdapterLogCommonEntity();
				// Only a 23-character journal number is sent, with characters 13 to 16 as the
				// class name. Any other journal number is dropped silently.
				if (null != journalNo && journalNo.length() == 23) {
					String className = journalNo.substring(13, 17);
					entity.setClassName(className);
					entity.setStrAdapterREQ(requestLog);
					entity.setStrAdapterRES(responseLog);
					client.writeSocketMessageLog(entity);
				} else {
					return;
				}

			} catch (Exception e) {
				logger.error("没有启动日志服务器或者链接异常。");
			}

		}
	}
	
	private class SystemErrorLogTask implements Runnable{
		private SystemErrorLogTask() {
			super();
		}
		
		public void run() {
			sendSystemError();
		}
		
		private void sendSystemError(){
			try {
				// Any failure here, including the bean lookup, is only printed to standard error.
				IBusinessLogService client = (IBusinessLogService)Application.getInstance().getBean("businessLogServiceClient");
				AdapterLogCommonEntity entity = new AdapterLogCommonEntity();
				
				// This reads the outer journalNo and exceptionBuffer when the task runs, not when
				// it is submitted, so later appends are included. A journal number shorter than 17
				// characters throws, and the exception is only printed; a logger without one (the
				// "SystemError" logger) sends its own name.
				String className = journalNo == null ? callerType : journalNo.substring(13, 17);
				entity.setClassName(className);
				entity.setErrorMessage(exceptionBuffer.toString());
				client.writeSystemErrorMessage(entity);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setJournalNo(String journalNo) {
		this.journalNo = journalNo;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	
	/**
	 * 从交易记录中获取交易场景名称和功能编号名称,追加到机构日志后
	 * @param record 交易记录
	 * @param strAdapterJournal 追加内容的机构日志
	 */
	public void setFuncSeniorCodeByTR(TransRecord record, StringBuffer strAdapterJournal) {
		// This works on the caller's buffer and never touches logBuffer. The function code comes
		// from the strtsnum field of the JOURNAL_INFO structure, when both exist.
		logger.info("机构日志补充场景名称，交易功能名称 开始。。。");
		String funcCode = null;
		if(record.getRequest().getContent().getStructures()!=null 
				&& record.getRequest().getContent().getStructures().getResultStructure("JOURNAL_INFO")!=null){
			ResultStructure structure = record.getRequest().getContent().getStructures().getResultStructure("JOURNAL_INFO");
			if (null != structure) {
				Field f = structure.getFields().getField("strtsnum");
				if (null != f) {
					funcCode = f.getFieldRealityValue();// 获取机构功能号
				}
			}
		}
		String senarioCode = record.getRequest().getHeader().getSenarioCode();
		logger.info("从tr中获取场景编号：" + senarioCode);
		logger.info("从tr中获取功能编号：" + funcCode);
		// A null or all-blank value is written as the text "null". For example, a function code of
		// "  " gives the line "FuncCode:null".
		strAdapterJournal.append("FuncCode:").append(null == funcCode ? "null" : ("".equals(funcCode.trim()) ? "null" : funcCode))
				.append("\n");
		strAdapterJournal.append("SenarioCode:").append(null == senarioCode ? "null" : ("".equals(senarioCode.trim()) ? "null" : senarioCode));
		strAdapterJournal.append("\n");
		logger.info("机构日志补充场景名称，交易功能名称 结束。。。");
	}
}
