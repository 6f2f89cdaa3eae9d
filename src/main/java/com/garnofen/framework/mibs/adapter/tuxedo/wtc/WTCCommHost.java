/*
 * Carries out the exchange with a Tuxedo service for WTCAdapter: it records a copy of the request
 * bytes on the first transaction, sends the buffer through WTCService, stores the raw reply on
 * that same transaction, then lets the response object parse the reply into each transaction in
 * list order. It returns false for an empty list, a TPException, a null reply or a negative parse
 * offset, and true only after every transaction has parsed.
 */
package com.garnofen.framework.mibs.adapter.tuxedo.wtc;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.eucp.EUCPRequest;
import com.garnofen.framework.mibs.cnc.eucp.eUCPResponse;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.List;

import org.apache.log4j.Logger;

import weblogic.wtc.jatmi.TPException;

/**
 * 和weblogic tuxedo服务器进行的通信
 */

public class WTCCommHost {

	private static final Logger logger = Logger.getLogger(WTCCommHost.class);

	/** 读交易服务器响应报文的最大长度 */
	protected static int MAX_READ_BUF_LEN = 10 * 1024 * 1024;

	/** 与交易服务器通信的IP地址 */
	protected String strHostIP;

	/** 与交易服务器通信的端口号 */
	protected int iHostPort;

	/**
	 * 构造函数
	 * 
	 * @param strIP
	 *            String IP地址
	 * @param iPort
	 *            int 端口号
	 */
	public WTCCommHost(String strIP, int iPort) {
		strHostIP = strIP;
		iHostPort = iPort;
	}

	/**
	 * 无参数的构造函数
	 */
	public WTCCommHost() {
	}

	/**
	 * 与交易服务器进行交易响应循环
	 * 
	 * @param request
	 *            EUCPRequest
	 * @param requestlength
	 *            int
	 * @param response
	 *            eUCPResponse
	 * @param transList
	 *            List<TransTemp>
	 * @return boolean
	 * @throws EUCPCommException
	 */
	public boolean dialogueWithHost(EUCPRequest request, int requestlength,
			eUCPResponse response, List<TransTemp> transList)
			throws EUCPCommException {

		int iResult = 0;
		byte[] dataBufIn = null;
		int offset = 0;
		TransTemp transTemp = null;

		if (transList != null && transList.size() >= 1) {
			transTemp = transList.get(0);
		} else {
			return false;
		}

		// 创建与tuxedo服务器进行通信的容器类
		WTCService wtcService = new WTCSerImpl();
		byte[] tuxedoService = null;

		try {
			// 取得交易的服务名
			String serviceName = transTemp.getHostInfo().getStrServiceName();
			// 服务名为空的话,就使用EUSPSERVER
			if (serviceName == null || serviceName.trim().equals("")) {
				// Reached only for a null or blank name; a non-blank name is used as given,
				// without the trim WTCAdapter applies when comparing names.
				serviceName = "EUSPSERVER";
			}

			// For requestlength 104 this copies 100 bytes, buf[3] through buf[102]; a
			// requestlength below 4 throws NegativeArraySizeException.
			byte[] dataLogBufOut = new byte[requestlength - 4];
			System.arraycopy(request.getBuf(), 3, dataLogBufOut, 0,
					requestlength - 4);
			transTemp.setRequestByte(dataLogBufOut);

			// 发送请求并等待tuxedo服务器返回的报文
			tuxedoService = wtcService.getTuxedoReplayBuffer(serviceName,
					request.getBuf(), requestlength);

			transTemp.setResponseByte(tuxedoService);
			logger.debug("---------------------------------------");
			logger.debug("系统返回报文");
			logger.debug(DataConversion.formatBinaryData(tuxedoService));
		} catch (TPException e) {
			e.printStackTrace();
			return false;
		}
		/** 解析响应报文 */
		if (tuxedoService == null)
			return false;

		for (int i = 0; i < transList.size(); i++) {
			TransTemp transTempReturn = transList.get(i);
			if (i == 0) { // 第一笔交易
				// Each parse starts at the offset the previous one returned, for example 0 and
				// then 120 if the first returned 120; only the first call passes true.
				offset = response.parse(tuxedoService, transTempReturn, offset,
						true);
			} else { // 非第一笔交易
				offset = response.parse(tuxedoService, transTempReturn, offset,
						false);
			}

			// A negative offset stops at once, leaving later transactions unparsed.
			if (offset < 0)
				return false;
		}

		return true;
	}

}
