/*
 * Builds the request frame in a 2048-byte scratch buffer: a 6-byte frame header, then the public
 * head, then the body encoded as one ICDUnit per field value. construct returns the total length
 * and keeps an exact-size copy for getByteArrBuf, or returns a negative value and leaves the
 * buffer null when the body cannot be built.
 */
package com.garnofen.framework.mibs.adapter.ics;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * ICS接口请求对象
 */

public class ICSRequest {
	private static final Logger logger = Logger.getLogger(ICSRequest.class);

	public byte[] requstLen = new byte[6];
	
	// 请求报文临时缓冲区大小
	private static final int bufferSize = 2048;
	
	/**
	 * Exact-length copy of the last frame built; null before the first construct and after a
	 * failed one.
	 */
	private byte[] byteArrBuf = null;
	
	/**
	 * Filled by the caller before construct, which reads it when writing the head.
	 */
	public ICSReqPubHead iCardPubHead = new ICSReqPubHead();
	
	public boolean constructHeadFlag = false;
	
	
	private int length = 6;

	/**
	 * 生成请求报文的字节数组
	 * @param rb
	 * @return
	 */
	@SuppressWarnings("unused")
	public int construct(ResultBase rb) {
		logger.info("\u6784\u9020\u8bf7\u6c42\u6570\u636e\u5f00\u59cb...");
		
		byte[] tmpReqBuf = new byte[bufferSize];
		
		logger.info("\u6784\u9020\u8bf7\u6c42\u5934\u5f00\u59cb...");
		// 构造请求报文头
		length = iCardPubHead.construct(6, tmpReqBuf);
		logger.info("\u6784\u9020\u8bf7\u6c42\u5934\u7ed3\u675f...");

		logger.info("\u6784\u9020\u8bf7\u6c42\u4f53\u6570\u636e\u5f00\u59cb...");
		length = conDataResultBase(tmpReqBuf, length, rb);
		if (length < 0) {
			byteArrBuf = null;
			return length;
		}
		logger.info("\u6784\u9020\u8bf7\u6c42\u4f53\u6570\u636e\u7ed3\u675f...");

		// The length field counts everything after the 6-byte frame header plus 2: a 100-byte
		// frame stores 100 - 6 + 2 = 96, written at offset 2 and at offset 4, the two places the
		// response reader also checks.
		byte[] reqLenByte = DataConversion.short2ByteArr((short) (length - 6 + 2));
		System.arraycopy(reqLenByte, 0, tmpReqBuf, 2, 2);		
		System.arraycopy(reqLenByte, 0, tmpReqBuf, 4, 2);//第4/5位为实际长度

		byteArrBuf = new byte[length];
		System.arraycopy(tmpReqBuf, 0, byteArrBuf, 0, length);
			
		logger.info("\u6784\u9020\u8bf7\u6c42\u6570\u636e\u7ed3\u675f...");
		return length;
	}

	
	
	/**
	 * 处理单笔交易报文中业务数据区生成请求报文
	 * @return
	 */
    protected int conDataResultBase(byte[] reqBufTmp, int compLength, ResultBase rb) {
    	// Appends the body of rb at compLength and returns the next free offset, or -1. Result
    	// type 300 walks every field of every row, 200 and 100 walk the flat field list, and any
    	// other type returns -1. Each value is set on one reused ICDUnit, whose construct writes
    	// at the current offset and returns the next.
    	logger.info("conDataResultBase(byte[], int, ResultBase) - start");
    	
		ICDUnit dt = new ICDUnit();
		logger.info("\u8bf7\u6c42\u6570\u636e...");
		if (rb.getResultType() == 300) {
			// 处理数据体表格数据
			logger.info("\u8868\u683c\u6570\u636e\u5f00\u59cb...");
			// 获取数据体记录条数
			int iRecords = rb.getRowsCount();
			logger.info("\u8bb0\u5f55\u6761\u6570\uff1a" + iRecords);
			// 获取数据体字段数
			int iFields = rb.getFieldsCount();
			logger.info("\u680f\u6570\uff1a" + iFields);
			Iterator olIt = rb.getRowsList().iterator();
			while (olIt.hasNext()) {
				RowObj ro = (RowObj) olIt.next();
				Iterator colIt = ro.getRowForList().iterator();
				while (colIt.hasNext()) {
					FieldEntity pp = (FieldEntity) colIt.next();
					String val = pp.getRealityValue();
					dt.setValue(val);// 将字段值放入单元
					compLength = dt.construct(reqBufTmp, compLength);
					logger.info(pp.getFieldName() + "=" + val);
				}
			}
			logger.info("\u8868\u683c\u6570\u636e\u7ed3\u675f...");
			
		} else if (rb.getResultType() == 200
				|| rb.getResultType() == 100) {
			// 处理数据体字段
			logger.info("\u7ed3\u6784\u6570\u636e\u5f00\u59cb...");
			Iterator it = (rb.getFieldList()).iterator();
			while (it.hasNext()) {
				// 获取数据头字段列表
				if (compLength >= reqBufTmp.length) {
					// 发生长度超长错误
					logger.error("\u8bf7\u6c42\u62a5\u6587\u957f\u5ea6\u4e3a" + compLength + "\uff0c\u8d8a\u8fc7\u7f13\u51b2\u533a\u957f\u5ea6" + reqBufTmp.length + "\uff01");
					return -1;
				} else {
					FieldEntity pp = (FieldEntity) (it.next());
					String val = pp.getRealityValue();
					dt.setValue(val);
					compLength = dt.construct(reqBufTmp, compLength);
					logger.info(pp.getFieldName() + "=" + val);
				}
			}
			logger.info("\u7ed3\u6784\u6570\u636e\u7ed3\u675f...");

		} else {
			logger.info("\u7c7b\u578b\u9519\u8bef\uff01\uff01");
			return -1;
		}
		logger.info("conDataResultBase(byte[], int, ResultBase) - end");
		return compLength;
	}	
    
    
	public byte[] getByteArrBuf() {
		return byteArrBuf;
	}
}
