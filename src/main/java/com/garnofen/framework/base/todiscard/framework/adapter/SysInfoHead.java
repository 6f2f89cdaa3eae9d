/*
 * Lays out a 23-byte message header at a given offset of a byte array and reads it back.
 * writeToBytes and readFromBytes visit the same fields in the same order: a 2-byte length, 4-byte
 * source, 4-byte destination, one byte each for reserved and function number, a 2-byte sequence,
 * one check-flag byte and an 8-byte check value. Both return the offset just past the header, so
 * an offset of 10 gives 33.
 */
package com.garnofen.framework.base.todiscard.framework.adapter;

import com.garnofen.framework.base.util.data.DataConversion;

/**
 * 系统信息头
 * 用于封装数据时在信息体前面插入的信息头
 *
 */
public class SysInfoHead {
	/** 短整数，消息长度 */
	public short sMGLN;
	
	/** 4字节byte，源地址 */
	public byte[] byteArrSCAD = new byte[4];
	
	/** 4字节byte，目标地址 */
	public byte[] byteArrDNAD = new byte[4];
	
	/** 保留字节 */
	public int iRSVB;
	
	/** 功能号 */
	public int iMGEF;	
	
	/** 短整数，流水号 */
	public short sMGSQ;
	
	/** 检验码标记 */
	public int iIFCK;
	
	/** 8字节byte，校验码 */
	public byte[] byteArrCKVL = new byte[8];
	

	/**
	 * 将包含HEAD信息的本对象按照索引PI写入一个byte[]信息中，2、4等数值转换成byte，其余byte[]直接复制
	 * @param info 新信息
	 * @param PI 索引
	 * @return 新索引
	 */
	int writeToBytes(byte[] info, int PI) {

		int pi = PI;
		int pt;
		DataConversion.short2ByteArr(sMGLN, info, pi);
		pi += 2;

		System.arraycopy(byteArrSCAD, 0, info, pi, 4);
		pi += 4;

		System.arraycopy(byteArrDNAD, 0, info, pi, 4);
		pi += 4;

		pt = iRSVB;
		// Only the low 8 bits of the int are stored, and readFromBytes gives back 0 to 255, so 300
		// comes back as 44.
		info[pi] = (byte) pt;
		pi++;

		pt = iMGEF;
		info[pi] = (byte) pt;
		pi++;

		DataConversion.short2ByteArr(sMGSQ, info, pi);
		pi += 2;

		pt = iIFCK;
		info[pi] = (byte) pt;
		pi++;

		System.arraycopy(byteArrCKVL, 0, info, pi, 8);
		pi += 8;

		return pi;
	}

	/**
	 * 将一个信息（无HEAD）的前FLHD长度转换成为包含HEAD信息的本对象
	 * @param info 含信息的byte[]
	 * @param PI 索引
	 * @return 新索引
	 */
	int readFromBytes(byte[] info, int PI) {
		int pi = PI;
		sMGLN = DataConversion.byteArr2Short(info, pi);
		pi += 2;

		System.arraycopy(info, pi, byteArrSCAD, 0, 4);
		pi += 4;

		System.arraycopy(info, pi, byteArrDNAD, 0, 4);
		pi += 4;

		iRSVB = DataConversion.unsignedByte2Int(info[pi]);
		pi++;

		iMGEF = DataConversion.unsignedByte2Int(info[pi]);
		pi++;

		sMGSQ = DataConversion.byteArr2Short(info, pi);
		pi += 2;

		iIFCK = DataConversion.unsignedByte2Int(info[pi]);
		pi++;
		
		System.arraycopy(info, pi, byteArrCKVL, 0, 8);
		pi += 8;

		return pi;
	}
	
}
