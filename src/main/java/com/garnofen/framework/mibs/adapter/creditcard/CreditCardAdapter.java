/*
 * Bridges the framework's TransRecord requests to a credit-card back end through a length-prefixed
 * socket exchange that carries GB18030 XML. call drives the flow. createCCSocketMessageXml fills a
 * request bean obtained from CreditCardModelService with header and content values and serialises
 * it. createConnect opens the socket into the socket field, sendRequest writes the framed request
 * and reads the framed reply, disConnect closes the socket, and praseResponseByXmlBeans writes
 * status, structures and tables back into the same TransRecord. Host, port and timeout come from
 * the constructor, the setters, initConfig or initRouter, and createConnect reads them. The socket
 * and serviceCode fields are shared between these steps, so each call on an instance relies on the
 * build, connect, send, disconnect order.
 */
package com.garnofen.framework.mibs.adapter.creditcard;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.socket.ClientSocketFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Request;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Errors;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Rows;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Success;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Security;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.util.AdapterCommonExceptionDeal;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.sf.cglib.beans.BeanMap;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CreditCardAdapter implements AdapterBase {

	private static final Logger logger =Logger.getLogger(CreditCardAdapter.class);

	/**
	 * Replaced at the start of each call(Object). Its date slots 0 to 3 record adapter start,
	 * send, reply and finish, and each path that sets slot 3 then passes the record to
	 * setRequestByTransRecord.
	 */
	private XBankLoggerRooter xBankAdapterLogger = null;

	/**
	 * Width of the decimal length prefix. getHeadlen and sendRequest use the literal 8 for the
	 * same width, so all three must agree.
	 */
	protected static final int SOCK_HEAD_LENGTH = 8; // 报文头长度

	protected static final String SOCK_HEAD_NAME = "TRNHEAD"; // report head

	protected String strHostIP; // 主机IP

	protected int iHostPort; // 主机端口号

	protected Socket socket; // communication channel

	/**
	 * Applied as the socket read timeout in createConnect and sendRequest. initConfig and
	 * initRouter replace it with a value given in seconds multiplied by 1000.
	 */
	protected int iTimeOut = 15000; // 超时值(ms)

	/**
	 * Set by createCCSocketMessageXml from the request header and later handed by call to the
	 * logger, so it holds the code of the most recent request built on this instance.
	 */
	private String serviceCode;

	protected Document doc;

	/**
	 * Must be set before call, because both the request build and the response parse get their
	 * beans from it by class name.
	 */
	private CreditCardModelService creditCardModel;

	public CreditCardModelService getCreditCardModel() {
		return creditCardModel;
	}

	public void setCreditCardModel(CreditCardModelService creditCardModel) {
		this.creditCardModel = creditCardModel;
	}

	public void setStrHostIP(String strHostIP) {
		this.strHostIP = strHostIP;
	}

	public void setIHostPort(int hostPort) {
		this.iHostPort = hostPort;
	}

	public CreditCardAdapter() {


	}

	public CreditCardAdapter(String connCfgFile) {

	}

	/**
	 * Fixes the back-end address directly, and initConfig then leaves it alone because it returns
	 * once strHostIP is set.
	 */
	public CreditCardAdapter(String hostIP, int hostPort) {

		strHostIP = hostIP;
		iHostPort = hostPort;
	}



	/**
	 * 将报文长度左补零成8位的定长报文头
	 * 
	 * @param inthead 报文长度
	 * @return String
	 */
	public static String getHeadlen(int inthead) {
		// Prepends zeros until the text is eight characters long, so 345 becomes "00000345". A
		// value with eight or more digits is returned unchanged, which keeps the prefix eight wide
		// only for lengths below 100000000.
		if (logger.isDebugEnabled()) {
			logger.info("GetHeadlen(int) - start"); //$NON-NLS-1$
		}

		String strlen = String.valueOf(inthead);
		int i = strlen.length();
		for (int j = i; j < 8; j++) {
			strlen = "0" + strlen;
		}
		if (logger.isDebugEnabled()) {
			logger.info("GetHeadlen(int) - end"); //$NON-NLS-1$
		}
		return strlen;

	}

	/* （非 Javadoc）
	 * @see com.garnofen.framework.base.AdapterBase#call(java.util.List)
	 */
	public List<TransTemp> call(List<TransTemp> transList) {
		if (logger.isDebugEnabled()) {
			logger.info("call(List<TransTemp>) - start"); //$NON-NLS-1$
		}

		if (logger.isDebugEnabled()) {
			logger.info("call(List<TransTemp>) - end"); //$NON-NLS-1$
		}
		return null;
	}

	/* （非 Javadoc）
	 * @see com.garnofen.framework.base.AdapterBase#call(java.lang.Object)
	 */
	public Object call(Object record) {

		// A fresh logger for each call, whose date slots are filled as the call proceeds.
		xBankAdapterLogger = XBankLoggerUtil.getXbankLogger("CreditCardAdapter call");

		xBankAdapterLogger.getDates()[0] = new Date(); //适配器启动时间

		long beginTime =0,endTime=0;
		String transactionId = null;
		String strServiceName = null;
		TransRecord transRecord = null;
		try {

			transRecord = (TransRecord) record;
			// The journal sequence and service code tag the dump context before anything is built
			// or sent, so later dump entries carry them.
			transactionId = transRecord.getRequest().getHeader()
					.getServiceJournalSequence();// 获取流水号
			DumpUtils.setJournal(transactionId);
			strServiceName = transRecord.getRequest().getHeader()
							.getServiceCode();
			DumpUtils.setBusinessName(strServiceName);
			beginTime = System.currentTimeMillis();
			// 根据TR 报文组装成CC报文要求的字段内容
			String socketSendMessageXml = createCCSocketMessageXml(transRecord);
			endTime = System.currentTimeMillis();
			XBankStatistics.info(transRecord,"适配器装参");
			DumpUtils.push( transactionId,strHostIP,iHostPort);
			DumpUtils.setSocketInput(socketSendMessageXml);

			// A null message means the record was null or the build failed. The call then returns
			// null without connecting and without writing any status into the record.
			if (socketSendMessageXml == null) {
				return null;
			}// 进行socket方式发送至后台
			logger.info("CreditCardAdapter system send message--begin");
			logger.info(socketSendMessageXml);
			beginTime = System.currentTimeMillis();
			
			int conn = createConnect();
			
			// A failed connection is reported with ERR88888 and flag argument 1, the same as an
			// EUCPCommException of type 2 below. It returns before the inner try, so disConnect is
			// not reached on this path.
			if (-1 == conn) {
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
						"ERR88888", "信用卡后台连接异常！", 1);
				return transRecord;
			}
			String socketReceiveMessageXml = null;
			// The inner try isolates the socket exchange, so every outcome of sendRequest, success
			// or failure, passes through the finally that closes the socket.
			try {
				xBankAdapterLogger.getDates()[1]= new Date();  // 发送到后台时间。
				DumpUtils.setStartTime();
				socketReceiveMessageXml = sendRequest(socketSendMessageXml); // 发送给后台						
				DumpUtils.setEndTime();
				xBankAdapterLogger.getDates()[2] = new Date(); // 返回参数时间
				 DumpUtils.setSocketOutput( socketReceiveMessageXml);
			} catch (Exception e) {
				// Dumping may itself fail. That failure is only logged, and clear runs in either
				// case.
				try {
					DumpUtils.dump(e);
				} catch (Exception ee) {
					logger.error(ee.getLocalizedMessage());
				} finally {
					DumpUtils.clear();
				}
				e.printStackTrace();
				// Type 2 comes from a missing socket and maps to ERR88888. Other types, such as 5
				// for a read timeout and 6 for any other send or receive error, map to ERR99999.
				if (e instanceof EUCPCommException) {
					EUCPCommException ex = (EUCPCommException) e;
					if (2 == ex.iType) {
						AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
								"ERR88888", "后台连接失败！", 1);
					} else {
						AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
								"ERR99999", "后台连接超时或者返回异常！", 0);
					}

				} else {
					AdapterCommonExceptionDeal
					.addSuccssOrErrors(
							transRecord,
							"ERR99999",
							"信用卡适配器异常:"
							+ e.getLocalizedMessage(),
					0);

				}
				xBankAdapterLogger.getDates()[3] = new Date();
				xBankAdapterLogger.setRequestByTransRecord(transRecord,serviceCode,"CreditCard");
				
				return transRecord;
				
			} finally {
				disConnect(); // 断开连接
			}
			endTime = System.currentTimeMillis();
			XBankStatistics.info(transRecord,"适配器后台响应");
			beginTime=System.currentTimeMillis();
			// A null reply, meaning no prefix or an empty body arrived, is reported as ERR99999
			// and is not parsed. The return value of the parse is ignored; the status it wrote
			// into the record is what the caller sees.
			if (socketReceiveMessageXml != null) {
				praseResponseByXmlBeans(socketReceiveMessageXml , transRecord);
			} else {
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
						"ERR99999", "报文为空", 0);
			}
			String responseflag = transRecord.getResponse().getResponseStatus()
			.getResponseFlag();
			String responsertnmsg =  transRecord.getResponse().getResponseStatus()
			.getReturnMessage();
			// Only a parsed reply sets the finish date and passes the record to the logger. A null
			// reply returns the record with just its error status.
			if (null != socketReceiveMessageXml) {
				endTime=System.currentTimeMillis();
				XBankStatistics.info(transRecord,"适配器出参解析转换回TR报文");
				xBankAdapterLogger.getDates()[3] = new Date();
				
				xBankAdapterLogger
						.setRequestByTransRecord(transRecord,serviceCode,"CreditCard");

				return transRecord;
			} else {
				return transRecord;
			}
		} catch (Exception e) {

			// Any other failure ends here, including an exception thrown while parsing the reply.
			// The record gets ERR99999 with the exception message and is logged like the other
			// failure paths.
			try {
				DumpUtils.dump(e);
			} catch (Exception ee) {
				logger.error(ee.getLocalizedMessage());
			} finally {
				DumpUtils.clear();
			}
			e.printStackTrace();
			AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,
					"ERR99999", e.getMessage(), 0);
			xBankAdapterLogger.getDates()[3] = new Date();
			xBankAdapterLogger.setRequestByTransRecord(transRecord,serviceCode,"CreditCard");
			return transRecord;
		}

	}



	/**
	 * 将TR输入参数转换成信用卡后台规定的报文格式
	 * 
	 * @param TransRecord
	 *            TR 组装报文
	 * @return String
	 */
	public String createCCSocketMessageXml(TransRecord transRecord) {// 报文组装 
		Long createbegin = System.currentTimeMillis();
		
		// Null input yields null, which call treats as a build failure.
		if (transRecord == null) {
			return null;

		}
		String rtnString = null;
		Object service = null;
		Object requestdoc = null ;
		try {

			Request request = transRecord.getRequest();
			Header header = request.getHeader();
			String serviceCode = header.getServiceCode();
			this.serviceCode=serviceCode;
			String classpath = "";

			// Numeric codes get a leading C to form the class name key, so 5101 becomes C5101,
			// while a code with letters such as cs51 is used as it is. praseResponseByXmlBeans
			// repeats the same rule, so the two must stay in step.
			if (serviceCode.matches("^[0-9]*$")) {
				classpath = classpath + "C" + serviceCode;
			} else {

				classpath = classpath + serviceCode;
			}

			// The model returns the request bean at index 0 and the enclosing service object at
			// index 1. Values are put into the bean, and the service object is what gets
			// serialised at the end.
			Object[] requestXmlBeans  = creditCardModel.getCreditCardreq(classpath);
	         requestdoc = requestXmlBeans[0];
	         service = requestXmlBeans[1];
	         // The BeanMap exposes the bean's properties by name, and reqitr holds those names for
	         // the case-insensitive matching below.
	         BeanMap reqMap = BeanMap.create(requestdoc);
	         Set reqset = reqMap.keySet();

	         Object[] reqitr = reqset.toArray();
			
			Long createObject =System.currentTimeMillis();
			logger.info("适配器构造请求报文创建对象:"+(createObject.longValue()-createbegin.longValue()));
			Security security = header.getSecurity();

			// With an empty code no header or content value is set, but the bare service object is
			// still serialised and returned.
			if (null == serviceCode || serviceCode.equals("")) {
			} else {
				reqMap.put("TRCD", serviceCode);
				
			
				// CTNO is taken from the header's request status description, not from a content
				// field.
				reqMap
						.put("CTNO", header.getRequestStatusCodeDesc());

				// 操作机构
				reqMap
						.put(
								"BRCHNO",
								null == security.getOrganization() ? ""
										: security.getOrganization());
				// 操作柜员
				
				reqMap.put("OPRCODE", null == security.getOperater() ? null : security
						.getOperater());
	
				// 工作站
				reqMap.put("DEVID", security.getHostName());
				// One Date feeds both TRDT and TRTM, so the two fields describe the same instant,
				// formatted in the default time zone.
				Date aDate = new Date();
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				String returnValue = df.format(aDate);
				String strMscoprseq = returnValue;
				reqMap.put("TRDT", returnValue);

				df = new SimpleDateFormat("HHmmss");
				returnValue = df.format(aDate);
				strMscoprseq += returnValue;
				reqMap.put("TRTM", returnValue);
				
				
				reqMap.put("MSCOPRSEQ", request.getHeader()
						.getFrontJournalSequence());

				String strAppid =
					header.getSecurity().getAppid();
				// APPID and KEYIDX default to empty strings when the security header lacks them.
				reqMap.put("APPID", strAppid != null? strAppid:"");
				
				String strKeyidx =header.getSecurity().getKeyidx();
				reqMap.put("KEYIDX", strKeyidx != null? strKeyidx:"");

				Content content = request.getContent();

				Structures structures = content.getStructures();
				// 结构体字段按名称(忽略大小写)填入请求报文
				if (structures != null) {
					HashMap<String,ResultStructure> structureHashMap = structures
							.getResultStructueMap();
					Iterator iterStru = structureHashMap.entrySet().iterator();
					while (iterStru.hasNext()) {
						Map.Entry entry = (Map.Entry) iterStru.next();

						ResultStructure resultStructure = (ResultStructure) entry
								.getValue();
						// These three structures are never copied into the request bean. Their
						// names are compared after trimming and with case significant.
						if (resultStructure.getResultName().trim().equals(
								"JOURNAL_INFO")) {
							continue;
						}
						if (resultStructure.getResultName().trim().equals(
								"CHECKSEAL_INFO")) {
							continue;
						}
						if (resultStructure.getResultName().trim().equals(
								"Fee")) {
							continue;
						}

						Field[] field = resultStructure.getFields().getField();
						int fieldlen = field.length;
						// Each field goes to the first bean property whose name matches it
						// ignoring case, so a field acctNo fills property ACCTNO. A field with no
						// match is dropped, and a null value is sent as an empty string.
						for (int i = 0; i < fieldlen; i++) {
							String fieldname = field[i].getFieldName();
							for ( Object keyNext : reqitr) {
								String mapKey = keyNext.toString();
								
								String paramkey = fieldname.toUpperCase();
								if(mapKey.toUpperCase().equals(paramkey)){
									String elementText = field[i].getFieldRealityValue()!=null ? field[i].getFieldRealityValue():"";
									reqMap.put(mapKey, elementText);
									break;
								}
							}
						}
					}
				}

				
				Tables tables = content.getTables();
				boolean rowflag =false ;

				// Rows are copied only when the bean class itself declares getROWArray. This is
				// checked by reflection because the bean is only known as an Object here.
				java.lang.reflect.Method[] rowm = requestdoc.getClass().getDeclaredMethods();
				
				for (java.lang.reflect.Method     srow : rowm) {
					if(srow.getName().equals("getROWArray")){
						rowflag = true;
					}
				}
				if (tables != null &&rowflag ) {
					HashMap resultTablesMap = tables.getResultTablesMap();
					Iterator iter = resultTablesMap.entrySet().iterator();


					while (iter.hasNext()) {

						Map.Entry entry = (Map.Entry) iter.next();

						ResultTable valTable = (ResultTable) entry.getValue();
						Rows rows = valTable.getRows();
						Row row[] = rows.getRow();
						// Every row of every table is appended through addNewROW to the same ROW
						// list. Rows from several tables therefore end up in one list, in the
						// HashMap's iteration order.
						for(int iRow=0;iRow<row.length;iRow++){

							java.lang.reflect.Method addrow = requestdoc.getClass().getDeclaredMethod("addNewROW"); 

							Object newRow = addrow.invoke(requestdoc);
							
							BeanMap rowMap = BeanMap.create(newRow); 
							
							Iterator rowmapitr = rowMap.keySet().iterator();
							
							
						HashMap fieldsMap = row[iRow].getFieldsMap();
						Iterator iterFields = fieldsMap.entrySet().iterator();
						while (iterFields.hasNext()) {
							Map.Entry entryClomn = (Map.Entry) iterFields
									.next();
							String keyClomn = (String) entryClomn.getKey();
						
							Field fieldClomn = null;
							// The raw value is stored, so a null column value is put as null.
							// Columns with no matching property are dropped.
							for (java.lang.Object keyNext: rowMap.keySet().toArray()) {
								
								if((keyNext.toString()).toUpperCase().equals(keyClomn.toUpperCase())){
									
									fieldClomn = (Field) entryClomn.getValue();
									
									rowMap.put(keyNext.toString(), fieldClomn.getFieldRealityValue());
								}
							}
						}
						
						}
					}
				}
			}
			// The service object is serialised through its xmlText method, found by reflection. A
			// declaration naming GB18030 is then prepended, matching the charset that sendRequest
			// encodes with.
			java.lang.reflect.Method addfield = service.getClass().getMethod("xmlText");
			String endreq =  (String)addfield.invoke(service);
			
			endreq = "<?xml version=\"1.0\" encoding=\"GB18030\"?>"+endreq;  
			logger.info("endreq" +endreq); 
			Long createend =System.currentTimeMillis();
			logger.info("适配器构造请求报文装参:"+(createend.longValue()-createObject.longValue()));
			logger.info("适配器构造请求报文耗时:"+(createend.longValue()-createbegin.longValue()));
			
			return endreq;
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure the partly filled bean is not serialised and null is returned.
		}
		return null;
	}



	/**
	 * 创建后台系统连接
	 * 
	 * @return int
	 */
	public int createConnect() {
		// Returns 0 when the socket is open and configured and -1 otherwise, and call turns -1
		// into ERR88888.
		int returnint = 0;
		if (logger.isDebugEnabled()) {
			logger.info("CreditCardAdapter createConnect() - start");
		}

		// The connect timeout is the factory default, separate from iTimeOut, which limits only
		// reads.
		socket = ClientSocketFactory.CreateSocketWithTimeout(strHostIP,
				iHostPort, ClientSocketFactory.DEF_CONNECT_TIMEOUT_MS);
		
		try {
			// A null socket is turned into type 2 and caught right below, so it surfaces only as
			// -1, never as an exception.
			if (socket == null) {
				logger.error("CreditCardAdapter创建socket连接失败！");

				throw new EUCPCommException(2);
			}

			socket.setSoTimeout(iTimeOut);
			// A linger of one second makes close wait up to a second for unsent data.
			socket.setSoLinger(true, 1);
		} catch (EUCPCommException e) {
			logger.error("createConnect()", e);
			e.printStackTrace();
			returnint = -1;

			if (logger.isDebugEnabled()) {
				logger.info("createConnect() - end");
			}
			return returnint;
		} catch (SocketException e) {
			logger.error("createConnect()", e);
			e.printStackTrace();
			returnint = -1;

			if (logger.isDebugEnabled()) {
				logger.info("createConnect() - end");
			}
			return returnint;
		}

		if (logger.isDebugEnabled()) {
			logger.info("createConnect() - end");
		}
		return returnint;
	}


	/**
	 * 根据XML报文创建TR
	 * 
	 * @param String
	 *            TR接收报文
	 * @return TransRecord TR
	 */
	public TransRecord createTransRecord(String xmlData) {
		if (logger.isDebugEnabled()) {
			logger.info("createTransRecord(String) - start"); //$NON-NLS-1$
		}


		if (logger.isDebugEnabled()) {
			logger.info("createTransRecord(String) - end"); //$NON-NLS-1$
		}
		return null;
	}

	/**
	 * 断开后台系统连接
	 * 
	 * @return int
	 */
	public int disConnect() {
		if (logger.isDebugEnabled()) {
			logger.info("disConnect() - start"); //$NON-NLS-1$
		}

		// resRelease returns 0 for a null socket. The field keeps its reference after closing, so
		// the next createConnect simply replaces it.
		int returnint = resRelease(socket);

		if (logger.isDebugEnabled()) {
			logger.info("disConnect() - end"); //$NON-NLS-1$
		}
		return returnint;
	}

	public void setExcuteType(String excuteType) {
	}



	/**
	 * 事务关闭操作.
	 * 
	 * @param Socket
	 *            连接
	 * @return int 0--成功 -1--错误
	 */
	private static int resRelease(Socket res) {
		if (logger.isDebugEnabled()) {
			logger.info("resRelease(Socket) - start"); //$NON-NLS-1$
		}

		// Returns 0 on success or for null, and -1 when close throws. That exception is logged and
		// not rethrown.
		int iRc = 0;
		if (res == null)
			return iRc;
		try {
			res.close();
		} catch (Exception e) {
			logger.error("resRelease(Socket)", e); //$NON-NLS-1$
			iRc = -1;
		}

		if (logger.isDebugEnabled()) {
			logger.info("resRelease(Socket) - end"); //$NON-NLS-1$
		}
		return iRc;
	}

	/**
	 * 发送后台
	 * 
	 * @param String
	 *            xml报文
	 * @return 后台返回的报文，无返回内容时为null
	 * @throws EUCPCommException
	 */
	public String sendRequest(String msgXML) throws EUCPCommException {
		logger.info("CreditCardAdapter信用卡适配器跟后台交互!");
		// Without a prior successful createConnect the socket is null, which is reported as type 2
		// and mapped to ERR88888 by call.
		if (socket == null) {

			throw new EUCPCommException(2);
		}
		InputStream input = null;
		OutputStream output = null;
		String rtnString = null;
		try {

			// Timeout and linger are set again here, so a socket assigned without createConnect
			// still gets them.
			socket.setSoTimeout(iTimeOut);
			socket.setSoLinger(true, 1);

			input = socket.getInputStream();
			output = socket.getOutputStream();
			PrintWriter out = new PrintWriter(new OutputStreamWriter(output, "GB18030"));

			// 发送XML请求报文
			byte[] bytetmp = msgXML.getBytes("GB18030");
			// The prefix counts GB18030 bytes, not characters. A body of 100 ASCII characters and
			// 10 two-byte Chinese characters has length 120 and prefix 00000120.
			int intLeng = bytetmp.length;
			long start = System.currentTimeMillis();
			logger.info("start: "+start);
			logger.info("报文长度：" + intLeng);
			String strHeadLength = getHeadlen(intLeng);
			logger.info(msgXML);
			// Prefix and body go out in one println through a GB18030 writer. The line separator
			// that println appends follows the body and is not included in the counted length.
			out.println(strHeadLength + msgXML);
			out.flush();

			long end = System.currentTimeMillis();
			logger.info("发送结束: "+end);
			logger.info("发送花费: "+(end - start)/1000.0+"s");
			// 取报文头内容
			byte[] abyte1 = new byte[8];
			logger.info("read:1");
			// A single read fills up to eight bytes of the reply's length prefix. A return of -1
			// or 0 skips the body and leads to a null result.
			int ren = input.read(abyte1);
			logger.info(new String(abyte1));
			logger.info("接收报文状态: " + ren);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			if (ren > 0) {
				// The prefix is parsed as a decimal number, so "00002500" gives 2500. A
				// non-numeric prefix throws NumberFormatException, which is reported as type 6.
				int len = Integer.parseInt(new String(abyte1));
				logger.info("接收报文长度: " + len);
				// A 1024-byte buffer. With len 2500 the loop asks for at most 1024, 1024 and 452
				// bytes, so it never reads past the body.
				byte[] abyte0 = new byte[1024];

				// 取得返回信息.
				int iRead = 0;
					// The body is read until the length given in the header has arrived or the
					// peer closes the stream.
					while (baos.size() < len && ( iRead = input.read(abyte0, 0, Math.min(abyte0.length, len - baos.size()))) != -1) {
					baos.write(abyte0, 0, iRead);
					
				}
				
				if(baos.toByteArray().length > len){
					throw new Exception("实际读取的报文长度与报文头给出的不一致");
				}
			}

			// An empty body, including the case where no prefix arrived, is returned as null
			// rather than as an empty string.
			if(baos.toByteArray().length == 0)
				rtnString=null;
			else
				rtnString = baos.toString("GB18030");
			logger.info(rtnString);
			start = System.currentTimeMillis();
			logger.info("接收: "+start);
			logger.info("接收花费: "+(start - end)/1000.0+"s");

		} catch (InterruptedIOException e) {
			e.printStackTrace();
			// An InterruptedIOException, such as a read blocked longer than iTimeOut, becomes type
			// 5. Every other exception in the exchange becomes type 6.
			throw new EUCPCommException(5);

		} catch (Exception e) {
			e.printStackTrace();

			throw new EUCPCommException(6);

		} finally {
			// Closing either socket stream also closes the socket, so disConnect afterwards finds
			// it already closed.
			try {
				if(input!=null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if(output!=null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return rtnString;
	}


	/**
	 * 
	 * @param String
	 *            后台返回的xml报文
	 * @param TransRecord
	 *            TR模型
	 * @return 0 成功 -1 失败
	 */
	public int praseResponse(String msgXML, TransRecord transRecord) {
		try {

			// Fills the record from a DOM4J tree built by readMsgXML, whereas call uses
			// praseResponseByXmlBeans instead.
			Document doc = readMsgXML(msgXML);
			CreditCardHeadOut creditCardHeadOut = new CreditCardHeadOut();
			transRecord.getResponse().getHeader().setServiceCode(
					transRecord.getRequest().getHeader().getServiceCode());
			Element root = doc.getRootElement();
			if (transRecord.getResponse().getContent().getStructures() == null) {
				transRecord.getResponse().getContent().setStructures(
						new Structures());
			}
			HashMap<String,ResultStructure> mapStructs = transRecord.getResponse().getContent()
					.getStructures().getResultStructueMap();

			String strServiceCode = transRecord.getRequest().getHeader()
					.getServiceCode();
			ResultStructure resultStructure = new ResultStructure();

			ResultTable resultTable = null;
			Rows rows = null;
			Row[] rowinsert = (Row[]) null;
			int iRowcount = 0;

			// The structure for plain reply elements is registered under the code plus _Structs,
			// for example 5101_Structs, before the loop, so it is present even after an early
			// return.
			String strkeyStructs = strServiceCode + "_Structs";
			mapStructs.put(strkeyStructs, resultStructure);
			resultStructure.setResultName(strkeyStructs);
			HashMap<String,Field> fieldStructMap = resultStructure.getFields()
					.getFieldsMap();

			// Elements are handled in document order, so elements that come before RECD are
			// already stored when an error status causes an early return.
			for (Iterator i = root.elementIterator(); i.hasNext();) {

				Element element = (Element) i.next();

				@SuppressWarnings("unchecked")
				Class commonHeadClass = null;
				commonHeadClass = creditCardHeadOut.getClass();
				int inum = 0;
				java.lang.reflect.Field[] commFieldList = commonHeadClass
						.getDeclaredFields();
				boolean bsetValue = false;

				// An element whose name equals an upper-cased field name of CreditCardHeadOut is
				// stored on that object and kept out of the structure. For example, a field recd
				// would match element RECD.
				for (int j = 0; j < commFieldList.length; j++) {

					if (!commFieldList[j].getName().toUpperCase().equals(
							element.getName())) {
						bsetValue = false;
						continue;
					}

					try {
						commFieldList[j].set(creditCardHeadOut, element
								.getTextTrim());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					bsetValue = true;
					break;
				}

				// RECD sets the status whether or not it also matched a head field, because this
				// check runs before the bsetValue skip.
				if (element.getName().equals("RECD")) {
					if (!element.getText().equals("AAAAAAA")) {
						// Any RECD other than AAAAAAA sets flag 1, copies RECD as the return code
						// and the ERTX text as the message, adds an error structure of type 003
						// keyed by the service code, and returns -1.
						Node node = doc.selectSingleNode("//RESPONSE/ERTX");

						transRecord.getResponse().getResponseStatus()
								.setResponseFlag("1");
						transRecord.getResponse().getResponseStatus()
								.setReturnCode(element.getText());
						transRecord.getResponse().getResponseStatus()
								.setReturnMessage(node.getStringValue());

						Errors errors = transRecord.getResponse()
								.getResponseStatus().getErrors();
						HashMap<String,ResultStructure> resultStructureHM = errors
								.getResultStructueMap();
						ResultStructure resultStructureerr = new ResultStructure();

						resultStructureerr.setResultName(strServiceCode);
						resultStructureerr.setResultType("003");
						resultStructureerr.setFieldsNumber("1");
						Fields fields = resultStructureerr.getFields();
						HashMap<String,Field> fieldHM = fields.getFieldsMap();
						Field field = new Field();

						field.setFieldName(strServiceCode);
						field.setFieldRealityValue("后台处理失败，失败原因："
								+ node.getStringValue());
						fieldHM.put(strServiceCode, field);
						fields.setFieldsMap(fieldHM);
						resultStructureerr.setFields(fields);
						resultStructureHM.put(strServiceCode, resultStructureerr);
						return -1;

					}

					// AAAAAAA sets flag 0 and a success structure of type 200 keyed by the service
					// code, and then scanning continues.
					transRecord.getResponse().getResponseStatus()
							.setResponseFlag("0");
					transRecord.getResponse().getResponseStatus()
							.setReturnCode("AAAAAAA");
					Success success = transRecord.getResponse()
							.getResponseStatus().getSuccess();
					HashMap<String,ResultStructure> resultStructureHM = success
							.getResultStructueMap();
					ResultStructure resultStructureSucc = new ResultStructure();

					resultStructureSucc.setResultName(strServiceCode);
					resultStructureSucc.setResultType("200");
					resultStructureSucc.setFieldsNumber("1");
					Fields fields = resultStructureSucc.getFields();
					HashMap<String,Field> fieldHM = fields.getFieldsMap();
					Field field = new Field();

					field.setFieldName(strServiceCode);

					field.setFieldRealityValue("AAAAAAA");

					fieldHM.put(strServiceCode, field);
					fields.setFieldsMap(fieldHM);
					resultStructureSucc.setFields(fields);
					resultStructureHM.put(strServiceCode, resultStructureSucc);

				}

				if (bsetValue) {
					continue;
				}

				if (!element.getName().equals("ROW")) {

					Field field = new Field();
					field.setFieldName(element.getName());
					field.setFieldRealityValue(element.getText());

					fieldStructMap.put(element.getName(), field);
					continue;
				}

				// The table and its row array are created at the first ROW and sized by counting
				// /RESPONSE/ROW in the document, so ROW elements are expected directly under a
				// RESPONSE root.
				if (resultTable == null) {
					resultTable = new ResultTable();
					resultTable.setResultName(strServiceCode + "_Tables");
					rows = resultTable.getRows();
					String xpath = "count(/RESPONSE/ROW)";
					int count = doc.numberValueOf(xpath).intValue();
					rowinsert = new Row[count];
				}
				rowinsert[iRowcount] = new Row();

				logger.info(element.nodeCount());
				logger.info(element.getPath());
				int ielmentcount = 0;
				// The array is sized by nodeCount, which also counts text nodes, and is then
				// copied into an array of just the element count. Five nodes with two elements
				// give two fields.
				Field[] fieldCount = new Field[element.nodeCount()];
				for (Iterator ielemet = element.elementIterator(); ielemet
						.hasNext();) {
					Element rowElement = (Element) ielemet.next();

					fieldCount[ielmentcount] = new Field();
					fieldCount[ielmentcount].setFieldName(rowElement.getName());
					fieldCount[ielmentcount].setFieldRealityValue(rowElement
							.getText());
					ielmentcount++;

				}
				Field[] fieldielmentCount = new Field[ielmentcount];
				for (int ielmentcopy = 0; ielmentcopy < ielmentcount; ielmentcopy++) {

					fieldielmentCount[ielmentcopy] = fieldCount[ielmentcopy];

				}

				rowinsert[iRowcount].setField(fieldielmentCount);

				iRowcount++;

			}

			// Tables are attached only when at least one ROW was read, keyed by the code plus
			// _Tables.
			if (iRowcount != 0) {
				Tables tab = transRecord.getResponse().getContent().getTables();
				if (tab == null) {
					tab = new Tables();
					transRecord.getResponse().getContent().setTables(tab);
				}
				HashMap<String,ResultTable> tableMap = transRecord.getResponse()
						.getContent().getTables().getResultTablesMap();
				rows.setRow(rowinsert);
				tableMap.put(strServiceCode + "_Tables", resultTable);

			}

			return 0;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		// DOM4J and URL failures are only printed, and the method still returns 0, the same value
		// as success.
		return 0;
	}
	public int praseResponseByXmlBeans(String msgXML, TransRecord transRecord) {
		logger.info("msgXML=\n"+msgXML);
		Long undecodebegin = System.currentTimeMillis();
		String rtnErrName="";
		
		
		StringBuffer xmlBeansMsgxml = new StringBuffer();
		String[] resXML = msgXML.split("<RESPONSE>");
		String servicecode  = transRecord.getRequest().getHeader()
		.getServiceCode();
		String classpath = "";
		// The same class-name rule as on the request side applies: numeric codes get a leading C.
		if(servicecode.matches("^[0-9]*$")){
			classpath = "C"+servicecode;
		}else{
			classpath = servicecode;
		}
		xmlBeansMsgxml.append("<servicecode-"+servicecode+"><RESPONSE>");
		// The part after the first <RESPONSE> (up to any second one) is rewrapped in a servicecode
		// root, so code 5101 gives <servicecode-5101><RESPONSE>...</servicecode-5101>, dropping
		// the XML declaration. A reply without <RESPONSE> throws ArrayIndexOutOfBoundsException
		// here, outside the try, and call's outer handler reports it.
		xmlBeansMsgxml.append( resXML[1]);
		xmlBeansMsgxml.append("</servicecode-"+servicecode+">");
		logger.info("xmlBeansMsgxml=\n"+xmlBeansMsgxml.toString());
		Long undecodeObject=null;
	BeanMap resMap = null;
		try{
		Object responsdoc = null;
		try{
		// The model parses the wrapped text into the response bean for this class name. Any
		// failure here is reported as flag 3 with ERR99999 and returns -1.
		Object[] xmlRes = creditCardModel.getCreditCardres(classpath,xmlBeansMsgxml.toString());
		responsdoc = xmlRes[0];
		resMap = BeanMap.create((Object) responsdoc);

		
		
		undecodeObject = System.currentTimeMillis();
		logger.info("适配器解析返回报文创建对象："+(undecodeObject.longValue()-undecodebegin.longValue()));
		}catch(Exception e){
			logger.error("信用卡后台返回XML报文格式非法！");
			e.printStackTrace();
			Errors errors = transRecord.getResponse()
			.getResponseStatus().getErrors();
			HashMap<String,ResultStructure> resultStructureHM = errors
					.getResultStructueMap();
			
			
			ResultStructure resultStructure = new ResultStructure();

			// The error structure's name and key come from rtnErrName, not from the service code
			// as in the other error branches.
			resultStructure.setResultName(rtnErrName);
			resultStructure.setResultType("003");
			resultStructure.setFieldsNumber("1");
			Fields fields = resultStructure.getFields();
			HashMap<String,Field> fieldHM = fields.getFieldsMap();
			Field field = new Field();
			field.setFieldName(rtnErrName);
			field.setFieldRealityValue("错误码:9999，失败原因：后台返回XML报文格式非法，无法解析!");
			fieldHM.put(rtnErrName, field);
			fields.setFieldsMap(fieldHM);
			resultStructure.setFields(fields);
			
			transRecord.getResponse().getResponseStatus().setResponseFlag("3");
			transRecord.getResponse().getResponseStatus().setReturnCode("ERR99999");
			transRecord.getResponse().getResponseStatus().setReturnMessage(
					"错误码:9999，失败原因：后台返回XML报文格式非法，无法解析!");
			resultStructureHM.put(rtnErrName, resultStructure);
	
			
			
			logger.info("msgXML="+msgXML);
			Long undecodeEnd = System.currentTimeMillis();
			logger.info("适配器解析返回报文耗时:"+(undecodeEnd.longValue()-undecodebegin.longValue()));
			return -1;
		}
		

		transRecord.getResponse().getHeader().setServiceCode(
				transRecord.getRequest().getHeader().getServiceCode());
		if (transRecord.getResponse().getContent().getStructures() == null) {
			transRecord.getResponse().getContent().setStructures(
					new Structures());
		}
		HashMap<String,ResultStructure> mapStructs = transRecord.getResponse().getContent()
				.getStructures().getResultStructueMap();

		String strServiceCode = transRecord.getRequest().getHeader()
				.getServiceCode();
		ResultStructure resultStructure = new ResultStructure();

		ResultTable resultTable = null;
		Rows rows = null;
		Row[] rowinsert = (Row[]) null;
		int iRowcount = 0;

		String strkeyStructs = strServiceCode + "_Structs";
		// Registered before the RECD check, so error replies still leave an empty _Structs
		// structure in the response.
		mapStructs.put(strkeyStructs, resultStructure);
		resultStructure.setResultName(strkeyStructs);
		HashMap<String,Field> fieldStructMap = resultStructure.getFields()
				.getFieldsMap();
		
		String recdValue=null;
		Set resset = resMap.keySet();
        Object[] resitr = resset.toArray();
		
	
			
		// RECD is looked up among the bean's property names, and recdValue stays null when no such
		// property exists.
		for ( Object keyNext : resitr) {
			if(keyNext.equals("RECD")){
				recdValue = (String)resMap.get(keyNext);
				break;
			}
		}
		// There are three outcomes. AAAAAAA continues to the success path, any other non-empty
		// code gives flag 1 with RECD and ERTX as code and message, and a null or empty code gives
		// flag 3. Both error cases add a type 003 structure keyed by the service code and return
		// -1.
		if("AAAAAAA".equals(recdValue)){
			
		}else{
			String ertxValue = null ;
			if(recdValue != null &&!"".equals(recdValue)){
				for ( Object keyNext : resitr) {
					if(keyNext.equals("ERTX")){
						ertxValue = (String)resMap.get(keyNext);
					}
				}
				
				transRecord.getResponse().getResponseStatus()
				.setResponseFlag("1");
		transRecord.getResponse().getResponseStatus()
				.setReturnCode(recdValue);
		transRecord.getResponse().getResponseStatus()
				.setReturnMessage(ertxValue);
		Errors errors = transRecord.getResponse()
				.getResponseStatus().getErrors();
		HashMap<String,ResultStructure> resultStructureHM = errors
				.getResultStructueMap();
		ResultStructure resultStructureerr = new ResultStructure();

		resultStructureerr.setResultName(strServiceCode);
		resultStructureerr.setResultType("003");
		resultStructureerr.setFieldsNumber("1");
		Fields fields = resultStructureerr.getFields();
		HashMap<String,Field> fieldHM = fields.getFieldsMap();
		Field field = new Field();

		field.setFieldName(strServiceCode);
		field.setFieldRealityValue("后台处理失败，失败原因："
				+ ertxValue);
		fieldHM.put(strServiceCode, field);
		fields.setFieldsMap(fieldHM);
		resultStructureerr.setFields(fields);
		resultStructureHM.put(strServiceCode, resultStructureerr);
		
		Long undecodeEnd = System.currentTimeMillis();
		logger.info("适配器解析返回报文耗时:"+(undecodeEnd.longValue()-undecodebegin.longValue()));
		return -1;
		
		
	}else{
		// Here the return code is the null or empty RECD itself, and the message text states that
		// the return code is empty before appending ERTX.
		for ( Object keyNext : resitr) {
			if(keyNext.equals("ERTX")){
				ertxValue = (String)resMap.get(keyNext);
			}
		}
		transRecord.getResponse().getResponseStatus()
		.setResponseFlag("3");
transRecord.getResponse().getResponseStatus()
		.setReturnCode(recdValue);
transRecord.getResponse().getResponseStatus()
		.setReturnMessage(ertxValue);
Errors errors = transRecord.getResponse()
		.getResponseStatus().getErrors();
HashMap<String,ResultStructure> resultStructureHM = errors
		.getResultStructueMap();
ResultStructure resultStructureerr = new ResultStructure();

resultStructureerr.setResultName(strServiceCode);
resultStructureerr.setResultType("003");
resultStructureerr.setFieldsNumber("1");
Fields fields = resultStructureerr.getFields();
HashMap<String,Field> fieldHM = fields.getFieldsMap();
Field field = new Field();

field.setFieldName(strServiceCode);
field.setFieldRealityValue("后台处理失败，失败原因："+"返回码为空！"
		+ ertxValue);
fieldHM.put(strServiceCode, field);
fields.setFieldsMap(fieldHM);
resultStructureerr.setFields(fields);
resultStructureHM.put(strServiceCode, resultStructureerr);

Long undecodeEnd = System.currentTimeMillis();
logger.info("适配器解析返回报文耗时:"+(undecodeEnd.longValue()-undecodebegin.longValue()));
return -1;
	}

			
			
		}

		// The success status is written before the body is copied, so a failure in the copy below
		// overwrites flag and code with 3 and ERR99999 through the catch.
		transRecord.getResponse().getResponseStatus()
				.setResponseFlag("0");
		transRecord.getResponse().getResponseStatus()
				.setReturnCode("AAAAAAA");
		Success success = transRecord.getResponse()
				.getResponseStatus().getSuccess();
		HashMap<String,ResultStructure> resultStructureHM = success
				.getResultStructueMap();
		ResultStructure resultStructureSucc = new ResultStructure();

		resultStructureSucc.setResultName(strServiceCode);
		resultStructureSucc.setResultType("200");
		resultStructureSucc.setFieldsNumber("1");
		Fields fields = resultStructureSucc.getFields();
		HashMap<String,Field> fieldHM = fields.getFieldsMap();
		Field field = new Field();

		field.setFieldName(strServiceCode);

		field.setFieldRealityValue("AAAAAAA");

		fieldHM.put(strServiceCode, field);
		fields.setFieldsMap(fieldHM);
		resultStructureSucc.setFields(fields);
		resultStructureHM.put(strServiceCode, resultStructureSucc);
		
		
		
		Class commonHeadClass = null;
		commonHeadClass = CreditCardHeadOut.class;
		java.lang.reflect.Field[] commFieldList = commonHeadClass
		.getDeclaredFields();
		// The DOM node comes from the bean's domNode property. Its direct children are walked
		// once, collecting ROW nodes and copying the rest.
		org.w3c.dom.Node domnode = (org.w3c.dom.Node) resMap.get("domNode");
		NodeList choldNodes = domnode.getChildNodes();
		
		
		List<org.w3c.dom.Node> rowNodes = new ArrayList<org.w3c.dom.Node>();
		
		for(int j=0;j<choldNodes.getLength();j++){
		boolean ishas = false;
			String nodeName =choldNodes.item(j).getNodeName();
			// Non-ROW children whose name matches an upper-cased CreditCardHeadOut field are
			// skipped. The others go into the _Structs structure with their first child's value or
			// an empty string.
			if(!"ROW".equals(nodeName)){
			//头部处理
			for ( java.lang.reflect.Field field1 : commFieldList) {
				if (field1.getName().toUpperCase().equals(
						choldNodes.item(j).getNodeName())) {
					ishas =true;
					break;
				}
			}
			if(!ishas){
				//主体处理
				Field field1 = new Field();
				String fieldname = choldNodes.item(j)
				.getNodeName();
				String fieldvalue = choldNodes.item(j).getFirstChild()!=null ?choldNodes.item(j).getFirstChild()
				.getNodeValue():"";

	
				field1.setFieldName(fieldname);
				field1.setFieldRealityValue(fieldvalue==null?"":fieldvalue);
				fieldStructMap.put(fieldname, field1);
				continue;

			}
			}
			if ("ROW".equals(nodeName)) {
				org.w3c.dom.Node row = choldNodes.item(j);
				rowNodes.add(row);
			}
			
			
		}
		//ROW处理
		if(rowNodes!=null){
			// rowNodes is never null, so the table is always built, but it is attached below only
			// when a ROW was found.
			if (resultTable == null) {
				resultTable = new ResultTable();
				resultTable.setResultName(strServiceCode + "_Tables");
				rows = resultTable.getRows();
				if(rows == null){
					rows = new Rows();
					resultTable.setRows(rows);
				}
				// The row array is sized by the number of ROW children, so iRowcount always stays
				// within it.
				rowinsert = new Row[rowNodes.size()];
			}
			for(int i=0;i<rowNodes.size();i++){
			
				rowinsert[iRowcount] = new Row();

				 int ielmentcount = 0;
				 NodeList rowChilds = rowNodes.get(i).getChildNodes();
				Field[] fieldCount = new Field[rowChilds.getLength()];
				for (int f=0;f<rowChilds.getLength();f++) {
					String fieldname = rowChilds.item(f)
					.getNodeName();
					// Text nodes between the column elements are skipped. Each element becomes a
					// field holding its first child's value or an empty string.
					if("#text".equals(fieldname)){
						continue;
					}
					String value = rowChilds.item(f).getFirstChild()!=null?rowChilds.item(f).getFirstChild().getNodeValue():"";
					fieldCount[ielmentcount] = new Field();
					fieldCount[ielmentcount].setFieldName(fieldname);
					fieldCount[ielmentcount].setFieldRealityValue(value==null?"":value);
					ielmentcount++;

				}

				
				rowinsert[iRowcount].setField(fieldCount);
			
				iRowcount++;

				
			}
			

		}

		if (iRowcount != 0) {
			Tables tab = transRecord.getResponse().getContent().getTables();
			if (tab == null) {
				tab = new Tables();
				transRecord.getResponse().getContent().setTables(tab);
			}
			HashMap<String,ResultTable> tableMap = transRecord.getResponse()
					.getContent().getTables().getResultTablesMap();
			rows.setRow(rowinsert);
			tableMap.put(strServiceCode + "_Tables", resultTable);

		}

		
	
		
	}catch(Exception e){
		// Any failure after the bean was built gives flag 3 and ERR99999 with a fixed message, and
		// returns -1.
		transRecord.getResponse().getResponseStatus().setResponseFlag("3");
		transRecord.getResponse().getResponseStatus().setReturnCode("ERR99999");
		transRecord.getResponse().getResponseStatus().setReturnMessage(
				"适配器TR赋值失败！");
		e.printStackTrace();
		return -1;
	}
	Long undecodeEnd = System.currentTimeMillis();
	// undecodeObject was set when the bean was built, so the first figure is the time spent
	// copying values and the second is the whole parse.
	logger.info("适配器解析返回报文装参:"+(undecodeEnd.longValue()-undecodeObject.longValue()));
	logger.info("适配器解析返回报文耗时:"+(undecodeEnd.longValue()-undecodebegin.longValue()));
	return 0;
	}

	/**
	 * 将XML报文解析为Document
	 * 
	 * @param String
	 *            后台返回的xml报文
	 * @return Document
	 */
	public Document readMsgXML(String msgXML) throws MalformedURLException,
	DocumentException {

		SAXReader reader = new SAXReader();
		// 禁止加载外部实体和外部DTD
		try {
			// External general and parameter entities and external DTD loading are switched off
			// before parsing. If the parser rejects a feature, the error is only printed and
			// parsing goes on with its defaults.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return reader.read(new StringReader(msgXML));

	}


	public static void main(String[] args) throws Exception {

		// Builds the name com.garnofen.xbankmibs.adapter.creditcard.cs51.ServicecodeCs51Document
		// from fixed pieces, the last being cs51 with its first letter upper-cased. It then loads
		// that class and picks the nested class whose name contains Factory. A missing class
		// throws ClassNotFoundException out of main.
		String classpath = "com.garnofen.xbankmibs.adapter.creditcard";
		classpath = classpath + ".";
		classpath = classpath + "cs51";
		classpath = classpath + ".";

		classpath = classpath + "Servicecode";

		classpath = classpath + "cs51".substring(0, 1).toUpperCase()
				+ "cs51".substring(1, "cs51".length());
		classpath = classpath + "Document";

		Class clazzDoc = Class.forName(classpath);
		Class[] clazzArray = clazzDoc.getDeclaredClasses();
		Class xmlBeanfactory = null ;
		for (Class az : clazzArray) {
			String classname = az.getName();

			if (classname.contains("Factory")) {

				xmlBeanfactory = az;
			}
		}
		
	}


	public void initConfig(String connCfgFile) {
		// 未指定配置文件或已指定HostIP时不读取配置文件

		if (connCfgFile == null || connCfgFile.equals(""))
			return;

		if (strHostIP != null) {
			return;
		}
			// 从适配器目录下的配置文件读取连接参数
			InputStream in=null;
			try{
				String coonnpath="";
				// The file is looked up as the adapter path, a slash and the given name.
				coonnpath = GetAppPath.getAdapterPath();
				coonnpath=coonnpath+"/"+connCfgFile;
				Properties logonprope = new Properties();
				in = new BufferedInputStream(new FileInputStream(
						coonnpath));
				logonprope.load(in);
	
				strHostIP = logonprope.getProperty("HostIP");
				// A missing or non-numeric HostPort throws NumberFormatException, which the
				// IOException handler does not catch, so it leaves this method after HostIP is
				// already set.
				iHostPort =	Integer.parseInt(logonprope.getProperty("HostPort"));
				// TimeOut is given in seconds, so 30 becomes 30000 ms. Without it the 15000 ms
				// default stays.
				if (logonprope.getProperty("TimeOut") != null) {
					iTimeOut = Integer
							.parseInt(logonprope.getProperty("TimeOut")) * 1000;
				}
				logger.info("CreditCard:strHostIP="+strHostIP);
				logger.info("CreditCard:iHostPort="+iHostPort);
			}catch(IOException ex1){
				ex1.printStackTrace();
			}finally{
				try{						
					if(in!=null)
						in.close();
	
				}catch(IOException ex2){
					ex2.printStackTrace();
				}
			}

	}

	public void initRouter(Router router)
	{
		if(router!=null)
		{
			try
			{
				// Values are assigned in order inside one try, so a bad port keeps the new host,
				// and a bad timeout keeps the new host and port. The error is only printed.
				strHostIP =router.getHostIP();
				logger.info("CreditCard:strHostIP="+strHostIP);
				iHostPort=Integer.parseInt(router.getHostPort());
				iTimeOut=Integer.parseInt(router.getTimeOut())*1000;
				logger.info("CreditCard:strHostIP="+strHostIP);
				logger.info("CreditCard:iHostPort="+iHostPort);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/* （非 Javadoc）
	 * @see com.garnofen.framework.base.AdapterBase#call(java.lang.Object, java.lang.Object)
	 */
	public Object call(Object record, Object context) {
		return null;
	}

}
