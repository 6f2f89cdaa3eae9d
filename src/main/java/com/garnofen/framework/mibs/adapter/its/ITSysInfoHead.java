/*
 * Lays out the fixed system-bus message header: construct writes the fields that follow the length
 * into a byte buffer, and parse reads all of them back. Each starts at a given offset and returns
 * the offset just past the header. construct skips the 2-byte total length, so from offset 0 it
 * returns 21, while parse reads that length first and returns 23.
 */
package com.garnofen.framework.mibs.adapter.its;

import com.garnofen.framework.base.util.data.DataConversion;

import java.io.UnsupportedEncodingException;

/**
 * 系统总线报文头
 *
 *	2 SCAD 4 发送方地址
 *	6 DNAD 4 接收方地址
 *	10 RSVB 1 保留字节
 *	11 MGEF 1 消息有效值
 *	12 MGSQ 2 报文序列号
 *	14 IFCK 1 接口版本
 *	15 CKVL 8 密钥
 */
public class ITSysInfoHead {
	
	/**
	 * Filled only by parse; construct never writes it.
	 */
	public short sMGLN; // 2个字节 MSG总长度
	public byte byteArrSCAD[] = new byte[4]; // 4个字节
	public byte byteArrDNAD[] = new byte[4]; // 4个字节
	public int iRSVB; // 1个字节
	public int iMGEF; // 1个字节
	public short sMGSQ; // 2个字节
	public int iIFCK; // 1个字节
	public byte byteArrCKVL[] = new byte[8]; // 8个字节
	
	// 报文总长度 sMGLN 不写入
	public int construct(byte buffer[], int i) {
		int offset = i;
		System.arraycopy(byteArrSCAD, 0, buffer, offset, 4);
		offset += 4;
		System.arraycopy(byteArrDNAD, 0, buffer, offset, 4);
		offset += 4;
		buffer[offset] = (byte)iRSVB;
		offset++;
		buffer[offset] = (byte)iMGEF;
		offset++;
		DataConversion.short2ByteArr(sMGSQ, buffer, offset);
		offset += 2;
		buffer[offset] = (byte)iIFCK;
		offset++;
		System.arraycopy(byteArrCKVL, 0, buffer, offset, 8);
		offset += 8;
		return (offset);
	}

	public int parse(byte buffer[], int i) {
		int offset = i;
		sMGLN = DataConversion.byteArr2Short(buffer, offset);
		offset += 2;
		// Copies into the existing arrays, so after a setter call parse overwrites the caller's
		// array.
		System.arraycopy(buffer, offset, byteArrSCAD, 0, 4);
		offset += 4;
		System.arraycopy(buffer, offset, byteArrDNAD, 0, 4);
		offset += 4;
		iRSVB = DataConversion.unsignedByte2Int(buffer[offset]);
		offset++;
		iMGEF = DataConversion.unsignedByte2Int(buffer[offset]);
		offset++;
		sMGSQ = DataConversion.byteArr2Short(buffer, offset);
		offset += 2;
		iIFCK = DataConversion.unsignedByte2Int(buffer[offset]);
		offset++;
		System.arraycopy(buffer, offset, byteArrCKVL, 0, 8);
		offset += 8;
		return (offset);
	}
	
	/**
	 * Keeps the given array itself rather than a copy; construct copies its first 4 bytes, so the
	 * array needs at least 4.
	 */
	public void setByteArrSCAD(byte[] byteArrSCAD) {
		this.byteArrSCAD = byteArrSCAD;
	}
	
	public void setByteArrDNAD(byte[] byteArrDNAD) {
		this.byteArrDNAD = byteArrDNAD;
	}
	
	@Override
	public String toString(){
		String sourceAddress = null;
		String destAddress = null;
		try {
			// The raw address bytes are decoded as UTF-8, a charset every JVM must support.
			sourceAddress = new String(byteArrSCAD, "UTF-8");
			destAddress = new String(byteArrDNAD, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sourceAddress.concat(destAddress);
	}

}
