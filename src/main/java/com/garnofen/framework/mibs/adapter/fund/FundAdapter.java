/*
 * Converts a platform TransRecord into a FundFixEntity, sends it to the fund backend over TCP as a
 * length-prefixed UTF-8 frame, reads the length-prefixed reply and maps the parsed result back
 * into the same TransRecord. call(Object) drives this in order: transTRtoFundFixEntity, then
 * sendAndReceive, then transFundFixEntitytoTR, and it stops early on the ERR99999 and ERR88888
 * codes that sendAndReceive writes into the response head. Host, port and read timeout come from
 * the constructor, the setters, initConfig or initRouter, and must be set before call. The socket
 * field is opened by createConnect for each exchange and closed in sendAndReceive's finally block,
 * so calls that run at the same time on one instance share it. For one function code, a reply with
 * a non-zero size field has the rest of the socket stream uploaded through the injected
 * AdapterFtpService, and the remote path is written back to the caller.
 */
package com.garnofen.framework.mibs.adapter.fund;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.AdapterSerialNumberService;
import com.garnofen.framework.base.cnc.ftp.AdapterFtpService;
import com.garnofen.framework.base.cnc.socket.ClientSocketFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Request;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Errors;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Rows;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Success;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Reserve;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Security;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.base.todiscard.framework.util.datetime.DateUtil;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.its.ITSRequest;
import com.garnofen.framework.mibs.adapter.util.AdapterCommonExceptionDeal;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/*
 *基金理财IMPF代理类，含成员，方法等
 */
public class FundAdapter implements
		com.garnofen.framework.base.AdapterBase {
	public static final Logger logger = Logger
			.getLogger(FundAdapter.class);

	/**
	 * Target host; it stays null until a constructor, setter, initConfig or initRouter sets it,
	 * and initConfig does nothing once it is non-null.
	 */
	protected String strHostIP;

	protected int iHostPort;

	/**
	 * Replaced by every createConnect and closed by disConnect, so it is valid only while one
	 * sendAndReceive is running.
	 */
	protected Socket socket;
	TransRecord transRecord = null;

	/**
	 * initConfig and initRouter replace this with a seconds value times 1000, so a TimeOut of 30
	 * becomes 30000.
	 */
	protected int iTimeOut = 15000;			//读超时（单位毫秒）
	//XBank Adapter-Logger
	private XBankLoggerRooter xBankAdapterLogger = null;
	
	/**
	 * RESULT_STRUCTURE_NAME and FIELD_NAME find the request field whose extension is used for the
	 * uploaded file's name; DEALING_CODE is the function code that turns on that file handling,
	 * both when reading the request and when scanning the reply.
	 */
	private static final String RESULT_STRUCTURE_NAME="ProductionDiscount100351";
	private static final String FIELD_NAME="FileName";
	private static final String DEALING_CODE="100901";
	
	/**
	 * Set only through setAdapterFtpService and used only when a reply starts a file upload.
	 */
	private AdapterFtpService adapterFtpService;
	private AdapterSerialNumberService serialNumService;
	
	/**
	 * Properties file read from the adapter path; STRFTPFILEPATH is the key for the remote
	 * directory prefix, and "ftp_ip" is read from the same file.
	 */
	private static final String FTPCFG = "ftpcfg.properties";
	//上传文件路径字段
	private static final String STRFTPFILEPATH = "ftpFundAdapter_path";
	/**
	 * Field and structure names written into the success or error structure of the response.
	 */
	private static final String RETURNCODE = "RtnCode";
	private static final String RETURNMESSAGE = "RtnMessage";
	private static final String FUND_RETUR = "fundres";
	
	   
	/**
	 * Upper limit on the reply body length taken from the reply header; larger replies are
	 * rejected before any buffer is allocated.
	 */
	private static final long MAX_STR_LEN = 1048576l; //2^20(1M)
	/** 
	 * @constructor
	 */
	public FundAdapter() {
	}

	/**
	 * Create a new FundAdapter object.
	 * 
	 *@param strHostIP
	 *            目的服务器IP地址
	 *@param iHostPort
	 *            目的服务器端口
	 */
	public FundAdapter(String strHostIP, int iHostPort) {
		this.strHostIP = strHostIP;
		this.iHostPort = iHostPort;
	}

	/**
	 * Leaves host and port unset; initConfig or initRouter must supply them.
	 */
	public FundAdapter(String connCfgFile) {
	}

	/**
	 * 设置目的服务器IP
	 * 
	 *@param strHostIP
	 *            目的服务器IP地址
	 */
	public void setStrHostIP(String strHostIP) {
		this.strHostIP = strHostIP;
	}

	/**
	 * 设置目的服务器端口
	 * 
	 *@param hostPort
	 *            目的服务器端口
	 */
	public void setIHostPort(int hostPort) {
		this.iHostPort = hostPort;
	}

	/*
	 * 成员:创建通道连接 
	 * 参数:无 
	 * 返回: 0 成功，-1 失败 
	 * 明细:创建通道连接
	 */
	public int createConnect() {
		// Returns 0 when the socket is open and configured, and -1 otherwise. A null socket from
		// the factory is turned into EUCPCommException(2), so it follows the same logging and
		// return path as a failure while setting socket options.
		int returnint = 0;
		if(logger.isDebugEnabled()){
			logger.debug("createConnect() - start");
		}
		socket = ClientSocketFactory.CreateSocketWithTimeout(strHostIP, iHostPort, ClientSocketFactory.DEF_CONNECT_TIMEOUT_MS);
		try {
			if (socket == null) {
				// 通讯异常
				throw new EUCPCommException(2);
			}
			// Later reads throw a timeout exception after iTimeOut ms; sendAndReceive's catch
			// around the header read turns that into an ERR99999 reply.
			socket.setSoTimeout(iTimeOut);
			// With linger on and a value of 1, close blocks for up to one second while unsent data
			// is flushed.
			socket.setSoLinger(true, 1);
		} 
		catch (EUCPCommException e) {
			logger.error("createConnect()", e );
			e.printStackTrace();
			returnint = -1;
			if(logger.isDebugEnabled()){
				logger.debug("createConnect() - end");
			}
			return returnint;
		} 
		catch (SocketException e) {
			logger.error("createConnect()", e );
			e.printStackTrace();
			returnint = -1;
			if(logger.isDebugEnabled()){
				logger.debug("createConnect() - end");
			}
			return returnint;
		}
		if(logger.isDebugEnabled()){
			logger.debug("createConnect() - end");
		}
		return returnint;
	}

	/*
	 * 成员:报文收发 
	 * 参数:FundFixEntity，报文对象 
	 * 返回:报文对象，返回错误时参数本身 
	 * 明细:建立socket，界面传入的TR报文解析
	 * 
	 * 与数据平台交互时：数据平台接口定义为FundFixEntity
	 */
	public FundFixEntity sendAndReceive(TransRecord transRecord,
			FundFixEntity fundFixEntity) {
		
		// Records the endpoint for DumpUtils, so a later dump can name the host and port.
		DumpUtils.push(strHostIP, iHostPort);
		FundFixEntity fundFixEntityRtn = null;
		boolean bFileRtn = false;
		String fileName = "";
		// A null entity means transTRtoFundFixEntity failed. A synthetic ERR99999 head lets call()
		// report it like any other backend error.
		if (fundFixEntity == null) {
			fundFixEntity = new FundFixEntity();
			FundResHeadObj fundResHeadObj = new FundResHeadObj();
			fundFixEntity.setFundResHeadObj(fundResHeadObj);
			fundResHeadObj.setCode("ERR99999");
			fundResHeadObj.setMessage("请求报文转换失败");
			// 返回错误
			return fundFixEntity;
		}

		/** *****************判断报文头合法性********************** */
		// 取出操作员号
		String strOperator = fundFixEntity.getStrOperator();
		// Three checks run before any socket is opened: the head must exist, the channel serial
		// must be non-null and the operator must be non-empty. Each failure writes ERR99999 into
		// the caller's own entity and returns it.
		FundReqHeadObj fundReqHeadObj = fundFixEntity.getFundReqHeadObj();

		if (fundReqHeadObj != null) {

			String strExSerial = fundReqHeadObj.getExSerial();

			if (strExSerial == null) {
				logger.error("渠道流水号为空，请联系系统管理员！");
				FundResHeadObj fundResHeadObj = new FundResHeadObj();
				fundFixEntity.setFundResHeadObj(fundResHeadObj);
				fundResHeadObj.setCode("ERR99999");
				fundResHeadObj.setMessage("渠道流水号为空，请联系系统管理员！");
				// 返回错误
				return fundFixEntity;
			} else {

				// 判断操作员号是否为空
				if (strOperator == null || strOperator.equals("")) {
					logger.error("操作员号为空，请填写正确操作员号！");
					FundResHeadObj fundResHeadObj = new FundResHeadObj();
					fundFixEntity.setFundResHeadObj(fundResHeadObj);
					fundResHeadObj.setCode("ERR99999");
					fundResHeadObj.setMessage("操作员号为空，请填写正确操作员号！");
					// 返回错误
					return fundFixEntity;
				}

			}
		} else {

			logger.error("基金交易报文头为空！");
			FundResHeadObj fundResHeadObj = new FundResHeadObj();
			fundFixEntity.setFundResHeadObj(fundResHeadObj);

			fundResHeadObj.setCode("ERR99999");
			fundResHeadObj.setMessage("基金交易报文头为空！");
			// 返回错误
			return fundFixEntity;
		}

		
		InputStream input = null;
		OutputStream output = null;
		try {
			// 建立底层socket通道连接
			if (createConnect() != 0) {
				try {
					transRecord.getResponse().getResponseStatus().setExceptionType("1");
					DumpUtils.dump(new EUCPCommException(2));
				} catch (Exception ee) {
					logger.error(ee.getLocalizedMessage());
					transRecord.getResponse().getResponseStatus().setExceptionType("5");
				} finally {
					DumpUtils.clear();
				}
				logger.error("连接主机：" + strHostIP + "，端口：" + iHostPort
						+ "失败，请检查网络设置！");
				fundFixEntityRtn = new FundFixEntity();
				FundResHeadObj fundResHeadObj = new FundResHeadObj();
				fundFixEntityRtn.setFundResHeadObj(fundResHeadObj);

				fundResHeadObj.setCode("ERR88888");
				fundResHeadObj.setMessage("与主机通讯失败，请检查网络。");
				return fundFixEntityRtn;
			}

			FundUnit fundUnit = new FundUnit();
			String sendStr = fundUnit.construct(fundFixEntity);
			// 重新计算发送报文传文大小
			byte[] byteStr = sendStr.getBytes("UTF-8");
			// The header is the literal "F009" followed by the byte count left-padded with '0' to
			// 5 digits, so a 312-byte body gives "F00900312". These 9 bytes match the 9-byte
			// prefix expected on the reply.
			String sendHead = "F009"
					+ getSuffixStr(String.valueOf(byteStr.length), '0', 5, 1);

			byte[] byteHead = sendHead.getBytes();

			DumpUtils.setSocketInput(sendHead + sendStr);
			DumpUtils.setStartTime();

			input = socket.getInputStream();
			output = socket.getOutputStream();
			output.write(byteHead, 0, byteHead.length);
			output.write(byteStr, 0, byteStr.length);

			output.flush();

			// The reply prefix has the same layout: 4 bytes, then 5 ASCII decimal digits giving
			// the body length.
			byte[] byteArrLen = new byte[9];

			int iRead = 0;
			try{
				iRead = input.read(byteArrLen);
				while (iRead > 0 && iRead < 9) {
					int iMore = input.read(byteArrLen, iRead, 9 - iRead);
					if (iMore <= 0) {
						break;
					}
					iRead += iMore;
				}
			}
			catch(Exception e1){
				ITSRequest.setExceptionType(e1, transRecord);
				FundResHeadObj fundResHeadObj = new FundResHeadObj();
				if( fundFixEntityRtn == null ){
					fundFixEntityRtn = new FundFixEntity();
				}
				fundFixEntityRtn.setFundResHeadObj(fundResHeadObj);

				fundResHeadObj.setCode("ERR99999");
				fundResHeadObj.setMessage("后台服务返回超时");
				
				e1.printStackTrace();
				return fundFixEntityRtn;
			}

			byte[] byteArrHeadLen = new byte[5];
			// Bytes 4 to 8 of the prefix hold the decimal body length.
			System.arraycopy(byteArrLen, 4, byteArrHeadLen, 0, 5);

			// The prefix is read until all 9 bytes have arrived; if the stream ends before that,
			// or returns -1 at once, the code falls through to the "no response" error below.
			if (iRead == 9) {
				iRead = 0;// 归0 下面还用
				// 解析后返回报文头长度
				String strLen = new String(byteArrHeadLen);
				// A non-digit length throws NumberFormatException. The outer catch handles it, and
				// the method then returns null because no result entity exists yet.
				int iResponseLen = Integer.valueOf(strLen);
				if(iResponseLen >MAX_STR_LEN){
					disConnect();
					logger.error("解析失败，后台响应报文过长，超过1M");
					AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,"ERR99999", "解析失败，后台响应报文过长，超过1M",1);
					transRecord.getResponse().getResponseStatus().setExceptionType("5");
					return null;
				}
				
				// A declared length of 0 skips the body read and goes to the zero-length error
				// below, which returns null.
				if (iResponseLen != 0) {
					byte[] byteArrResponse = new byte[iResponseLen]; // 切记缓冲区设大
					int icurRead;
					// The loop keeps reading until exactly iResponseLen bytes have arrived,
					// because TCP may deliver the body in several chunks. If the stream ends
					// early, the loop stops and the short body is reported as an error.
					while (true) {
						icurRead = input.read(byteArrResponse, iRead
								, iResponseLen - iRead);
						if (icurRead <= 0) {
							break;// 广播包长度为0或-1都算需要关socket的异常
						}
						iRead += icurRead;
						if (iRead < iResponseLen) {
							continue;
						} else {
							// iRead=iResponseLen 下不认为是异常
							break;
						}
					}
					if (iRead < iResponseLen) {
						logger.error("接收响应不完整，期望长度:"+iResponseLen+"，实际长度:"+iRead);
						AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,"ERR99999", "后台响应报文不完整",1);
						transRecord.getResponse().getResponseStatus().setExceptionType("5");
						return null;
					}
					
					// The body is decoded as UTF-8, matching the encoding of the request.
					String praseStr = new String(byteArrResponse, "UTF-8");
					String strFilepath = null;
					// File mode needs both the "TotSize" text and DEALING_CODE to appear somewhere
					// in the body.
					if(praseStr.indexOf("TotSize")!=-1 & praseStr.indexOf(DEALING_CODE)!=-1){
						// Builds the separator character with code 1, which
						// DataConversion.separateStr uses to split the body into fields.
						int s = 0;
						byte[] bTmp = new byte[1];
						bTmp[0] = 0X01;
						s += bTmp[0];
						char ch =(char) s;
						Object[] objTmp = DataConversion.separateStr(praseStr, ch);
						try {
							// The element sixth from the end is parsed as the size field. Too few
							// elements or a non-numeric value throws, and the catch below handles
							// it.
							int iobjTmp = Integer.valueOf((String)objTmp[objTmp.length-6]) ;//解析TotSize字段
							if(iobjTmp != 0){
								String ftpcfgPath = GetAppPath.getAdapterPath();
								ftpcfgPath = ftpcfgPath + "/" + FTPCFG;
								
								//取上传文件路径
								strFilepath = AdapterUtils.getProperty(STRFTPFILEPATH, ftpcfgPath);
								
								iRead = 0;
								// The file name is the operator with '/' and '\' replaced by '_',
								// then "_" plus the date as yyyyMMdd, "_" plus the time as HHmmss,
								// then the extension. For example, operator "op/1" gives
								// "op_1_<yyyyMMdd>_<HHmmss>.pdf".
								fileName = strOperator.replace('/', '_').replace('\\', '_');
								Date aDate =new Date();
								SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
								fileName += "_"+df.format(aDate);
								df = new SimpleDateFormat("HHmmss");
								fileName += "_"+df.format(aDate)+fundFixEntity.getStrExtendFileName();
								// The file bytes follow the reply body on the same socket, so the
								// remaining input stream is uploaded directly. This must happen
								// before the finally block closes the stream.
								adapterFtpService.uploadInputStream(input, strFilepath + fileName, AdapterUtils.getProperty("ftp_ip", ftpcfgPath));
								bFileRtn = true;
							}
						}catch (Exception e) {
							FundResHeadObj fundResHeadObj = new FundResHeadObj();
							if( fundFixEntityRtn == null ){
								fundFixEntityRtn = new FundFixEntity();
							}
							fundFixEntityRtn.setFundResHeadObj(fundResHeadObj);

							fundResHeadObj.setCode("ERR99999");
							
							// Every RuntimeException, including a NumberFormatException from the
							// size field, gets the upload-failed message with its detail. Other
							// exceptions get the generic parse-error message.
							if(e instanceof RuntimeException )
							{
								logger.error(e.toString(), e);
								fundResHeadObj.setMessage("上传基金凭证失败:"+ e.getMessage());
							}
							else
							{	
								fundResHeadObj.setMessage("解析报文错误");
							}
							
							ITSRequest.setExceptionType(e, transRecord);
							logger.error("解析报文错误", e);
							
							e.printStackTrace();
							return fundFixEntityRtn;
						}
					}
					
					DumpUtils.setEndTime();
					DumpUtils.setSocketOutput(praseStr);
					fundFixEntityRtn = fundUnit.parse(praseStr);
					
					// A parse result of null becomes an ERR99999 entity and exception type "5" is
					// set on the TransRecord.
					if (fundFixEntityRtn == null) {
						// 解析失败
						fundFixEntityRtn = new FundFixEntity();
						FundResHeadObj fundResHeadObj = new FundResHeadObj();
						fundFixEntityRtn.setFundResHeadObj(fundResHeadObj);
						fundResHeadObj.setCode("ERR99999");
						fundResHeadObj.setMessage("解析报文错误");
						logger.error("fundFixEntityRtn  is null");
						transRecord.getResponse().getResponseStatus().setExceptionType("5");
						return fundFixEntityRtn;
					}
					if(bFileRtn){
						// The reported path is the configured remote directory plus the generated
						// file name, matching the upload target.
						fundFixEntityRtn.setStrFilePath(strFilepath+fileName);
					}
					fundFixEntityRtn.printDetail();
					return fundFixEntityRtn;
				}

				logger.error("请求失败，后台返回无响应，响应报文长度为0");
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,"ERR99999", "解析失败，响应数据包长度为0",1);
				return null;
			}

			logger.error("请求失败，后台返回无响应，响应报文长度为0");

			// Reached when fewer than 9 prefix bytes arrived. The ERR99999 entity built here is
			// returned by the final return statement after the finally block runs.
			FundResHeadObj fundResHeadObj = new FundResHeadObj();
			if( fundFixEntityRtn == null ){
				fundFixEntityRtn = new FundFixEntity();
			}
			fundFixEntityRtn.setFundResHeadObj(fundResHeadObj);

			fundResHeadObj.setCode("ERR99999");
			fundResHeadObj.setMessage("后台服务返回异常");

			logger.error("请求失败，后台返回无响应，响应报文长度为0");
			
			AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,"ERR99999", "请求失败，后台返回无响应",1);
		}
		catch (Exception e) {
			ITSRequest.setExceptionType(e, transRecord);
			try {
				DumpUtils.dump(e);
			} catch (Exception ee) {
				ITSRequest.setExceptionType(e, transRecord);
				logger.error(ee.getLocalizedMessage());
				FundResHeadObj fundResHeadObj = new FundResHeadObj();
				if( fundFixEntityRtn == null ){
					fundFixEntityRtn = new FundFixEntity();
				}
				fundFixEntityRtn.setFundResHeadObj(fundResHeadObj);
	
				fundResHeadObj.setCode("ERR99999");
				fundResHeadObj.setMessage(ee.getLocalizedMessage());
				return fundFixEntityRtn;
			} finally {
				DumpUtils.clear();
			}
		}finally{
			// Runs on every exit after validation, including early returns, so streams and the
			// socket are closed after each exchange.
			resRelease(input);
			resRelease(output);
			disConnect();
		}
		return fundFixEntityRtn;
	}
	
	/**
	 * 得到补齐后的字符串，长度为nWantLength
	 * 
	 * @param str
	 *            原字符串
	 * @param ch
	 *            字符
	 * @param nWantLength
	 *            长度
	 * @param operateFlag
	 *            操作类型 0表示后补  其他表示前补
	 * @return 补齐后的字符串
	 */
	public static String getSuffixStr(String str, char ch, int nWantLength,
			int operateFlag) {
		// A flag of 0 pads on the right and any other value pads on the left: ("312", '0', 5, 1)
		// gives "00312" and flag 0 gives "31200". A string already at or above the wanted length
		// is returned unchanged.
		if (operateFlag == 0) {
			while (str.length() < nWantLength) {
				str = str + ch;
			}
		} else {
			while (str.length() < nWantLength) {
				str = ch + str;
			}
		}
		return str;
	}

	/**
	 * Returns 0 for null or for a successful close, and -1 if close throws; the exception is not
	 * rethrown. The OutputStream and Socket overloads follow the same rule.
	 */
	private int resRelease( InputStream res ){
		int iRc = 0;
		if( res == null ){
			return iRc;	
		}
		try{
			res.close();
		}
		catch( Exception e ){
			iRc = -1;
		}
		return iRc;	
	}

	private int resRelease( OutputStream res ){
		int iRc = 0;
		if( res == null ){
			return iRc;	
		}
		try{
			res.close();
		}
		catch( Exception e ){
			iRc = -1;
		}
		return iRc;	
	}

	private int resRelease( Socket res ){
		int iRc = 0;
		if( res == null ){
			return iRc;	
		}
		try{
			res.close();
		}
		catch( Exception e ){
			iRc = -1;
		}
		return iRc;	
	}

	
	/*
	 * 成员:TransRecord转换FundFixEntity
	 * 参数:TransRecord
	 * 返回:FundFixEntity
	 */
	public FundFixEntity transTRtoFundFixEntity(TransRecord transRecord) {

		// Returns null for a null record, for missing structures, or when any step throws, such as
		// on a null header or security. sendAndReceive then reports the null as a conversion
		// failure.
		if (transRecord == null)
			return null;

		FundFixEntity fundFixEntity = new FundFixEntity();
		Request request = transRecord.getRequest();
		Header header = request.getHeader();

		String functionId;

		try {
			Security security = header.getSecurity();
			functionId = header.getServiceCode();
			String frontSerialNumber = header.getFrontJournalSequence();
			
			String strOperator = security.getOperater();
			fundFixEntity.setStrOperator(strOperator);

			FundReqHeadObj fundReqHeadObj = new FundReqHeadObj();
			fundFixEntity.setFundReqHeadObj(fundReqHeadObj);

			fundReqHeadObj.setFunctionId(functionId);//功能代码
			fundReqHeadObj.setExSerial(frontSerialNumber);//渠道流水号
			// The bank number is fixed at "00". The branch, operator and authoriser come from the
			// TR security block.
			fundReqHeadObj.setBankNo("00");//行号
			fundReqHeadObj.setBranchNo(security.getOrganization() == null ? null
					: security.getOrganization());//网点
			//渠道号取自TR，缺省为1001
			String strChannel = header.getSecurity().getChannel(); 
			// Uses channel "1001" when the TR does not supply one.
			if(strChannel == null){
				fundReqHeadObj.setChannel("1001");//渠道号
			}else{
				fundReqHeadObj.setChannel(strChannel);//渠道号
			}
			//采用TR主机名补

			fundReqHeadObj.setTermNo(transRecord.getRequest().getHeader().getSecurity().getHostName());//终端号
			fundReqHeadObj.setOperNo( security.getOperater() == null ? null
					: security.getOperater());//操作员
			
			fundReqHeadObj.setAuthOper(security.getAuthorizer() == null ? null
					: security.getAuthorizer());//授权员
			
			// Date and time are taken when the conversion runs, not from the TR.
			fundReqHeadObj.setTransDate(DateUtil.getDate());//日期
			fundReqHeadObj.setTransTime(DateUtil.getTime());//时间
			
			// The product type is set only when the reserve block and its name are both present.
			Reserve reserve = request.getHeader().getReserve();
			if( reserve != null )
			{
				String prdType = reserve.getReserveName();
				if( prdType != null )
				{
					fundReqHeadObj.setPrdType(prdType);//prdType产品代码
				}
			}

			Content content = request.getContent();
			Structures structures = content.getStructures();
			if (structures == null) {
				logger.info("转换TransRecord到FundFixEntity失败！");
				return null;
			}

			HashMap<String, ResultStructure> structureHashMap = structures
					.getResultStructueMap();

			ResultStructure resultStructure = null;
			// HashMap iteration order is not defined, so when two structures share a field name,
			// the structure passed to setValue last cannot be predicted.
			Iterator iterStru = structureHashMap.entrySet().iterator();
			while (iterStru.hasNext()) {
				Map.Entry entry = (Map.Entry) iterStru.next();
				resultStructure = (ResultStructure) entry.getValue();
				String resultStructureName = resultStructure.getResultName()
						.trim();
				logger.info(
						"------------------------------resultStructureName = "
								+ resultStructure);
				// These three structures are skipped and none of their fields are copied.
				if (resultStructureName.equals("JOURNAL_INFO")
						|| resultStructureName.equals("CHECKSEAL_INFO") || resultStructureName.equals("Fee")) {
					continue;
				}
				
				// For the file-returning function code, only the named structure's FileName field
				// sets the extension used later in sendAndReceive.
				if (DEALING_CODE.equals(functionId)) {
					if (resultStructureName.equals(RESULT_STRUCTURE_NAME)) {
						String fileName = resultStructure.getFields()
								.getField(FIELD_NAME).getFieldRealityValue();
						fundFixEntity.setStrExtendFileName(getExtendFileName(fileName));
						logger
								.info("------------------------------fileName = "
										+ fileName);
					}
				}

				Field[] field;
				// Every field of each remaining structure is copied into the entity by name and
				// value.
				field = resultStructure.getFields().getField();
				int fieldlen = field.length;
				for(int i=0;i<fieldlen;i++){
					fundFixEntity
					.setValue(field[i].getFieldName(),
							field[i].getFieldRealityValue());
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return fundFixEntity;
	}

	/*
	 * 成员:FundFixEntity转换TransRecord
	 * 参数:FundFixEntity，TransRecord
	 * 返回:无，结果写入TransRecord
	 */
	public void transFundFixEntitytoTR(FundFixEntity fundFixEntity,
			TransRecord transRecord) {

		// Does nothing when either argument is null.
		if (fundFixEntity == null || transRecord == null) {
			return;
		}

		FundResHeadObj fundResHeadObj = fundFixEntity.getFundResHeadObj();
		// With no response head, only exception type "5" is set and the TR gets no return code.
		if( fundResHeadObj == null )
		{
			logger.error("系统解析报文出错，回应报文头为空");
			transRecord.getResponse().getResponseStatus()
				.setExceptionType("5");
			return;
		}
		transRecord.getResponse().getHeader().setServiceCode(
				fundResHeadObj.getFunctionId());

		
		// Only code "0000" is treated as success; any other code goes to the error branch below.
		if (fundResHeadObj.getCode().equals("0000")) {
			transRecord.getResponse().getResponseStatus().setResponseFlag("0");
			transRecord.getResponse().getResponseStatus().setReturnCode(
					fundResHeadObj.getCode());
			transRecord.getResponse().getResponseStatus().setReturnMessage(
					fundResHeadObj.getMessage());
			
			String strFilePath = fundFixEntity.getStrFilePath();
			logger.info("基金FTP上次路径"+strFilePath);
			// The upload path is added as a field named fundFtpPath in the response
			// ResultParameter, which is created if absent.
			if(strFilePath != null){
				ResultParameter resultParameter = null;
				//没有返回参数时，生成resultParameter
				if(transRecord.getResponse().getContent().getResultParameter() == null){
					resultParameter=new ResultParameter();
					transRecord.getResponse().getContent().setResultParameter(resultParameter);
				}else{
					resultParameter = transRecord.getResponse().getContent().getResultParameter();
				}
				
				String resultName = "fundFtpPath";
				resultParameter.setResultName(resultName);
				Field fd = new Field();
				fd.setFieldName(resultName);
				fd.setFieldRealityValue(strFilePath);
				resultParameter.getFields().setField(fd);
			}
			// This block reuses the same ResultParameter and sets its name again, so when both
			// blocks run, the final result name is "SysDate".
			if(fundResHeadObj.getSysDate()!=null && !fundResHeadObj.getSysDate().equals("") ){
				ResultParameter resultParameter = null;
				if(transRecord.getResponse().getContent().getResultParameter() == null){
					resultParameter=new ResultParameter();
					transRecord.getResponse().getContent().setResultParameter(resultParameter);
				}else{
					resultParameter = transRecord.getResponse().getContent().getResultParameter();
				}
				String resultName = "SysDate";
				resultParameter.setResultName(resultName);
				Field fdDate = new Field();
				fdDate.setFieldName(resultName);
				fdDate.setFieldRealityValue(fundResHeadObj.getSysDate());
				resultParameter.getFields().setField(fdDate);
				Field fdTime = new Field();
				fdTime.setFieldName("SysTime");
				fdTime.setFieldRealityValue(fundResHeadObj.getSysTime());
				resultParameter.getFields().setField(fdTime);
				
			}
		
			
			
			Tables tables = null;
			if(transRecord.getResponse().getContent().getTables() == null){
				tables = new Tables();
				transRecord.getResponse().getContent().setTables(tables);
			}else {
				tables = transRecord.getResponse().getContent().getTables();
			}
			// A new map is passed to setResultTablesMap, holding only the "FundReturn" table.
			HashMap<String,ResultTable> resultHM =new HashMap<String,ResultTable>();
			ResultTable valTable =new ResultTable();
			String resultName = "FundReturn";
			valTable.setResultName(resultName);
			Rows rows = valTable.getRows();	
			// Row values are stored row by row in one flat list. The value for row j, column i is
			// at index iColumnNum*j+i, so with 3 columns, row 1 column 2 is at index 5.
			Row[] rowinsert = new Row[fundFixEntity.getIRowNum()];
			List<String> columnList = fundFixEntity.getFildcolumnList();
			List<String>  rowList = fundFixEntity.getFildRowList();	
			int iRowNum = fundFixEntity.getIRowNum();
			int iColumnNum = fundFixEntity.getIColumnNum();
			int k = 0;
			// With zero rows the table receives an empty Row array.
			if(iRowNum >= 1 ){
				for(int j=0;j<iRowNum;j++){
					HashMap<String,Field> fieldHM =new HashMap<String,Field>();
					for(int i=0;i<iColumnNum;i++){
						Field fieldRow = new Field();
						fieldRow.setFieldName(columnList.get(i));						
						fieldRow.setFieldRealityValue(rowList.get(iColumnNum*j+i));
						fieldHM.put(fieldRow.getFieldName(),fieldRow);
					}
					Row row = new Row();
					row.setFieldsMap(fieldHM);
					rowinsert[k] = row;
					k++;
				}
			}
			rows.setRow(rowinsert);
			valTable.setRows(rows);
			resultHM.put(resultName,valTable);
			tables.setResultTablesMap(resultHM);
			
			// 设置成功信息
			Success success = transRecord.getResponse().getResponseStatus().getSuccess();
			HashMap<String, ResultStructure> resultStructureHM = success
					.getResultStructueMap();

			// 设置result structure
			ResultStructure resultStructure = new ResultStructure();
			resultStructure.setResultName(FUND_RETUR);
			resultStructure.setResultType("003");
			resultStructure.setFieldsNumber("1");
			// 设置fields
			Fields fields = resultStructure.getFields();

			HashMap<String, Field> fieldHM = fields.getFieldsMap();

			// 设置returncode
			Field field = new Field();
			field.setFieldName(RETURNCODE);
			field.setFieldRealityValue(fundResHeadObj.code);
			fieldHM.put(RETURNCODE, field);
			
			// 设置errmessage
			Field errField = new Field();
			errField.setFieldName(RETURNMESSAGE);
			errField.setFieldRealityValue(fundResHeadObj.message);
			fieldHM.put(RETURNMESSAGE, errField);

			fields.setFieldsMap(fieldHM);
			resultStructure.setFields(fields);
			resultStructureHM.put(FUND_RETUR, resultStructure);
			
		} //失败解析
		else {
			logger.info("失败解析"+fundResHeadObj.getMessage());
			transRecord.getResponse().getResponseStatus().setResponseFlag("1");
			transRecord.getResponse().getResponseStatus().setReturnCode(
					fundResHeadObj.getCode());
			transRecord.getResponse().getResponseStatus().setReturnMessage(
					fundResHeadObj.message);
			// 不管正确错误，返回一个returncode
			// 设置errors
			Errors errors = transRecord.getResponse().getResponseStatus().getErrors();
			HashMap<String, ResultStructure> resultStructureHM = errors
					.getResultStructueMap();

			// 设置result structure
			ResultStructure resultStructure = new ResultStructure();
			resultStructure.setResultName(FUND_RETUR);
			resultStructure.setResultType("003");
			resultStructure.setFieldsNumber("1");
			// 设置fields
			Fields fields = resultStructure.getFields();

			HashMap<String, Field> fieldHM = fields.getFieldsMap();

			// 设置returncode
			Field field = new Field();
			field.setFieldName(RETURNCODE);
			field.setFieldRealityValue(fundResHeadObj.code);
			fieldHM.put(RETURNCODE, field);
			
			// 设置errmessage
			Field errField = new Field();
			errField.setFieldName(RETURNMESSAGE);
			errField.setFieldRealityValue(fundResHeadObj.message);
			fieldHM.put(RETURNMESSAGE, errField);

			fields.setFieldsMap(fieldHM);
			resultStructure.setFields(fields);
			resultStructureHM.put(FUND_RETUR, resultStructure);
		}
	}

	
	
	/**
	 * The list form returns null and does no work.
	 */
	public List<TransTemp> call( List<TransTemp> transList ){
		return null;
	}
	

	
	// 适配器Call方法
	public Object call(Object record) {
		// A logger is obtained on each call; dates slots 0 to 3 are stamped at start, after
		// conversion, after the backend reply and after mapping back.
		xBankAdapterLogger = XBankLoggerUtil.getXbankLogger("FundAdapter");
		xBankAdapterLogger.getDates()[0] = new Date();
		
		long beginTime = 0l,endTime = 0l;
		String transactionId = null,strServiceName = null,serviceCode = null;
		TransRecord transRecord = null;
		Exception dumpException = null;
		
		try {
			transRecord = (TransRecord) record;
			transactionId = transRecord.getRequest().getHeader().getServiceJournalSequence();
			// The journal and business name are passed to DumpUtils so any dump taken during the
			// exchange is tagged with them.
			DumpUtils.setJournal(transactionId);
			strServiceName = transRecord.getRequest().getHeader().getServiceCode();
			DumpUtils.setBusinessName(strServiceName);
			
			serviceCode = transRecord.getRequest().getHeader().getServiceCode();
			// 转换为适配器中间对象FundFixEntity
			
			beginTime = System.currentTimeMillis();
			
			FundFixEntity fundFixEntity = transTRtoFundFixEntity(transRecord);
			
			endTime = System.currentTimeMillis();
			XBankStatistics.info(transRecord, "适配器装参");
			
			xBankAdapterLogger.getDates()[1] = new Date();
			
			beginTime = System.currentTimeMillis();
			
			fundFixEntity = sendAndReceive(transRecord, fundFixEntity);

			// Dispatches on the head code. ERR99999, compared case-insensitively, sets exception
			// type "5". ERR88888 sets type "1" with a connection-timeout message. Any other code,
			// including backend error codes, is mapped by transFundFixEntitytoTR.
			FundResHeadObj fundResHeadObj = fundFixEntity.getFundResHeadObj();

			// A missing head sets exception type "2" and adds an ERR99999 error to the TR.
			if( fundResHeadObj == null )
			{
				logger.error("后台返回报文为空！");
				transRecord.getResponse().getResponseStatus().setExceptionType("2");
				// 将错误信息添加到TR报文返回系统
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,"ERR99999", "基金理财后台返回报文为空！",0);
				return transRecord;
			}
			else if( fundResHeadObj.getCode().equalsIgnoreCase("ERR99999") )
			{
				transRecord.getResponse().getResponseStatus().setExceptionType("5");
				// 将错误信息添加到TR报文返回系统
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,"ERR99999", fundResHeadObj.getMessage(),0);
				return transRecord;
			}
			else if( fundResHeadObj.getCode().equals("ERR88888"))
			{
				transRecord.getResponse().getResponseStatus().setExceptionType("1");
				AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,"ERR88888", "基金理财后台连接超时！",1 );
				return transRecord;
			}
			
			endTime = System.currentTimeMillis();
			XBankStatistics.info(transRecord, "适配器后台响应");
			
			xBankAdapterLogger.getDates()[2] = new Date();
			
			beginTime = System.currentTimeMillis();
			// 将收包转换为TR返回系统
			transFundFixEntitytoTR(fundFixEntity, transRecord);
			
			endTime = System.currentTimeMillis();
			XBankStatistics.info(transRecord, "适配器出参解析转换回TR报文");
			
			xBankAdapterLogger.getDates()[3] = new Date();
			xBankAdapterLogger.setRequestByTransRecord(transRecord, serviceCode,"FUND");
			
			return transRecord;
		}
		catch (Exception e) {
			dumpException = e;
			e.printStackTrace();
			AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord,"ERR99999",e.getMessage(),0);
			return transRecord;
		}
		finally
		{
			// Dumping happens only when an exception was caught, and DumpUtils is cleared
			// afterwards even if the dump fails.
			if( dumpException != null )
			{
				try
				{
					DumpUtils.dump(dumpException);
				}
				catch(Exception ee )
				{
					logger.error(ee.getLocalizedMessage());
				}
				finally
				{
					DumpUtils.clear();
				}
			}
		}
	}
	
	/**
	 * Returns the text from the last dot, or ".doc" as a fallback. "a/b.report.pdf" gives ".pdf".
	 * "dir.v1/file" gives ".doc" because the dot comes before the last separator. ".hidden" gives
	 * ".doc" because the dot is at index 0. Null also gives ".doc".
	 */
	private String getExtendFileName(String aFileName){
		logger.info("----------------------------aFileName = "+aFileName);
		String extendFileName =".doc";
		if (aFileName != null) {
			int dotIndex = aFileName.lastIndexOf(".");
			int sepIndex = Math.max(aFileName.lastIndexOf('/'), aFileName.lastIndexOf('\\'));
			if (dotIndex > 0 && dotIndex > sepIndex) {
				extendFileName = aFileName.substring(dotIndex);
			}
		}
		logger.info("-----------------------------extendFileName = "+extendFileName);
		return extendFileName;
	}
	
	public TransRecord createTransRecord(String xmlData) {

		return null;
	}

	/**
	 * 设置执行调用类型
	 * 
	 * @param excuteType
	 *            :String
	 */
	public void setExcuteType(String excuteType) {
	}

	/*
	 * 成员:断开连接 
	 * 参数:无 
	 * 返回: 0 成功，-1 失败 
	 * 明细:断开连接
	 */
	public int disConnect() {
		// Closing the socket also closes its streams; the result is 0 or -1 as returned by
		// resRelease.
		return resRelease(socket);
	}

	public static void main(String[] args) {

	}

	public void initConfig(String connCfgFile) {

		// An empty or null file name leaves the settings unchanged.
		if (connCfgFile == null || connCfgFile.equals("")) {
			return;
		}

		// Settings already set by a constructor, setter or earlier call take priority over the
		// file.
		if( strHostIP != null)
		{
			return;
		}

		// 加载文件
		InputStream in = null;
		FileInputStream fis = null;
		try {
			String coonnpath = "";
			coonnpath = GetAppPath.getAdapterPath();
			// The file name is resolved against the adapter directory.
			coonnpath = coonnpath + "/" + connCfgFile;
			
			Properties logonprope = new Properties();
			fis = new FileInputStream(coonnpath);
			in = new BufferedInputStream(fis);
			logonprope.load(in);
			// 赋予成员的值
			strHostIP = logonprope.getProperty("HostIP");
			// A missing or non-numeric HostPort or TimeOut throws NumberFormatException. The
			// IOException catch does not handle it, so it reaches the caller after the finally
			// block. TimeOut is in seconds and is multiplied by 1000.
			iHostPort = Integer.parseInt(logonprope.getProperty("HostPort"));
			iTimeOut = Integer.parseInt(logonprope.getProperty("TimeOut"))*1000;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Both the file stream and the buffered wrapper are closed. Closing the file
				// stream first leaves the second close with nothing left to release.
				if (fis != null)
					fis.close();
				if (in != null)
					in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}

	public void initRouter(Router router) {
		// Unlike initConfig, this overwrites any existing host. A null router is ignored.
		if (router != null) {
			// 赋予成员的值
			try {
				strHostIP = router.getHostIP(); 
				logger.info("FUND:strHostIP="+strHostIP);
				// A parse failure is only printed, and fields already assigned stay set: a numeric
				// host value with a non-numeric port leaves the old port in place.
				iHostPort = Integer.parseInt(router.getHostPort());
				iTimeOut = Integer.parseInt(router.getTimeOut())*1000;
				logger.info("FUND:strHostIP="+strHostIP);
				logger.info("FUND:iHostPort="+iHostPort);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setAdapterFtpService(AdapterFtpService adapterFtpService) {
		this.adapterFtpService = adapterFtpService;
	}

	public AdapterSerialNumberService getSerialNumService() {
		return serialNumService;
	}

	public void setSerialNumService(AdapterSerialNumberService serialNumService) {
		this.serialNumService = serialNumService;
	}

	public Object call(Object record, Object context) {
		return null;
	}
}
