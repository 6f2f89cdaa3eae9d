/*
 * Holds the transaction data header and serializes it into a caller's byte buffer; unlike the
 * system header, it only writes and has no parse method. construct lays the fields down in a fixed
 * order and returns the offset after them. toString renders them for logs through
 * SysInfoHead.getValue4Bytes, so all-zero byte arrays print blank.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.base.util.data.DataConversion;

/**
 * 交易数据头
 */
public class TransDataHead {

    public String strTRCD;
    
    public byte[] byteArrTRSD = new byte[2];
    
    public byte btTRMD;
    
    public int iTRSQ;
    
    public short sTRLN;
    
    public short sOFF1;
    
    public short sOFF2;
    
    public byte[] byteArrAUUS = new byte[8];
    
    public byte[] byteArrAUPS = new byte[8];
    
    /**
     * Writes 33 bytes starting at iOffset (4+2+1+4+2+2+2+8+8) and returns iOffset + 33, so the
     * buffer must have that much room. strTRCD goes through str2ByteArr with a width of 4, and the
     * offset advances by 4 whatever the string's length.
     */
    public int construct(byte[] byteArrIn, int iOffset)
    {
        int iOff = iOffset;
        
        DataConversion.str2ByteArr(byteArrIn, iOff, strTRCD, 4, "-0");
        iOff += 4;
        
        System.arraycopy(byteArrTRSD, 0, byteArrIn, iOff, 2);
        iOff += 2;
        
        byteArrIn[iOff] = btTRMD;
        iOff += 1;
        
        // Takes the full 4-byte int, unlike SysInfoHead, which narrows its int fields to one byte.
        DataConversion.int2ByteArr(iTRSQ, byteArrIn, iOff);
        iOff += 4;
        
        DataConversion.short2ByteArr(sTRLN, byteArrIn, iOff);
        iOff += 2;
        
        DataConversion.short2ByteArr(sOFF1, byteArrIn, iOff);
        iOff += 2;
        
        DataConversion.short2ByteArr(sOFF2, byteArrIn, iOff);
        iOff += 2;
        
        System.arraycopy(byteArrAUUS, 0, byteArrIn, iOff, 8);
        iOff += 8;
        
        System.arraycopy(byteArrAUPS, 0, byteArrIn, iOff, 8);
        iOff += 8;
        
        return iOff;
    }
    
    /**
     * @return the byteArrAUUS
     */
    public byte[] getByteArrAUUS()
    {
        // Returns the live array, not a copy, so writes by the caller change what construct sends;
        // the setter likewise keeps the given array, which needs at least 8 bytes for construct's
        // fixed-length copy.
        return byteArrAUUS;
    }

    /**
     * @param byteArrAUUS the byteArrAUUS to set
     */
    public void setByteArrAUUS(byte[] byteArrAUUS)
    {
        this.byteArrAUUS = byteArrAUUS;
    }

    /**
     * @return the byteArrAUPS
     */
    public byte[] getByteArrAUPS()
    {
        return byteArrAUPS;
    }

    /**
     * @param byteArrAUPS the byteArrAUPS to set
     */
    public void setByteArrAUPS(byte[] byteArrAUPS)
    {
        this.byteArrAUPS = byteArrAUPS;
    }
    
    /**
     * @return the strTRCD
     */
    public String getStrTRCD()
    {
        return strTRCD;
    }

    /**
     * @param strTRCD the strTRCD to set
     */
    public void setStrTRCD(String strTRCD)
    {
        this.strTRCD = strTRCD;
    }    

	@Override
	public String toString() {
        StringBuffer buf = new StringBuffer("\n");
        buf.append("**************交易数据头开始******************\n    ")
        .append("交易代码:    "+ strTRCD +"\n    ")
        .append("交易子码:    "+ SysInfoHead.getValue4Bytes(byteArrTRSD)+"\n    ")
        .append("交易模式 :    "+ btTRMD +"\n    ")
        .append("交易序号:    "+ iTRSQ +"\n    ")
        .append("本交易包长度:    "+ sTRLN +"\n    ")
        .append("系统偏移1:    "+ sOFF1 +"\n    ")
        .append("系统偏移2:    "+ sOFF2 +"\n    ")
        .append("授权柜员:    "+ SysInfoHead.getValue4Bytes(byteArrAUUS)+"\n    ")
        .append("授权密码:    "+ SysInfoHead.getValue4Bytes(byteArrAUPS)+"\n")
        .append("**************交易数据头结束******************\n    ");
        
        return buf.toString();
	}

}
