/*
 * Turns a TransRecord request into a binary TPM message, sends it over a new TCP connection and
 * writes the reply's outcome back into the same record. call drives the flow: createSendSocket
 * builds a 40-byte header plus fixed-width input fields laid out by the service view tables,
 * sendRequest connects through createConnect, writes the bytes, reads a 7-byte return code and
 * closes the socket in every outcome, and praseResponse looks that code up to mark success or
 * error. Host, port and timeout come from initConfig or initRouter, and transTmpService and
 * rtnCodeQueryService are set through setters before call is used.
 */
package com.garnofen.framework.mibs.adapter.qdrh;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.socket.ClientSocketFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.transtmp.Elementblockdefine;
import com.garnofen.framework.mibs.adapter.transtmp.TransTmpService;
import com.garnofen.framework.mibs.adapter.transtmp.VTranstmp;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 本地TPM适配器功能：
 * 通过组装请求报文，发送到本地TPM平台
 *
 * 配置文件：
 * HostIP=...
 * HostPort=...
 * TimeOut=...（秒，可选）
 */

public class TpmAdapter implements AdapterBase {

	private static final Logger logger = Logger.getLogger(TpmAdapter.class);
    private XBankLoggerRooter xBankAdapterLogger = null;
	protected String strHostIP;
	protected int iHostPort;
	protected Socket socket = null;
	/**
	 * Socket read timeout in milliseconds, 15 seconds by default; initConfig and initRouter take
	 * seconds and multiply by 1000.
	 */
	protected int iTimeOut = 15000;
	private TransTmpService transTmpService;
	private RtnCodeQueryService rtnCodeQueryService;
	/**
	 * Capacity of the request buffer: the header and all input fields must fit in 1024 bytes, and
	 * the 40-byte header leaves 984 for fields.
	 */
	private static final int iSocketLength = 1024;
	/**
	 * The reply is exactly 7 bytes, read back as the return code string.
	 */
	private static final int RESLEN = 7;

	public List<TransTemp> call(List<TransTemp> transList) {
		return null;
	}


	/* b、	变变请求（TransRecord） ，组装请求报文，发送到本地TPM平台，得到相应报文，结果转换成交易相应（transRecord）xml文件返回核心
	 *
	 * @see com.garnofen.framework.base.AdapterBase#call(java.lang.Object)
	 */
	public Object call(Object record) {

        // The logger's date slots record the start of the request here and the moment before
        // sending further down.
        xBankAdapterLogger = XBankLoggerUtil.getXbankLogger("BankTariffAdapter");

        xBankAdapterLogger.getDates()[0] = new Date();
		TransRecord transRecord = null;

		String transactionId = null;//流水号
		String strServiceName = null;//交易码
		try {
			// A record of another type fails this cast and ends up in the Throwable branch.
			transRecord = (TransRecord) record;
			//记录日志
			transactionId = transRecord.getRequest().getHeader().getServiceJournalSequence();
            DumpUtils.setJournal(transactionId);
			strServiceName = transRecord.getRequest().getHeader().getServiceCode();
			DumpUtils.setBusinessName(strServiceName);
			// Logged with the same label before and after createSendSocket, bracketing that step;
			// the later pairs do the same for sending and parsing.
			XBankStatistics.info(transRecord, "适配器装参");
			// 2、组装请求报文
			byte[] byteArrRequest = createSendSocket(transRecord);
            XBankStatistics.info(transRecord, "适配器装参");
			DumpUtils.push(transactionId, strHostIP, iHostPort);
            DumpUtils.setSocketInput(byteArrRequest.toString());
            DumpUtils.setStartTime();

            xBankAdapterLogger.getDates()[1] = new Date();
            XBankStatistics.info(transRecord, "适配器后台响应");
			// 3、发送报文与接收报文
			byteArrRequest = sendRequest(byteArrRequest, byteArrRequest.length);
            XBankStatistics.info(transRecord, "适配器响应请求");

			// sendRequest returns null only for a null request; network failures arrive as
			// TPMCommException instead.
			if (byteArrRequest == null) {
				AdapterUtils.addReturnValue(transRecord, "ERR99999", "响应报文为空", 3);
				return transRecord;
			}

            DumpUtils.setEndTime();
            DumpUtils.setSocketOutput(byteArrRequest.toString());
			// 4、解析返回报文
            XBankStatistics.info(transRecord, "适配器出参解析转换回TR报文");
			// The return value is not used; all results are written into transRecord.
			praseResponse(byteArrRequest, transRecord);
            XBankStatistics.info(transRecord, "适配器出参解析转换回TR报文");


		} catch (TPMTransException e)
		{
			logger.error(e.getMessage(),e);
			AdapterUtils.addReturnValue(transRecord, "ERR88888", e.getMessage(), 2);
		} catch (TPMCommException e)
		{
			// Types set in this file are 2 for a failed connection, 5 for a read timeout and 6 for
			// any other send or receive failure; any other type leaves the response unchanged.
			int iType = e.iType;
			if (iType == 2) {
				AdapterUtils.addReturnValue(transRecord, "ERR88888", "后台连接异常", 2);
			} else if (iType == 5) {
				AdapterUtils.addReturnValue(transRecord, "ERR99999", "读超时", 4);
				transRecord.getResponse().getResponseStatus().setExceptionType("2");
			} else if (iType == 6) {
				AdapterUtils.addReturnValue(transRecord, "ERR_001", "接收响应失败",
						5);
			}

		} catch (Throwable e) {
			// clear runs in finally so the dump state is reset even when dumping itself fails.
			try {
				DumpUtils.dump(e);
			} catch (Exception ee) {
				logger.error("dum发送异常处理失败,"+ee);
			} finally {
                DumpUtils.clear();
            }

			AdapterUtils.addSuccssOrErrors(transRecord, "ERR_001", "交易失败，失败信息为：" + e.getMessage(),
					5);
			logger.error("交易失败，失败信息为：" + e.getMessage());
			e.printStackTrace();
		}

		return transRecord;
	}

	/* a、	建立TPM连接
	 *
	 */
	public int createConnect() {
		// Returns 0 on success and -1 when the factory gives no socket or a socket option fails;
		// sendRequest turns -1 into TPMCommException(2).
		if (logger.isDebugEnabled()) {
			logger.debug("createConnect() - start");
		}

		logger.debug("开始建立Socket连接......");
		logger.debug("Socket连接地址："+strHostIP+" 端口："+iHostPort);
		try {
		    socket = ClientSocketFactory.CreateSocketWithTimeout(strHostIP, iHostPort,
		            ClientSocketFactory.DEF_CONNECT_TIMEOUT_MS);
		    if (socket == null) {
	            throw new TPMCommException(2);
	        }
		    logger.debug("连接地址：" + strHostIP + ",端口:" + iHostPort + " 成功！");
	        // With SO_TIMEOUT set, a blocked read throws SocketTimeoutException after iTimeOut
	        // milliseconds, which sendRequest reports as type 5.
	        socket.setSoTimeout(iTimeOut);
	        // Linger of 1 second makes close wait up to a second for unsent data before the socket
	        // is dropped.
	        socket.setSoLinger(true, 1);

		} catch (TPMCommException e) {
			logger.error("createConnect()", e);
			e.printStackTrace();
			int returnint = -1;
			if (logger.isDebugEnabled()) {
				logger.debug("createConnect() - end");
			}
			return returnint;
		} catch (SocketException e) {
			logger.error("createConnect()", e);
			e.printStackTrace();
			int returnint = -1;
			if (logger.isDebugEnabled()) {
				logger.debug("createConnect() - end");
			}
			return returnint;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("createConnect() - end");
		}
		return 0;
	}

	/********************************************************************
	 * b、根据transRecord 组装发送报文
	 *
	 * @throws TPMTransException
	 *********************************************************************/
	public byte[] createSendSocket(TransRecord transRecord) throws TPMTransException {

		logger.info("组装报文开始");

		byte[] rtnByte = null;
		byte[] byteArrDest = new byte[iSocketLength];

		String tcode = transRecord.getRequest().getHeader().getServiceCode();

		//查询服务视图表
    	List<VTranstmp> vTranstmplist = transTmpService.getObjBlockNum(tcode);
    	if(vTranstmplist == null || vTranstmplist.size() == 0){
        	logger.error("系统查询服务视图值为空。");
        	throw new TPMTransException("系统查询服务视图值为空,未找到交易数据");
        }
    	TpmHeadObj tpmHeadObj = new TpmHeadObj();
	    //设置功能号
	    tcode = tcode.substring(tcode.length() - 2);
	    try{
	    	int tran_code = Integer.parseInt(tcode);
	    	tpmHeadObj.setTran_code(tran_code);
	    }catch (Exception e) {
			logger.error("转换失败"+e.getMessage());
			e.printStackTrace();
		}
	    tpmHeadObj.setBrcode("00018");
	    tpmHeadObj.setClerkno("tpmclerk");
	    tpmHeadObj.setReserved("");
	    //构造报文头
	    int iOffset = tpmHeadObj.construct(byteArrDest);

    	//遍历Element
    	for(Object vTranstmpObj : vTranstmplist){
    		VTranstmp vTranstmp = (VTranstmp)vTranstmpObj;
    		// 0-输入 1 输出
    		if(vTranstmp.getIioflag().intValue() == 0 ){
    			TmpUnit tmpUnit = new TmpUnit();
    			String strobjblocknum = vTranstmp.getStrobjblocknum();
    			String strobjblockname = vTranstmp.getStrblockname();
        		// 初始化变量
        		HashMap<String, ResultStructure> structHM = transRecord.getRequest().getContent().getStructures().getResultStructueMap();
                HashMap fieldHM = null;

                if(vTranstmp.getIioflag().intValue() == 0 ){
                	ResultStructure resultStructure = structHM.get(strobjblockname);
                	if(resultStructure == null){
                		logger.debug("transRecord中未发现结构："+strobjblockname);
                		throw new TPMTransException("transRecord中未发现结构："+strobjblockname);
                	}
                	fieldHM = resultStructure.getFields().getFieldsMap();
                }
                // The element definitions of the block fix the order and byte width of its fields;
                // each field takes exactly ilength bytes.
                List<Elementblockdefine> arrList = transTmpService.getElementDefine(strobjblocknum);
				for(Object elementblockObj : arrList){
					Elementblockdefine elementblockdefine = (Elementblockdefine)elementblockObj;
					int ilength = elementblockdefine.getIlength();
		    		String strfieldname = elementblockdefine.getStrfieldname();

		            // A field missing from the request structure is written as an empty value of
		            // ilength bytes, so later fields keep their positions.
		            Object objtmp = fieldHM.get(strfieldname);
		            if(objtmp != null){
		            	Field field = (Field)objtmp;
						tmpUnit.setIlength(ilength);
						tmpUnit.setStrFieldValue(field.getFieldRealityValue());
						iOffset = tmpUnit.construct(byteArrDest,iOffset);
		            } else {
		            	tmpUnit.setIlength(ilength);
		            	tmpUnit.setStrFieldValue("");
		            	iOffset = tmpUnit.construct(byteArrDest,iOffset);
		            }
				}
    		}
		}

		// Trims the buffer to the bytes written, e.g. a 40-byte header plus fields of 21, 11 and 5
		// bytes gives a 77-byte message.
		rtnByte = new byte[iOffset];
		System.arraycopy(byteArrDest, 0, rtnByte, 0, iOffset);

		return rtnByte;
	}

	/**
	 * Builds a fixed message with function number 83 and three literal fields; 40 + 21 + 11 + 5 =
	 * 77 bytes fills the array exactly.
	 */
	public byte[] createSendSocketTest(TransRecord transRecord){
		byte[] bytetmp = new byte[77] ;
		//构造交易头
        TpmHeadObj tpmHeadObj = new TpmHeadObj();
	    //设置功能号
	    tpmHeadObj.setTran_code(83);
	    tpmHeadObj.setBrcode("00018");
	    tpmHeadObj.setClerkno("tpmclerk");
	    tpmHeadObj.setReserved("");
	    //构造报文头
	    int ioffset = tpmHeadObj.construct(bytetmp);

	    TmpUnit tmpUnit = new TmpUnit();
	    //添加设置字段1
	    tmpUnit.setIlength(21);
	    tmpUnit.setStrFieldValue("78965424-X");
	    ioffset = tmpUnit.construct(bytetmp,ioffset);
	    tmpUnit.setIlength(11);
	    tmpUnit.setStrFieldValue("1503657820");
	    ioffset = tmpUnit.construct(bytetmp,ioffset);
	    tmpUnit.setIlength(5);
	    tmpUnit.setStrFieldValue("11111");
	    ioffset = tmpUnit.construct(bytetmp,ioffset);
	    return bytetmp;
	}



	/********************************************************************
	 * b、发送消息
	 *
	 * @throws TPMCommException
	 *********************************************************************/
	public byte[] sendRequest(byte[] byteArrRequest, int iReqLen) throws TPMCommException {

		logger.info("发送报文开始[start]....");
		if(byteArrRequest == null){
			return null;
		}
		logger.info("\n request: " + DataConversion.formatBinaryData(byteArrRequest));

		// 1、建立连接
		byte[] byteArrRtn = null;

		InputStream input = null;
		OutputStream output = null;
		int iRead;

		// Each request opens its own connection, which the finally block below closes again.
		if(createConnect() !=0){
			logger.error("连接主机：" + strHostIP + "，端口："+ iHostPort + "失败，请检查网络设置！");
			throw new TPMCommException(2);
		}

		try {
			input = socket.getInputStream();
			output = socket.getOutputStream();
			// 2、发送数据报
			output.write(byteArrRequest, 0, iReqLen);
			output.flush();


			logger.debug("---------------------------------------");
			logger.debug("系统发送报文");


			byteArrRtn = new byte[RESLEN];
			// Reading repeats until all 7 bytes arrive; if the stream ends before that, the short
			// result is only logged and the full 7-byte array, with zero padding, is still returned.
			iRead = input.read(byteArrRtn);
			// A first read of 0 or -1 skips the loop, and the reply is then only logged as faulty.
			while (iRead > 0 && iRead < RESLEN) {
				int iMore = input.read(byteArrRtn, iRead, RESLEN - iRead);
				if (iMore <= 0) {
					break;
				}
				iRead += iMore;
			}

			if(iRead == RESLEN){
				logger.debug("---------------------------------------");
				logger.debug("系统返回报文");
				logger.info("\n response: " + DataConversion.formatBinaryData(byteArrRtn));
			}else{
				logger.error("系统返回报文数据异常");
			}

		} catch (InterruptedIOException e) {
			// SocketTimeoutException from SO_TIMEOUT is an InterruptedIOException, so a read
			// timeout lands here.
			throw new TPMCommException(5);
		} catch (Exception e) {
			// Every other failure, including an error while writing, becomes type 6.
			throw new TPMCommException(6);
		} finally {
			// Streams and socket are closed whether the exchange succeeded or threw.
			AdapterUtils.close(input);
			AdapterUtils.close(output);
			disConnect();
		}

		logger.info("发送报文结束[end]");
		return byteArrRtn;
	}


	/********************************************************************
	 * b、解析返回报文，发送到核心
	 *********************************************************************/
	public int praseResponse(byte[] byteArrRequest, TransRecord transRecord) {
		// The reply bytes are decoded with the platform default charset and looked up under the
		// system key "TPM".
		String strRtnCode = new String(byteArrRequest);
		if(rtnCodeQueryService == null){
			AdapterUtils.addReturnValue(transRecord, "ERR99999", "内部错误:rtnCodeQueryService未注入,返回码为:"+strRtnCode, 1);
			return -1;
		}
		RtnCodeObj rtnCodeObj = rtnCodeQueryService.getRtnCodeDesc("TPM",strRtnCode);
		if(rtnCodeObj == null){
			// Outcomes: no table entry or a blank success flag gives ERR99999 with type 3, flag
			// "E" reports a failure with type 1, flag "S" a success with type 0, and any other
			// flag leaves the record unchanged. Only a missing service returns -1.
			AdapterUtils.addSuccssOrErrors(transRecord, "ERR99999","内部错误，未找到返回码"+strRtnCode, 3);
		}else if(rtnCodeObj.getStrSuccFlag() == null ||rtnCodeObj.getStrSuccFlag().trim().equals("")){
			AdapterUtils.addReturnValue(transRecord, "ERR99999","内部错误，未找到返回码"+strRtnCode+"成功标志", 3);
		}else{
			if(rtnCodeObj.getStrSuccFlag().trim().equals("E")){
				AdapterUtils.addSuccssOrErrors(transRecord, "交易失败，返回码："+strRtnCode, rtnCodeObj.getStrRtnCodeDesc(), 1);
			}else if(rtnCodeObj.getStrSuccFlag().trim().equals("S")){
				AdapterUtils.addSuccssOrErrors(transRecord, "交易成功，返回码："+strRtnCode, rtnCodeObj.getStrRtnCodeDesc(), 0);
			}
		}

		return 0;
	}

	/* e、	释放TPM连接
	 *
	 */
	public int disConnect() {

		return AdapterUtils.close(socket);
	}

	public TransRecord createTransRecord(String xmlData) {
		return null;
	}

	/**
	 * Inner exception that carries only a message; call reports it as ERR88888.
	 */
	public class TPMTransException extends Exception {

		public TPMTransException(String message) {
			super(message);

		}
	}

	/**
	 * Does nothing for an empty file name or once a host is set, so the first configuration wins.
	 * The file is read from the adapter path plus "/" plus the name, and a TimeOut of 30 becomes
	 * 30000 ms. An I/O error is only printed, leaving the fields unset.
	 */
	public void initConfig(String connCfgFile) {
		if (connCfgFile == null || connCfgFile.equals("")) {
			return;
		}
		if (strHostIP != null) {
			return;
		}
		InputStream in = null;

		try {
			String coonnpath = "";

			coonnpath = GetAppPath.getAdapterPath();
			coonnpath = coonnpath + "/" + connCfgFile;

			Properties logonprope = new Properties();
			in = new BufferedInputStream(new FileInputStream(coonnpath));
			logonprope.load(in);
			strHostIP = logonprope.getProperty("HostIP");
			logger.debug(logonprope.getProperty("HostPort"));
			iHostPort = Integer.parseInt(logonprope.getProperty("HostPort"));
			if (logonprope.getProperty("TimeOut") != null) {
				iTimeOut = Integer.parseInt(logonprope.getProperty("TimeOut")) * 1000;
			}
			logger.debug("Tpm:strHostIP=" + strHostIP);
			logger.debug("Tpm:iHostPort=" + iHostPort);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}



	/**
	 * Overwrites host, port and timeout without checking earlier values; if parsing fails part
	 * way, the fields assigned before the failure keep their new values.
	 */
	public void initRouter(Router router) {

		if (router != null) {
			try {
				strHostIP = router.getHostIP();
				logger.debug("Tpm:strHostIP=" + strHostIP);
				iHostPort = Integer.parseInt(router.getHostPort());
				iTimeOut = Integer.parseInt(router.getTimeOut()) * 1000;
				logger.debug("Tpm:strHostIP=" + strHostIP);
				logger.debug("Tpm:iHostPort=" + iHostPort);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}


	public void setExcuteType(String excuteType) {
	}

	public int getIHostPort() {
		return iHostPort;
	}

	public void setIHostPort(int hostPort) {
		iHostPort = hostPort;
	}

	public String getStrHostIP() {
		return strHostIP;
	}

	public void setStrHostIP(String strHostIP) {
		this.strHostIP = strHostIP;
	}

	public RtnCodeQueryService getRtnCodeQueryService() {
		return rtnCodeQueryService;
	}

	public void setRtnCodeQueryService(RtnCodeQueryService rtnCodeQueryService) {
		this.rtnCodeQueryService = rtnCodeQueryService;
	}

	/**
	 * Sends the fixed test message from createSendSocketTest to a hard-coded host and port.
	 */
	public static void main(String[] args) {
		TpmAdapter tpmAdapter = new TpmAdapter();
		tpmAdapter.setStrHostIP("203.0.113.23");
		tpmAdapter.setIHostPort(6666);

		TransRecord transRecord = new TransRecord();

		byte[] bytetmp = tpmAdapter.createSendSocketTest(transRecord);
		try {
			tpmAdapter.sendRequest(bytetmp, bytetmp.length);
		} catch (TPMCommException e) {
			e.printStackTrace();
		}

	}


	public TransTmpService getTransTmpService() {
		return transTmpService;
	}

	public void setTransTmpService(TransTmpService transTmpService) {
		this.transTmpService = transTmpService;
	}

    public Object call(Object record, Object context) {
        return null;
    }
}
