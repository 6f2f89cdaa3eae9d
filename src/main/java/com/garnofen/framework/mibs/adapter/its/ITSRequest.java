/*
 * Builds one outbound request frame for a socket host and maps call failures onto response
 * exception types. construct writes the system info head, the public head and the data head into a
 * working buffer, appends the body from a ResultBase as length-prefixed strings, then stores the
 * body length in the six leading bytes and trims the buffer. construct leaves buf trimmed and
 * offset at the frame end, and a later call starts from that state.
 */
package com.garnofen.framework.mibs.adapter.its;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Security;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.cnc.eucp.TransDataHead;
import com.garnofen.framework.mibs.cnc.eucp.TransPubHead_In;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Iterator;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import org.apache.log4j.Logger;

public class ITSRequest {
	private static final Logger logger = Logger.getLogger(ITSAdapterService.class);
	public byte[] requstLen = new byte[6];// SOCKET头6个字节
	/**
	 * 报文头80+1
	 */
	private final static int headLength = 81;
	/**
	 * Capacity of the working buffer. Only the field-list branch of conDataResultBase checks it,
	 * and only before each field; writes past it end in an index-out-of-bounds exception.
	 */
	private final static int constructBufLen = 2048;
	private byte[] buf = new byte[constructBufLen];
	public ITSysInfoHead sysInfoHead = new ITSysInfoHead();
	public TransPubHead_In transPubHead_In = new TransPubHead_In();
	public TransDataHead transDataHead = new TransDataHead();
	/**
	 * Set true by construct once the header is built and reset when the frame is finished. If it
	 * is already true on entry, the header is skipped and the body follows the current offset, but
	 * the length prefix and trimming still happen.
	 */
	public boolean constructHeadFlag = false;
	public HostInfo hostInfo = new HostInfo();
	private TransRecord transRecord = null;
	/**
	 * Next write position; it starts at 6 because bytes 0 to 5 are kept for the length prefix
	 * written at the end of construct.
	 */
	private int offset = 6;

	/**
	 * 构造函数
	 */
	public ITSRequest() {

	}

	/**
	 * @param transRecord
	 *            交易记录
	 */
	public ITSRequest(TransRecord transRecord) {
		this.transRecord = transRecord;
	}

	/**
	 * Returns the frame length including the 6 prefix bytes, or -1 when there is no TransRecord,
	 * the header is too short, or body encoding fails.
	 */
	public int construct(ResultBase resultBase) {

		if (null == transRecord) {
			return -1;
		}

		if (!constructHeadFlag) {
			String strHostDesAddr = hostInfo.getStrHostDesAddr();
			// 目的地址
			if (null != strHostDesAddr && !strHostDesAddr.trim().equals("")) {
				// Only the first 4 decoded bytes of the destination address are kept; fewer than 4
				// makes arraycopy throw.
				byte[] bArrDNAD = DataConversion.hex2Byte(strHostDesAddr);
				byte[] temp = new byte[4];
				System.arraycopy(bArrDNAD, 0, temp, 0, 4);
				sysInfoHead.setByteArrDNAD(temp);
			}
			offset = sysInfoHead.construct(buf, offset);

			/**
			 * 将transPubHead_In在此处组装
			 */
			Security security = transRecord.getRequest().getHeader().getSecurity();
			String hostName = security.getHostName();
			if (hostName == null || hostName.trim().equals("")) {
				logger.error("终端号为空");
			}
			transPubHead_In.strWSNO = hostName;
			transPubHead_In.strCTNO = "010";
			transPubHead_In.strSBNO = security.getOrganization();
			transPubHead_In.strUSID = security.getOperater();
			offset = this.transPubHead_In.construct(buf, offset);
			String transCode = transRecord.getRequest().getHeader().getServiceCode();
			if (null == transDataHead.strTRCD || "".equals(transDataHead.strTRCD)) {
				transDataHead.strTRCD = transCode;
			}
			transDataHead.sTRLN = 33;
			offset = transDataHead.construct(buf, offset);
			// The heads must bring offset to at least 81, counted from the start of buf and so
			// including the 6 prefix bytes.
			if (offset < headLength) {
				logger.info("报文头组装错误，报文头固定长度" + headLength + " 实际长度:" + offset);
				return -1;
			}
			constructHeadFlag = true;
		}
		// A negative body result aborts without the length prefix, leaving constructHeadFlag true
		// and buf untrimmed.
		int dataEnd = conDataResultBase(buf, offset, resultBase);
		if (dataEnd < 0) {
			return -1;
		}
		offset = dataEnd;
		if (constructHeadFlag) {
			// The same 2-byte value, frame size minus 6, goes into bytes 0-1, 2-3 and 4-5; for
			// example, a frame ending at 120 writes 114 three times. Byte order comes from
			// short2ByteArr.
			byte[] temp = DataConversion.short2ByteArr((short) (offset - 6));
			System.arraycopy(temp, 0, buf, 0, 2);
			System.arraycopy(temp, 0, buf, 2, 2);
			System.arraycopy(temp, 0, buf, 4, 2);
			temp = new byte[offset];
			System.arraycopy(buf, 0, temp, 0, offset);
			buf = temp;
			constructHeadFlag = false;
		}
		return offset;
	}

	/**
	 * Appends the body after offset and returns the new end, or -1 for an unknown result type or a
	 * full buffer. Type 300 writes every field of every row in row order; types 100 and 200 write
	 * the flat field list.
	 */
	protected int conDataResultBase(byte[] buf, int offset, ResultBase resultBase) {
		logger.info("conDataResultBase(byte[], int, ResultBase) - start");

		int iOffset = offset;
		if (resultBase.getResultType() == 300) {
			int rcount = resultBase.getRowsCount();
			logger.info("记录条数：" + rcount);
			int fcount = resultBase.getFieldsCount();
			logger.info("栏数：" + fcount);
			logger.info("--------------------------------------");
			logger.info(DataConversion.formatBinaryData(buf));
			logger.info("--------------------------------------");
			Iterator iter = resultBase.getRowsList().iterator();
			while (iter.hasNext()) {
				RowObj rowObj = (RowObj) iter.next();
				List<FieldEntity> rowList = rowObj.getRowForList();
				for (FieldEntity fe : rowList) {
					iOffset = putString(buf, iOffset, fe.getRealityValue());
				}
			}
		} else if (resultBase.getResultType() == 200 || resultBase.getResultType() == 100) {
			List list = resultBase.getFieldList();
			String tcode = transRecord.getRequest().getHeader().getServiceCode();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				// Once the buffer is full, encoding stops and -1 is returned.
				// A single value can still run past the end inside putString.
				if (iOffset < buf.length) {
					FieldEntity fe = (FieldEntity) iter.next();
					String value = fe.getRealityValue();
					// For service GQRY only, an empty frontEndNo is replaced by the request
					// header's front journal sequence; a null value is not replaced.
					if ("GQRY".equals(tcode) && "frontEndNo".equals(fe.getFieldName())) {
						if ("".equals(value)) {// 为空时取请求头中的前台流水号
							value = transRecord.getRequest().getHeader().getFrontJournalSequence();
						}
					}
					iOffset = putString(buf, iOffset, value);
				} else {
					return -1;
				}
			}
		} else {
			logger.info("类型错误！！");
			return -1;
		}
		logger.info("conDataResultBase(byte[], int, ResultBase) - end");
		return iOffset;
	}

	/**
	 * Writes a length byte, then the value's bytes, and returns the next position; null and empty
	 * both become a single 0 byte. Example: "AB" at 90 writes 2 and two bytes, returning 93.
	 */
	private int putString(byte[] buf, int iOffset, String value) {
		int iLen;
		if (value != null && !"".equals(value)) {
			byte[] temp = value.getBytes();
			iLen = temp.length;
			// getBytes() uses the platform default charset, and the cast keeps only the low 8
			// bits, so the prefix matches the data only for values up to 255 bytes.
			buf[iOffset] = (byte) iLen;
			iOffset += 1;
			System.arraycopy(temp, 0, buf, iOffset, iLen);
			iOffset += iLen;
		} else {
			buf[iOffset] = (byte) 0;
			iOffset += 1;
		}
		return iOffset;
	}

	public void setTcode(String tcode) {
		this.transDataHead.strTRCD = tcode;
	}

	/**
	 * Assigns t's public fields by position: the i-th field from getFields() gets the i-th entry's
	 * value. Each field must accept a String, and for types 100 and 200 the list must have at
	 * least as many entries as t has public fields.
	 */
	public void conDataResultBase(Object t, ResultBase resultBase) throws IllegalArgumentException, IllegalAccessException {
		logger.info("conDataResultBase(Object，ResultBase) - start");
		Field[] fds = t.getClass().getFields();
		if (resultBase.getResultType() == 100 || resultBase.getResultType() == 200) {
			List list = resultBase.getFieldList();
			if (null != list && list.size() > 0) {
				for (int i = 0; i < fds.length; i++) {
					FieldEntity fe = (FieldEntity) list.get(i);
					fds[i].set(t, fe.getRealityValue());
				}
			}
		}
		if (resultBase.getResultType() == 300) {
			int i = 0;
			Iterator iter = resultBase.getRowsList().iterator();
			while (iter.hasNext()) {
				RowObj rowObj = (RowObj) iter.next();
				List<FieldEntity> rowList = rowObj.getRowForList();
				// i is not reset per row, so all rows together fill t's fields in sequence.
				for (FieldEntity fe : rowList) {
					fds[i].set(t, fe.getRealityValue());
					i++;
				}
			}
		}
		logger.info("conDataResultBase(Object，ResultBase) - end");
	}

	public byte[] getBuf() {
		byte[] temp = buf.clone();
		return temp;
	}

	/**
	 * 根据错误类型给TransRecord设置错误类型。
	 * 
	 * @param e
	 * @param tr
	 */
	public static void setExceptionType(Exception e, TransRecord tr) {

		if (e instanceof InvocationTargetException) {
			InvocationTargetException ite = (InvocationTargetException) e;
			// The cause two levels below the SOAP fault is classified. The outer exception is
			// classified only when the target is not a SOAP fault.
			Throwable ta = ite.getTargetException();
			if (ta instanceof SOAPFaultException) {
				SOAPFaultException sfe = (SOAPFaultException) ta;
				// With no cause chain jce stays null, which matches none of the instanceof tests,
				// so the type becomes "5".
				Throwable rtme = sfe.getCause();
				Throwable jce = null;
				if (rtme != null) {
					jce = rtme.getCause();
				}
				setResponseExceptionType(tr, jce);
				return;
			}
		}
		setResponseExceptionType(tr, e);
	}

	//设置返回的错误类型
	private static void setResponseExceptionType(TransRecord tr, Throwable e) {

		// ConnectException and NoRouteToHostException are SocketException subclasses, so they are
		// handled here and never reach the SocketException branch. Type 2 means a read timeout,
		// type 1 any other connection failure.
		if ((e instanceof ConnectException) || (e instanceof InterruptedIOException) || (e instanceof UnknownHostException)
				|| (e instanceof UnknownServiceException) || (e instanceof NoRouteToHostException)) {
			// A null localized message counts as a connection error.
			if (messageContains(e, "Read timed out")) {// 超时
				tr.getResponse().getResponseStatus().setExceptionType("2");
			} else {// 其它套接字链接错误
				tr.getResponse().getResponseStatus().setExceptionType("1");
			}
		} else {
			// Socket and other IO exceptions whose message matches none of the listed texts leave
			// the exception type unchanged.
			if (e instanceof SocketException) {// 套接字流关闭
				if (messageContains(e, "Socket Closed") || messageContains(e, "Unresolved address")) {
					tr.getResponse().getResponseStatus().setExceptionType("1");
				}

			} else if (e instanceof IOException) {
				if (messageContains(e, "Not Found")) {
					tr.getResponse().getResponseStatus().setExceptionType("5");
				}
			} else {
				tr.getResponse().getResponseStatus().setExceptionType("5");
			}
		}
	}

	private static boolean messageContains(Throwable e, String text) {
		String msg = e.getLocalizedMessage();
		return msg != null && msg.indexOf(text) != -1;
	}

	public boolean isConstructHeadFlag() {
		return constructHeadFlag;
	}

	public void setConstructHeadFlag(boolean constructHeadFlag) {
		this.constructHeadFlag = constructHeadFlag;
	}

	public int getReqLen() {
		return offset;
	}

	public TransRecord getTransRecord() {
		return transRecord;
	}

	public void setTransRecord(TransRecord transRecord) {
		this.transRecord = transRecord;
	}

	public static Logger getLOG() {
		return logger;
	}

	public byte[] getRequstLen() {
		return requstLen;
	}

	public static int getCONSTRUCT_BUF_LEN() {
		return constructBufLen;
	}

	public ITSysInfoHead getSysInfoHead() {
		return sysInfoHead;
	}

	public TransPubHead_In getTransPubHead_In() {
		return transPubHead_In;
	}

	public TransDataHead getTransDataHead() {
		return transDataHead;
	}

	public HostInfo getHostInfo() {
		return hostInfo;
	}
	public int getIoffset() {
		return offset;
	}

}
