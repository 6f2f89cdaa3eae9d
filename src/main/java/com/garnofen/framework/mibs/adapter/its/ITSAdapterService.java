/*
 * Sends transaction requests to a host over a new socket for each exchange, and turns the reply or
 * any failure into return information on the transaction objects. excute checks the incoming list,
 * copies host address and timeout into fields, and builds the request through the injected
 * ITSRequest. It then calls sendRequest, which logs the bytes and passes them to dialogueWithHost;
 * that method connects through createConnect, writes the request, and reads a 4-byte header and
 * then the body. setRequest must be called before excute gets any non-empty list. Failures are
 * recorded both as a status flag and return code on the TransTemp and as an exception-type code on
 * the request's transaction record.
 */
package com.garnofen.framework.mibs.adapter.its;

import com.garnofen.framework.base.cnc.socket.ClientSocketFactory;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.todiscard.framework.adapter.IAdapter;
import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.transtemp.AuthObj;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Host, port, timeout and socket are instance fields that excute and createConnect overwrite on
 * each call, and dialogueWithHost, disConnect and release read them.
 */
public class ITSAdapterService implements IAdapter {
	private static final Logger logger = Logger.getLogger(ITSAdapterService.class);
	/** 发送重连次数 */
	int counter = 0;
	private ITSRequest request;
	/**
	 * Created in the constructor; dialogueWithHost stores the raw header and body length on it,
	 * and sendRequest parses the body with it.
	 */
	private ITSResponse response = null;
	private Socket socket;
	private String hostIp;
	private int hostPort;
	/**
	 * Read timeout in milliseconds, taken from HostInfo and applied with setSoTimeout; a read that
	 * waits longer raises an InterruptedIOException, which dialogueWithHost maps to timeout code
	 * 5.
	 */
	private int timeout;
	public ITSAdapterService(){
		response = new ITSResponse();
	}
	
	/**
	 * Closes the current socket field through release, returning 0 on success or -1 if close
	 * failed.
	 */
	public int disConnect() {
		return release(socket);
	}
	
	/**
	 * Returns 0 when a socket was opened and configured, otherwise -1. A SocketException returns
	 * at once, while other IOExceptions, including one from the reachability probe, also give -1
	 * but still log the end message.
	 */
	public int createConnect() {
		int iRet = 0;
		logger.info("createConnect() - start");
		logger.info("开始建立Socket连接......");
		logger.info("ITSAdapterService Socket连接地址：" + hostIp + " 端口：" + hostPort);
		try {
			socket = ClientSocketFactory.CreateSocketWithTimeout(hostIp,
					hostPort, ClientSocketFactory.DEF_CONNECT_TIMEOUT_MS);
			if (socket != null) {
				// The 3-second reachability probe only decides whether the success messages are
				// logged; a false result does not fail the connection.
				if (socket.getInetAddress().isReachable(3000)) {
					logger.info("Socket链接创建成功,且主机端网络连接畅通。");
					logger.info(MessageFormat.format("开始启动监听，地址:{0}端口号:{1}", hostIp, hostPort));
				}
			}
			// A null socket is turned into a SocketException so that it takes the -1 path in the
			// catch below.
			if (socket == null) {
				throw new SocketException("创建socket链接失败。");
			}
			socket.setSoTimeout(this.timeout);
			// With linger on for 1 second, close blocks up to one second while unsent data is
			// flushed.
			socket.setSoLinger(true, 1);
		} catch (SocketException e) {
			logger.error("createConnect()", e);
			e.printStackTrace();
			if (logger.isDebugEnabled()) {
				logger.info("createConnect() - end");
			}
			return -1;
		} catch (IOException e) {
			iRet = -1;
			logger.error("主机连接不通,请检查主机网络状态。\t\n" + e.getMessage());
			e.printStackTrace();
		}
		logger.info("createConnect() - end");

		return iRet;
	}
	/**
	 * 交易报文发送接口
	 * 
	 * @param reqTransDataList
	 *            带有外部参数的交易数据集
	 */
	public List<TransTemp> excute(List<TransTemp> reqTransDataList) {
		// Returns null for a null or empty list, a missing HostInfo, mismatched service names in a
		// combined list, or an invalid host address; otherwise returns the same list, with errors
		// written onto the last processed TransTemp.
		logger.info("执行函数开始。");
		TransTemp serviceDataObj = null;
		ResultBase resultObj = null;
		// 如果没结果直接返回
		if (reqTransDataList == null) {
			return null;
		}
		if (reqTransDataList.size() < 1) {
			return null;
		}
		// 单笔交易
		if (reqTransDataList.size() == 1) {
			// Single transaction: this entry's HostInfo supplies the host, port and timeout for
			// the exchange.
			serviceDataObj = reqTransDataList.get(0);
			request.setTcode(serviceDataObj.getTcode());
			HostInfo hostInfo = serviceDataObj.getHostInfo();
			if (hostInfo == null) {
				setErrorReturnInfo(serviceDataObj, 3, "ERR99999", "内部错误1",
						null);
				return null;
			}
			this.hostIp = hostInfo.getStrHostIP();
			this.hostPort = hostInfo.getIHostPort();
			this.timeout = hostInfo.getITimeOut();
			List<ObjInfo> inputObjList = serviceDataObj.getInputObjList();
			// Only element 0 of each input object is used, as the ResultBase to encode. The first
			// object with no elements ends the call with status flag 1 and count 9999, and nothing
			// is sent.
			for (ObjInfo objInfo : inputObjList) {
				// 报文参数对象
				List elmentList = objInfo.getElmentList();
				if (null == elmentList || elmentList.size() < 1) {
					ReturnInfo returnInfo = new ReturnInfo();
					returnInfo.setStatusFlag(1);
					returnInfo.setRetInfoCount(9999);
					serviceDataObj.setRetInfo(returnInfo);
					return reqTransDataList;
				}
				resultObj = (ResultBase) elmentList.get(0);
				// 赋值身份认证数据
				addAuthor(serviceDataObj, request);

				// A construct result of -1 stops before any network traffic, with status 3,
				// ERR99999 and exception type 5.
				if (this.request.construct(resultObj) == -1) {
					// 系统构造交易发送报文异常
					logger.error("组装报文参数异常，报文长度-1 .");
					setErrorReturnInfo(serviceDataObj, 3, "ERR99999", "组装报文参数异常", null);
					request.getTransRecord().getResponse().getResponseStatus().setExceptionType("5"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
					return reqTransDataList;
				}
			}
		} else {// 组合交易
			// Combined transaction: the first entry's service name is kept untrimmed, and each
			// later entry is compared after trim. The tcode is set per entry, so the last one
			// remains, and serviceDataObj ends as the last entry.
			String tempServiceName = "";
			// 循环组合请求报文
			for (int j = 0; j < reqTransDataList.size(); j++) {
				serviceDataObj = reqTransDataList.get(j);
				if (j == 0) {
					tempServiceName = serviceDataObj.getHostInfo()
							.getStrServiceName();
				}
				else if (!serviceDataObj.getHostInfo().getStrServiceName()
						.trim().equals(tempServiceName)) {
					// 组合交易服务名不一致

					logger.info("组合交易服务名不一致！");
					request.getTransRecord().getResponse().getResponseStatus().setExceptionType("5");
					return null;
				}
				this.request.setTcode(serviceDataObj.getTcode());
			}
		}
		byte[] reqBuffer;

		// 构造发送调用ITS发送报文
		reqBuffer = this.request.getBuf();
		// 与服务器通信
		if (null == hostIp || hostPort == 0) {
			logger.error("主机通讯地址不合法！");
			request.getTransRecord().getResponse().getResponseStatus().setExceptionType("1"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
			return null;
		}
		// 发送请求并接收回复
		boolean isRecv = false;
		try {
			isRecv = sendRequest(reqBuffer, response, serviceDataObj);
		} catch (EUCPCommException e) {
			logger.error("通讯异常" + e.toString(), e);
			// The code is mapped to status and type: 2 gives status 1, ERR88888, network type 1; 5
			// gives status 3, ERR99999, timeout type 2; 6 gives status 3 and type 5. Any other
			// code is only logged.
			int exceptionType = e.iType;
			if (exceptionType == 2) {
				String errorString = "socket连接异常";
				setErrorReturnInfo(serviceDataObj, 1, "ERR88888", errorString, e);
				request.getTransRecord().getResponse().getResponseStatus().setExceptionType("1"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
			} else if (exceptionType == 5) {
				String errorString = "读超时";
				setErrorReturnInfo(serviceDataObj, 3, "ERR99999", errorString, e);
				request.getTransRecord().getResponse().getResponseStatus().setExceptionType("2"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
			} else if (exceptionType == 6) {
				setErrorReturnInfo(serviceDataObj, 3, "ERR99999", "内部错误1", e);
				request.getTransRecord().getResponse().getResponseStatus().setExceptionType("5"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
			}

			e.printStackTrace();
		} catch (Exception e) {
			// 增加异常处理机制
			request.getTransRecord().getResponse().getResponseStatus().setExceptionType("5"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
			setErrorReturnInfo(serviceDataObj, 3, "ERR99999", "内部错误2", e);
			logger.error("系统内部错误2" + e.toString(), e);
			e.printStackTrace();
		}
		// After a failed exchange, the first RetInfo code is classified again. For example, a
		// connect failure first records ERR88888 with type 1, then matches here and ends with
		// status 1 and type 3; a timeout ends with type 4.
		if (!isRecv) {
			if (null != serviceDataObj) {
				String retCode;
				ReturnInfo returnInfoTemp = serviceDataObj.getRetInfo();
				List returnInfoList = null;
				if (returnInfoTemp != null) {
					returnInfoList = returnInfoTemp.getRetInfoList();
				}
				if (null != returnInfoList && returnInfoList.size() > 0) {
					RetInfo reInfo = (RetInfo) returnInfoList.get(0);
					retCode = reInfo.getRetCode();
					if (null != retCode && (retCode.equalsIgnoreCase("R")
							|| retCode.equalsIgnoreCase("ERR99999"))) {
						returnInfoTemp.setStatusFlag(3);
						request.getTransRecord().getResponse().getResponseStatus().setExceptionType("4"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
					}
					if (null != retCode && (retCode.equalsIgnoreCase("E")
							|| retCode.equalsIgnoreCase("ERR88888"))) {
						returnInfoTemp.setStatusFlag(1);
						request.getTransRecord().getResponse().getResponseStatus().setExceptionType("3"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
					}
				}
			}
		}

		logger.info("执行函数开始。");
		return reqTransDataList;
	}
	/**
	 * 赋值身份认证数据
	 * 
	 * @param serviceDataObj
	 *            交易数据对象
	 */
	public boolean addAuthor(TransTemp serviceDataObj, ITSRequest request) {
		// Returns true only when both credential strings are present, with trimmed lengths of 8
		// and 6. Each is copied into an 8-byte array padded with zero bytes, so "ABCDEF" fills six
		// bytes and leaves two zeros. Untrimmed or multi-byte text that encodes to more than 8
		// bytes makes arraycopy throw, which returns false.
		AuthObj authObj = serviceDataObj.getAuthObj();
		// 赋值身份认证数据
		if (authObj != null) {
			String strAUUS = authObj.getAUUS();
			String strAUPS = authObj.getAUPS();
			if (strAUUS.trim().length() == 8 && strAUPS.trim().length() == 6) {
				try {
					byte[] arrAUUS = new byte[8];
					byte[] btmpAUUS = strAUUS.getBytes();
					System.arraycopy(btmpAUUS, 0, arrAUUS, 0, btmpAUUS.length);
					byte[] arrAUPS = new byte[8];
					byte[] btmpAUPS = strAUPS.getBytes();
					System.arraycopy(btmpAUPS, 0, arrAUPS, 0, btmpAUPS.length);
					request.transDataHead.setByteArrAUPS(arrAUPS);
					request.transDataHead.setByteArrAUUS(arrAUUS);

				} catch (Exception e) {
					logger.info("授权赋值异常~！");
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 发送请求
	 * 
	 * @param req
	 *            请求报文, 包括报文头部
	 * @param res
	 *            返回结果缓冲区
	 * @return 返回报文为空或解析失败时返回false
	 */
	public boolean sendRequest(byte[] req, ITSResponse res,
			TransTemp serviceDataObj) throws EUCPCommException {
		// The request bytes, and the reply bytes even when null, are stored on the transaction.
		// Returns true only when a reply arrived and parse returned a non-negative value.
		byte[] locretBuf;
		int len = req.length;
		serviceDataObj.setRequestByte(req);
		// ITS接口日志开始
		logger.info("格式化输出请求报文字节数据。");
		logger.info(DataConversion.formatBinaryData(req));

		locretBuf = dialogueWithHost(req, len);
		serviceDataObj.setResponseByte(locretBuf);
		logger.info("-----------------------------------------------");
		logger.info("-------------------系统返回报文-------------------");
		if (locretBuf == null) {
			logger.error("-------------------系统返回报文为空-------------------");
			request.getTransRecord().getResponse().getResponseStatus().setExceptionType("5"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
			// A missing reply becomes a single ERR99999 entry with status 3, and excute later
			// raises the exception type to 4.
			ReturnInfo returnInfoTemp = new ReturnInfo();
			returnInfoTemp.setStatusFlag(3);
			RetInfo reInfo = new RetInfo();
			reInfo.setRetCode("ERR99999");
			// 系统返回报文为空
			reInfo.setDescCN("系统返回报文为空");
			List<RetInfo> retInfoList = new ArrayList<RetInfo>();
			retInfoList.add(reInfo);
			returnInfoTemp.setRetInfoList(retInfoList);
			returnInfoTemp.setRetInfoCount(1);
			serviceDataObj.setRetInfo(returnInfoTemp);
			return false;
		} else {
			// 返回字节数据日志
			logger.info("格式化输出返回字节数据。");
			logger.info(DataConversion.formatBinaryData(locretBuf));
			if (res.parse(locretBuf, serviceDataObj, 0, true) < 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 向服务器端发送请求并接收返回信息
	 * 
	 * @param reqbuf
	 *            请求信息
	 * @param reqlen
	 *            请求信息长度
	 * @return 返回报文体，读取失败或长度异常时返回null
	 * @throws EUCPCommException 
	 */
	public byte[] dialogueWithHost(byte[] reqbuf, int reqlen)
			throws EUCPCommException
			{

		logger.info("开始发送报文消息。。。");
		// A non-positive length returns null without connecting, so sendRequest records it as an
		// empty reply.
		if (reqlen <= 0) {
			return null;
		}
		byte[] retbuf = null;
		int readnum;
		// 与服务器通信
		int resHeaderLen = 4;
		InputStream in = null;
		OutputStream out = null;
		// This failure is thrown before the try block, so the finally cleanup below does not run
		// for it; the code 2 makes excute record ERR88888.
		if (createConnect() != 0) {
			try {
				request.getTransRecord().getResponse().getResponseStatus().setExceptionType("1"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
				DumpUtils.dump(new EUCPCommException(2));
			} catch (Exception ex) {
				// If dumping fails, the type derived from that exception can replace the network
				// type set just above.
				ITSRequest.setExceptionType(ex, request.getTransRecord());
				logger.error(ex.getLocalizedMessage());
			}finally{
				DumpUtils.clear();
			}
			logger.error("连接主机：" + hostIp + "，端口：" + hostPort + "失败，请检查网络设置！");
			throw new EUCPCommException(2);
		}
		try {
			in = socket.getInputStream();
			out = socket.getOutputStream();
			out.write(reqbuf, 0, reqlen);
			out.flush();
			// Cap of 10 * 1024 * 1024 = 10,485,760 bytes.
			int maxResHeadLen = 1024 * 1024 * 10;// 设置最大值
			byte[] resHeadLenBuf = new byte[resHeaderLen];
			// The 4 header bytes are read until all have arrived; if the stream ends before that,
			// null is returned without setting an exception type, and the finally block still
			// closes the streams and socket.
			readnum = in.read(resHeadLenBuf);
			while (readnum > 0 && readnum < resHeaderLen) {
				int iMore = in.read(resHeadLenBuf, readnum, resHeaderLen - readnum);
				if (iMore <= 0) {
					break;
				}
				readnum += iMore;
			}
			if (readnum != resHeaderLen) {
				return retbuf;
			}
			// 返回报文头
			response.resHeadLen = resHeadLenBuf;
			// The length is read as an unsigned 16-bit value from offset 2 of the 4-byte header,
			// so it can never exceed the 10 MB cap checked below.
			int bodyLen = DataConversion.byteArr2Short(resHeadLenBuf, 2) & 0xFFFF;// 从报文头第2个字节开始取报文体长度
			// 设置报文体长度
			response.lenth = (short) bodyLen;
			// 当返回报文体长度太长导致的数据错误
			if (bodyLen > maxResHeadLen) {
				// 系统解析报文长度异常，报文可能不正确
				logger.info("系统解析报文长度异常，报文可能不正确，解析报文长度为：" + bodyLen);
				disConnect();
				request.getTransRecord().getResponse().getResponseStatus().setExceptionType("5"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
				return retbuf;
			}
			// Bodies shorter than 64 bytes are rejected. A header length of 40, for example, takes
			// the else branch, returns null and sets type 5, and sendRequest then records
			// ERR99999.
			if (bodyLen >= 64) {
				int readTotalNum = 0;
				if (bodyLen > 0) {
					retbuf = new byte[bodyLen];
					// Reads loop until bodyLen bytes arrive; if the stream ends early the loop
					// stops and the short body is raised as an error.
					do {
						readnum = in.read(retbuf, readTotalNum, bodyLen
								- readTotalNum);
						if (readnum <= 0) {
							break;
						}
						readTotalNum += readnum;
					} while (readTotalNum < bodyLen);
					if (readTotalNum < bodyLen) {
						throw new EUCPCommException(6, "返回报文不完整，已读取:" + readTotalNum + "，应读取:" + bodyLen);
					}
					// The body is decoded as UTF-8 only for logging and for the marker check. The
					// bytes are returned either way, so a reply without AAAAAAA is still parsed
					// but carries exception type 5.
					String thingsReturn = new String(retbuf,"UTF-8");
						if (thingsReturn.contains("AAAAAAA")) {
							logger.info("ITS系统响应成功~！" + thingsReturn);
						} else {
							logger.info("请求ITS系统失败，失败信息为:" + thingsReturn);
							//当响应失败时:设置为其他异常
							request.getTransRecord().getResponse().getResponseStatus().setExceptionType("5"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
						}
				}
				return retbuf;
			} else {
				// 响应报文长度异常，报文没有报文体，可能不正确，解析报文长度为：
				logger.info("响应报文长度异常，报文没有报文体，可能不正确，解析报文长度为：" + bodyLen);
				// The finally block calls release on this socket again, and closing a socket that
				// is already closed has no effect.
				disConnect();
				request.getTransRecord().getResponse().getResponseStatus().setExceptionType("5"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
				return retbuf;
			}
		} catch (InterruptedIOException ex) // 超时异常
		{
			// A read that passes the socket timeout ends here, before any partial body is
			// returned.
			request.getTransRecord().getResponse().getResponseStatus().setExceptionType("2"); //"异常类型：1：网络；2：超时；3：系统级错误（即非单笔交易级别错误）；4：权限错误（ERR99999，其他非A，CERR99999）；5：其他");
			throw new EUCPCommException(5);
		} catch (Exception e) {
			// Every other failure, including the incomplete-body exception above, gets a type
			// derived from the exception and is rethrown as code 6.
			ITSRequest.setExceptionType(e, request.getTransRecord());
			throw new EUCPCommException(6);
		} finally {
			// Runs on every exit from the try block, including the early null returns, so each
			// exchange uses its own connection.
			this.close(in);
			this.close(out);
			this.release(this.socket);
		}
	}
	/**
	 * 关闭获取的socket
	 * @param socket
	 * @return 0表示成功，-1表示关闭失败
	 */
	public int release(Socket socket) {
		// Returns 0 when the socket is null or closed cleanly, and -1 if close throws. The
		// assignment clears only the parameter, so the caller's field still refers to the closed
		// socket.
		int iRet = 0;
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			iRet = -1;
			e.printStackTrace();
		}
		return iRet;
	}

	/**
	 * 关闭流操作
	 * 
	 * @param closeable
	 *            流
	 */
	public void close(Closeable closeable) {
		// An IOException is printed and swallowed, so dialogueWithHost still closes the output
		// stream and socket after a failed input close.
		try {
			if (null != closeable) {
				closeable.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 交易错误处理
	 * 
	 * @param serviceDataObj
	 *            数据对象
	 * @param errNo
	 *            状态标志
	 * @param retCode
	 *            返回码
	 * @param descCN
	 *            错误描述
	 * @param ex
	 *            异常对象
	 */
	private void setErrorReturnInfo(TransTemp serviceDataObj, int errNo,
			String retCode, String descCN, Exception ex) {
		// Replaces any existing return info with a one-entry list. The description is the
		// exception message, a comma, then descCN, so a null exception gives "null,内部错误1".
		List<RetInfo> retInfoList = new ArrayList<RetInfo>();
		ReturnInfo returnInfo = new ReturnInfo();
		RetInfo retInfo = new RetInfo();
		returnInfo.setStatusFlag(errNo);
		retInfo.setRetCode(retCode);
		String exMessage = ex != null ? ex.getLocalizedMessage() : null;
		retInfo.setDescCN(exMessage + "," + descCN);
		retInfoList.add(retInfo);
		returnInfo.setRetInfoList(retInfoList);
		returnInfo.setRetInfoCount(1);
		serviceDataObj.setRetInfo(returnInfo);
	}

	public ITSRequest getRequest() {
		return request;
	}

	/**
	 * Must be set before excute, because building, sending and error marking all go through this
	 * request's transaction record.
	 */
	public void setRequest(ITSRequest request) {
		this.request = request;
	}

	public ITSResponse getResponse() {
		return response;
	}

	public void setResponse(ITSResponse response) {
		this.response = response;
	}
	
}
