/*
 * Turns a transaction record into a GBK-declared XML request, exchanges it with a host over a
 * socket that frames each message with a 4-byte length prefix, and maps the XML reply back into
 * the same record. call drives the sequence. It checks the request structure, then has
 * createSocketMessageXml build the text, with addHeadData filling the TRNHEAD header. It passes
 * that text to sendRequest and hands the decoded reply to parseResponse. Outcomes are written into
 * the record as a return code, message and level through AdapterUtils.addReturnValue, and call
 * returns the record it was given.
 */
package com.garnofen.framework.mibs.adapter.message;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Rows;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.util.AbstractSocketAdapter;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.xbankmibs.smscs.CommDocument;
import com.garnofen.xbankmibs.smscs.DataFieldDocument;
import com.garnofen.xbankmibs.smscs.FormDefDocument;
import com.garnofen.xbankmibs.smscs.PkgDefDocument;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * The socket, host address, port, timeout, connect and close helpers used below are not declared
 * here and come from the supertypes. Each sendRequest call opens its own connection and closes it
 * again.
 */
public class SMSCSAdapter extends AbstractSocketAdapter implements AdapterBase {

	/** LOG */
	protected static final Logger LOG = Logger.getLogger(SMSCSAdapter.class.getCanonicalName());

	/** 最大读取长度,1M */
	private static final int MAX_READ_BUF_LEN = 1024 * 1024;

	/** 请求公共域字段节点名称 */
	protected static final String HEAD_NAME = "TRNHEAD";

	/** 报文头长度, 4字节 */
	private static final int HEADLEN = 4;

	/** 成功返回码 */
	private static final String SUCCESS = "AAAAAAA";
	
	/** 返回公共域交易节点名称 */
	private static final String RESHEAD = "STATUS";
	
	/** 请求报文的交易节点名称后缀 */
	private static final String REQ = "Req";

	/** 组装报文时的报文头 */
	private static final String XMLHEAD = "<?xml version=\"1.0\" encoding=\"GBK\"?>";

	/**
	 * The record is cast to TransRecord before the try block, so no return value is written if the
	 * cast fails. Slots 0 to 3 of the logger's date array are stamped in order: at the start,
	 * before sending, before parsing, and in the finally block.
	 */
	@Override
	public Object call(Object record) {
		LOG.info("调用短信客服签约适配器开始。");
		xBankAdapterLogger = XBankLoggerUtil.getXbankLogger(this.getClass().getSimpleName());
		xBankAdapterLogger.getDates()[0] = new Date();
		TransRecord tr = (TransRecord) record;
		TransRecordHandle trh = new TransRecordHandle(tr);
		String serviceJournalNo = trh.getRequestHead().getServiceJournalSequence();
		String serviceCode = trh.getRequestHead().getServiceCode();
		
		// The journal number set here is cleared in the finally block on every path through the
		// try, including the early returns.
		DumpUtils.setJournal(serviceJournalNo);

		try {
			/** 检查Request报文中的<结构>'serviceCode'是否存在。 */
			if (!checkIsExist(tr, serviceCode, 2)) {
				LOG.error("报文中未发现类型为 结构的" + serviceCode);
				AdapterUtils.addReturnValue(tr, "ERR_001", "报文中未发现类型为结构 的" + serviceCode,
						2);
				return tr;
			}

			/** 将TransRecord中的请求数据组装成请求报文xml字符串*/
			XBankStatistics.info(tr, "适配器装参");
			// The same statistics label is logged before and after the step, bracketing its
			// duration.
			String xmlMessage = this.createSocketMessageXml(trh);
			XBankStatistics.info(tr, "适配器装参");

			DumpUtils.push(serviceJournalNo, hostIP, hostPort);

			/** 调用socket通讯发送请求 */
			xBankAdapterLogger.getDates()[1] = new Date();
			XBankStatistics.info(tr, "适配器后台响应start");
			// createSocketMessageXml returns null only for a null or empty service code. That case
			// is reported as ERR_01 at level 2 before any connection is opened.
			if(xmlMessage == null || "".equals(xmlMessage)){
				LOG.error("请求报文为空，交易失败！");
				AdapterUtils.addReturnValue(tr, "ERR_01", "请求报文为空，交易失败！",
						2);
				return tr;
			}
			byte[] byteArrResponse = this.sendRequest(xmlMessage);
			XBankStatistics.info(tr, "适配器后台响应end");
			// sendRequest returns null when the announced reply length is zero or negative. This
			// is reported as ERR99999 at level 4, and parseResponse is skipped.
			if (null == byteArrResponse) {
				LOG.error("请求失败，响应报文为空");
				AdapterUtils.addReturnValue(tr, "ERR99999", "后台返回报文为空",
						4);
			} else {
				/** 解析响应报文 */
				xBankAdapterLogger.getDates()[2] = new Date();
				XBankStatistics.info(tr, "适配器出参解析转换回TR报文");
				// The reply bytes are decoded with the platform default charset. parseResponse
				// writes its own return value into the record, so its boolean only selects the log
				// text.
				String responseXML = new String(byteArrResponse);
				boolean b = parseResponse(tr, responseXML);
				XBankStatistics.info(tr, "适配器出参解析转换回TR报文");

				LOG.info("解析报文" + (b ? "成功！" : "失败"));
			}
			
		} catch (EUCPCommException e) {
			LOG.error(e.toString(), e);
			if (2 == e.iType) {
				LOG.error("主机连接不通,请检查主机网络状态");
				AdapterUtils.addReturnValue(tr, "ERR88888", e.getMessage(), 2);
			} else if (5 == e.iType) {
				LOG.error("读取超时");
				AdapterUtils.addReturnValue(tr, "ERR99999", e.getMessage(), 4);
			} else if(6 == e.iType){
				AdapterUtils.addReturnValue(tr, "ERR99999", e.getMessage(), 3);
			}
		} catch (Exception e) {
			DumpUtils.dump(e);
			LOG.error(e.toString(), e);
			e.printStackTrace();
			AdapterUtils.addReturnValue(tr, "ERR_01", e.getMessage(), 5);
		} finally {
			// Runs on every exit from the try, including early returns, so the request log entry
			// always gets the service code and domain flag.
			DumpUtils.clear();
			xBankAdapterLogger.getDates()[3] = new Date();
			xBankAdapterLogger.setRequestByTransRecord(tr, serviceCode, trh.getRequestHead().getDomainFlag());
		}
		LOG.info("调用短信客服签约适配器结束。");
		return tr;
	}
	
	/**
	 * Builds a Comm document named after the service code with two top-level PkgDef packages. The
	 * first is the TRNHEAD header filled by addHeadData. The second is named service code plus
	 * "Req", for example SM04Req, and holds the request structure fields of that name plus one
	 * FormDef per request table.
	 */
	public String createSocketMessageXml(TransRecordHandle trh) {
		LOG.info("组装请求报文数据开始.");
		CommDocument document = null;
		Map<String, Field> structFieldsMap = null;
		Set<Entry<String, Field>> entrys = null;

		// 获取交易码
		String serviceCode = trh.getRequestHead().getServiceCode();
		if (serviceCode == null || "".equals(serviceCode)) {
			LOG.error("交易码为空，组装请求报文失败!");
			return null;
		}

		document = CommDocument.Factory.newInstance();
		CommDocument.Comm comm = document.addNewComm();
		comm.setName(serviceCode);
		PkgDefDocument.PkgDef pkgDefType = null;
		// 添加头部字段
		pkgDefType = comm.addNewPkgDef();
		this.addHeadData(trh, pkgDefType);
		
		// 添加Req域信息
		pkgDefType = comm.addNewPkgDef();
		pkgDefType.setName(serviceCode+REQ);
		pkgDefType.setDESC("请求包数据域");
		/** 获取数据信息 */
		structFieldsMap = trh.getRequestResultStructureFieldMap(serviceCode);
		entrys = structFieldsMap.entrySet();
		for (Entry<String, Field> entry : entrys) {
			DataFieldDocument.DataField fieldDefStr = pkgDefType
					.addNewDataField();
			String key = entry.getKey();
			Field field = entry.getValue();
			fieldDefStr.setName(key);
			fieldDefStr.setValue(field.getFieldRealityValue());
		}

		/** 添加Tables表节点 ****/
		Tables tables = trh.getRequest().getContent().getTables();
		// Tables are optional. When present, each result table becomes a FormDef inside the Req
		// package, named by the table's result name rather than its map key. Because the tables
		// come from a HashMap, their order in the document is not fixed.
		if (tables != null && tables.getResultTablesMap() != null) {
			HashMap<String, ResultTable> resultTablesMap = tables
					.getResultTablesMap();
			Set<Entry<String, ResultTable>> entryTables = resultTablesMap
					.entrySet();
			for (Entry<String, ResultTable> tableEntry : entryTables) {
				FormDefDocument.FormDef formDefTable = pkgDefType
						.addNewFormDef();
				formDefTable.setColumn("");
				String key = tableEntry.getKey();
				ResultTable valTable = tableEntry.getValue();
				key = valTable.getResultName();
				formDefTable.setName(key);
				Rows rows = valTable.getRows();
				Row[] row = rows.getRow();
				// Each row becomes a nested PkgDef named after the table, with IDs counting from 0
				// in array order. For example, three rows get IDs 0, 1 and 2, each holding one
				// DataField per column.
				int id = 0;
				for (int iRow = 0; iRow < row.length; iRow++) {
					PkgDefDocument.PkgDef pkgDefTable = formDefTable
							.addNewPkgDef();
					pkgDefTable.setName(key);
					pkgDefTable.setID(String.valueOf(id));
					HashMap<String, Field> fieldsMap = row[iRow].getFieldsMap();
					/** 循环每个pkgdef下的域 */
					Set<Entry<String, Field>> eClomns = fieldsMap.entrySet();
					for (Entry<String, Field> entryClomn : eClomns) {
						DataFieldDocument.DataField dataFieldClomn = pkgDefTable
								.addNewDataField();
						String keyClomn = entryClomn.getKey();
						dataFieldClomn.setName(keyClomn);
						Field fiedlCom = entryClomn.getValue();
						dataFieldClomn.setValue(fiedlCom
								.getFieldRealityValue());
					}
					id++;
				}
			}
		}

		// The document is saved with GBK encoding, pretty printing and the default namespace, and
		// the XMLHEAD declaration is prepended with a newline.
		XmlOptions options = new XmlOptions();
		options.setCharacterEncoding("GBK");
		options.setSavePrettyPrint();
		options.setUseDefaultNamespace();

		LOG.info("组装请求报文结束。");

		return XMLHEAD + "\n" + document.xmlText(options);
	}

	/**
	 * 
	 * @MethodName : addHeadData
	 * @Description : 添加头部信息
	 * @param trh TransRecord操作类
	 * @param pkgDefHeader 请求公共头节点
	 */
	private void addHeadData(TransRecordHandle trh, PkgDefDocument.PkgDef pkgDefHeader) {
		// Header DataFields are added in a fixed order. TRCD carries the service code and Timeout
		// the inherited timeout value. TLSQ carries the front journal sequence. SBNO, TELR and
		// WSNO carry the security organization, operator and host name. Every other header field
		// is sent as an empty string.
		LOG.info("添加头部信息");
		// 设置头部的名称
		pkgDefHeader.setName(HEAD_NAME);
		pkgDefHeader.setDESC("请求公共头");
		DataFieldDocument.DataField trcd = pkgDefHeader.addNewDataField();
		trcd.setName("TRCD");
		trcd.setValue(trh.getRequestHead().getServiceCode());
		DataFieldDocument.DataField timeout = pkgDefHeader.addNewDataField();
		timeout.setName("Timeout");
		timeout.setValue(timeOut + "");
		DataFieldDocument.DataField tlsq = pkgDefHeader.addNewDataField();
		tlsq.setName("TLSQ");
		tlsq.setValue(trh.getRequestHead().getFrontJournalSequence());
		DataFieldDocument.DataField utno = pkgDefHeader.addNewDataField();
		utno.setName("UTNO");
		utno.setValue("");
		DataFieldDocument.DataField sbno = pkgDefHeader.addNewDataField();
		sbno.setName("SBNO");
		sbno.setValue(trh.getRequestHead().getSecurity().getOrganization());
		DataFieldDocument.DataField telr = pkgDefHeader.addNewDataField();
		telr.setName("TELR");
		telr.setValue(trh.getRequestHead().getSecurity().getOperater());
		DataFieldDocument.DataField trntype = pkgDefHeader.addNewDataField();
		trntype.setName("PYLX");
		trntype.setValue("");
		DataFieldDocument.DataField trdt = pkgDefHeader.addNewDataField();
		trdt.setName("TRDT");
		trdt.setValue("");
		DataFieldDocument.DataField trtm = pkgDefHeader.addNewDataField();
		trtm.setName("TRTM");
		trtm.setValue("");
		DataFieldDocument.DataField wsno = pkgDefHeader.addNewDataField();
		wsno.setName("WSNO");
		wsno.setValue(trh.getRequestHead().getSecurity().getHostName());
		DataFieldDocument.DataField jrsq = pkgDefHeader.addNewDataField();
		jrsq.setName("JRSQ");
		jrsq.setValue("");
		DataFieldDocument.DataField smcd = pkgDefHeader.addNewDataField();
		smcd.setName("SMCD");
		smcd.setValue("");
		DataFieldDocument.DataField mgsm = pkgDefHeader.addNewDataField();
		mgsm.setName("MGSM");
		mgsm.setValue("");
		DataFieldDocument.DataField devno = pkgDefHeader.addNewDataField();
		devno.setName("DEVNO");
		devno.setValue("");
		DataFieldDocument.DataField briefcode = pkgDefHeader
				.addNewDataField();
		briefcode.setName("BRIEFCODE");
		briefcode.setValue("");
	}

	/**
	 * 设置解析用的文档类型
	 * 
	 * @return
	 */
	public XmlOptions setOptions() {
		// Sets the document type to the schema type registered under CommDocument's class name, so
		// parsing yields a CommDocument from the reply text.
		XmlOptions options = new XmlOptions();
		SchemaTypeSystem schemaTypeSystem = CommDocument.type.getTypeSystem();
		SchemaType schemaType = schemaTypeSystem.typeForClassname(CommDocument.class.getCanonicalName());
		options.setDocumentType(schemaType);

		return options;
	}

	/**
	 * xml解析为TransRecord
	 * 
	 * @param xmlAsString
	 * @return
	 */
	public boolean parseResponse(TransRecord tr, String xmlAsString) {
		// On XmlException, ERR_02 is recorded at level 5 and false is returned with nothing else
		// copied. Otherwise the response scenario code is set to the request's service code, and
		// every PkgDef in the reply is copied into the response. The result is true only when MGID
		// in the STATUS package equals "AAAAAAA", ignoring case. In that case MGID and RTXT are
		// recorded at level 0; otherwise they are recorded at level 1.
		LOG.info("解析响应报文开始");

		TransRecordHandle trh = new TransRecordHandle(tr);
		CommDocument commDocument = null;
		boolean returnValue = false;

		try {
			XmlOptions options = setOptions();
			/** 将返回来的信息转化成xml标准格式 */
			commDocument = CommDocument.Factory.parse(xmlAsString, options);
		} catch (XmlException e) {
			LOG.error("解析响应报文失败:" + e.toString(), e);
			e.printStackTrace();
			AdapterUtils.addReturnValue(tr, "ERR_02", "解析响应报文失败:" + e.getMessage(),
					5);
			return false;
		}
		
		String serviceCode = trh.getRequestHead().getServiceCode();
		trh.getResponseHead().setSenarioCode(serviceCode);
		CommDocument.Comm comm = commDocument.getComm();
		PkgDefDocument.PkgDef[] pkgDefs = comm.getPkgDefArray();
		
		/** 返回信息 */
		String mgid = null;
		String rtxt = null;
		
		/** 将指定的包下的数据放入指定公共域返回数据中*/
		for (int i = 0; i < pkgDefs.length; i++) {
			PkgDefDocument.PkgDef pkgDefElement = pkgDefs[i];
		
			// STATUS fields are stored as an array under STATUS. MGID and RTXT are captured while
			// iterating, so if either repeats, the last occurrence wins.
			if (RESHEAD.equals(pkgDefElement.getName())) {
				DataFieldDocument.DataField[] dataField = pkgDefElement
						.getDataFieldArray();
				Field[] fields = new Field[dataField.length];
				for (int j = 0; j < dataField.length; j++) {
					DataFieldDocument.DataField dataFieldElement = dataField[j];
					if ("MGID".equals(dataFieldElement.getName())) {
						mgid = dataFieldElement.getValue();
					}
					if ("RTXT".equals(dataFieldElement.getName())) {
						rtxt = dataFieldElement.getValue();
					}
					fields[j] = new Field();
					fields[j].setFieldName(dataFieldElement.getName());
					fields[j].setFieldRealityValue(dataFieldElement.getValue());
				}
				trh.addResponseResultStructureField(RESHEAD, fields);
			} else {
				/** Pkg数据域 */
				DataFieldDocument.DataField[] dataFieldStruct = pkgDefElement.getDataFieldArray();
				// Any other package is stored as a name-keyed map under the package's own name, so
				// duplicate field names keep only the last value.
				HashMap<String, Field> rsMap = new HashMap<String, Field>();
				for (DataFieldDocument.DataField dataField : dataFieldStruct) {
					Field field = new Field();
					field.setFieldName(dataField.getName());
					field.setFieldRealityValue(dataField.getValue());
					rsMap.put(dataField.getName(), field);
				}
				/** 插入到交易树 */
				trh.addResponseResultStructureField(pkgDefElement.getName(), rsMap);
				
				/** FormDef域 */
				FormDefDocument.FormDef[] formDefs = pkgDefElement
						.getFormDefArray();
				
				// Each row PkgDef inside a FormDef becomes one response table row under the
				// FormDef's name, with fields in document order. A FormDef without rows adds
				// nothing.
				for (FormDefDocument.FormDef formDef : formDefs) {
					PkgDefDocument.PkgDef[] rowPkgDefs = formDef.getPkgDefArray();
					/** 每行的返回结果数据 */
					Field[] rowFieldsResult = null;
					for (PkgDefDocument.PkgDef rowDef : rowPkgDefs) {
						dataFieldStruct = rowDef.getDataFieldArray();
						rowFieldsResult = new Field[dataFieldStruct.length];
						DataFieldDocument.DataField dataField = null;
						for (int j = 0; j < dataFieldStruct.length; j++) {
							dataField = dataFieldStruct[j];
							Field field = new Field();
							field.setFieldName(dataField.getName());
							field.setFieldRealityValue(dataField.getValue());
							rowFieldsResult[j] = field;
						}
						trh.addResponseResultTableRowField(formDef.getName(), rowFieldsResult);
					}
				}
			}
		}
		
		// equalsIgnoreCase(null) is false, so a reply without a STATUS package or without MGID
		// takes the failure branch with a null code and text.
		if (SUCCESS.equalsIgnoreCase(mgid)) {
			LOG.info("请求成功！" + mgid + rtxt);
			AdapterUtils.addReturnValue(tr, mgid, rtxt, 0);
			returnValue = true;
		} else {
			LOG.info("请求失败！" + mgid + rtxt);
			AdapterUtils.addReturnValue(tr, mgid, rtxt, 1);
			returnValue = false;
		}
		LOG.info("解析响应报文结束");
		return returnValue;
	}

	/** 测试，main方法 */
	public static void main(String[] args) {
		/** 测试代码 */
		TransRecord tr = new TransRecord();
		// Manual driver. It builds an SM04 request with three structure fields and three identical
		// two-column rows in table FSM041. It reads HostIP and HostPort from a properties file
		// under the adapter path, sets the timeout to 90, and runs call against that host.
		TransRecordHandle trh = new TransRecordHandle(tr);
		trh.getRequestHead().setServiceCode("SM04");
		SMSCSAdapter smscsAdapter = new SMSCSAdapter();
		String cfg = GetAppPath.getAdapterPath() + "/smscsConnCfg.properties";
		smscsAdapter.hostIP = AdapterUtils.getProperty("HostIP", cfg);
		smscsAdapter.hostPort = Integer.parseInt(AdapterUtils.getProperty("HostPort", cfg));
		smscsAdapter.timeOut = 90;
		trh.getRequestHead().setFrontJournalSequence("201212121021210001");
		trh.getRequestHead().getSecurity().setOrganization("0105");
		trh.getRequestHead().getSecurity().setOperater("0105000001");
		trh.getRequestHead().getSecurity().setHostName("P2");
		/** 下面是Pkg域 */
		Field field = new Field();
		field.setFieldName("CSID");
		field.setFieldRealityValue("010500001");
		trh.addRequestResultStructureField("SM04", field);
		
		field = new Field();
		field.setFieldName("RETELR");
		field.setFieldRealityValue("0105000001");
		trh.addRequestResultStructureField("SM04", field);
		field = new Field();
		field.setFieldName("ACTION");
		field.setFieldRealityValue("1");
		trh.addRequestResultStructureField("SM04", field);
		
		/** 下面是Form域 */
		Field[] fields = null;
		for (int i = 0; i < 3; i++) {
			Field field1 = new Field();
			field1.setFieldName("ACCT");
			field1.setFieldRealityValue("12345678901234560001");
			
			Field field2 = new Field();
			field2.setFieldName("ACTP");
			field2.setFieldRealityValue("2");
			fields = new Field[] { field1, field2 };
			trh.addRequestResultTableRowField("FSM041", fields);
		}
		smscsAdapter.call(tr);
	}

	/**
	 * send方法
	 * 
	 * @param xmlMessage
	 * @return
	 * @throws EUCPCommException
	 */
	private byte[] sendRequest(String xmlMessage) throws EUCPCommException {
		// The request is encoded with the platform default charset and preceded by a 4-byte prefix
		// from int2byte holding the byte length, not the character count. The reply uses the same
		// framing. A non-zero result from createConnect throws type 2 before any stream is
		// touched. The finally block closes both streams and disconnects on every path.
		LOG.info("发送报文消息开始...");
		LOG.info(new StringBuilder("\n request: \n").append(xmlMessage)
				.toString());
		/** 请求报文字节 */
		byte[] byteArrRequest = xmlMessage.getBytes();
		int iReqLen = byteArrRequest.length;
		byte[] byteArrResponse = null;
		InputStream input = null;
		OutputStream output = null;
		if (createConnect() != 0) {
			LOG.error("连接主机：" + hostIP + "，端口：" + hostPort + "失败，请检查网络设置！");
			throw new EUCPCommException(2, "创建连接失败"
					+ (ex != null ? ex.toString() : ""));
		}

		try {
			input = socket.getInputStream();
			output = socket.getOutputStream();
			/** 发送数据 ***/
			byte[] byteHeadLength = new byte[4];
			/** 将报文长度转为报文头字节 */
			byteHeadLength = AdapterUtils.int2byte(iReqLen);
			output.write(byteHeadLength, 0, byteHeadLength.length);
			/** 发送请求字节 */
			output.write(byteArrRequest, 0, iReqLen);
			/** 刷新缓冲 */
			output.flush();
			/** 读取响应信息 **/
			byte[] bts = new byte[HEADLEN];
			// The 4-byte length prefix is read until HEADLEN bytes have arrived; if the stream ends
			// before that, no body is read and null is returned, which call() reports as ERR99999
			// with level 4.
			int iRead = input.read(bts);
			while (iRead > 0 && iRead < HEADLEN) {
				int iMore = input.read(bts, iRead, HEADLEN - iRead);
				if (iMore <= 0) {
					break;
				}
				iRead += iMore;
			}
			if (iRead == HEADLEN) {
				int iResponseLen = AdapterUtils.byte2int(bts);
				// An announced length above 1048576 bytes is rejected. The exception is thrown
				// inside the try, so the generic catch rewraps it, still as type 6.
				if (iResponseLen > MAX_READ_BUF_LEN) {
					LOG.info("系统解析报文长度异常，报文可能不正确，解析报文长度为：" + iResponseLen);
					throw new EUCPCommException(
							6, "解析报文长度异常"
									+ iResponseLen);
				} else {
					iRead = 0;
					// A zero or negative length leaves the response null. The body is read into a
					// 1 MB scratch buffer until the announced length is reached or the stream
					// ends, then copied into an exact-size array. For example, a prefix of 300
					// with reads of 200 and 100 gives a 300-byte result. A shorter body raises
					// ArrayIndexOutOfBoundsException, which the generic catch turns into type 6.
					if (iResponseLen > 0) {
						byte[] byteArrRet = new byte[MAX_READ_BUF_LEN];
						while (true) {
							int icurRead = input.read(byteArrRet, iRead,
									iResponseLen - iRead);
							if (icurRead <= 0)
								break;
							iRead += icurRead;
							if (iRead >= iResponseLen) {
								break;
							}
						}
						if (iRead != iResponseLen) {
							LOG.error("返回报文长度异常,实际长度和指定长度不一致！");
							throw new ArrayIndexOutOfBoundsException(
									"返回报文长度异常,实际长度和指定长度不一致！实际长度:" + iRead
											+ "预期长度：" + iResponseLen);
						}
						byteArrResponse = new byte[iResponseLen];
						System.arraycopy(byteArrRet, 0, byteArrResponse, 0,
								iResponseLen);
					}
				}
			}

			if (byteArrResponse != null) {
				LOG.info("报文发送成功！");
				LOG.info(new StringBuilder("\n response: \n").append(
						new String(byteArrResponse)).toString());
			}

		} catch (InterruptedIOException e) {
			LOG.error(e.toString(), e);
			throw new EUCPCommException(5, "通讯超时" + e.getMessage());
		} catch (Exception e) {
			LOG.error(e.toString(), e);
			throw new EUCPCommException(6,
					"通讯异常，接收失败" + e.getMessage());
		} finally {
			close(input);
			close(output);
			disConnect();
		}

		LOG.info("发送报文消息结束");

		return byteArrResponse;
	}

	/**
	 * The two-argument form returns null without using its arguments. All adapter work happens in
	 * call(Object).
	 */
	public Object call(Object record, Object context) {
		return null;
	}
}
