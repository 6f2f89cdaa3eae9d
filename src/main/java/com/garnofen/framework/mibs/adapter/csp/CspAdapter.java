/*
 * Sends a TransRecord request to a socket backend and writes the reply back into the same record.
 * When the class loads, a static block reads cspTable.xml into a shared map from service code to
 * table layouts. call opens the connection, checks that the inputPartMsg structure is present,
 * builds a SocketRequestMessage from its fields, sends it and passes the reply to praseResponse.
 * praseResponse fills result tables for service codes found in the map and puts the remaining
 * reply values into outputPartMsg. Failures are written to the record as return codes instead of
 * being thrown, and the connection is closed in finally.
 */
package com.garnofen.framework.mibs.adapter.csp;

import com.cmbc.socket.common.SocketRequestMessage;
import com.cmbc.socket.exception.MessageDealException;
import com.cmbc.socket.message.impl.body.DefaultMessage;
import com.cmbc.socket.util.MessageUtil;
import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.util.AbstractSocketAdapter;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

public class CspAdapter extends AbstractSocketAdapter implements AdapterBase {
	
	private static final transient Logger LOG = Logger.getLogger(CspAdapter.class);
	
	/**
	 *******************************
	 * 加载默认参数常量
	 *******************************
	 */
	private static final String INPUT = "inputPartMsg";

	/**
	 * System code placed in the header of every request built by createSocketRequest.
	 */
	private static final String SYSCODE = "301";

	/**
	 * Port that the constructor assigns to hostPort.
	 */
	private static final int DEFAULTPORT = 3007;

	private static final String DEFAULT_CFG = "securityClientCfg.properties";

	/**
	 * File name joined to the adapter path in init to locate the table layout document.
	 */
	private static final String TABLECFG ="cspTable.xml";

	/**
	 *********************************
	 * 返回码
	 *********************************
	 */
	private static final String SUCCESS = "0000";

	/**
	 * Reply key whose value becomes the return code; praseResponse treats only SUCCESS as success.
	 */
	private static final String TYPE = "ERRORCODE";

	/**
	 * Reply key whose value is appended to the return message in praseResponse.
	 */
	private static final String MESSAGE = "ERRORMSG";

	/**
	 * Shared by all instances: filled once by init and only read by praseResponse. It is keyed by
	 * each interface id, so a later duplicate id replaces the earlier entry.
	 */
	private static final Map<String,List<Table>> map = new HashMap<String,List<Table>>();
	/** 构造函数，设置默认端口 */
	public CspAdapter() {
		super();
		this.hostPort = DEFAULTPORT;
	}
	
	static{
		// Runs when the class is loaded, so the table layouts are in place before any instance
		// handles a call.
		init();
	}
	
	/***
	 * 读取cspTable配置文件
	 */
	@SuppressWarnings("unchecked")
	public static void init() {
		LOG.info("加载列表配置文件开始");
		String path = GetAppPath.getAdapterPath()+"/"+TABLECFG;
		
		Document doc=null;
		try {
			doc = AdapterUtils.readDocument(path);
		} catch (Exception e) {
			LOG.error("初始化加载文档" + path + "失败 ," + e, e);
			e.printStackTrace();
		}
		
		// 取出cspTable标签值
		Element element = doc.getRootElement();

		// 取出interface标签值
		List<Element> interList = element.elements();
		// Each child of the root element describes one interface, and its id attribute is the
		// service code used as the key.
		for (Element interElement : interList) {
			// 取出cspTable标签id的值
			String serviceCode = interElement.attributeValue("id");
			List<Table> tableList = parseTable(interElement);
			map.put(serviceCode, tableList);
		}
		LOG.info("加载列表配置文件结束");
	}

	/**
	 * Each child element of the interface becomes one Table named by its name attribute. Each
	 * child of that element adds its trimmed text as a column name, in document order. The Table
	 * is added to the list first and then receives the column list that the loop fills afterwards.
	 */
	@SuppressWarnings("unchecked")
	private static List<Table> parseTable(Element interfaceElement) {

		List<Table> tableList = new ArrayList<Table>();
		List<Element> tables = interfaceElement.elements();// 取出table标签值
		Table table;
		List<String> column;
		for (Element ele : tables) {

			table = new Table();
			tableList.add(table);
			column = new ArrayList<String>();

			table.setName(ele.attributeValue("name"));// 取出table标签name的值

			table.setColumn(column);
			List<Element> columns = ele.elements();// 取出column标签值

			for (Element col : columns) {
				column.add(col.getTextTrim());
			}
		}
		return tableList;
	}

	/**
	 * Layout of one result table: its name and the ordered reply field names that become its
	 * columns.
	 */
	static class Table {
		private String name;

		private List<String> column;

		public final String getName() {
			return name;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final List<String> getColumn() {
			return column;
		}

		public final void setColumn(List<String> column) {
			this.column = column;
		}
	}
	
	/**
	 * 后台调用
	 */
	public Object call(final Object obj) {
		LOG.info("调用CspAdapter适配器开始 [begin]");
		xBankAdapterLogger = XBankLoggerUtil.getXbankLogger("CspAdapter");
		// The four date slots record the call start, the request built, the reply received and the
		// end in finally.
		xBankAdapterLogger.getDates()[0] = new Date();
		final TransRecord tr = (TransRecord) obj;
		final String serviceCode = tr.getRequest().getHeader()
				.getServiceCode();
		
		try {// 调用接口适配器
			// Config is read only while hostIP is still unset, so later calls on the same instance
			// reuse it.
			if (hostIP == null) {
				initConfig(DEFAULT_CFG);
			}

			// A nonzero result means the connection failed. The type 2 exception thrown below is
			// caught further down and reported as ERR88888.
			if (createConnect() != 0) {
				try {
					DumpUtils.dump(new EUCPCommException(
							2, "创建连接失败,"+ (ex!=null?ex.toString():"")));
				} catch (Exception ee) {
					LOG.error(ee.getLocalizedMessage());
				} finally {
					DumpUtils.clear();
				}

				LOG.error("连接主机：" + hostIP + ",端口：" + hostPort + "失败，请检查网络设置！");

				throw new EUCPCommException(2,"创建连接失败"+ (ex!=null?ex.toString():""));

			}
			
			LOG.info("链接创建成功！"+ socket.toString());
			
			
			//判断报文中是否有报文 结构的inputPartMsg 无则返回设置错误码返回给前台， 不调用后台
			if (!checkIsExist(tr, INPUT,2)) {
				LOG.error("报文中未发现类型为 结构的"+ INPUT);
				AdapterUtils.addReturnValue(tr, "ERR_001","报文中未发现类型为结构 的"+INPUT,2);
				return tr;
			}
			
			XBankStatistics.info(tr, "适配器装参");
			/**
			 * 1.构造对象， 2. 给属性赋值 3. 发送报文
			 */
		
			SocketRequestMessage requestMessage = createSocketRequest(tr);// 数据打包
			XBankStatistics.info(tr, "适配器装参");
			if (requestMessage == null) {// 判断请求对象是否不为空
				AdapterUtils.addReturnValue(tr,"ERR_001", "创建SocketRequestMessage失败",2);
				LOG.error("构造请求对象失败。");
				return tr;
			}
			xBankAdapterLogger.getDates()[1] = new Date();
			
			XBankStatistics.info(tr, "适配器后台响应start");
			// Blocks until the backend replies on the open socket; MessageDealException from here
			// maps to ERR_001 below.
			DefaultMessage defaultMessage = MessageUtil.sendMessage(socket,requestMessage);
			XBankStatistics.info(tr, "适配器后台响应");
			
			xBankAdapterLogger.getDates()[2] = new Date();
			if (defaultMessage != null) {
				XBankStatistics.info(tr, "适配器出参解析转换回TR报文");
				praseResponse(tr, defaultMessage);
				XBankStatistics.info(tr, "适配器出参解析转换回TR报文");
			} else {
				LOG.error("请求失败，响应报文为空");
				AdapterUtils.addReturnValue(tr, "ERR99999", "调用异常",3);
			}

		} catch (EUCPCommException e) {
			if (2 == e.iType) {
				LOG.info("主机连接不通,请检查主机网络状态");
				AdapterUtils.addReturnValue(tr, "ERR88888", "后台连接失败:"+ e.getMessage(),2);
			} else {
				AdapterUtils.addReturnValue(tr, "ERR99999", "后台连接超时或者返回异常:"+ e.getMessage(),3);
			}			
		}catch (MessageDealException e) {
			LOG.error("后台安保处理异常！"+ e.toString(), e);
			e.printStackTrace();
			AdapterUtils.addReturnValue(tr, "ERR_001", "安保客户服务平台异常:"+ e.getMessage(),3);
		}catch (Throwable e) {
			DumpUtils.dump(e);
			AdapterUtils.addReturnValue(tr, "ERR_002", "安保客户服务平台异常:"+ e.getMessage(),3);
			LOG.error(e.getMessage(), e);
			e.printStackTrace();
			
		}finally {
			// Runs on every path, including the early returns above, so the socket is always
			// released and the log entry completed.
			disConnect();
			DumpUtils.clear();
			xBankAdapterLogger.getDates()[3] = new Date();
			xBankAdapterLogger.setRequestByTransRecord(tr,serviceCode, "CSP");
		}
		LOG.info("调用CspAdapter适配器结束 [end]");
		return tr;
	}
	
	/**
	 * 根据inputPartMsg结构构造安保请求报文
	 * 
	 * @param transRecord
	 * @return SocketRequestMessage
	 */
	@SuppressWarnings("unchecked")
	public SocketRequestMessage createSocketRequest(final TransRecord transRecord) {
		LOG.info("执行createSocketRequest方法开始[begin]");
    	final TransRecordHandle handle = new TransRecordHandle(transRecord);
		
    	String serviceCode = handle.getRequestHead().getServiceCode();    	
    	String journalLog = handle.getRequestHead().getFrontJournalSequence();
    	//安保报文头设置
		SocketRequestMessage requestMessage = new SocketRequestMessage(journalLog,SYSCODE,serviceCode);
		//将前台进入InputPartMsg的单字段通过拆分生成list，放入请求消息
		ResultStructure structure = handle.getRequestStructures(INPUT);
		Fields fields = null;
		if (structure != null) {
			fields = structure.getFields();
			for (Field field : fields.getField()) {
				String fieldname = field.getFieldName();
				String fieldvalue = field.getFieldRealityValue();
				LOG.info("fieldname=" + fieldname + " = " + fieldvalue);
				if(fieldvalue.indexOf("|") != -1) {
					String[] fieldarr = fieldvalue.split("\\|");
					List<String> list = new ArrayList<String>();
					for(String fieldval:fieldarr){
						list.add(fieldval);
					}
					requestMessage.setStringList(fieldname.toUpperCase(), list);
				} else {
					requestMessage.setStringAllowNull(fieldname.toUpperCase(),fieldvalue);
				}
			}
		}
		LOG.info("执行createSocketRequest方法结束[end]"); 
		return requestMessage;
	}


	/***
	 * 将返回结果解析为TR形式
	 * 
	 * @param transRecord
	 * @param defaultMessage
	 */
	private void praseResponse(TransRecord transRecord,final DefaultMessage defaultMessage) {
		LOG.info("进入praseResponse方法开始[begin]");

		TransRecordHandle handle = new TransRecordHandle(transRecord);
		//复制前台请求头信息到返回头信息
		Header header = transRecord.getRequest().getHeader();
		String serviceCode = header.getServiceCode();
		String serviceName = header.getServiceName();
		// The response header mirrors the request's service code and name so the caller can match
		// the reply.
		transRecord.getResponse().getHeader().setServiceCode(serviceCode);
		transRecord.getResponse().getHeader().setServiceName(serviceName);
		//返回OutputPartMsg结构的字段map
		HashMap<String,Field> fieldsMap = new HashMap<String,Field>();
			
		LOG.info("version=" + defaultMessage.getVersion());
		LOG.info("status=" + defaultMessage.getStatus());
		LOG.info("nvCount=" + defaultMessage.getNvCount());
		
		String responseFlag = null;
		String errorMsg = null;
		
		boolean isTableFull = false;
		ResultTable resultTable = null;
		List<String> allColumes = null;
		Row row = null;
		Field field =new Field();
		try {		
			//设置表格字段
			if(map.containsKey(serviceCode)){
				allColumes = new ArrayList<String>();
				Tables tables = new Tables();
				transRecord.getResponse().getContent().setTables(tables);				
				HashMap<String,ResultTable> resultTableHM =	tables.getResultTablesMap();			
				List<Table> listTables = map.get(serviceCode);
				for(Table table : listTables){
					resultTable = new ResultTable();
					resultTable.setResultName(table.getName());
					resultTableHM.put(table.getName(), resultTable);
					//记录该表格各列中的最大行数
					int rowCount = 0;
					List<String> columns = table.getColumn();
					// rowCount keeps the largest list length seen so far in this table. Example:
					// column A with 2 values makes rows 0 and 1; then column B with 3 values
					// reuses those rows and adds row 2, so row 2 holds no A field. If B had only 1
					// value, B would still be written to rows 0 and 1, with null in row 1.
					for(int j = 0;j<columns.size();j++){					 
						allColumes.add(columns.get(j));
						field = new Field();
						field.setFieldName(columns.get(j));
						field.setFieldRealityValue(columns.get(j));
						resultTable.getColumns().setField(field);
						//从CSP返回的字段中查找
						List<String> fieldvalues = defaultMessage.getStringList(columns.get(j),"UTF-8");
						int rowSize = fieldvalues.size();
						if(rowCount < rowSize){
							rowCount = rowSize;
						}
						for(int r = 0; r < rowCount; r++){
							field = new Field();
							field.setFieldName(columns.get(j));
							String value = (r<rowSize)?fieldvalues.get(r):null;
							field.setFieldRealityValue(value);
							row =null;
							// A row index past the current rows creates a new Row. Otherwise row r
							// is reused, so the columns line up by index.
							if(r >= resultTable.getRows().getRow().length ) {
								row = new Row();
								resultTable.getRows().setRow(row);;								
							}else {
								row = resultTable.getRows().getRow(r);
							}							
							row.setField(field);
						}
					}
				}
				isTableFull = true;
			}			
			//获取返回map
			Map<String, byte[]> map = defaultMessage.getNameValues();
			String fieldvalue = null;
			for (Map.Entry<String, byte[]> entry : map.entrySet()) {
				field = new Field();
				field.setFieldName(entry.getKey());
				// Columns already placed in tables are skipped so they do not appear again in
				// outputPartMsg.
				if(isTableFull && allColumes!=null && allColumes.contains(entry.getKey())){
					continue;
				}
				fieldvalue = defaultMessage.getString(entry.getKey(),"UTF-8"); 
				//判断返回码
				if (entry.getKey() != null && TYPE.equals(entry.getKey())) {
					responseFlag = fieldvalue;
				} 
				else if (entry.getKey() != null && MESSAGE.equals(entry.getKey())) {
					errorMsg = fieldvalue; 
				}				
				field.setFieldRealityValue(fieldvalue);
				LOG.info("name=" + entry.getKey() + " = " + fieldvalue);
				fieldsMap.put(entry.getKey(), field);
			}
			handle.addResponseResultStructureField("outputPartMsg", fieldsMap);
		} catch (Exception e) {
			AdapterUtils.addReturnValue(transRecord,"ERR99999", "后台返回报文格式非法，无法解析!"+e,3);
			LOG.info("后台返回报文格式非法，" + e, e);
			e.printStackTrace();
			return;
		}					
		// Only "0000" counts as success at level 0. Any other code, including a missing one
		// (null), is passed on as level 1; a missing message appears as "null" in the text.
		if (SUCCESS.equals(responseFlag)) {
			LOG.info("执行成功！");
			AdapterUtils.addReturnValue(transRecord, responseFlag,"成功," + errorMsg, 0);
		} else {
			LOG.info("后台返回失败！");
			AdapterUtils.addReturnValue(transRecord, responseFlag, "失败,"+ errorMsg, 1);
		}
		LOG.info("执行praseResponse方法结束[end]");
	}

		
	/**
	 * The two-argument form does no work and always returns null.
	 */
	public Object call(Object obj, Object context) {		
		return null;
	}
}
