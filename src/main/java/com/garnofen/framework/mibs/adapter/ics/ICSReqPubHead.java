/*
 * Holds the five request header values and writes them as one character block into a caller's byte
 * buffer. The adapter service sets the values from input fields; ICSRequest calls construct at
 * offset 6, after the frame header, and appends the body at the returned offset.
 */
package com.garnofen.framework.mibs.adapter.ics;

import com.garnofen.framework.mibs.adapter.util.AdapterUtils;

/**
 * ICS接口请求报文头
 */
public class ICSReqPubHead{

	private String tranSeqNo = "";  //分行交易流水号
	private String transBranch = "";   //交易机构
	private String transCode = "";     //交易代码
	private String channel = "";  //交易渠道
	private String teller = "";   //交易终端

	/**
	 * 生成请求头的字节数组
	 * @param iLength
	 * @param reqBuf
	 * @return
	 */
	public int construct(int iLength, byte[] reqBuf){
		// Writes tranSeqNo as set, then transBranch, transCode, channel and teller formatted by
		// getSuffixStr with space fill and widths 10, 4, 4 and 12, back to back from iLength, and
		// returns the offset after the last byte. The formatted values are stored back into the
		// fields. Bytes come from getBytes() in the platform default charset, so the byte count
		// can exceed the character count, and a buffer too small makes System.arraycopy throw
		// IndexOutOfBoundsException.
		StringBuffer sBuf = new StringBuffer();
		
		
		transBranch  = AdapterUtils.getSuffixStr(transBranch, ' ', 10, 0);
		transCode = AdapterUtils.getSuffixStr(transCode, ' ', 4, 0);
		channel = AdapterUtils.getSuffixStr(channel, ' ', 4, 0);
		teller = AdapterUtils.getSuffixStr(teller, ' ', 12, 0);

		sBuf.append(tranSeqNo).append(transBranch).append(transCode).append(channel).append(teller);
		
		byte[] srcByte = sBuf.toString().getBytes();
		System.arraycopy(srcByte, 0, reqBuf, iLength, srcByte.length);
		iLength += srcByte.length;

		return iLength;
	}

	public String getTranSeqNo() {
		return tranSeqNo;
	}

	public void setTranSeqNo(String tranSeqNo) {
		this.tranSeqNo = tranSeqNo;
	}

	public String getTransBranch() {
		return transBranch;
	}

	public void setTransBranch(String transBranch) {
		this.transBranch = transBranch;
	}

	public String getTransCode() {
		return transCode;
	}

	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getTeller() {
		return teller;
	}

	public void setTeller(String teller) {
		this.teller = teller;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("TransErrorObj ( ");
		result.append(super.toString()).append("    ");
		result.append("tranSeqNo").append(" = ").append(tranSeqNo).append("    ");
		result.append("transBranch").append(" = ").append(transBranch).append("    ");
		result.append("transCode").append(" = ").append(transCode).append("    ");
		result.append("channel").append(" = ").append(channel).append("    ");
		result.append("teller").append(" = ").append(teller).append("    ");
		result.append(" )");
		return result.toString();
	}
}
