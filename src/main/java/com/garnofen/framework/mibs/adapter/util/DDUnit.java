/*
 * Holds one data unit of a byte message and converts it to and from a buffer, where a leading type
 * byte decides the layout. On parse, type 0 is empty and 1 to 250 is that many data bytes. Types
 * 251 to 254 start a control unit whose next byte counts single-byte values, and 255 starts a
 * chain of 250-byte segments, each followed by a new type byte, until a type other than 255 gives
 * the last segment's length. parse resets the fields before filling them, so an instance can be
 * reused, and dduLength then counts every byte consumed, prefixes included.
 */
package com.garnofen.framework.mibs.adapter.util;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.cnc.transtemp.ControlProperties;

import java.util.Arrays;
import java.util.List;

public class DDUnit {
	
	protected byte[]				byteArrDDUData;	//二进制数组数据
	/**
	 * After parse this counts all bytes consumed, type and segment bytes included; constructLen
	 * and parseLen treat it as a single length byte.
	 */
	protected int 					dduLength; 				//DDU数据域长度长前面的数据长度
	protected int					controlType;	//控制域类型 0：正文域，1：控制域
	/**
	 * Number of data bytes gathered from a segmented unit; getDataStr uses it to cut the buffer's
	 * unused tail.
	 */
	protected int					ioverlong = 0;	//大数据计数器
	//具体控制域
	protected ControlProperties		controlProperties;		
	public DDUnit(String ddudataStr){
		// getBytes uses the platform default charset; a null string leaves the data null, so
		// construct then writes a single zero byte.
		if(ddudataStr!=null)
			byteArrDDUData=ddudataStr.getBytes();
	}
	public DDUnit(byte[] ddudatas){
		setByteArrDDUData(ddudatas);

	}
	public DDUnit(int length){
		dduLength=length;
	}
	public DDUnit(){
	}
	
	/**
	 * 构建DDUnit
	 * 长度为字符串长度加上大对象计算
	 * @param buf
	 * @param startpos	开始位置
	 * @return
	 */
	public int construct(byte[] buf,int startpos){
		int pos=startpos;
		//长度为0
		if(byteArrDDUData==null){
			buf[startpos]=0;
			pos=startpos+1;
		}
		else{
			int ddudatalen=byteArrDDUData.length;
			// Writes L/250 full segments marked 0xFF, then one segment whose prefix is the
			// remainder. For L = 600 that is two 0xFF-prefixed blocks of 250, then byte 100 and
			// 100 bytes, 603 in all; L = 500 ends with a 0 byte. buf needs L + L/250 + 1 free
			// bytes from startpos.
			for(int i=0; i<=ddudatalen/250;i++){
				if(i==ddudatalen/250){
					// 最后一段只写剩余的字节
					int remain=ddudatalen-i*250;
					buf[pos]=(byte)remain;
					pos=pos+1;
					System.arraycopy(byteArrDDUData, i*250, buf, pos, remain);
					pos=pos+remain;
				}else {
					buf[pos]=(byte)0xff;
					pos=pos+1;
					System.arraycopy(byteArrDDUData, i*250, buf, pos, 250);
					pos=pos+250;
				}
			}
		}
		return pos;
	}
	public int constructLen(byte[] buf,int startpos){
		int pos=startpos;
		// The cast keeps the low 8 bits, so a length of 300 is written as 44.
		buf[pos]=(byte)this.dduLength;
		pos=pos+1;
		return pos;
	}
	
	/**
	 * 把字节流还原成dduUnit对象，该方法还原包括控制域在内的所有类型的ddu,
	 * @param buf
	 * @param startpos	开始位置
	 * @return	
	 */
	public int parse(byte[] buf,int startpos){
		int pos=startpos;
		this.dduLength=0;
		byteArrDDUData=null;
		ioverlong=0;
		if(pos<buf.length){			
			int ddutype=DataConversion.unsignedByte2Int(buf[pos]);
			pos=pos+1;
			this.dduLength++;
			if(ddutype>0){
				//正文域
				if(ddutype<=250){
					controlType=0;
					// Clamped to the bytes left, so a truncated buffer gives shorter data instead
					// of an exception.
					int n=Math.min(ddutype, buf.length-pos);
					byteArrDDUData=new byte[n];
					System.arraycopy(buf, pos, byteArrDDUData, 0, n);	
					pos=pos+n;
					this.dduLength=this.dduLength+n;
				}
				//控制域
				else if(ddutype>=251 && ddutype<=254){
					controlType=1;
					controlProperties=new ControlProperties();
					controlProperties.setControlKey(ddutype);
					int controllen=0;
					// When the buffer ends right after the control key, the count is taken as 0.
					if(pos<buf.length){
						controllen=DataConversion.unsignedByte2Int(buf[pos]);
						pos=pos+1;
						this.dduLength++;
					}
					controlProperties.setControlLen(controllen);
					List<String> controllist=controlProperties.getControlList();
					int readCount=0;
					for(int j=0;j<controllen && pos<buf.length;j++){
						int controlobj=DataConversion.unsignedByte2Int(buf[pos]);
						pos=pos+1;
						readCount++;
						// Each control value is stored as a decimal string, so byte 0x0A becomes
						// "10".
						controllist.add(String.valueOf(controlobj));
					}
					controlProperties.setControlList(controllist);
					this.dduLength=this.dduLength+readCount;
				}
				//大数据(接收缓冲为2K)
				else{
					controlType=0;
					// Starts at 2048 bytes and grows in copySegment as needed; ioverlong tracks
					// how much of it is filled.
					byteArrDDUData=new byte[2048];
					int temp=0xFF;
					while(temp==0xFF){
						// The 0xFF type byte itself announces the first 250-byte segment, so data
						// is copied before any further type byte is read.
						int n=copySegment(buf, pos, 250);
						pos=pos+n;
						this.dduLength=this.dduLength+n;
						ioverlong=ioverlong+n;
						// Reaching the buffer end stops the chain, and the final copy then takes
						// nothing.
						if(pos>=buf.length){
							temp=0;
							break;
						}
						temp=DataConversion.unsignedByte2Int(buf[pos]);
						pos=pos+1;
						this.dduLength++;
					}
					int n=copySegment(buf, pos, temp);
					pos=pos+n;
					this.dduLength=this.dduLength+n;
					ioverlong=ioverlong+n;
				}
			}
		}
		return pos;
	}
	private int copySegment(byte[] buf,int pos,int count){
		// The lower bound of 0 makes a position past the end copy nothing rather than fail.
		int n=Math.max(0, Math.min(count, buf.length-pos));
		if(ioverlong+n>byteArrDDUData.length){
			// Grows to double the size, or straight to the needed size if doubling is not enough.
			byteArrDDUData=Arrays.copyOf(byteArrDDUData, Math.max(byteArrDDUData.length*2, ioverlong+n));
		}
		System.arraycopy(buf, pos, byteArrDDUData, ioverlong, n);
		return n;
	}
	public int parseLen(byte[] buf,int startpos){
		int pos=startpos;
		byteArrDDUData=null;
		if(pos<buf.length){			
			// Reads only the length byte and clears any data, leaving the buffer position one byte
			// on.
			this.dduLength=DataConversion.unsignedByte2Int(buf[pos]);
			pos=pos+1;
		}
		return pos;
	}
	//取字符串数据。
	public String getDataStr(){
		String ddudata="";
		if(byteArrDDUData!=null && byteArrDDUData.length>0){
			// ioverlong is non-zero only after a segmented parse; both branches decode with the
			// platform default charset.
			if(ioverlong==0)
				ddudata=new String(byteArrDDUData,0,byteArrDDUData.length);
			else
				ddudata=new String(byteArrDDUData,0,ioverlong);
		}
		return ddudata;
	}
	public int getDduLength() {
		return dduLength;
	}
	public void setDduLength(int dduLength) {
		this.dduLength = dduLength;
	}
	public int getControlType() {
		return controlType;
	}
	public void setControlType(int controlType) {
		this.controlType = controlType;
	}
	public ControlProperties getControlProperties() {
		return controlProperties;
	}
	public void setControlProperties(ControlProperties controlProperties) {
		this.controlProperties = controlProperties;
	}
	protected byte[] getByteArrDDUData() {
		return byteArrDDUData;
	}
	protected void setByteArrDDUData(byte[] byteArrDDUData) {
		this.byteArrDDUData = byteArrDDUData;
	}
	
	
}
