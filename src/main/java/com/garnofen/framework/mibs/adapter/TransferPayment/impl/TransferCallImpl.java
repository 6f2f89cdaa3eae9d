/*
 * Calls the transfer-payment SOAP service through an XbankCommunicator port that is built on first
 * use and cached until the WSDL location changes. The setter and the port builder are synchronized
 * on the same instance, so setting a new location clears the cached port and the next call
 * rebuilds it from the new address.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment.impl;

import com.garnofen.framework.mibs.adapter.TransferPayment.ITransferCall;
import com.garnofen.framework.mibs.adapter.TransferPayment.ReadTransferFile;
import com.garnofen.framework.mibs.adapter.TransferPayment.XbankCommunicator;
import com.garnofen.framework.mibs.adapter.TransferPayment.XbankCommunicator_Service;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * 通过 JAX-WS 客户端 XbankCommunicator 调用转移支付服务。WSDL 地址取 wsdlLocation，未设置时取
 * transferpayment.properties 的 WSDL_URL，再没有时取生成客户端的默认地址。
 */
public class TransferCallImpl implements ITransferCall {

	private static Logger logger = Logger.getLogger(TransferCallImpl.class.getCanonicalName());

	private String wsdlLocation;

	private XbankCommunicator port;

	public synchronized void setWsdlLocation(String wsdlLocation) {
		this.wsdlLocation = wsdlLocation;
		this.port = null;
	}

	/**
	 * Picks the address in this order: the set location, then the WSDL_URL property, then the
	 * generated client's default. A malformed string throws before a port is stored, so the next
	 * call tries again.
	 */
	private synchronized XbankCommunicator port() throws MalformedURLException {
		if (port == null) {
			String location = wsdlLocation != null ? wsdlLocation : ReadTransferFile.getProperties("WSDL_URL");
			URL url = location != null ? new URL(location) : XbankCommunicator_Service.WSDL_LOCATION;
			logger.info("转移支付服务WSDL:" + url);
			port = new XbankCommunicator_Service(url).getXbankCommunicatorImplPort();
		}
		return port;
	}

	public String getXbankCommunicator(String requestMessage) {
		try {
			String result = port().xbankService(requestMessage);
			// A null answer from the service is returned as an empty string.
			return result == null ? "" : result;
		} catch (MalformedURLException e) {
			throw new IllegalStateException("转移支付服务地址错误:" + e.getMessage(), e);
		}
	}
}
