/*
 * Exchanges a transaction record with a back-end host over a plain TCP socket, using a text frame
 * whose body is split by '|'. call drives the work in order. createSendSocket turns the request's
 * input blocks into a body laid out by template definitions from TransTmpService, and call adds an
 * 8-character length field and a 15-character service code in front of it. sendRequest opens a new
 * connection, writes the frame and reads back a frame of the same shape, and parseResponse maps
 * the status columns and output blocks onto the record's response. Host, port and timeout come
 * from initConfig, initRouter or the setters, and transTmpService must be set before call runs.
 */
package com.garnofen.framework.mibs.adapter.dzka;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.socket.ClientSocketFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Request;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Security;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.qdrh.TPMCommException;
import com.garnofen.framework.mibs.adapter.transtmp.Elementblockdefine;
import com.garnofen.framework.mibs.adapter.transtmp.TransTmpService;
import com.garnofen.framework.mibs.adapter.transtmp.VTranstmp;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Host address, port, timeout and socket are instance state: initConfig, initRouter or the setters
 * fill the first three, and each sendRequest replaces the socket through createConnect and closes
 * it again through disConnect.
 */
public class BankTariffAdapter implements AdapterBase {
	private static final Logger logger = Logger.getLogger(BankTariffAdapter.class);
	/** 交易信息日志 */
	private XBankLoggerRooter xBankAdapterLogger = null;
	/** 主机IP */
	protected String strHostIP;

	/** 主机端口 */
	protected int iHostPort;

	/** 套接字 */
	protected Socket socket;

	/** 通信超时 */
	protected int iTimeOut = 15000;
	 //模板服务
	private TransTmpService transTmpService;
	/** 长度阈值 */
	private static final long MAX_STR_LEN = 1024 * 1024;
	/**
	 * Returns null and does no work; the socket exchange runs through call(Object).
	 */
	public List<TransTemp> call(final List<TransTemp> generalTrans) {
		return null;
	}

	/**
	 * Takes a TransRecord and returns that same record with a return value added and, when the
	 * host reports success, response structures filled in; exceptions raised inside the try become
	 * error codes on the record instead of leaving the method.
	 */
	public Object call(final Object record) {
		 logger.info("BankTariffAdapter.call(Tr) begin.");
		 TransRecord transRecord=null;
		 /**流水号 */
		 String transactionId=null;
		 /**服务代码 */
		 String serviceCode=null;
		 // A logger is fetched on every call, and its date slots are filled in order: 0 at entry,
		 // 1 before sending, 2 before parsing, 3 in the finally block, where the whole record is
		 // handed to it.
		 xBankAdapterLogger=XBankLoggerUtil.getXbankLogger("BankTariffAdapter");
		 xBankAdapterLogger.getDates()[0]=new Date();
		 try{
			     transRecord=(TransRecord)record;			     
				 // The journal sequence and service code also go to DumpUtils, so a dump written
				 // on failure carries them; DumpUtils.clear runs in the finally block whichever
				 // path is taken.
				 transactionId=transRecord.getRequest().getHeader().getServiceJournalSequence();//流水号
				 //设置xBankDump的流水号
				 DumpUtils.setJournal(transactionId);	
				  //设置xBankDump的服务名称
				 serviceCode=transRecord.getRequest().getHeader().getServiceCode();
				 DumpUtils.setBusinessName(serviceCode);	
				 /** 处理一：调用监控log  适配器装参*/		
				    XBankStatistics.info(transRecord,"适配器装参");
				 /** 处理二：根据交易类型组装输出报*/ 
					 String strSend = null;
					 try {
						 strSend = this.createSendSocket(transRecord);			 
					 } catch (TPMTransException e) {
							// A template or structure problem never reaches the host: the dump is
							// written and cleared, and the record is returned with ERR_01 and type
							// 2.
							try {
								DumpUtils.dump(e);
							} catch (Exception ee) {
								logger.error(ee.getLocalizedMessage());
							}  finally {
								DumpUtils.clear();
							}	
							 AdapterUtils.addReturnValue(transRecord, "ERR_01", "组装请求报文失败，"+e.getMessage(), 2);
							e.printStackTrace();
							return transRecord;
					 }
				/** 处理CODE */
					String tcode=transRecord.getRequest().getHeader().getServiceCode();
					strSend = new String(strSend.getBytes("UTF-8"), "ISO-8859-1");
					strSend = new String(strSend.getBytes("ISO-8859-1"), "UTF-8");
					// The length field counts only the UTF-8 bytes of the body, not the
					// 15-character code added after it; sendRequest mirrors this by reading 15
					// bytes more than the length it receives.
					byte[] bytelen=strSend.getBytes("UTF-8");//按utf-8方式求报文长度
					// Built by getSuffixStr with '0' as the fill and a width of 8, so a 120-byte
					// body yields an 8-character field carrying 120; the host's reply starts with
					// a field of the same width.
					String sendHead=AdapterUtils.getSuffixStr(String.valueOf(bytelen.length),'0',8,1);
					// The service code is padded with spaces to 15 characters, and the frame
					// becomes length field, then code, then body.
					tcode=AdapterUtils.getSuffixStr(tcode,' ',15,0);
					strSend=sendHead+tcode+strSend;
					// 拍全流监控log
					XBankStatistics.info(transRecord,"适配器装参");
					// Records host, port, outgoing frame and start time for the dump; the matching
					// end time and response are set only after a non-empty answer arrives.
					DumpUtils.push(transactionId,strHostIP,iHostPort);
					DumpUtils.setSocketInput(strSend);
					DumpUtils.setStartTime();
					/**处理三：调用后台响应{@link #sendRequest(String, TransRecord)} */
					String strRtn = null;					
					try {						
						// 拍start流监控log
						xBankAdapterLogger.getDates()[1]=new Date();
						XBankStatistics.info(transRecord,"适配器后台响应start");
						strRtn = this.sendRequest(strSend,transRecord);  //发送并得到回执
						XBankStatistics.info(transRecord,"适配器后台响应");// 拍end流监控log
					} catch (BTCommException e) {
						// Exception types map to results: 2 means connect failure, 5 means read
						// timeout, 6 means any other I/O or parse error. The record answers that
						// result.
						int iType = e.iType;
						if (iType == 2) {
							AdapterUtils.addReturnValue(transRecord, "ERR88888", "后台连接异常", 2);
						} else if (iType == 5) {
							AdapterUtils.addReturnValue(transRecord, "ERR99999", "读超时", 4);
						} else if (iType == 6) {
							AdapterUtils.addReturnValue(transRecord, "ERR99999", "接收响应失败", 1);
						}
						 logger.error("通信异常"+e.getMessage(),e);
						e.printStackTrace();
						return transRecord;
					} catch (Exception e) {
						AdapterUtils.addReturnValue(transRecord, "ERR99999", "通信异常"+e.getMessage(), 5);
						logger.error("通信异常"+e.getMessage(),e);
						e.printStackTrace();
						return transRecord;
					}
					/** 处理四：判断后台响应报文 是否为空*/
					if (strRtn == null || "".equals(strRtn)) {
						AdapterUtils.addReturnValue(transRecord, "ERR99999", "响应报文为空", 3);
						return transRecord;
					}
			
					/** 四、调用监控log*/
					DumpUtils.setEndTime();
					DumpUtils.setSocketOutput(strRtn);
					/** 处理四：适配器出参解析转换回tr报文 */ 
					xBankAdapterLogger.getDates()[2]=new Date();
		 		    // 拍适配器装参流监控log
					 XBankStatistics.info(transRecord,"适配器出参解析转换回TR报文");
					// parseResponse adds its own return value based on the status column and fills
					// the same record object, so its result is not assigned back.
					this.parseResponse(strRtn,transRecord);
					 XBankStatistics.info(transRecord,"适配器出参解析转换回TR报文");	// 拍适配器装参流监控log
					
			}catch(Exception e){
				logger.error(e, e);
				try {
					DumpUtils.dump(e);
				} catch (Exception ee) {
					logger.error(ee.getLocalizedMessage());
				}  finally {
					DumpUtils.clear();
				}
				 AdapterUtils.addReturnValue(transRecord, "ERR_001", "交易失败："+e.getMessage(),5);
				e.printStackTrace();
			}finally {
				DumpUtils.clear();
				/** 处理五：调用交易log*/	
				xBankAdapterLogger.getDates()[3]=new Date();
				xBankAdapterLogger.setRequestByTransRecord(transRecord,serviceCode,transRecord.getRequest().getHeader().getDomainFlag());// 拍end流监控log
			}
			 logger.info("BankTariffAdapter.call(Tr) end.");
		 return transRecord;
	}

	/**
	 * 建立连接
	 * 
	 * @return
	 */
	public int createConnect() {
		// Returns 0 when the socket is open and configured, and -1 when the factory gives no
		// socket or a socket option cannot be set; sendRequest treats any non-zero result as a
		// connect failure.
		int returnint = 0;
		if (logger.isDebugEnabled()) {
			logger.debug("createConnect() - start");
		}

		logger.debug("开始建立Socket连接......");
		logger.info("BankTariffAdapter Socket连接地址：" + strHostIP + " 端口："
				+ iHostPort);
		try {
			// The connect timeout is the factory's default. iTimeOut is separate and applies only
			// to reads once the socket exists.
			socket = ClientSocketFactory.CreateSocketWithTimeout(this.strHostIP,
					this.iHostPort, ClientSocketFactory.DEF_CONNECT_TIMEOUT_MS);
			if (socket == null) {
				// Thrown only to reach the shared -1 path below; it does not leave this method.
				throw new TPMCommException(2);
			}
			logger.info("连接地址：" + this.strHostIP + ",端口:" + this.iHostPort
					+ " 成功！");
			// SO_TIMEOUT, in milliseconds, makes a blocked read throw a timeout, which sendRequest
			// reports as type 5; a linger of 1 second lets close wait up to that long for unsent
			// data.
			socket.setSoTimeout(this.iTimeOut);
			socket.setSoLinger(true, 1);
		} catch (TPMCommException e) {
			logger.error("createConnect()", e);
			e.printStackTrace();
			returnint = -1;
			if (logger.isDebugEnabled()) {
				logger.debug("createConnect() - end");
			}
			return returnint;

		} catch (SocketException e) {
			logger.error("createConnect()", e);
			e.printStackTrace();
			returnint = -1;
			if (logger.isDebugEnabled()) {
				logger.debug("createConnect() - end");
			}
			return returnint;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("createConnect() - end");
		}
		return returnint;
	}


	/**
	 * 组装发送报文
	 * 
	 * @param transRecord
	 * @return
	 * @throws TPMTransException
	 */
	@SuppressWarnings("unchecked")
	public String createSendSocket(final TransRecord transRecord) throws TPMTransException {
		/** 报文 */
		String strRtn = "";
		// The service code selects the template: getObjBlockNum returns the blocks for this code,
		// and only blocks with iioflag 0 are written into the request.
		String tcode=transRecord.getRequest().getHeader().getServiceCode();
		/** 系统查询服务视图值 */
		List<VTranstmp> vTranstmplist =	transTmpService.getObjBlockNum(tcode);
		vTranstmplist.size();
		// An empty block list means the code has no template, so nothing is sent.
		if(vTranstmplist==null||vTranstmplist.size()==0){
			throw new TPMTransException("系统查询服务视图值为空,未找到交易数据");
		}
		/** 处理1: 根据当前节点下的交易交易码，分别组包 */	
		BankTariffHeadInObj btHeadObj=new BankTariffHeadInObj();
		Security security=transRecord.getRequest().getHeader().getSecurity();
		String strTerminal=security.getHostName();
		btHeadObj.setStrTerminal(strTerminal);
		String strSBNO=security.getOrganization();
		btHeadObj.setStrSBNO(strSBNO);
		String strOpt=security.getOperater();
		btHeadObj.setStrOpt(strOpt);
		Request request=transRecord.getRequest();
		Header header=request.getHeader();
		String frontSerialNumber=header.getFrontJournalSequence();
		btHeadObj.setStrLSH(frontSerialNumber);
		strRtn=btHeadObj.construct();
		String strtmp="|";
		Object vTranstmpObj;
		 VTranstmp vTranstmp;
		 for (Iterator<VTranstmp> vTranstmpIter = vTranstmplist.iterator(); vTranstmpIter
					.hasNext();){
				vTranstmpObj = vTranstmpIter.next();
				vTranstmp = (VTranstmp) vTranstmpObj;
				// Blocks are visited in list order and, within each block, fields in the order
				// getElementDefine returns them; the body carries no field names, only positions,
				// so that order is the layout.
				if(vTranstmp.getIioflag()==0){		
					/**块名*/
					String strobjblocknum=vTranstmp.getStrobjblocknum();	
					String strobjblockname=vTranstmp.getStrblockname();
					/** 主模块中保存模板数据的结构引用*/
					final HashMap<String,ResultStructure> structHM = transRecord.getRequest().getContent().getStructures().getResultStructueMap();
					/** 查找本次交易前台Block所属的组装参数结果Structure模板  */
					final ResultStructure resultStructure = structHM.get(strobjblockname);
					/** 未找到对应组装参数的结果Structure模板*/
					if(resultStructure==null){
						throw new TPMTransException("报文中未发现结构："+strobjblockname);	
					}
					/** 获取本次交易前台调用获取对应的数据结构Map */
					final HashMap fieldHM =resultStructure.getFields().getFieldsMap();
					if(fieldHM==null){
						throw new TPMTransException("报文中未发现结构："+strobjblockname+"的参数配置。");	
					}
					 List<Elementblockdefine> arrList=transTmpService.getElementDefine(strobjblocknum);
					 Elementblockdefine elementblockdefine;
					 Object elementblockObj;					
					 for (Iterator<Elementblockdefine> elementblockIter = arrList.iterator(); elementblockIter
						.hasNext();){
						 elementblockObj = elementblockIter.next();
						elementblockdefine = (Elementblockdefine) elementblockObj;
						elementblockdefine.getIlength().intValue();
						String strfieldname=elementblockdefine.getStrfieldname();
						Object objtmp =fieldHM.get(strfieldname);
						// A template field that is absent from the request is sent as an empty
						// value followed by '|', so every later value keeps its column. A field that
						// is present but null is sent as an empty value followed by '|'.
						if(objtmp!=null){
							Field field =(Field)objtmp;
							// A value that itself contains '|' would shift every later column, so it is refused.
							if(field.getFieldRealityValue()!=null && field.getFieldRealityValue().indexOf("|")>=0){
								throw new TPMTransException("字段值含有分割符:"+strfieldname);
							}
							/** 取真实数值与设置为空缺省值的字段*/
							strRtn=strRtn+(field.getFieldRealityValue()==null?"":field.getFieldRealityValue());  //空值问题
						}
						// Example: fields A="x", B absent and C="y" give "x||y|", so each defined
						// field adds exactly one '|' column.
						strRtn=strRtn+"|";
				     }
				}
			}
			return strRtn;

	}


	/**
	 * 发送后台调用socket  
	 * @param transRecord 
	 * @param strSend 
	 * @return 后台响应报文
	 * @throws BTCommException
	 */
	public String sendRequest(final String strSend,final TransRecord transRecord) throws BTCommException {

		/** 输入流*/
		InputStream input = null;
		/** 输出流*/
		OutputStream output = null;
		/** 响应报文*/
		byte[] byteArrResponse = null;
		String rtnstr=null;
		try {
			// A new connection is opened for every request and closed in the finally block, so no
			// connection is reused between calls.
			if (this.createConnect() != 0) { // 建立socket连接
				logger.error("连接主机：" + strHostIP + "，端口：" + iHostPort+ "失败，请检查网络设置！");
				throw new BTCommException(2);
			}		
			this.socket.setSoTimeout(this.iTimeOut);// 设置超时
			this.socket.setSoLinger(true, 1);
			input = this.socket.getInputStream();
			output = this.socket.getOutputStream();
			// The whole frame, with its length field and code, is sent as UTF-8 in a single write.
			byte[] byteHead= strSend.getBytes("UTF-8");
	    	output.write(byteHead, 0, byteHead.length);
	    	output.flush();
	    	logger.info("---------------------------------------");
	    	logger.info("系统发送报文");
	    	logger.info("request: " + DataConversion.formatBinaryData(byteHead));
			/** 设置并接收回执 */ 
			byte[] byteArrHeadLen = new byte[8];
			// The length field is read until all 8 bytes have arrived. If the stream ends before
			// that, nothing is parsed and null is returned, which the caller reports as an empty
			// response.
			int iRead = input.read(byteArrHeadLen);
			while (iRead > 0 && iRead < 8) {
				int iMore = input.read(byteArrHeadLen, iRead, 8 - iRead);
				if (iMore <= 0) {
					break;
				}
				iRead += iMore;
			}
			if (iRead == 8) { 						
			   String strLen=new String(byteArrHeadLen);
				// Integer.valueOf parses the 8 bytes as a decimal number; a non-numeric field
				// throws NumberFormatException, which the general catch turns into type 6.
				int iResponseLen = Integer.valueOf(strLen);
				// 防止后台报文发送变成超大的报文导致系统崩溃
				if (iResponseLen <= MAX_STR_LEN && iResponseLen >= 1) {
					iResponseLen=iResponseLen+15;
					iRead = 0;
					byteArrResponse = new byte[iResponseLen];
						// Keeps reading until the declared length has arrived, because one read
						// may return only part of it; if the stream ends first, the loop breaks
						// and the call fails with type 6.
						do {
							int icurRead = input.read(byteArrResponse, iRead,iResponseLen - iRead);
							if (icurRead <= 0) {
								break;
								}	
							iRead += icurRead;
						} while (iRead < iResponseLen);
						if (iRead < iResponseLen) {
							logger.error("接收响应不完整，期望长度:"+iResponseLen+"，实际长度:"+iRead);
							throw new BTCommException(6);
						}
						rtnstr=new String(byteArrResponse,"UTF-8");
						
				} else {
					logger.error("解析失败，后台响应报文有误，长度为:"+iResponseLen);
					return null;
				    }
				}
		} catch (InterruptedIOException e) {
					throw new BTCommException(5);
		} catch (BTCommException e) {
					throw e;
		} catch (Exception e) {
					throw new BTCommException(6);
		} finally {
					// Streams and socket are closed on every path, including the null returns;
					// errors on close are swallowed by resRelease.
					resRelease(input);
					resRelease(output);
					this.disConnect();			
		}
    	logger.info("系统返回报文：");
    	logger.info(rtnstr);
	    return rtnstr;
	
	}
	/**
	 * 解析结果
	 * @param strRtn 后台应答报文
	 * @param transRecord 
	 * 
	 */
	public TransRecord parseResponse(final String strRtn,	final TransRecord transRecord) {	
		logger.info("解析报文开始");	
		// The first 15 characters hold the code prefix; it is used as it stands, padding spaces
		// included, to look up the output blocks.
		String strTcode=strRtn.substring(0, 15);	
		String strtmpbody=strRtn.substring(15, strRtn.length());
		/**
		 * 报文体以'|'分隔：
		 * 第二列:交易状态(E/S/W)	第三列:交易返回码	第四列:交易返回描述
		 * 其后各列按照定义的返回块各项位置依次解析
		 */
		Object[] strObj=DataConversion.separateStr(strtmpbody, '|');
		int objlen=strObj.length;	
		if(strObj==null||objlen<4){
			logger.error("后台返回报文异常！"+strtmpbody);
			AdapterUtils.addReturnValue(transRecord,"ERR99999", "后台返回报文异常！", 3);	
			return transRecord;
		}
		// Column 0 is not read. Columns 1 to 3 hold status, return code and message, and output
		// fields start at column 4.
		String strErrcode=(String)strObj[1];
		String strRtnCode=(String)strObj[2];
		String strerrMessage=(String)strObj[3];		
    	/** 处理一：设置交易返回类型 */
		if(strErrcode.trim().equals("E")){
			AdapterUtils.addReturnValue(transRecord, strRtnCode, "交易失败，返回码："+strRtnCode+strerrMessage, 1);
			return transRecord;
		}else if(strErrcode.trim().equals("S")||strErrcode.trim().equals("W")){
			AdapterUtils.addReturnValue(transRecord,strRtnCode, "交易成功，返回码："+strRtnCode+strerrMessage, 0);				    		
		}else{
			AdapterUtils.addReturnValue(transRecord,strRtnCode, "未知异常，返回码"+strRtnCode+strerrMessage, 3);
			return transRecord;
		}
		/** 处理三，解析交易子块 */
    	int iprase=4;	
    	Content content=transRecord.getResponse().getContent();
    	 /** 系统查询服务视图值 */
    	 List<VTranstmp> vTranstmplist =	transTmpService.getObjBlockNum(strTcode);
    	 vTranstmplist.size();
 		// If the code has no blocks, addReturnValue is called again with type 5, and the response
 		// content is left untouched.
 		if(vTranstmplist==null||vTranstmplist.size()==0){
 			logger.error("系统查询服务视图值为空。");
 			AdapterUtils.addReturnValue(transRecord, strRtnCode,"交易成功,查询视图为空"+ strerrMessage, 5);
 			return transRecord;
 		}else{
 			/** 首先初始化Structures */
 			Structures structures=new Structures();	
 			content.setStructures(structures);
 			Object vTranstmpObj;
 			VTranstmp vTranstmp;
// 			检查是否有返回块	
 			for (Iterator<VTranstmp> vTranstmpIter = vTranstmplist.iterator(); vTranstmpIter
				.hasNext();){
 				vTranstmpObj = vTranstmpIter.next();
 				vTranstmp = (VTranstmp) vTranstmpObj;
 			// Only blocks with iioflag 1 are read; input blocks are skipped and use up no columns.
 			if(vTranstmp.getIioflag()==1){		
 				/**块名*/
 				String strobjblocknum=vTranstmp.getStrobjblocknum();	
 				String strobjblockname=vTranstmp.getStrblockname();
 				/**初始化 <Structure>*/
 				HashMap<String,ResultStructure> resultStructureHM=structures.getResultStructueMap();
 				ResultStructure resultStructure= new ResultStructure();
 				// The structure is registered before its fields are read, so after a short
 				// response the partly filled block is still present in the response.
 				resultStructureHM.put(strobjblockname,resultStructure);
 				resultStructure.setResultName(strobjblockname);
 				int icount=0;	
 				/** 初始化<Fields>*/
 				Fields fields=resultStructure.getFields();
 				/** 初始化<Fields>*/
 				HashMap<String,Field> fieldHM=fields.getFieldsMap();
 				 List<Elementblockdefine> arrList=transTmpService.getElementDefine(strobjblocknum);
 				 Elementblockdefine elementblockdefine;
 				 String strfieldname;
	 			 Object elementblockObj;
 				 for (Iterator<Elementblockdefine> elementblockIter = arrList.iterator(); elementblockIter.hasNext();){
 		 			icount++;
					elementblockObj = elementblockIter.next();
					elementblockdefine = (Elementblockdefine) elementblockObj;			
 					elementblockdefine.getIlength().intValue();
 					strfieldname=elementblockdefine.getStrfieldname();
 					// Too few columns ends parsing with type 1 even though the status was success;
 					// fields read so far stay in place, and this block's field count is not set.
 					if (iprase >=objlen) {
 						
						AdapterUtils.addReturnValue(transRecord, strRtnCode, "交易成功，但返回报文没有足够的列，未能正常解析！"+ strerrMessage, 1);
						return transRecord;
				}   					
 					Field field=new Field();
 					field.setFieldName(strfieldname);
					field.setFieldRealityValue((String)strObj[iprase]);
					// If a field name repeats within a block, only the later column's value is
					// kept, though both columns are used up.
					fieldHM.put(strfieldname,field);
					iprase++;
						
 		 		}	
 				// The count is the number of definitions walked, which equals the number of stored
 				// fields unless names repeat.
 				resultStructure.setFieldsNumber(String.valueOf(icount));				
 			    }
 		 		}
 			logger.info("解析报文结束");
 			}

		return transRecord;
	}
	/**
	 * 断开连接
	 * 
	 * @return
	 */
	public int disConnect() {
		// Closes the instance's socket through resRelease and returns 0, or -1 if close failed;
		// the field keeps the closed socket until the next createConnect replaces it.
		if (logger.isDebugEnabled()) {
			logger.debug("disConnect() - start");
		}

		int returnint = resRelease(this.socket);
		if (logger.isDebugEnabled()) {
			logger.debug("disConnect() - end");
		}
		return returnint;
	}

	/**
	 * Returns null without parsing its argument.
	 */
	public TransRecord createTransRecord(final String xmlData) {

		return null;
	}

	/**
	 * A null socket counts as success; a failure to close is logged and reported as -1, never
	 * thrown.
	 */
	private static int resRelease(Socket res) {
		if (logger.isDebugEnabled()) {
			logger.debug("resRelease(Socket) - start");
		}

		int iRc = 0;
		if (res == null) {
			return iRc;
		}

		try {
			res.close();
		} catch (Exception e) {
			logger.error("resRelease(Socket)", e);
			iRc = -1;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("resRelease(Socket) - end");
		}
		return iRc;
	}

	/**
	 * Same contract as the socket overload, but without logging; a Socket argument binds to the
	 * other overload because that one is more specific.
	 */
	private static int resRelease(Closeable stream) {
		int iRc = 0;
		if (stream == null) {
			return iRc;
		}

		try {
			stream.close();
		} catch (Exception e) {
			iRc = -1;
		}
		return iRc;
	}
	/**
	 * 组装报文异常
	 */
	public class TPMTransException extends Exception {
		public TPMTransException(String message) {
			super(message);
		}
	}

	/**
	 * 初始化配置
	 * 
	 * @param connCfgFile
	 **/
	public void initConfig(String connCfgFile) {
		// Does nothing when the name is empty or a host address is already set, whether by an
		// earlier call, by initRouter or by setStrHostIP, so the configuration file never
		// overrides those.
		if (connCfgFile == null || connCfgFile.equals(""))
			return;

		if (this.strHostIP != null)// 已经配置过,不再读配置文件
			return;

		InputStream in = null;
		FileInputStream fin = null;
		try {
			String coonnpath = "";
			coonnpath = GetAppPath.getAdapterPath();
			// The file is read from the adapter path joined with '/' as Java properties, using the
			// keys HostIP, HostPort and the optional TimeOut.
			coonnpath = coonnpath  + "/" + connCfgFile;
			Properties logonprope = new Properties();
			fin = new FileInputStream(coonnpath);
			in = new BufferedInputStream(fin);
			logonprope.load(in);
			this.strHostIP = logonprope.getProperty("HostIP");
			logger.info("BankTariff:HostPort="
					+ logonprope.getProperty("HostPort"));
			// A missing or non-numeric HostPort throws NumberFormatException, which the
			// IOException catch does not handle, so the exception leaves the method after
			// strHostIP is already set.
			this.iHostPort = Integer.parseInt(logonprope
					.getProperty("HostPort"));
			if (logonprope.getProperty("TimeOut") != null) {
				// TimeOut is given in seconds, so TimeOut=30 gives 30000 ms; without the key the
				// 15000 ms default stays.
				this.iTimeOut = Integer.parseInt(logonprope
						.getProperty("TimeOut")) * 1000;
			}
			logger.info("BankTariff:strHostIP=" + this.strHostIP);
			logger.info("BankTariff:iHostPort=" + this.iHostPort);
			logger.info("BankTariff:iTimeOut=" + this.iTimeOut);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			resRelease(in);
			resRelease(fin);
		}

	}

	/**
	 * 初始化路由信息
	 * 
	 * @param router
	 **/
	@SuppressWarnings("all")
	public void initRouter(Router router) {
		// Unlike initConfig, this overwrites values that are already set; a null router changes
		// nothing.
		if (router != null) {
			try {
				this.strHostIP = router.getHostIP();
				logger.debug("BankTariff:strHostIP=" + this.strHostIP);
				this.iHostPort = Integer.parseInt(router.getHostPort());
				// The values are parsed one after another, so a bad port leaves the new host with
				// the old port and timeout, and the exception is only printed; a timeout of "20"
				// gives 20000 ms.
				this.iTimeOut = Integer.parseInt(router.getTimeOut()) * 1000;
				logger.info("BankTariff:strHostIP=" + this.strHostIP);
				logger.info("BankTariff:iHostPort=" + this.iHostPort);
				logger.info("BankTariff:iTimeOut=" + this.iTimeOut);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Accepts the value and ignores it.
	 */
	public void setExcuteType(final String excuteType) {
	}
	/*---------------get&&Set-----------------*/
	public int getIHostPort() {
		return iHostPort;
	}
	public void setIHostPort(final int hostPort) {
		iHostPort = hostPort;
	}
	public String getStrHostIP() {
		return strHostIP;
	}
	public void setStrHostIP(final String strHostIP) {
		this.strHostIP = strHostIP;
	}
//---------------get&&Set-----------------------//
	public TransTmpService getTransTmpService() {
		return transTmpService;
	}
	public void setTransTmpService(TransTmpService transTmpService) {
		this.transTmpService = transTmpService;
	}

	/**
	 * Returns null; neither argument is used.
	 */
	public Object call(Object record, Object context) {
		return null;
	}
	
}
