/*
 * Static helpers for an adapter layer. They read properties and XML files, open and close sockets
 * and streams, format dates and pad strings, and fill the response status and result structures of
 * a TransRecord. transTransTmptoTR is the main path: through a TransRecordHandle it copies a
 * TransTemp's return status, first error and output structures and table rows into the record, and
 * falls back to addReturnValue when input is missing, the status is unknown or parsing throws.
 * addSuccssOrErrors and addReturnValue each map an integer mode to a response flag and exception
 * type, using different tables. Several helpers log failures and report them through a null or -1
 * result instead of throwing; no state is shared except the logger.
 */
package com.garnofen.framework.mibs.adapter.util;

import com.garnofen.framework.base.cnc.socket.ClientSocketFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * Holds only static members, so it is used without creating instances.
 */
public final class AdapterUtils {
	
	/**
	 * Named by the canonical class name, so log configuration keyed on the fully qualified name
	 * applies here.
	 */
	private static final Logger logger = Logger.getLogger(AdapterUtils.class.getCanonicalName());

	/**
	 * 从资源配置文件中获取指定的配置信息
	 *
	 * @param s 配置文件的键
	 * @param propFileName 配置文件的名称
	 * @return
	 */
	public static String getProperty(String s,String propFileName)
	{
		// Stays null when the file can't be opened or read, or when the key is absent, so callers
		// see null in all three cases.
		String temp = null;
		BufferedInputStream bufferedinputstream = null;
		FileInputStream fileinputstream = null;
		Properties properties = new Properties();

		try
		{
			// The file is reopened and parsed on every call; a relative name resolves against the
			// process working directory.
			fileinputstream = new FileInputStream(propFileName);
			bufferedinputstream = new BufferedInputStream(fileinputstream);
			// Properties.load on a byte stream decodes as ISO 8859-1, so other characters in the
			// file must be written as unicode escapes.
			properties.load(bufferedinputstream);
			temp = properties.getProperty(s);
		}catch (FileNotFoundException e) {
			logger.error(e, e);
			e.printStackTrace();
		} catch (IOException e) {
			logger.error(e,e);
			e.printStackTrace();
		} finally {
			// Closing the buffered stream also closes the file stream beneath it; the second close
			// then does nothing.
			close(bufferedinputstream);
			close(fileinputstream);
		}
		// Logged even when the value is null, which makes a missing key visible in the log.
		logger.info("取得的属性为:" + s + "="+temp);
		return temp;
	}

	/**
	 * 读取路径中的一个xml文件
	 * @param filePath是文件路径
	 * @return
	 * @throws Exception
	 */
	public static Document readDocument(String filePath)
	throws Exception
	{
		logger.info("read "+filePath+" file");
		SAXReader saxreader = new SAXReader();
		// 禁止解析外部实体
		saxreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Together with the line above, this turns off general and parameter external entities and
		// external DTD loading, so parsing never pulls in other files or URLs; a parser that
		// doesn't recognise a feature name makes setFeature throw, and that exception propagates
		// to the caller.
		saxreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxreader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document docDom = null;
		FileInputStream fis = null;
		BufferedInputStream bis = null;

		try
		{
			fis = new FileInputStream(filePath);
			bis = new BufferedInputStream(fis);
			// The whole document is built in memory here, so the streams can be closed as soon as
			// this returns.
			docDom = saxreader.read(bis);

			// The finally block still runs after this return, closing both streams once the
			// document exists.
			return docDom;
		} catch(Exception e) {
			logger.error("读取文档"+filePath+"IO异常,"+e, e);
			// Rethrows the original exception after logging, so the caller must handle both parse
			// and IO failures.
			throw e;
		}finally {
			close(fis);
			close(bis);
		}
	}

	/**
	 * 关闭Socket连接
	 *
	 * @param socket
	 * @return
	 */
	public static int close(Socket socket){
		// Returns 0 for a null socket or a clean close, and -1 when close threw; it never throws
		// itself.
		int temp = 0;
		if(socket == null){
			return temp;
		}
		try {
			socket.close();
		} catch (Exception e) {
			logger.error("关闭Socket连接异常"+e,e);
			temp = -1;
		}
		return temp;
	}

	/**
	 * 将日期转为指定格式的日期字符串
	 * @param pattern 日期格式 传NULL或空串为yyyy-MM-dd HH:mm:ss.S
	 * @param date 需要转换的日期  传null为当前系统时间
	 * @return
	 */
	public static String converDateStr(String pattern,Date date) {
		if(date == null){
			date = new Date();
		}
		// Both null and the empty string select the default pattern, which prints milliseconds
		// with the S field.
		if(null == pattern || "".equals(pattern)){
			pattern = "yyyy-MM-dd HH:mm:ss.S";
		}
		// A new formatter per call means concurrent callers never share a SimpleDateFormat, which
		// is not thread-safe; an invalid pattern throws IllegalArgumentException here.
		SimpleDateFormat sf = new SimpleDateFormat(pattern);
		return sf.format(date);
	}

	/**
	 * @param date
	 * @return 将指定日期转情指定格式日期格式字符串 yyyy-MM-dd HH:mm:ss.S
	 */
	public static String converDateStr(Date date) {
		// Passing a null pattern selects the default format described in the other overload.
		return converDateStr(null, date);
	}
	
	/**
	 * 关闭IO流
	 *
	 * @param closeable
	 * @return
	 */
	public static int close(Closeable closeable){
		// Same contract as the socket variant: 0 for null or success, -1 if close threw.
		int temp = 0;
		if(closeable == null){
			return temp;
		}
		try {
			closeable.close();
		} catch (Exception e) {
			logger.error("关闭IO流异常"+e,e);
			temp = -1;
		}
		return temp;
	}
	
	/**
	 * 获取补齐字符串
	 * @param str
	 * @param fillStr	补充的字符串符号
	 * @param length	补齐后的长度
	 * @param flag	补充方式 0 后补 其他 前补
	 * @return
	 */
	public static String getSuffixStr(String str,char fillStr,int length,int flag) {
		// Flag 0 appends and any other value prepends; for example ("7", '0', 3, 1) gives "007". A
		// string already at or over length is returned unchanged, not cut, and str must not be
		// null.
		if(flag == 0){
			while(str.length() < length)
				str += fillStr;
		}else{
			while(str.length() < length)
				str = fillStr + str;
		}
		return str;
	}
	
	/**
	 * 判断结构或表名或单值field名称是否存在
	 * 
	 * @param tr
	 * @param name 待判断的名称
	 * @param fitldType 类型 1为单属性 2为结构 3为表
	 * @return
	 */
	public static boolean checkIsExist(TransRecord tr,String name,int fitldType){
		// Any type other than 1, 2 or 3 returns false; the request content and the map for the
		// chosen type must be present.
		boolean isExist = false;
		if(fitldType == 1){
			// Type 1 compares the name, case-sensitively, with the single result parameter name
			// rather than looking it up in a map.
			isExist = tr.getRequest().getContent().getResultParameter().getResultName().equals(name);
		}else if(fitldType == 2){
			isExist = null != tr.getRequest().getContent().getStructures().getResultStructueMap().get(name);
		}else if(fitldType == 3){
			isExist = null != tr.getRequest().getContent().getTables().getResultTablesMap().get(name);
		}
		return isExist;
	}
	
	/**
	 * 建立一个Socket连接
	 * @param address
	 * @param port
	 * @param timeout
	 * @return
	 */
	public static Socket createConnect(String address,int port,int timeout){
		logger.info("createConnect() - start");
		logger.info("开始建立Socket连接......");
		logger.info("Socket连接地址："+address+" 端口："+port);
		Socket socket = null;
		try {
			// The connect step uses the factory's default timeout; the timeout argument only
			// drives the reachability probe and the read timeout below.
			socket = ClientSocketFactory.CreateSocketWithTimeout(address, port, ClientSocketFactory.DEF_CONNECT_TIMEOUT_MS);
			// isReachable takes milliseconds, so timeout is multiplied by 1000 here as seconds,
			// and setSoTimeout below receives the same value scaled to milliseconds.
			if (socket != null && socket.getInetAddress().isReachable(timeout * 1000)) {
				logger.error("Socket链接创建成功,且主机端网络连接畅通。");
			}
			// A null socket raises a SocketException that the catch below logs, so the method then
			// returns null.
			if (socket == null) {
				throw new SocketException("创建socket链接失败。");
			} else { 
				// With a timeout of 30 this is 30000 ms, after which a blocked read throws
				// SocketTimeoutException.
				socket.setSoTimeout(timeout * 1000);
				// Linger on with one second makes close block for up to a second while unsent data
				// is flushed.
				socket.setSoLinger(true, 1);
			} 
		} catch (SocketException e) {
			logger.error(e, e);
			e.printStackTrace();
		} catch (IOException e) {
			logger.error( "主机连接不通,请检查主机网络状态。\t\n"+ e.getMessage(), e);
			e.printStackTrace();
		} 
		logger.info("createConnect() - end");
		// Null when creation failed; connection errors are logged here and never reach the caller.
		return socket;
	}
	
	/**
	 *只针对成功返回与失败返回才调用此方法，否则需自已设定returninfo结构与returnCode与returnMassage属性值
	 * @param tr
	 * @param retCode
	 * @param errorDesc
	 * @param isSuccess
	 */
	public static void addSuccssOrErrors(TransRecord tr,String retCode,String errorDesc,int isSuccess) {
		logger.info("addSuccssOrErrors - [begin]...");
		// With no record there is nothing to write into, so the method returns without changing
		// anything the caller holds.
		if(tr == null){
			 TransRecord errTr = new TransRecord();
			 errTr.getRequest().getHeader().setServiceCode("ERR99999");
			 errTr.getResponse().getResponseStatus().setResponseFlag("3");
			 errTr.getResponse().getResponseStatus().setReturnCode("ERR99999");
			 errTr.getResponse().getResponseStatus().setReturnMessage("报文为空");
			 return;
		}
		
		// The handle wraps the same record, so every write through it lands in tr.
		TransRecordHandle transRecordHandle = new TransRecordHandle(tr);
		// 结果标识
		boolean isSuccess_F = false;

		// 成功
		if(isSuccess == 0){
			// Only mode 0 routes the field to the success structure. Mode 1 sets flag 1 and
			// exception type 1, and mode 3 sets flag 3 with type 5. Any other value keeps the
			// current flag and type but still writes code, message and an error field.
			isSuccess_F = true;
			tr.getResponse().getResponseStatus().setResponseFlag("0");
		}else if(isSuccess == 1){
			// 重做
			tr.getResponse().getResponseStatus().setResponseFlag("1");
			// 执行异常
			tr.getResponse().getResponseStatus().setExceptionType("1");
		}//失败
		else if(isSuccess == 3){
			tr.getResponse().getResponseStatus().setResponseFlag("3");
			tr.getResponse().getResponseStatus().setExceptionType("5");
		}

		// Code and message are written for every mode, success included.
		tr.getResponse().getResponseStatus().setReturnCode(retCode);
		tr.getResponse().getResponseStatus().setReturnMessage(errorDesc);
		String serviceCode = transRecordHandle.getRequestHead().getServiceCode();
		// The result structure is named after the service code, so "S01" becomes "S01res".
		String requeststructureName = serviceCode+ "res";
		Field returnField = new Field();
		returnField.setFieldName(retCode);
		// The field is keyed by the return code, and its value joins code and description with a
		// full-width comma.
		returnField.setFieldRealityValue(retCode+"，返回信息："+errorDesc);
		if (isSuccess_F) {
			transRecordHandle.addSuccessResultStructureField(requeststructureName, returnField);
		} else {
			transRecordHandle.addErrorsResultStructureField(requeststructureName, returnField);
		}
		logger.info("addSuccssOrErrors - [end]");
	}
	
	/**
	 * 增加返回值
	 * 
	 * @param tr
	 * @param retCode
	 * @param errorDesc
	 * @param isSuccess
	 */
	public static void addReturnValue(TransRecord tr,
	                                       String retCode,
	                                       String errorDesc, int isSuccess) 
	{
		logger.info("addReturnValue - [begin]...");
		if (tr == null) {
			TransRecord errTr = new TransRecord();
			errTr.getRequest().getHeader().setServiceCode("ERR99999");
			errTr.getResponse().getResponseStatus().setResponseFlag("3");
			errTr.getResponse().getResponseStatus().setReturnCode("ERR99999");
			errTr.getResponse().getResponseStatus().setReturnMessage("报文为空");
			return;
		}

		TransRecordHandle transRecordHandle = new TransRecordHandle(tr);

		// 结果标识
		boolean isSuccess_F = false;
		
		// Set before the mode is examined, so even an unlisted mode records the code and message.
		transRecordHandle.getResponse().getResponseStatus().setReturnCode(retCode);
		transRecordHandle.getResponse().getResponseStatus().setReturnMessage(errorDesc);
		
		// 成功
		if(isSuccess == 0){
			// Mode table: 0 gives flag 0 and a success field; 1 gives flag 1 with type 3; 2 gives
			// flag 1 with type 1; 3 gives flag 3 with type 4; 4 gives flag 3 with type 2; 5 gives
			// flag 3 with type 5. Any other mode leaves the flag and type as they were. Modes 1
			// and 3 differ from addSuccssOrErrors.
			isSuccess_F = true;
			transRecordHandle.getResponse().getResponseStatus().setResponseFlag("0");
		}
		else if (isSuccess == 1) {
			transRecordHandle.getResponse().getResponseStatus().setResponseFlag("1");
			transRecordHandle.getResponse().getResponseStatus().setExceptionType("3");
		}
		else if(isSuccess == 2){
			transRecordHandle.getResponse().getResponseStatus().setResponseFlag("1");
			transRecordHandle.getResponse().getResponseStatus().setExceptionType("1");
		}
		else if (isSuccess == 3) {
			transRecordHandle.getResponse().getResponseStatus().setResponseFlag("3");
			transRecordHandle.getResponse().getResponseStatus().setExceptionType("4");
		}
		else if (isSuccess == 4) {
			transRecordHandle.getResponse().getResponseStatus().setResponseFlag("3");
			transRecordHandle.getResponse().getResponseStatus().setExceptionType("2");
		}
		else if (isSuccess == 5) {
			transRecordHandle.getResponse().getResponseStatus().setResponseFlag("3");
			transRecordHandle.getResponse().getResponseStatus().setExceptionType("5");
		}

		String serviceCode = transRecordHandle.getRequestHead().getServiceCode();
		// Same structure naming as addSuccssOrErrors: service code plus "res".
		String requeststructureName = serviceCode+ "res";
		Field returnField = new Field();
		returnField.setFieldName(retCode);
		// Here code and description are separated by a space rather than a comma.
		returnField.setFieldRealityValue(retCode+" 返回信息："+errorDesc);
		if (isSuccess_F) {
			transRecordHandle.addSuccessResultStructureField(requeststructureName, returnField);
		} else {
			transRecordHandle.addErrorsResultStructureField(requeststructureName, returnField);
		}
		logger.info("addReturnValue - [end]");
	}
	
	/**
	 * MIBSTransTemp对象转成通用报文对象TR
	 * 
	 * @param tmptransdata
	 * @param tr
	 * @return
	 */
	public static TransRecord transTransTmptoTR(TransTemp tmptransdata,
	                                                 TransRecord tr) {
		logger.info("转换TransTemp对象到TR报文对象开始[begin]...");
		TransRecordHandle transRecordHandle = new TransRecordHandle(tr);
		if(null == tmptransdata){
			// Mode 5 marks the record with flag 3 and exception type 5.
			addReturnValue(tr, "ERR_002","查询视图为空",5);
			return tr;
		}
		ObjInfo outputObj = null;
        ResultBase resultBase = null;
        try {
        	// A null tcode throws here, and the catch below turns that into the ERR_01 error.
        	String viewName = tmptransdata.getTcode().trim();
        	ReturnInfo returninfo = tmptransdata.getRetInfo();
        	if(null == returninfo){
        		addReturnValue(tr, "ERR99999","视图返回值为空",5);
            	return tr;
        	}
        	List<RetInfo> listErrorInfo = returninfo.getRetInfoList();
        	// Statuses 1 and 3 are both handled as backend failure; 0 is success and anything else
        	// is unknown.
        	if (returninfo.getStatusFlag() == 1||returninfo.getStatusFlag() == 3) {
        		// When the failure status comes with an empty error list, no error fields or
        		// status are written, and processing goes on to copy the outputs.
        		if(null != listErrorInfo && listErrorInfo.size()>0){
             		//取出第一个错误码,返回给上一层
             		RetInfo errorInfo =  listErrorInfo.get(0);
             		// Only the first error is reported; a null code or description becomes the
             		// empty string.
             		String error_Code = errorInfo.getRetCode() == null ? "" : errorInfo.getRetCode().trim();
             		String error_Value = errorInfo.getDescCN()==null?"":errorInfo.getDescCN().trim();
             		
     				Field errors_Field = new Field();
     				errors_Field.setFieldName(viewName);
     				errors_Field.setFieldRealityValue("后台处理失败："+"Code="+error_Code+" 描述"+error_Value);
					// The same message is stored twice, once under the shared "returninfo"
					// structure and once under a structure named after the view.
					transRecordHandle.addErrorsResultStructureField("returninfo", errors_Field);
     				
     				// 增加视图名称的FIELD
     				errors_Field = new Field();
     				errors_Field.setFieldName(viewName);
     				errors_Field.setFieldRealityValue("后台处理失败："+"Code="+error_Code+" 描述"+error_Value);
					transRecordHandle.addErrorsResultStructureField(viewName, errors_Field);

     				// 增加返回码和返回描述信息单值到错误结构中
     				Field errorcode_Field = new Field();
     				errorcode_Field.setFieldName("returnCode");
     				errorcode_Field.setFieldRealityValue(error_Code);
     				Field errordesc_Field = new Field();
     				errordesc_Field.setFieldName("returnMessage");
     				errordesc_Field.setFieldRealityValue(error_Value);
					transRecordHandle.addErrorsResultStructureField(viewName, errorcode_Field);
					transRecordHandle.addErrorsResultStructureField(viewName, errordesc_Field);
					
					// The flag is the status as text, so status 3 gives "3"; no exception type is
					// set on this path.
					transRecordHandle.getResponse().getResponseStatus().setResponseFlag(returninfo.getStatusFlag()+"");
	     			transRecordHandle.getResponse().getResponseStatus().setReturnCode(error_Code);
		     		transRecordHandle.getResponse().getResponseStatus().setReturnMessage(error_Value);
	     		}
        	}else if(returninfo.getStatusFlag() == 0){
        		// On success the view's structure gets a single field whose value is "SUCCESS",
        		// and the status code matches it.
        		Field success_Field = new Field();
				success_Field.setFieldName(viewName);
				success_Field.setFieldRealityValue("SUCCESS");
				transRecordHandle.addSuccessResultStructureField(viewName, success_Field);
				
				// 增加正常下返回码和返回描述信息单值
				transRecordHandle.getResponse().getResponseStatus().setResponseFlag("0");
     			transRecordHandle.getResponse().getResponseStatus().setReturnCode("SUCCESS");
	     		transRecordHandle.getResponse().getResponseStatus().setReturnMessage("成功");
        	}else{
        		// 未知的返回状态
        		logger.error("交易数据返回状态异常,状态为：" + returninfo.getStatusFlag());
        		// Mode 1 gives flag 1 and exception type 3, with the view name as the return code;
        		// outputs are not copied.
        		addReturnValue(tr, viewName, "交易数据返回状态异常,状态为：" + returninfo.getStatusFlag(), 1);
        		return tr;
        	}
        	//设置ServiceCode值
        	transRecordHandle.getResponseHead().setServiceCode(viewName);
        	// The service code set above and the output copying below run for both the failure and
        	// the success status, so partial data can follow an error.
        	for (Iterator<ObjInfo> it = tmptransdata.getOutputObjList().iterator(); it.hasNext();) {
     			outputObj = (ObjInfo) it.next();
     			// 取得ObjOuput的域集合
     			for (Iterator<ResultBase> iter = outputObj.getElmentList().iterator(); iter.hasNext();) {
     				resultBase = (ResultBase) iter.next();
     				// Only result types 200 (single fields) and 300 (tables) are copied; any other
     				// type is skipped silently.
     				int resultType = resultBase.getResultType();
     				String resultName = resultBase.getResultName();
     				Field field = null; 
     				switch (resultType) {
     					//普通属性(消息)
     					case 200:
     						for(Iterator<FieldEntity> iter_single = resultBase.getFieldList().iterator(); iter_single.hasNext();)
     						{
     							FieldEntity fieldEntity = (FieldEntity)iter_single.next();
     							field = new Field();
     							// A null entity still adds a field with a null name and no value;
     							// single-field values are copied untrimmed.
     							field.setFieldName(((null!=fieldEntity?fieldEntity.getFieldName():null)));
     							if(null != fieldEntity)
     								field.setFieldRealityValue(fieldEntity.getRealityValue());
 								transRecordHandle.addResponseResultStructureField(resultName,field);
     						}
     						break;
     					//表结构(消息)
     					case 300:
     						List<RowObj> list_row = resultBase.getRowsList();
     						Field[] tablefield = null;
     						for (Iterator<RowObj> iterator = list_row.iterator(); iterator.hasNext();) {
     							RowObj rowObj = iterator.next();
     							List<FieldEntity> lst = rowObj.getRowForList();
     							int length = lst.size();
     							// Each row gets its own array sized to that row, so rows of
     							// different widths are kept as they are.
     							tablefield = new Field[length];
     							for(int i = 0; i<length; i++){
     								FieldEntity fieldEntity = (FieldEntity) lst.get(i);
     								tablefield[i] = new Field();
     								String name = null!=fieldEntity?fieldEntity.getFieldName():null;
     								tablefield[i].setFieldName(name);
     								// Table values are trimmed, and a null value leaves the
     								// field's value unset.
     								if(null!=fieldEntity && null!=fieldEntity.getRealityValue())
     									tablefield[i].setFieldRealityValue(fieldEntity.getRealityValue().trim());
     							}
     							// Rows are appended in list order, one call per row.
     							transRecordHandle.addResponseResultTableRowField(resultName,tablefield);
     						}
     						break;
     				}
     			}
     		}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// Fields added before the failure stay in place; mode 5 then sets flag 3, exception
			// type 5 and an error field.
			addReturnValue(tr, "ERR_01","解析异常"+e.toString(),5);
			e.printStackTrace();
		}
        logger.info("转换TransTemp对象到TR报文对象结束[end]");
		// Always the same record that was passed in, changed in place.
		return tr;
	}
	
	/**
	 * 增加returninfo信息
	 * @param transRecordHandle
	 * @param returninfo
	 * @param viewName
	 * @param exceptionType	异常类型
	 */
	public static void addErrorInfo(TransRecordHandle transRecordHandle, RetInfo returninfo, String viewName,String exceptionType) {
		// The flag is forced to 1 on every call, whatever was set before.
		transRecordHandle.getResponse().getResponseStatus().setResponseFlag("1");// 置标识
		String exceptionTypeValue = transRecordHandle.getResponse().getResponseStatus().getExceptionType();
		// The exception type is written only while blank, so across repeated calls the first type
		// is kept, while code and message are overwritten by each call.
		if(null==exceptionTypeValue || "".equals(exceptionTypeValue)){
			transRecordHandle.getResponse().getResponseStatus().setExceptionType(exceptionType);
		}
		String error_Code = returninfo.getRetCode() == null ? "" : returninfo.getRetCode().trim();
 		String error_Value = returninfo.getDescCN()==null?"":returninfo.getDescCN().trim();
 		
 		transRecordHandle.getResponse().getResponseStatus().setReturnCode(error_Code);
 		transRecordHandle.getResponse().getResponseStatus().setReturnMessage(error_Value);
 		
 		// 增加返回的错误码到错误结构中
 		Field errors_Field = new Field();
 		errors_Field.setFieldName(viewName);
 		// Code and description are joined with no separator, so "E01" and "timeout" give
 		// "...E01timeout".
 		errors_Field.setFieldRealityValue("后台处理失败："+error_Code+error_Value);
 		
 		transRecordHandle.addErrorsResultStructureField("returninfo", errors_Field);
	}

		/**
		 * int转换成4字节,每字节7位
		 * 
		 * @param n
		 *            int值
		 * @return byte[]
		 */
		public static byte[] int2byte(int n)
		{
			byte b[] = new byte[4];
			// Splits n into four 7-bit groups, low group first. For n = 300: b[0] = 44, 300 >> 7 =
			// 2 gives b[1] = 2, and b[2] = b[3] = 0. Non-negative values up to 268435455 (2^28 -
			// 1) fit; higher bits are dropped.
			b[0] = (byte)(n % 128);
	
			int temp = n >> 7;
			b[1] = (byte)(temp % 128);
	
			temp = temp >> 7;
			b[2] = (byte)(temp % 128);
	
			temp = temp >> 7;
			b[3] = (byte)(temp % 128);
	
			return b;
		}
	
		/**
		 * 将4字节(每字节7位)转换成int
		 * 
		 * @param b[]
		 *            byte[]
		 * @return n int值
		 */
		public static int byte2int(byte[] b)
		{
			int [] i = new int[4];
	
			// Rebuilds from the high group down: ((0 << 7 + 0) << 7 + 2) << 7 + 44 = 300, which
			// reverses int2byte for non-negative values below 2^28.
			i[3] = b[3]; // 最高位字节
			i[3] = i[3] << 7; // 左移7位
			i[3] = i[3] + b[2];
			i[3] = i[3] << 7;
			i[3] = i[3] + b[1];
			i[3] = i[3] << 7;
			i[3] = i[3] + b[0];// 最低位字节
	
			return i[3];
	
		}

	}
