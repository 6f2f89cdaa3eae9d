/*
 * Sends one request to the ICS host over a socket and records the outcome on the TransTemp it was
 * given. call reads the host address, port and timeout from the TransTemp. It fills the shared
 * ICSRequest's public head from the first element of each input object, builds the body from the
 * second, and passes the bytes to sendRequest. sendRequest writes them, reads a 6-byte frame
 * header and the body it announces, and closes streams and connection in a finally block. call
 * hands a non-null reply to ICSResponse.parse, and turns a null reply or a communication failure
 * into a ReturnInfo plus an extended code on the TransTemp.
 */
package com.garnofen.framework.mibs.adapter.ics;

import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.util.AbstractSocketAdapter;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ICS对接Adapter服务
 * 套接字
 */
public class ICSAdapterService extends AbstractSocketAdapter {
     
    private static final Logger logger = Logger.getLogger(ICSAdapterService.class.getCanonicalName());
    /**
     * Cap on a response body length; it is also the size of the receive buffer allocated for each
     * response.
     */
    private static final int maxLength = 2 * 1024 * 1024;

    
    /**
     * One request and one response object per service instance; call fills them in place, so their
     * contents carry over between calls on the same instance.
     */
    private ICSRequest request;
    private ICSResponse response;
    
    public ICSAdapterService() {
		super();
		this.request = new ICSRequest();
		this.response = new ICSResponse();
	}

	@Override
	public Object call(Object param) {
		logger.info("ICSAdapterService.call() start.");
		//取得参数值
		TransTemp tt =((TransTemp)param);
		
		
		// 得到主机信息
		HostInfo hi = tt.getHostInfo();
		// Copied into inherited connection fields before sendRequest, whose connect-failure logs
		// report hostIP and hostPort.
		this.hostIP = hi.getStrHostIP();
		this.hostPort = hi.getIHostPort();
		this.timeOut = hi.getITimeOut();
		
		// 获取请求报文参数
		List objInList = tt.getInputObjList();
		// Each ObjInfo's element list is read by position: element 0 supplies header fields,
		// element 1 the body, and later elements are ignored; with several ObjInfo entries, later
		// ones overwrite the header values and rebuild the body.
		for (Object obj : objInList) {
			@SuppressWarnings("unchecked")
			List vec = ((ObjInfo) obj).getElmentList();
			for (int j = 0; j < vec.size(); j++) {
				ResultBase rb = (ResultBase) vec.get(j);
				if (j == 0) {
					// 获取接口报文头信息
					Iterator dropIt = ((ResultBase) rb).getFieldList()
							.iterator();
					//添加报文头信息
					while (dropIt.hasNext()) {
						FieldEntity droItem = (FieldEntity) dropIt.next();
						String value = droItem.getRealityValue();
						// Only these five field names are copied into the head; other names in
						// element 0 are skipped, and a name that is absent leaves the head's
						// previous value.
						if ("transCode".equals(droItem.getFieldName())) {
							request.iCardPubHead.setTransCode(value);
						}else if ("tranSeqNo".equals(droItem.getFieldName())) {
							request.iCardPubHead.setTranSeqNo(value);
						}else if ("transBranch".equals(droItem.getFieldName())) {
							request.iCardPubHead.setTransBranch(value);
						}else if ("channel".equals(droItem.getFieldName())) {
							request.iCardPubHead.setChannel(value);
						} else if ("teller".equals(droItem.getFieldName())){
							request.iCardPubHead.setTeller(value);
						}
					}
				}else if(j == 1){
					//构造数据体数据
					logger.info("\u7ec4\u88c5\u8bf7\u6c42\u62a5\u6587\u6570\u636e...");
					// If construct fails it leaves getByteArrBuf null; reqArr.length then throws
					// NullPointerException inside the try below, which ends in the generic handler
					// with extended code 5.
					request.construct(rb);
				}
			}
		}
		
		byte[] resArr = null;
		byte[] reqArr = request.getByteArrBuf();
		try {
			resArr = sendRequest(reqArr, reqArr.length);
			// sendRequest returns null for a non-positive request length, a header shorter than 6
			// bytes, or a body length of zero or less; each of these is reported as status flag 3,
			// ERR99999 and extended code 4.
			if (null == resArr) {
				setErrorInfo(tt, 3, "ERR99999",
						"\u901a\u4fe1\u5f02\u5e38,\u672a\u63a5\u6536\u5230\u54cd\u5e94\u6d88\u606f");
				tt.setExtendFiled("4");
			} else {
				// A negative parse result is only logged; the TransTemp is returned as parse left
				// it.
				if (response.parse(resArr, tt, 0) < 0) {
					logger.error("\u89e3\u6790\u5f02\u5e38");
				}
			}
		} catch (EUCPCommException e) {
			// Exception types map to status flag and extended code: 2 (connect failure) gives flag
			// 1, ERR88888, code 1; 5 (timeout) gives flag 3, code 2; 6 (other receive failure)
			// gives flag 3, code 5; any other type sets no return info and is only logged.
			switch (e.iType) {
			case 2:
				setErrorInfo(tt, 1, "ERR88888",
						e.getMessage());
				tt.setExtendFiled("1");
				break;
			case 5:
				setErrorInfo(tt, 3, "ERR99999",
						e.getMessage());
				tt.setExtendFiled("2");
				break;
			case 6:
				setErrorInfo(tt, 3, "ERR99999",
						e.getMessage());
				tt.setExtendFiled("5");
				break;
			}
			logger.error("\u901a\u4fe1\u5f02\u5e38" + e.getMessage(), e);
			e.printStackTrace();
		} catch (Exception e) {
			logger.error("\u5185\u90e8\u5f02\u5e38" + e.getMessage(), e);
			// 系统内部异常
			tt.setExtendFiled("5");
			setErrorInfo(tt, 3, "ERR99999",
					"\u5185\u90e8\u5f02\u5e38" + e.getMessage());
			e.printStackTrace();
		}
		logger.info("ICSAdapterService.call() end");
		return tt;
	}	
	 
 
	/**
	 * @param tt
	 * @param flag
	 * @param errCode
	 * @param errMsg
	 */
	private void setErrorInfo(TransTemp tt, int flag, String errCode, String errMsg) {
		// Replaces the TransTemp's return info with a single RetInfo holding the code and message,
		// with the count set to 1 to match the list.
		List returnInfoList = new ArrayList();
		ReturnInfo ri = new ReturnInfo();
		RetInfo retInfo = new RetInfo();
		ri.setStatusFlag(flag);
		retInfo.setRetCode(errCode);
		retInfo.setDescCN(errMsg);
		returnInfoList.add(retInfo);
		ri.setRetInfoList(returnInfoList);
		ri.setRetInfoCount(1);
		tt.setRetInfo(ri);
	}
	
	/**
	 * 发送请求到主机
	 * 
	 * @param reqBuf
	 *            发送的请求信息字节数组
	 * @param reqLen
	 *            请求信息长度
	 * @return 请求返回的字节数组
	 */
	public byte[] sendRequest(byte[] reqBuf, int reqLen) throws EUCPCommException{
		logger.info("\u53d1\u9001\u62a5\u6587\u6d88\u606f\u5f00\u59cb");
		byte[] resBuf = null;
		// A non-positive length returns null before any connection is opened.
		if (reqLen <= 0) {
			return resBuf;
		}
		
		if (logger.isInfoEnabled()) {//打印请求信息
			if(null != reqBuf){
				logger.info("\n request: \n" + DataConversion.formatBinaryData(reqBuf));
			}
		}
		
		InputStream sin = null;
		OutputStream sout = null;
		//创建连接
		if (createConnect() != 0) {
			// On connect failure the exception is first passed to DumpUtils.dump, with
			// DumpUtils.clear in finally, so a dump error is only logged and the type 2 exception
			// is still thrown; no streams exist yet, so nothing is closed.
			logger.error("\u521b\u5efa\u8fde\u63a5\u5931\u8d25," + hostIP + "\u7aef\u53e3" + hostPort);
			try {
				DumpUtils.dump(new EUCPCommException(2,"\u521b\u5efa\u8fde\u63a5\u5931\u8d25" + ((ex != null) ? ex.toString() : "")));
			} catch (Exception e) {
				logger.error(e.getLocalizedMessage());
			} finally{
				DumpUtils.clear();
			}
			logger.error("\u8fde\u63a5\u4e3b\u673a\uff1a" + hostIP + "\uff0c\u7aef\u53e3\uff1a" + hostPort + "\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01");
			throw new EUCPCommException(2,
					"\u521b\u5efa\u8fde\u63a5\u5931\u8d25" + ((ex != null) ? ex.toString() : ""));
		}
		try {
			// 发送请求信息
			sin = socket.getInputStream();
			sout = socket.getOutputStream();
			sout.write(reqBuf, 0, reqLen);
			sout.flush();

			// 1. 发送请求，得到返回的内容
			// 先读6个字节的协议报头
			byte[] tlHeader = new byte[6];
			// The 6-byte protocol header holds a 2-byte length at offset 4, or at offset 2 when
			// offset 4 is zero; it is read until all 6 bytes have arrived, and if the stream ends
			// before that, the body is skipped and null is returned.
			int iHeadRead = sin.read(tlHeader);
			while (iHeadRead > 0 && iHeadRead < 6) {
				int iMore = sin.read(tlHeader, iHeadRead, 6 - iHeadRead);
				if (iMore <= 0) {
					break;
				}
				iHeadRead += iMore;
			}
			if (iHeadRead == 6) {
				// 偏移4处的长度为0时，取偏移2处的长度
				int messLen = DataConversion.byteArr2Short(tlHeader, 4) & 0xFFFF;
				if (0 == messLen) {
					messLen = DataConversion.byteArr2Short(tlHeader, 2) & 0xFFFF;
				}
				messLen = messLen - 2;
				// 设置接收报文限长
				response.lenth = (short) messLen;
				if (messLen > maxLength) {
					// 对方应该不会发超过2M的报文
					logger.error("\u7cfb\u7edf\u89e3\u6790\u62a5\u6587\u957f\u5ea6\u5f02\u5e38\uff0c\u62a5\u6587\u53ef\u80fd\u4e0d\u6b63\u786e\uff0c\u89e3\u6790\u62a5\u6587\u957f\u5ea6\u4e3a\uff1a" + messLen);
					throw new EUCPCommException(6,
							"\u54cd\u5e94\u62a5\u6587\u957f\u5ea6\u8fc7\u957f" + messLen);
				}
				int iofs = 0;
				if (messLen > 0) {

					// 生成接收数据缓冲区
					byte[] revBufTmp = new byte[maxLength];
					// 1、阻塞接收答复报文
					iofs = 0;
					// Reads repeat until messLen bytes arrive or the stream ends; a short body
					// throws IndexOutOfBoundsException, which the generic catch below converts to
					// type 6.
					do {
						int tmp = sin.read(revBufTmp, iofs,messLen - iofs);
						if (tmp <= 0) {
							break;
						}
						iofs += tmp;
					} while (iofs < messLen);

					if (iofs != messLen) {
						logger.error("\u8fd4\u56de\u62a5\u6587\u957f\u5ea6\u5f02\u5e38,\u5b9e\u9645\u957f\u5ea6\u4e8e\u6307\u5b9a\u957f\u5ea6\u4e0d\u4e00\u81f4\uff01");
						throw new IndexOutOfBoundsException("\u8fd4\u56de\u62a5\u6587\u957f\u5ea6\u5f02\u5e38,\u5b9e\u9645\u957f\u5ea6\u548c\u6307\u5b9a\u957f\u5ea6\u4e0d\u4e00\u81f4\uff01"
								+ "\u5b9e\u9645\u957f\u5ea6:" + iofs + "\u9884\u671f\u957f\u5ea6\uff1a" + messLen);
					}
					resBuf = new byte[messLen];
					System.arraycopy(revBufTmp, 0, resBuf, 0, messLen);

					logger.info("\u62a5\u6587\u53d1\u9001\u6210\u529f\uff01");
					if (logger.isInfoEnabled()) {//打印返回信息
						if(null != resBuf){
							logger.info("\n response:  \n" + DataConversion.formatBinaryData(resBuf));
						}
					}

				} else {
					// 响应报文没有包体
					logger.error("\u8fd4\u56de\u62a5\u6587\u957f\u5ea6\u6709\u8bef" + "length=" + messLen);
				}
			}
		} catch (InterruptedIOException e) {
			// InterruptedIOException covers java.net.SocketTimeoutException, so a read that
			// exceeds the socket timeout becomes type 5.
			logger.error(e.getMessage(), e);
			throw new EUCPCommException(5,"\u901a\u8baf\u8d85\u65f6" + e.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new EUCPCommException(6,"\u901a\u8baf\u5f02\u5e38\uff0c\u63a5\u6536\u5931\u8d25" + e.getMessage());
		} finally{
			// Runs on every outcome once the connection exists, so each sendRequest call opens and
			// closes its own connection.
			close(sin);
			close(sout);
			disConnect();
		}
		logger.info("\u53d1\u9001\u62a5\u6587\u6d88\u606f\u7ed3\u675f");
		return resBuf;
	}	
	

}
