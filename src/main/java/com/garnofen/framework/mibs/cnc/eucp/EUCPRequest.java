/*
 * Serialises a transaction template into the shared 2048-byte buffer as a request message. The
 * message has a system information head, then a public transaction head, then a transaction data
 * head, then body units that subclasses write through conDataResultBase. construct walks every
 * ResultBase of every input ObjInfo with one running counter: the first ResultBase overall
 * triggers the system head, the second the two transaction heads, and all later ones the body.
 * constructHeadFlag and the head objects persist across calls, so a later call can append to the
 * message without rewriting the system and public heads. getBuf hands out a copy of the buffer.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.cnc.transtemp.AuthObj;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;


public abstract class EUCPRequest {
	private static final Logger logger = Logger.getLogger(EUCPRequest.class);

	private static final int BUFFER_SIZE = 2048;
	
    /**
     * Single output buffer reused by every construct call on this instance; its content
     * accumulates and is never cleared between calls.
     */
    private byte[] buffer = new byte[BUFFER_SIZE];

	public SysInfoHead sysInfoHead = new SysInfoHead();

	public TransPubHead_In transPubHead_In = new TransPubHead_In();

	public TransDataHead transDataHead = new TransDataHead();
	
    /**
     * Becomes true once the public head has been written; while true, construct writes neither the
     * system head nor the public head again.
     */
    public boolean constructHeadFlag = false;

	/**
	 * iLen is the offset in buffer where writing continues. The result is the offset after the
	 * last byte written, or -1 on any failure. flag asks for the length fields to be patched, so
	 * it belongs on the call that completes the message.
	 */
	public int construct(TransTemp obj, int iPos, int iLen, boolean flag) {
		logger.info("EUCPRequest.construct(...) enter." );
		int i = -1;
		// Counts ResultBases across all ObjInfos rather than per ObjInfo, so head selection
		// depends on the overall order of input elements.
		int nObjInfoGroupIndex = 0;
		try {
			
			List list = obj.getInputObjList();
			Iterator iterator = list.iterator();
			ObjInfo ot = null;
			while (iterator.hasNext()) {
				ot = (ObjInfo) iterator.next();
				List flist = ot.getElmentList();
				String strHostDesAddr ;
				ResultBase resultBase = null;
				FieldEntity fe = null;
				byte[] byteAddArrTmp = null;
				byte[] byteArrDNAD = null;
				Iterator iter = flist.iterator();
				
				while (iter.hasNext()) {
					resultBase = (ResultBase) iter.next();

					if (nObjInfoGroupIndex == 0) {
						// With heads already built, the first element writes nothing and iLen
						// stays as given; the increment here stands in for the one at the loop end
						// that continue skips.
						if (constructHeadFlag) {
							nObjInfoGroupIndex++;
							continue;
						}
						logger.info("组装系统信息头.");
						strHostDesAddr = obj.getHostInfo().getStrHostDesAddr();
						// The destination address is optional. When set, only the first 4 decoded
						// bytes are kept, and fewer than 4 make arraycopy throw, so the outer
						// catch returns -1.
						if (null != strHostDesAddr && !strHostDesAddr.trim().equals("")) {
							byteAddArrTmp = DataConversion
									.hex2Byte(strHostDesAddr);
							byteArrDNAD = new byte[4];
							System.arraycopy(byteAddArrTmp, 0, byteArrDNAD, 0,
									byteArrDNAD.length);
							sysInfoHead.setByteArrDNAD(byteArrDNAD);
						}

						iLen = sysInfoHead.construct(buffer, iLen);

					} else if (nObjInfoGroupIndex == 1) {
						logger.info("组装交易公共头开始.");
						if (!constructHeadFlag) {
							List infolist = resultBase.getFieldList();
							// The public head needs exactly four fields in the order WSNO, CTNO,
							// SBNO, USID; any other count returns -1 without recording a
							// ReturnInfo.
							if (infolist.size() != 4) {
								return i;
							}

							fe = (FieldEntity) infolist.get(0);
							transPubHead_In.strWSNO = fe.getRealityValue();
							fe = (FieldEntity) infolist.get(1);
							transPubHead_In.strCTNO = fe.getRealityValue();
							fe = (FieldEntity) infolist.get(2);
							transPubHead_In.strSBNO = fe.getRealityValue();
							fe = (FieldEntity) infolist.get(3);
							transPubHead_In.strUSID = fe.getRealityValue();
							iLen = transPubHead_In.construct(buffer, iLen);
							constructHeadFlag = true;
							
						}
						logger.info("组装交易公共头开始.");
						
						byte[] byteArrAUPS = null;
						byte[] byteArrAUUS = null;
						byte[] byByteArrAUUSTmp = null;
						byte[] byByteArrAUPSTmp = null;
						AuthObj authObj = obj.getAuthObj();
						if(authObj!=null)
						{
							String strAUUS = authObj.getAUUS();
							String strAUPS = authObj.getAUPS();
							// Credentials are used only when the trimmed AUUS has 8 characters and
							// the trimmed AUPS has 6. Both go into 8-byte fields, so AUPS is
							// zero-padded at the end. Untrimmed strings whose bytes exceed 8
							// return -1, and a null AUUS or AUPS reaches the outer catch.
							if (strAUUS.trim().length() == 8
									&& strAUPS.trim().length() == 6) {
								try {
									byByteArrAUUSTmp = strAUUS.getBytes();
									byteArrAUUS = new byte[8];
									System.arraycopy(byByteArrAUUSTmp, 0, byteArrAUUS, 0,
											byByteArrAUUSTmp.length);
									byByteArrAUPSTmp = strAUPS.getBytes();
									byteArrAUPS = new byte[8];
									System.arraycopy(byByteArrAUPSTmp, 0, byteArrAUPS, 0,
											byByteArrAUPSTmp.length);
									transDataHead.setByteArrAUPS(byteArrAUPS);
									transDataHead.setByteArrAUUS(byteArrAUUS);
								} catch (Exception e) {
									return -1;
								}
							}
							else {
								// Without usable credentials both fields are still set, to 8 zero
								// bytes each.
								transDataHead.setByteArrAUPS(new byte[8]);
								transDataHead.setByteArrAUUS(new byte[8]);
							}
						}
						else {
							transDataHead.setByteArrAUPS(new byte[8]);
							transDataHead.setByteArrAUUS(new byte[8]);
						}
						// For this destination ID the TRMD byte becomes 0x32; otherwise it keeps
						// whatever transDataHead already holds, including a value left by an
						// earlier call.
						if ("0000000016".equals(obj.getDestinationID())) {
							transDataHead.btTRMD = 0x32;
						}
						iLen = transDataHead.construct(buffer, iLen);
						logger.info("组装交易公共头结束.");
					} else {
						logger.info("组装报文数据体开始.");
						iLen = conDataResultBase(buffer, iLen, resultBase);
						logger.info("组装报文数据体结束.");
					}

					// -1 from any head or body builder ends construction; the template receives a
					// ReturnInfo with status 1 and count 9999.
					if (iLen == -1) {
						logger.info("construct. iOffset == -1");
						ReturnInfo returnInfo = new ReturnInfo();
						returnInfo
								.setStatusFlag(1);
						returnInfo.setRetInfoCount(9999);
						obj.setRetInfo(returnInfo);
						return -1;
					}

					nObjInfoGroupIndex++;
				}
			}
			// Uses the final iLen, so it only makes sense once every element is written. Example:
			// iLen 300 writes 296 as an int at offset 0 and as a short at offset 4, and 252 (300 -
			// 48) as a short at offset 59.
			if (flag){
				logger.info("endFlag = true 设置报文长度");
				// write the total and body lengths into the headers
				DataConversion.int2ByteArr(  iLen - 4,buffer,0);	
				DataConversion.short2ByteArr( (short)(iLen - 4),buffer,4);
				DataConversion.short2ByteArr( (short)(iLen - 44 - 4 ),buffer,59);
				
			}
			// An exception skips this assignment, so i stays -1 and construct returns -1 without
			// setting a ReturnInfo.
			i = iLen;
		} catch (Exception exception) {
			logger.info("组装报文到字节数组异常" + exception);
			logger.info("异常信息:" + exception.getMessage());
			exception.printStackTrace();
		}
		
		logger.info(sysInfoHead);
		logger.info(transPubHead_In);
		logger.info(transDataHead);
		
		logger.info("EUCPRequest.construct(...) out." );
		return i;
	}

    /**
     * Returns a copy, so callers cannot alter the buffer that later calls keep writing into.
     */
    public byte[] getBuf()
    {
        return buffer.clone();
    }

    /**
     * Subclass hook that writes one body ResultBase at iDestPos and returns the new offset, or -1
     * to abort construct.
     */
    protected abstract int conDataResultBase(byte[] byteArrDest, int iDestPos, ResultBase resultBase);

	public boolean isConstructHeadFlag() {
		return constructHeadFlag;
	}

	/**
	 * false makes the next construct rebuild the system and public heads; true skips them.
	 */
	public void setConstructHeadFlag(boolean constructHeadFlag) {
		this.constructHeadFlag = constructHeadFlag;
	}


}
