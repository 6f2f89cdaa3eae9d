/*
 * Decodes the output public header from a response buffer. parse reads fixed-width fields in
 * order, mostly as strings in the platform default charset, and returns the offset after them;
 * toString renders them for logs.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.base.util.data.DataConversion;

public class TransPubHead_Out {
	
	public String strTRCD;
	public String strLDTC;
	public String strTRDT;
	public int iTRTM;
	public String strTLSQ;
	public short sERTR;
	public String strMGID;
	/**
	 * Both constants are 7 characters, the same width that parse reads into strMGID.
	 */
	public final String MGID_SUCCESS = "AAAAAAA";
	public final String MGID_SUCCESS_GNET = "GNETE00";
    
    /**
     * Consumes 41 bytes (4+4+8+4+12+2+7) and returns iOffset + 41; a shorter buffer throws an
     * index exception.
     */
    public int parse(byte[] b, int iOffset)
    {
        int iOff = iOffset;
        
        strTRCD = new String(b,iOff,4);
        iOff += 4;
        
        strLDTC = new String(b,iOff,4);
        iOff += 4;
        
        strTRDT = new String(b,iOff,8);
        iOff += 8;
        
        // 4字节大端整数
        int tmpSQint = 0;
        int iMask = 0xFF;
        for( int i = 0; i < 4; i++ )
            tmpSQint += (b[iOff+i] & iMask) << (8*(3-i));
        iTRTM = tmpSQint;
        iOff += 4;
        
        strTLSQ = new String(b,iOff,12);
        iOff += 12;
        
        sERTR = DataConversion.byteArr2Short(b, iOff);    // 2   bytes
        iOff += 2;
        
        strMGID = new String(b,iOff,7);
        iOff += 7;
        
        return iOff;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("\n");
        buf.append("*************交易公共头(输出)开始*******************\n")
        .append("    交易代码: "+ strTRCD +"\n")
        .append("    联动交易代码: "+ strLDTC +"\n")
        .append("    交易日期: "+ strTRDT +"\n")
        .append("    交易时间: "+ iTRTM +"\n")
        .append("    柜员流水号: "+ strTLSQ +"\n")
        .append("    出错交易序号: "+ sERTR +"\n")
        .append("    交易状态: "+ strMGID +"\n")
        .append("**************交易公共头(输出)结束******************\n\r");
        return buf.toString();
    }

}
