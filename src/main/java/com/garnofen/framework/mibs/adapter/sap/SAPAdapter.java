/*
 * Forwards a TransRecord request to an SAP system through JCo and writes the SAP result back into
 * the same record. call(Object) reads the function name from the request's "funcName" parameter
 * and the domain from the header, then gets a destination and opens a JCoContext. Inside that
 * context, excuteFunctionForTRNoCommit loads the function template, fills it with
 * ValueSetterThree, executes it and maps the outputs with ValueGetterThree, and the context is
 * ended in a finally block. call then scans the BAPIRET2 table to build the return code, message
 * and response flag. Class loading registers the JCo providers and loads the timeout rules into
 * the ConnectionManagerThree maps, so both are set up before any instance runs.
 */
package com.garnofen.framework.mibs.adapter.sap;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Errors;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Success;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.todiscard.exception.handler.ICallhandler;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;
import com.sap.conn.jco.JCo;
import com.sap.conn.jco.JCoContext;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.ext.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 该类为SAP适配器核心处理类
 */
public class SAPAdapter implements AdapterBase {

	private static final Logger LOG = Logger.getLogger(SAPAdapter.class
			.getCanonicalName());

	/**
	 * Set by call before each execution and read by getFunction and excuteFunctionForTRNoCommit.
	 * It is held per instance, so every call on the same adapter reads and overwrites the same
	 * destination.
	 */
	private JCoDestination jcoclient; // 连接信息类

	/**
	 * Replaced on every call. Date slots 0 to 3 record entry, after the function name is resolved,
	 * after execution, and just before the institution log is written.
	 */
	private XBankLoggerRooter xBankAdapterLogger = null; // 日志类

	/**
	 * Must be injected through setIcallhandler before call runs. If it is missing, the
	 * NullPointerException is caught by the inner catch and only sets exception type "5".
	 */
	private ICallhandler icallhandler;

	/**
	 * Resolved by readDocument against the application's class path with a "../" prefix.
	 */
	private static final String timeOutcfg = "SAPTimeOutCfg.xml";

	static {// 系统启动初始化连接管理类，设置属性文件信息。
		// Runs once per class load. After this point, destinations come from
		// ConnectionManagerThree and JCo sessions from TimeoutBasedSessionReferenceProvider. The
		// timeout rules are read last, so backendMap and bapiMap are filled before getConn can ask
		// for a destination.
		LOG.info("初始化SAP环境信息开始");
		Environment
				.registerDestinationDataProvider(new ConnectionManagerThree());
		Environment
				.registerSessionReferenceProvider(new TimeoutBasedSessionReferenceProvider());
		JCo.setProperty("jco.session_timeout", "1");
		JCo.setProperty("jco.session_timeout.check_interval", "1");
		SAPAdapter.readTimeOutRule(SAPAdapter.timeOutcfg);
	}

	/**
	 * 初始化adapter类。
	 * 
	 * @param connCfgFile
	 *            连接属性文件
	 * */
	public void initConfig(String connCfgFile) {

	}

	/**
	 * 
	 * 获取SAP 连接信息
	 * 
	 * @param domain
	 *            取连接域名称
	 * 
	 * @param bapiName
	 *            bnapiName 名称
	     * @return JCoDestination 返回连接
	 * * */
	public JCoDestination getConn(String domain, String bapiName) {
		// When createConn throws, the error is only logged and null is returned. transactionBegin
		// and transactionEnd skip a null destination.
		JCoDestination destination=null;
		try {
			destination = ConnectionManagerThree.createConn(domain, bapiName);
		} catch (Exception ex) {
			ex.printStackTrace();
			LOG.error("建立DM连接失败!失败原因:" + ex.toString());	
		}
		return destination;
	}

	/**
	 * 
	 * 获取SAP 函数
	 * 
	 * @param domain
	 *            取连接域名称
	 * 
	 * @param functionName
	 *            函数名称
	 * @return JCoFunction 返回JCoFunction对象
	 * @throws JCoException 
	 * * */ 
	public JCoFunction getFunction(String domain, String functionName) throws JCoException {
		JCoFunction function = null;

	
			// A null name becomes a JCoException, so callers handle it like any other JCo failure.
			// call always passes at least an empty string, so only direct callers can reach this
			// check.
			if (functionName == null) {
				throw new JCoException(123, "JCO_ERROR_FUNCTION_NOT_FOUND","函数名称为空");
			}
			// A destination is created here only when none is cached. call assigns jcoclient just
			// before execution, so this branch serves direct callers.
			if (jcoclient == null) {
				jcoclient = this.getConn(domain, functionName);// 创建连接
			}
			// Templates come from the destination's repository. A missing template is turned into
			// the same JCo error key as a null name.
			function = jcoclient.getRepository().getFunction(functionName);
			if (function == null) {
				throw new JCoException(123, "JCO_ERROR_FUNCTION_NOT_FOUND",
						"通过连接获取函数模板为空");
			}
		
		return function;
	}


	/***************************************************************************
	 * 设置响应状态，并把返回码与返回信息作为结果结构放入成功或错误结果集中
	 * 
	 * @param iOperFlag
	 *            0、3 表示错误（0 对应标志1，3 对应标志3），其他表示成功
	 **************************************************************************/
	public void addSuccssOrErrors(TransRecord transRecord, String strRtnCode,
			String strErrno, int iOperFlag) {
		String strServiceCode = transRecord.getRequest().getHeader()
				.getServiceCode();
		Success success;
		Errors errors;
		// The service code plus "res" is used as the structure name and as the key in both the
		// structure map and the field map. Example: "S01" becomes "S01res", and a second call for
		// the same record replaces the first entry.
		strServiceCode = strServiceCode + "res";
		HashMap<String, ResultStructure> resultStructureHM;
		// Flags 0 and 3 write into Errors with response flags "1" and "3"; any other value writes
		// into Success with flag "0". Example: iOperFlag 3 puts the structure into the Errors map
		// and sets the flag to "3".
		if (iOperFlag == 0 || iOperFlag == 3) {
			errors = transRecord.getResponse().getResponseStatus().getErrors();
			resultStructureHM = errors.getResultStructueMap();
			// 设置返回标志、返回码和返回信息
			transRecord.getResponse().getResponseStatus()
					.setResponseFlag(iOperFlag == 0 ? "1" : "3");
			transRecord.getResponse().getResponseStatus()
					.setReturnCode(strRtnCode);
			transRecord.getResponse().getResponseStatus()
					.setReturnMessage(strErrno);
		} else {
			success = transRecord.getResponse().getResponseStatus()
					.getSuccess();
			resultStructureHM = success.getResultStructueMap();

			// 设置返回标志、返回码和返回信息
			transRecord.getResponse().getResponseStatus().setResponseFlag("0");
			transRecord.getResponse().getResponseStatus()
					.setReturnCode(strRtnCode);
			transRecord.getResponse().getResponseStatus()
					.setReturnMessage(strErrno);
		}

		ResultStructure resultStructure = new ResultStructure();
		resultStructure.setResultName(strServiceCode);
		resultStructure.setResultType("003");
		// 动态构建字段个数；
		String strFieldsNumber = resultStructure.getFieldsNumber();
		if (strFieldsNumber == null) {
			resultStructure.setFieldsNumber("1");
		} else {
			try {
				int inum = Integer.valueOf(strFieldsNumber);
				resultStructure.setFieldsNumber(String.valueOf(inum++));
			} catch (Exception e) {
				e.printStackTrace();
				resultStructure.setFieldsNumber("1");
			}
		}
		Fields fields = resultStructure.getFields();
		HashMap<String, Field> fieldHM = fields.getFieldsMap();
		Field field;
		field = new Field();
		// The field is named after the return code, but it is keyed under the service result name.
		// Its value joins code and message, for example "E_000，返回信息：" followed by the message.
		field.setFieldName(strRtnCode);
		field.setFieldRealityValue(strRtnCode + "，返回信息：" + strErrno);

		fieldHM.put(strServiceCode, field);
		fields.setFieldsMap(fieldHM);
		resultStructure.setFields(fields);
		resultStructureHM.put(strServiceCode, resultStructure);
	}

	/**
	 * 即时处理，无缓冲，无队列
	 * 
	 * @param funcName
	 *            函数名称
	 * @param transRecord
	 *            请求对象
	 * @return TransRecord 执行结果，出错时带有BAPIRET2错误行
	 */
	public TransRecord excuteFunctionForTRNoCommit(String funcName, TransRecord transRecord) {
		LOG.info("调用excuteFunctionForTRNoCommit方法，获取入参funcName为："
				+ funcName);
		JCoFunction function = null;

		LOG.info("SAP请求参量对象:" + transRecord);
		// A null record returns null before any template lookup or execution.
		if (transRecord == null)
			return null;
	
		TransRecordHandle trh;
		try {

			XBankStatistics.info(transRecord, "SAPAdapter获取模板开始");
			// 获取函数定义
			String domain = transRecord.getRequest().getHeader()
			.getDomainFlag(); //获取引擎名
			// The template is looked up on the cached jcoclient. Inputs are then set by
			// ValueSetterThree, the function runs on that same destination, and status 200 is set
			// before the outputs are mapped.
			function = this.getFunction(domain, funcName);
			XBankStatistics.info(transRecord, "SAPAdapter获取模板结束");
			// 装参
			ValueSetterThree.setValue(function, transRecord);

			XBankStatistics.info(transRecord, "适配器装参");

			// 执行交易
			function.execute(jcoclient);
			// 获取SAP响应
			transRecord.getResponse().getHeader().setResponseStatusCode("200");//设置响应状态码
			// The record reference is replaced by whatever ValueGetterThree returns.
			transRecord = ValueGetterThree.createOutputTR(function, transRecord);
			return transRecord;
		} catch (Exception ex) {
			ex.printStackTrace();
			LOG.error("执行JCO失败！失败原因：" + ex.toString());
			trh = new TransRecordHandle(transRecord);
			
			// Every failure in template lookup, input mapping, execution or output mapping lands
			// here. A BAPIRET2 row with TYPE "E", ID "000" and NUMBER "000" is added, so the later
			// scan in call treats the run as failed.
			Field type = new Field();
			type.setFieldName("TYPE");
			type.setFieldRealityValue("E");
			Field id = new Field();
			id.setFieldName("ID");
			id.setFieldRealityValue("000");
			Field number = new Field();
			number.setFieldName("NUMBER");
			number.setFieldRealityValue("000");
			Field message = new Field();
			message.setFieldName("MESSAGE");
			message.setFieldRealityValue(funcName + "BAPI执行异常："
					+ ex.getLocalizedMessage());
			Field[] errorRow = new Field[] { type, id, number, message };
			trh.addResponseResultTableRowField("BAPIRET2", errorRow);

			
			// Registers E_000 under error flag 0, so the response flag becomes "1", and then sets
			// exception type "5".
			this.addSuccssOrErrors(transRecord, "E_000", funcName + "BAPI执行异常："
					+ ex.getLocalizedMessage(), 0);//将异常返回
			
			transRecord.getResponse().getResponseStatus().setExceptionType("5");//设置异常类型
			// A cancelled request overrides this. Exception type becomes "2", and a second entry
			// with ERR99999 and flag 3 replaces the E_000 structure because it uses the same key.
			// The ERR99999 code also makes call skip its BAPIRET2 scan, so flag "3" is kept.
			if (ex instanceof JCoException) {
				JCoException je = (JCoException) ex;
				if ("JCO_ERROR_REQUEST_CANCELLED".equals(je.getKey())) {//超时
					transRecord.getResponse().getResponseStatus().setExceptionType("2");
					this.addSuccssOrErrors(transRecord, "ERR99999", funcName + "BAPI执行超时："
							+ ex.getLocalizedMessage(), 3);				
				} 
			} 

			return transRecord;
		}

	}

	/**
	 * 未实现，返回null
	 */
	public List<TransTemp> call(List<TransTemp> transList) {
		// Returns null without processing the list.
		return null;
	}

	/**
	 * 适配器调用入口：在事务中执行请求中的SAP函数，并根据BAPIRET2结果设置返回码、返回信息及响应标志
	 * 
	 * @param record
	 *            TransRecord请求对象
	 * @return 处理后的TransRecord
	 */
	public Object call(Object record) {
		LOG.info("调用SAPAdapter适配器开始.......");
		LOG.info("调用SAPAdapter适配器线程"+Thread.currentThread().getName());
		TransRecord transRecord = null;
		if (record != null) {
			transRecord = (TransRecord) record;
		}

		// A fresh logger is fetched for every call and stored in the shared field.
		xBankAdapterLogger = XBankLoggerUtil.getXbankLogger("SAPAdapter");
		xBankAdapterLogger.getDates()[0] = new Date();

		LOG.debug("当前执行事务程序!");
		if (transRecord == null)
			LOG.error("请求报文TR为空", new NullPointerException("请求报文TR为空"));

		String funcName = "";
		Field funcNameField = null;
		try {
			// 从请求参数中获取函数名
			ResultParameter para = transRecord.getRequest().getContent()
					.getResultParameter();
			// The name is trimmed and upper-cased, so " bapi_x " becomes "BAPI_X". A missing
			// parameter or field leaves it as "".
			if (para != null) {
				funcNameField = (Field) transRecord.getRequest().getContent().getResultParameter().getFields().
				getFieldsMap().get("funcName");
			}
			if (funcNameField != null) {
				funcName = funcNameField.getFieldRealityValue().trim().toUpperCase();//将功能名称转为大写
			}
			// This call has an empty body and changes no state.
			this.setExcuteType("0");
			LOG.info("SAPAdapter从TransRecord对象中获取到的当前函数名称:" + funcName);

			xBankAdapterLogger.getDates()[1] = new Date();
		
			//从头部中获取引擎名，根据引擎名获取查找SAP连接设置名
			String domain = transRecord.getRequest().getHeader()
			.getDomainFlag(); //获取引擎名
			// An empty domain records ERR88888 with flag 1 and returns at once. The finally block
			// still ends the context on whatever jcoclient holds, and the BAPIRET2 scan and
			// institution log are skipped.
			if(domain==null||"".equals(domain)){
				this.addSuccssOrErrors(transRecord, "ERR88888",
						"创建连接失败，Domain域名为空", 0);
				return transRecord;
			}
		
			// A new destination is fetched on every call and overwrites the cached one, so the
			// later getFunction uses it.
			jcoclient = this.getConn(domain, funcName);

			// Begin here and end in the finally block bracket template lookup and execution in one
			// stateful JCo session. The end runs even when execution fails.
			transactionBegin(jcoclient);
			
			transRecord = excuteFunctionForTRNoCommit(funcName,transRecord);
			// The rollback flag is only logged; no commit or rollback is issued.
			String strRollBackFlag = transRecord.getResponse().getHeader()
					.getRollBackFlag();
			LOG.info("SAPAdapter适配器获取strRollBackFlag为" + strRollBackFlag);
			
			xBankAdapterLogger.getDates()[2] = new Date();
			XBankStatistics.info(transRecord, "SAPAdapter事务提交或回滚结束");
			//转义
			if (transRecord != null) {
							
				long start1 = System.currentTimeMillis();
				LOG.info("通知截获SAP适配器返回并转义...开始");
				try {
					// A failure while translating return codes does not stop the flow; it only
					// marks exception type "5".
					this.icallhandler.transferredReturnCode(transRecord);
				} catch (Exception e) {
					transRecord.getResponse().getResponseStatus().setExceptionType("5");
					LOG.error("转义出错信息："+e.getLocalizedMessage());
				}
				LOG.info("通知截获SAP适配器返回并转义...结束");
				long end1 = System.currentTimeMillis();
				LOG.info("截获SAP适配器返回并转义耗时：" + (end1 - start1) + "毫秒");

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			LOG.error("适配器执行函数出错，出错信息：" + ex.toString());
			transRecord.getResponse().getResponseStatus().setExceptionType("5");//系统异常
		} finally {
			try {
				this.transactionEnd(jcoclient);
			} catch (JCoException e1) {
				LOG.error("结束事务失败，出错信息："+e1.toString(),e1);
			}
		}

		if (!"ERR99999".equals(transRecord.getResponse().getResponseStatus().getReturnCode()) ){//判断是否为超时，返回码为ERR99999则不处理
			try {
				String type;// 返回类型
				String message = "";// 错误信息
				String code = "";// 错误代码
				boolean timeoutFlag = false;//是否超时
				boolean resultFlag = true;// 本地事实结果记录是否成功 true 表示成功，false 表示失败
				// Each BAPIRET2 row with TYPE E, X or A clears resultFlag. TYPE R also clears it
				// and sets timeoutFlag. MESSAGE values are joined with "$", and codes are built as
				// TYPE-ID-NUMBER with "$". Example: the error row from excuteFunctionForTRNoCommit
				// gives code "E-000-000$".
				if (transRecord.getResponse().getContent().getTables() != null) {
					ResultTable resultTable = transRecord.getResponse()
							.getContent().getTables()
							.getResultTable("BAPIRET2");
					if (resultTable != null) {
						// A null row count is treated as 0. The loop is then skipped, but the
						// return code and message are still overwritten with empty strings.
						int rowNum = Integer
								.parseInt(resultTable.getRowsNumber() == null ? "0"
										: resultTable.getRowsNumber());
						if (rowNum == 0) {
							resultFlag &= true;//恒真
						}
						for (int i = 0; i < rowNum; i++) {
							Row row = resultTable.getRows().getRow(i);
							if (row.getField("TYPE") != null) {
								type = row.getField("TYPE").getFieldRealityValue();
								if ("E".equals(type)||"X".equals(type)||"A".equals(type)) {// 请求失败
									resultFlag &= false;
								} else{
									if("R".equals(type)){
										resultFlag &= false;
										timeoutFlag = true;
									}else{
										resultFlag &= true;
									}
								}
								if (row.getField("MESSAGE") != null) {
									message = message
												+ row.getField("MESSAGE").getFieldRealityValue()	+ "$";
								}
								if (row.getField("ID") != null
										&& row.getField("TYPE") != null
										&& row.getField("NUMBER") != null) {
									code = code
											+ row.getField("TYPE").getFieldRealityValue()
											+ "-"
											+ row.getField("ID")
													.getFieldRealityValue()
											+ "-"
											+ row.getField("NUMBER")
													.getFieldRealityValue()
											+ "$";
								}
							} else {
								resultFlag &= true;
							}
						}
						transRecord.getResponse().getResponseStatus().setReturnCode(code);// 设定返回码
						transRecord.getResponse().getResponseStatus().setReturnMessage(message);// 设定返回信息
					}else{
						resultFlag &= true;
						
					}
				}else{
					resultFlag &= true;
				}
		
				// An empty old flag counts as "0". Success keeps the old flag. Failure ORs in 1,
				// so "0" becomes "1", "2" becomes "3" and "3" stays "3". A timeout row forces "3"
				// and exception type "4". A non-numeric old flag throws, and the catch below sets
				// type "5".
				String oldResultFlag = transRecord.getResponse().getResponseStatus().getResponseFlag();//获取旧的responseFlag，
				if(oldResultFlag==null||"".equals(oldResultFlag))oldResultFlag = "0";//校对，如果为空默认设置为0
				if (resultFlag) {
					transRecord.getResponse().getResponseStatus().setResponseFlag(String.valueOf(Integer.parseInt(oldResultFlag)));//当结果为真则取旧值
				} else {
					transRecord.getResponse().getResponseStatus().setResponseFlag(String.valueOf(Integer.parseInt(oldResultFlag)|1));//当结果为假则将旧值最低位置1
					if(timeoutFlag){ //如果超时设置为事实上超时，不管原状态是多少都设置为事实上超时
						transRecord.getResponse().getResponseStatus().setResponseFlag("3");
						transRecord.getResponse().getResponseStatus().setExceptionType("4");//不确定
						}
				}
			} catch (Exception e) {
				LOG.error("取SAP返回码错误:"+e.getLocalizedMessage());
				transRecord.getResponse().getResponseStatus().setExceptionType("5");//存在异常
			}
		}
		LOG.info("SAPAdapter书写机构日志开始。。。");
		
		LOG.info("SAPAdapter书写机构日志funcName"+funcName);
		// Slot 3 is stamped just before the record, function name and "SAP" are handed to the
		// institution logger.
		xBankAdapterLogger.getDates()[3] = new Date();
		//向机构日志Bean中传入日志信息
		xBankAdapterLogger.setRequestByTransRecord(transRecord,
				funcName, "SAP");
	
		LOG.info("SAPAdapter书写机构日志结束");
		LOG.info("SAPAdapter调用结束。。。");
		
		return transRecord;

	}

	/**
	 * Must be paired with transactionEnd on the same destination. A null destination is skipped.
	 */
	public void transactionBegin(JCoDestination destination)
			throws JCoException {
		if (destination != null) {
			JCoContext.begin(destination);
			LOG.info("启动事务成功!");
		}
	}

	public void transactionEnd(JCoDestination destination)
			throws JCoException {
		if (destination != null) {
			JCoContext.end(destination);
			LOG.info("终结事务成功!");
		}
	}

	/**
	 * 
	 * 设置操作类型
	 * 
	 * @param excuteType
	 * 
	 */
	public void setExcuteType(String excuteType) {

	}

	/**
	 * 
	 * 读取超时规则设置
	 * 
	 * @param file
	 * 
	 */

	private static void readTimeOutRule(String file) {
		// BackendRule children fill backendMap and ActomicRule children fill bapiMap. Both maps
		// map the name attribute to the timeout attribute string.
		Document doc = readDocument(file);

		Element element = (Element) doc.getRootElement().selectSingleNode(
				"BackendRule");
		readElement(element, ConnectionManagerThree.backendMap);// 设置超时
		element = (Element) doc.getRootElement().selectSingleNode("ActomicRule");
		readElement(element, ConnectionManagerThree.bapiMap);
	}

	/**
	 * 
	 * 读取超时规则
	 * 
	 * @param element
	 *            
	 * @param map
	 *            
	 * 
	 */
	private static void readElement(Element element, Map map) {
		// Every child element is read, whatever its tag. A repeated name keeps the last timeout
		// because put replaces the earlier entry.
		List<Element> list = element.elements();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Element e = (Element) it.next();
			map.put(e.attributeValue("name"), e.attributeValue("timeout"));
			LOG.info("超时配置项:" + e.attributeValue("name") + "="
					+ e.attributeValue("timeout"));
		}

	}

	/**
	 * 
	 * 读取配置文件
	 * 
	 * @param cfg
	 * 
	 */
	public static Document readDocument(String cfg) {
		SAXReader reader = new SAXReader();
		Document document = null;
		InputStream ins = null;
		FileInputStream fin = null;

		String path = "";
		try {
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			LOG.info("开始读取" + cfg + "文档");
			// The path is taken relative to the parent of the web class directory, for example
			// "../SAPTimeOutCfg.xml".
			path = GetAppPath.getWebClassRealPath("../" + cfg);
			File file = new File(path);
			fin = new FileInputStream(file);
			LOG.info("path:" + file.getAbsolutePath());
			ins = new BufferedInputStream(fin);
			document = reader.read(ins);
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("读取" + cfg + "文档异常:" + e.getMessage());
		} finally {
			try {
				if (ins != null) {
					ins.close();
				}
				if (fin != null) {
					ins.close();
				}
			} catch (IOException e) {
				LOG.error("关闭IO流失败" + e.getMessage());
				e.printStackTrace();
			}
		}
		return document;
	}

	/**
	 * Returns null; no record is built from the XML.
	 */
	public TransRecord createTransRecord(String xmlData) {
		return null;
	}

	/**
	 * Returns 0 without opening a connection; connections are made in call through getConn.
	 */
	public int createConnect() {
		return 0;
	}

	public int disConnect() {
		return 0;
	}

	public static void main(String[] args) {
	}

	/**
	 * Exposes the destination cached by the last call or set through setJcoclient.
	 */
	public JCoDestination getJcoclient() {
		return jcoclient;
	}

	/**
	 * A destination injected here is used by a direct call to excuteFunctionForTRNoCommit. call
	 * overwrites it.
	 */
	public void setJcoclient(JCoDestination jcoclient) {
		this.jcoclient = jcoclient;
	}

	public void initRouter(Router router) {
	}


	public ICallhandler getIcallhandler() {
		return icallhandler;
	}

	/**
	 * Must be set before call so return-code translation can run.
	 */
	public void setIcallhandler(ICallhandler icallhandler) {

		this.icallhandler = icallhandler;
	}
	
	/**
	 * 清除所有连接的FUNCTION模板缓冲
	 */
	public static void templateCacheClear(){
		try {
			// Clears the whole template repository of every destination named in sapConnCfgMap. A
			// JCoException on one destination stops the loop, so the destinations after it are not
			// cleared.
			Set set = ConnectionManagerThree.sapConnCfgMap.entrySet();
			Map.Entry entry;
			for(Iterator iter = set.iterator(); iter.hasNext();){
				entry = (Map.Entry)iter.next();
				JCoDestinationManager.getDestination((String)entry.getKey()).getRepository().clear();
			}
		} catch (JCoException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 清除SAPFUNCTION缓冲Bapi存储
	 * 
	 */
	
	public static void templateClearForBAPI(String mName,String bapiName){
		try {
			// A null or empty mName removes bapiName from every configured destination. Otherwise
			// the presence check uses the upper-cased name while the lookup uses mName as passed:
			// "abc" passes only if "ABC" is a key, and then "abc" is looked up.
			if(mName==null||"".equals(mName)){//全部清理
				Set set = ConnectionManagerThree.sapConnCfgMap.entrySet();
				Map.Entry entry;
				for(Iterator iter = set.iterator(); iter.hasNext();){
					entry = (Map.Entry)iter.next();
		
					JCoDestinationManager.getDestination((String)entry.getKey())
					.getRepository().removeFunctionTemplateFromCache(bapiName);
				}
			}else{
				if(ConnectionManagerThree.sapConnCfgMap.containsKey(mName.toUpperCase())){
						JCoDestinationManager.getDestination(mName)
						.getRepository().removeFunctionTemplateFromCache(bapiName);
				}
			}
		} catch (JCoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null without using the record or the context.
	 */
	public Object call(Object record, Object context) {
		return null;
	}
}
