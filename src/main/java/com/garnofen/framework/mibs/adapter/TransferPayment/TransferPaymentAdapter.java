/*
 * Bridges a TransRecord request and the transfer-payment backend. call() turns the record's
 * header, its parameter fields and either its tables or its structures into a ROOT XML message
 * through buildRequestMessage, which takes file defaults from ReadTransferFile. It sends that
 * message through the injected ITransferCall and gives the reply to changeResponseToTR, which
 * writes header status, a 'head' structure and MSG-numbered result tables back into the same
 * record. Errors from building, sending or converting are recorded on the record rather than
 * thrown. call() returns the record it was given, or null for null input.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment;

import com.garnofen.framework.base.IBissWebServiceComponent;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.xbankmibs.transferpayment.BILLDocument;
import com.garnofen.xbankmibs.transferpayment.FieldDocument;
import com.garnofen.xbankmibs.transferpayment.HEADDocument;
import com.garnofen.xbankmibs.transferpayment.MSGDocument;
import com.garnofen.xbankmibs.transferpayment.ROOTDocument;
import com.garnofen.xbankmibs.transferpayment.SUBTABLEDocument;
import com.garnofen.xbankmibs.transferpayment.TABLE1Document;
import com.garnofen.xbankmibs.transferpayment.TABLEHEADDocument;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class TransferPaymentAdapter implements IBissWebServiceComponent {

	private  static Logger logger = Logger.getLogger(TransferPaymentAdapter.class.getCanonicalName()); 
	private ITransferCall transferCall;
	private XBankLoggerRooter xbankLogger = null;
	/**
	 * Instance timing fields of a call: the program makes an adapter for each call (bean scope
	 * prototype).
	 */
	long startTime=0;
	long endTime=0;

	/**
	 * @param record
	 * 转移支付的适配器的流程处理和适配器相关的
	 * 首先转化Tr报文对于客户端的请求报文转化成对应适配器的请求报文,然后对报文进行包装转化
	 * 
	 */
	@Override
	public Object call(Object record) {
		// Null input returns null without touching logging or the backend.
		if(null==record){
			return null;
		}
		// The argument must be a TransRecord; any other type throws ClassCastException here,
		// because this cast sits outside both try blocks.
		TransRecord tr = (TransRecord) record ;
		
		//创建Tr的操作类 
		TransRecordHandle trHande = new TransRecordHandle(tr);
		
		/*
		 * 获得对应的日志服务类
		 */
		xbankLogger = XBankLoggerUtil.getXbankLogger("TransferPaymentAdapter");
		// Date slots are set in order: 0 at entry, 1 just before the backend send, 2 after it
		// returns and 3 at the end. An early return leaves slots 1 to 3 unwritten by this call.
		xbankLogger.getDates()[0] = new Date();

		// Service name of the request header, used at the end as the channel when the record is
		// logged.
		String channel =  trHande.getRequestHead().getServiceName();

		String requestString = null;
		try {
			logger.info("组装转移支付的输入报文");
			startTime=System.currentTimeMillis();
			requestString = this.buildRequestMessage(trHande);
			endTime=System.currentTimeMillis();
			XBankStatistics.info(tr, "适配器装参");
			// buildRequestMessage returns xmlText() on every path, so this branch runs only if
			// that text is null.
			if (null == requestString) {
				logger.info("转化后的请求报文为空,终止请求执行!");
				this.addErrorMessage(trHande, "T000002",
						"转化后的请求报文为空,终止请求执行!");
				// Returning here skips the backend, date slots 1 to 3 and the
				// setRequestByTransRecord step at the end.
				return tr;
			} else {
				logger.info("成功转化后的请求报文:" + requestString);
			}

		} catch (Exception e) {
			// A build failure stops the call early with error T000002, before the backend is
			// contacted.
			logger.error("组装转移支付的输入报文出错");
			e.printStackTrace();
			this.addErrorMessage(trHande, "T000002", "组装转移支付的输入报文出错");
			return tr;
		}

		// 后台通讯服务
		try {

			startTime=System.currentTimeMillis();
			xbankLogger.getDates()[1] = new Date();
			// transferCall must be injected through setTransferCall first; a failed call (the
			// service down) answers ERR88888.
			String result = transferCall.getXbankCommunicator(requestString);
			xbankLogger.getDates()[2] = new Date();
			endTime=System.currentTimeMillis();
			XBankStatistics.info(tr, "适配器后台响应");

			// 添加后台校验
			if ( !"".equals(result)) {
				logger.info("成功返回后的响应报文:" + result);
				logger.info("组装转移支付的输出报文");
				startTime=System.currentTimeMillis();
				// Conversion catches its own errors and marks the response failed itself. The
				// catch below is therefore reached by exceptions from the send, the timing lines
				// or the statistics call, not from conversion.
				this.changeResponseToTR(result, trHande);
				endTime=System.currentTimeMillis();
				XBankStatistics.info(tr, "适配器出参解析转换回TR报文");

			}
		} catch (Exception e) {
			logger.error("组装转移支付的输出报文出错");
			e.printStackTrace();
			AdapterUtils.addReturnValue(tr, "ERR88888", "转移支付服务连接失败:" + e.getMessage(), 2);
		}

		/*
		 * 设置相关的时间
		 */
		xbankLogger.getDates()[3] = new Date();

		// Runs whether the send or the conversion failed, since both failures are caught above.
		this.xbankLogger.setRequestByTransRecord(tr, channel, "NTP" );
		
		return tr;
	}

	/**
	 * @param trHande装配转移支付的输入报文
	 * @return
	 */
	private String buildRequestMessage(TransRecordHandle trHande) {
		// Builds ROOT with one HEAD and one MSG. HEAD comes from the security header, the service
		// name and the parameter fields. MSG gets one BILL per request table or, only when there
		// are no tables, one BILL per request structure.
		logger.info("对于参数的转化处理开始");

		//对于请求报文的封装对象
		ROOTDocument rootdocument = ROOTDocument.Factory.newInstance();
		// The HEAD is created even when there are no parameter fields; in that case none of its
		// fields are set, not even ORGNAME or SERVICEID.
		com.garnofen.xbankmibs.transferpayment.HEADDocument.HEAD head = rootdocument
				.addNewROOT().addNewHEAD();

		//获得请求参数的报文字段对象
		HashMap map = trHande.getRequestResultParameterFieldsMap();
		if (null != map) {
			Iterator iterator = map.entrySet().iterator();
			//org机构名
			head.setORGNAME(trHande.getRequestHead().getSecurity().getOrganization());
			//  操作员
			head.setOPERATOR(trHande.getRequestHead().getSecurity().getOperater());
			// SERVICEID
			String channel =  trHande.getRequestHead().getServiceName();
			//	 返回转移支付的外部的通道参数
			//  获得转移支付的通道 服务
			head.setSERVICEID(channel);
			// HashMap iteration has no fixed order, but each key goes to its own HEAD element, so
			// order does not matter here; keys not listed below are ignored.
			while (iterator.hasNext()) {
				Map.Entry ent = (Map.Entry) iterator.next();
				String key = ent.getKey().toString();
				String value = ((Field)ent.getValue()).getFieldRealityValue();
				if ("FINANCE_DEPT_ID".equals(key)) {
					head.setFINANCEDEPTID(value);
				} else if ("FISCAL_YEAR".equals(key)) {
					head.setFISCALYEAR(value);
				} else if ("CHANNEL_TRACE_NO".equals(key)) {
					// CHANNEL_TRACE_NO takes the request header's front journal sequence, not the
					// parameter's own value.
					value = trHande.getRequest().getHeader().getFrontJournalSequence();
					head.setCHANNELTRACENO(value);
				} else if ("TIME_STAMP".equals(key)) {
					head.setTIMESTAMP(value);
				} else if ("BILL_CODE".equals(key)) {
					head.setBILLCODE(value);
				} else if ("UPLOAD_FILE".equals(key)) {
					head.setUPLOADFILE(value);
				} else if ("FILE_PATH".equals(key)) {
					head.setFILEPATH(value);
				} else if ("FILE_NAME".equals(key)) {
					head.setFILENAME(value);
				}
			}
			// billcode
			//获得转移支付的通道 服务
			if(null==head.getBILLCODE()){
				// A request without a BILL_CODE field uses the service name. An empty BILL_CODE
				// value is kept as empty, because only null is checked here.
				head.setBILLCODE(channel);
			}

			// 获得转移支付的上传文件的路径参数
			String filePath = ReadTransferFile.getProperties("FILE_PATH");
			// The configured FILE_PATH is only a fallback: it fills a missing or empty value, and
			// any non-empty FILE_PATH from the request wins.
			if (null != filePath
					&& (null == head.getFILEPATH() || ""
							.equals(head.getFILEPATH()))) {
				head.setFILEPATH(filePath);
			}
			// 获得转移支付的上传文件的文件名参数
			String fileName = ReadTransferFile.getProperties("FILE_NAME");
			// Same fallback rule for FILE_NAME.
			if (null != fileName
					&& (null == head.getFILENAME() || ""
							.equals(head.getFILENAME()))) {
				head.setFILENAME(fileName);
			}
		}

		//对于参数的封装结果，考虑不同结构参数
		MSGDocument.MSG msg = rootdocument.getROOT().addNewMSG();

		//对于表格形式参数的使用封装工具
		if (null != trHande.getRequest().getContent().getTables() &&
				 null != trHande.getRequest().getContent().getTables().getResultTable()) {
			logger.info("对于表格参数的转化处理开始");
			//获得当前表格的个数
			int num = trHande.getRequest().getContent().getTables().getResultTable()
				.length;
			
			for (int i = 0; i < num; i++) {
				//获得不同表格的结果封装参数
				String fieldResultName = trHande.getRequest().getContent().getTables().getResultTable()[i]
						.getResultName();
				// Each table gets one BILL, even when it has no rows.
				BILLDocument.BILL bill = msg.addNewBILL();
				ResultTable rt = trHande.getRequestResultTable(fieldResultName); 
				if(null!=rt.getResultType()){
					// DISPLAYSTYLE is a single MSG value, so with several tables the last one
					// carrying a result type wins: tables typed A and then B leave B.
					msg.setDISPLAYSTYLE(rt.getResultType());
				}
				//获得当前表格的行数
				int rowNum = trHande
						.getRequestResultTableRowNumber(fieldResultName);
				// Rows whose field map is null are skipped and add no TABLE1; every other row
				// becomes one TABLE1.
				for (int j = 0; j < rowNum; j++) {
					HashMap hashmap = trHande.getRequestResultTableFieldMap(
							fieldResultName, j);
					if (null != hashmap) {
						Iterator iterator = hashmap.entrySet().iterator();
						TABLE1Document.TABLE1 table1 = bill.addNewTABLE1();
						while (iterator.hasNext()) {
							Map.Entry ent = (Map.Entry) iterator.next();
							String key = ent.getKey().toString();

							String value = ((Field)ent.getValue()).getFieldRealityValue();
							
							Field field = (Field)ent.getValue();
							
							// A field holding a nested result table adds one SUBTABLE per nested
							// row to the current TABLE1. The field itself is still written below
							// as a plain Field with its own value.
							if(null!=field.getNestElement()){
								if(null!=field.getNestElement().getResultTable()){
									ResultTable ft = field.getNestElement().getResultTable();	
									ft.getRows().getRow();
									int rtNumber = ft.getRows().getRow().length;
									for(int k=0;k<rtNumber;k++){
										HashMap ftn = ft.getRows().getRow()[k].getFieldsMap();
										com.garnofen.xbankmibs.transferpayment.SUBTABLEDocument.SUBTABLE  subtable = table1.addNewSUBTABLE();
										Iterator ftk = ftn.entrySet().iterator();
										while(ftk.hasNext()){
											Map.Entry entn = (Map.Entry) ftk.next();
											String keyt = entn.getKey().toString();
											String valuek = ((Field)entn.getValue()).getFieldRealityValue();

											com.garnofen.xbankmibs.transferpayment.FieldDocument.Field fieldt = subtable
													.addNewField();
											fieldt.setName(keyt);
											fieldt.newCursor().setTextValue(valuek);
										}
									}
								}
							}
							com.garnofen.xbankmibs.transferpayment.FieldDocument.Field fieldt = table1
									.addNewField();
							fieldt.setName(key);
							fieldt.newCursor().setTextValue(value);
						}

					}
				}

			}
			logger.info("对于表格参数的转化处理结束");
			return rootdocument.xmlText();
		} else if (null != trHande.getRequest().getContent().getStructures() && 
				null != trHande.getRequest().getContent().getStructures().getResultStructure()) {
			logger.info("对于结构参数的转化处理开始");
			//获得当前结构的个数
			int num = trHande.getRequest().getContent().getStructures().getResultStructure()
					.length;
			for (int i = 0; i < num; i++) {
				//获得不同结构参数的结果封装名称  
				String fieldResultName = trHande.getRequest().getContent().getStructures().getResultStructure()[i]
						.getResultName();
				// The JOURNAL_INFO structure is left out of the message. Every other structure
				// becomes one BILL with at most one TABLE1, and none if its field map is null.
				if("JOURNAL_INFO".equals(fieldResultName)){
					continue;
				}
				BILLDocument.BILL bill = msg.addNewBILL();
				
				ResultStructure rs =trHande.getRequestStructures(fieldResultName);
				
				//获得显示的类型
				if(null!=rs.getResultType()){
					// Same last-wins rule for DISPLAYSTYLE as in the table branch.
					msg.setDISPLAYSTYLE(rs.getResultType());
				}
				
				HashMap hashmap = trHande
						.getRequestResultStructureFieldMap(fieldResultName);
				if (null != hashmap) {
					Iterator iterator = hashmap.entrySet().iterator();
					TABLE1Document.TABLE1 table1 = bill.addNewTABLE1();
					while (iterator.hasNext()) {
						Map.Entry ent = (Map.Entry) iterator.next();
						String key = ent.getKey().toString();

						String value = ((Field)ent.getValue()).getFieldRealityValue();
						
						Field fields = (Field)ent.getValue();
						// Nested tables follow the same SUBTABLE rule as in the table branch.
						if(null!=fields.getNestElement()){
							if(null!=fields.getNestElement().getResultTable()){
								ResultTable ft = fields.getNestElement().getResultTable();	
								ft.getRows().getRow();
								int rn = ft.getRows().getRow().length;
								for(int k=0;k<rn;k++){
									HashMap ftn = ft.getRows().getRow()[k].getFieldsMap();
									com.garnofen.xbankmibs.transferpayment.SUBTABLEDocument.SUBTABLE  subtable = table1.addNewSUBTABLE();
									Iterator ftk = ftn.entrySet().iterator();
									while(ftk.hasNext()){
										Map.Entry entn = (Map.Entry) ftk.next();
										String keyt = entn.getKey().toString();
										String valuek = ((Field)entn.getValue()).getFieldRealityValue();

										com.garnofen.xbankmibs.transferpayment.FieldDocument.Field fieldt = subtable
												.addNewField();
										fieldt.setName(keyt);
										fieldt.newCursor().setTextValue(valuek);
									}
								}
							}
						}
						com.garnofen.xbankmibs.transferpayment.FieldDocument.Field field = table1
								.addNewField();
						field.setName(key);
						field.newCursor().setTextValue(value);
					}

				}
			}
			logger.info("对于结构参数的转化处理结束");
			return rootdocument.xmlText();
		} else {
			logger.info("参数的转化处理结束,报文不存在主体请求");

			return rootdocument.xmlText();
		}

	}

	/**
	 * @param response
	 * 将转移支付的后台通讯的Xbank返回的参数赋值给tr的响应结果Response的头信息,和服务参数结果数据
	 * @param trHande
	 * 请求返回后，将返回的Xbank报文转化成转移支付的tr格式,赋值到Tr的响应中参数中
	 */
	public void changeResponseToTR(String response, TransRecordHandle trHande) {
		
		
		// Any exception here is printed and the response is left partly filled and marked failed.
		try {
			// Echoes the request header's service code, service name and front journal sequence
			// into the response header and parses the reply as ROOT. It then stores a 'head'
			// structure, the status from HEAD, and each BILL as a result table named MSG1, MSG2
			// and so on.
			logger.info("对于响应结果参数的转化处理开始");
			// 返回数据的调整及处理、设置返回的编码
			String channel = trHande.getRequestHead().getServiceCode();
			String channelname = trHande.getRequestHead().getServiceName();
			String frontjournal = trHande.getRequestHead()
					.getFrontJournalSequence();

			// Each echoed value is copied only when non-null, so a missing one leaves the response
			// header's current value.
			if (null != channel) {
				trHande.getResponseHead().setServiceCode(channel);
			}
			if (null != channelname) {
				trHande.getResponseHead().setServiceName(channelname);
			}
			if (null != frontjournal) {
				trHande.getResponseHead().setFrontJournalSequence(frontjournal);
			}

			ROOTDocument rootDocument = null;
			try {
				rootDocument = ROOTDocument.Factory.parse(response);
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("返回的响应结果不是正常的响应格式,转移支付的服务端响应结果为错误的格式");
				// A parse failure sets flag 1 with ERR88888 and a format message, and the null
				// check below then ends the method.
				trHande.getResponse().getResponseStatus().setResponseFlag("1");
				trHande.getResponse().getResponseStatus().setReturnCode("ERR88888");
				trHande.getResponse().getResponseStatus().setReturnMessage("转移支付的服务端响应结果为错误的格式");
			}

			// An unparseable reply leaves only the echoed header fields and the failure status in the response.
			if (null == rootDocument) {
				return;
			}
			/*
			 * 增加请求的全转成结构形式
			 */
			

			trHande.addResponseResultStructureField("head",
					changehead(rootDocument.getROOT().getHEAD()));
			// 返回转移支付的结果参数: RESULT, MESSAGE_CODE and MESSAGE_INFO of the reply's HEAD
			HEADDocument.HEAD head = rootDocument.getROOT().getHEAD();
			// A RESULT of "0" sets response flag "1", and any other non-null RESULT sets "0". With
			// no HEAD or no RESULT, the flag, code and message are left as they were.
			if (null != head && null != head.getRESULT()) {
				if ("0".equals(head.getRESULT())) {
					trHande.getResponse().getResponseStatus().setResponseFlag("1");
				} else {
					trHande.getResponse().getResponseStatus().setResponseFlag("0");
				}
				if (null != head.getMESSAGECODE()) {
					trHande.getResponse().getResponseStatus()
							.setReturnCode(head.getMESSAGECODE());
				}
				if (null != head.getMESSAGECODE()) {
					trHande.getResponse().getResponseStatus()
							.setReturnMessage(head.getMESSAGEINFO());
				}
			}

			rootDocument.getROOT().getMSG().getDISPLAYSTYLE();
			BILLDocument.BILL[] billArray = rootDocument.getROOT().getMSG()
					.getBILLArray();
			// Bills are named by position, so the third BILL in the reply becomes table MSG3.
			for (int i = 0; i < billArray.length; i++) {
				TABLE1Document.TABLE1[] table1Array = billArray[i].getTABLE1Array();
				TABLEHEADDocument.TABLEHEAD tableHead = billArray[i].getTABLEHEAD();
				
				String MSGNUM = "MSG"+(i+1);
				// A TABLEHEAD's fields become the column fields of that MSG table, each holding
				// its field's name and text.
				if( null!=tableHead){
					if(null!=tableHead.getFieldArray()){
						Field[] fields = new Field[tableHead.getFieldArray().length];
						for(int m=0;m<tableHead.getFieldArray().length;m++){
							Field field = new Field();
							field.setFieldName(tableHead.getFieldArray()[m].getName());
							field.setFieldRealityValue(tableHead.getFieldArray()[m].newCursor().getTextValue());
							fields[m] = field;
						}
						trHande.addResponseResultTableColumnField(MSGNUM, fields);
					}
				}
				// Each TABLE1 becomes one row keyed by field name. A repeated name keeps only the
				// last value, because the row is a HashMap.
				for (int j = 0; j < table1Array.length; j++) {
					FieldDocument.Field[] fieldArray = table1Array[j].getFieldArray();
					HashMap map = new HashMap();
					if (null != fieldArray) {
						for (int k = 0; k < fieldArray.length; k++) {
							Field field = this.setTransField(fieldArray[k].getName(),
									fieldArray[k].newCursor().getTextValue());
							map.put(field.getFieldName(), field);
						}
					}
					
					// When a TABLE1 has SUBTABLEs, the row gets a SUB_TABLE field with no value
					// set. Each non-null SUBTABLE is passed to addFieldResultTable as one row map
					// under that field, before the row itself is added.
					if(null!=table1Array[j].getSUBTABLEArray()){
						if(0<table1Array[j].getSUBTABLEArray().length){
							int subsize = table1Array[j].getSUBTABLEArray().length;
							Field subt = new Field();
							subt.setFieldName("SUB_TABLE");    
							map.put(subt.getFieldName(), subt);
							for (int h=0;h<subsize;h++) {
								SUBTABLEDocument.SUBTABLE subtable = table1Array[j].getSUBTABLEArray()[h];
								if(null!=subtable){
									FieldDocument.Field[] field = subtable.getFieldArray();
									HashMap temp = new HashMap();
									for(int t=0;t<field.length;t++){
										Field field1 = setTransField(String.valueOf(field[t].getName()), field[t].newCursor().getTextValue());
										temp.put(field1.getFieldName(), field1);
									}
									trHande.addFieldResultTable(subt, "SUB_TABLE", temp);
								}
							}
						}
					}
					trHande.addResponseResultTableRowField(MSGNUM, map);
				}
			}
			logger.info("对于响应结果参数的转化处理结束");
		}catch(Exception e){
			// Any other failure marks the response failed with ERR88888 and the exception message,
			// keeping whatever rows and fields were already added.
			e.printStackTrace();
			trHande.getResponse().getResponseStatus().setResponseFlag("1");
			trHande.getResponse().getResponseStatus().setReturnCode("ERR88888");
			trHande.getResponse().getResponseStatus().setReturnMessage("组装转移支付的输出报文出错:" + e.getMessage());
		}

	}

	/**
	 * Copies seven HEAD values, in a fixed order, into Fields for the 'head' structure.
	 * String.valueOf turns a null getter result into the text "null", not setTransField's empty
	 * default. A null head throws at the first slot; the exception is printed and all seven slots
	 * stay null.
	 */
	public Field[] changehead(HEADDocument.HEAD head) {

		Field[] fields = new Field[7];
		try{
		fields[0] = this.setTransField("TPP_TRACE_NO", String.valueOf(head.getTPPTRACENO()));
		fields[1] = this.setTransField("TIME_STAMP", String.valueOf(head.getTIMESTAMP()));
		fields[2] = this.setTransField("RESULT", String.valueOf(head.getRESULT()));
		fields[3] = this.setTransField("MESSAGE_CODE", String.valueOf(head.getMESSAGECODE()));
		fields[4] = this.setTransField("MESSAGE_INFO", String.valueOf(head.getMESSAGEINFO()));
		fields[5] = this.setTransField("FILE_PATH", String.valueOf(head.getFILEPATH()));
		fields[6] = this.setTransField("FILE_NAME", String.valueOf(head.getFILENAME()));
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return fields;
	}

	/**
	 * Builds a Field from a name and value, replacing either null with an empty string so the
	 * Field never gets a null name or value.
	 */
	public Field setTransField(String filename, String fieldRealityValue) {
		Field field = new Field();
		
		if(null==filename)filename="";
		if(null==fieldRealityValue)fieldRealityValue = "";
		
		field.setFieldName(filename);
		field.setFieldRealityValue(fieldRealityValue);
		return field;
	}

	/*
	 * 报文的请求添加错误信息
	 */
	public void addErrorMessage(TransRecordHandle trHande, String key,
			String value) {
		// Builds one Field named by the error code, such as T000002, turning nulls into empty
		// strings, and adds it to the ErrorMessage error structure.
		Field field = new Field();
		if(null==key){
			key = "";
		}
		if(null==value){
			value = "";
		}
		
		field.setFieldName(key);
		field.setFieldRealityValue(value);
		trHande.addErrorsResultStructureField("ErrorMessage", field);
	}

	public ITransferCall getTransferCall() {
		return transferCall;
	}

	public void setTransferCall(ITransferCall transferCall) {
		this.transferCall = transferCall;
	}

}
