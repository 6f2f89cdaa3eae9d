/*
 * Holds the fixed-size system header and moves it to and from a byte buffer: construct writes the
 * fields at a caller-given offset and parse reads them back in the same order and widths. Each
 * method returns the offset just past the header, so the caller can chain the next section. The
 * two methods must stay in step field for field, because any change in order or width shifts every
 * later byte.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.base.util.data.DataConversion;

/**
 * 系统信息头，共23字节
 */
public class SysInfoHead {

    public short sMGLN;
    
    public byte[] byteArrSCAD = new byte[4];
    
    public byte[] byteArrDNAD = new byte[4];
    
    public int iRSVB;
    
    public int iMGEF;
    
    public short sMGSQ;
    
    public int iIFCK;
    
    public byte[] byteArrCKVL = new byte[8];
    
    /**
     * Needs 23 free bytes from iOffset in byteArrIn, or an index exception is thrown partway after
     * earlier bytes are already written; returns iOffset + 23, so an offset of 10 gives 33.
     */
    public int construct(byte[] byteArrIn, int iOffset)
    {
        int iOff = iOffset;
        
        DataConversion.short2ByteArr(sMGLN, byteArrIn, iOff);
        iOff += 2;
        
        System.arraycopy(byteArrSCAD, 0, byteArrIn, iOff, 4);
        iOff += 4;
        
        System.arraycopy(byteArrDNAD, 0, byteArrIn, iOff, 4);
        iOff += 4;
        
        // The cast keeps only the low 8 bits, so an iRSVB of 300 is written as 44; the same holds
        // for iMGEF and iIFCK.
        byteArrIn[iOff] = (byte)iRSVB;
        iOff += 1;
        
        byteArrIn[iOff] = (byte)iMGEF;
        iOff += 1;
        
        DataConversion.short2ByteArr(sMGSQ, byteArrIn, iOff);
        iOff += 2;
        
        byteArrIn[iOff] = (byte)iIFCK;
        iOff += 1;
        
        System.arraycopy(byteArrCKVL, 0, byteArrIn, iOff, 8);
        iOff += 8;
        
        return iOff;
    }
    
    /**
     * Reads the layout construct writes and overwrites every field, copying the three byte arrays
     * into the existing arrays rather than replacing them.
     */
    public int parse(byte[] byteArrIn, int iOffset)
    {
        int iOff = iOffset;
        
        sMGLN = DataConversion.byteArr2Short(byteArrIn, iOff);
        iOff += 2;
        
        System.arraycopy(byteArrIn, iOff, byteArrSCAD, 0, 4);
        iOff += 4;
        
        System.arraycopy(byteArrIn, iOff, byteArrDNAD, 0, 4);
        iOff += 4;
        
        iRSVB = DataConversion.unsignedByte2Int(byteArrIn[iOff]);
        iOff += 1;
        
        iMGEF = DataConversion.unsignedByte2Int(byteArrIn[iOff]);
        iOff += 1;
        
        sMGSQ = DataConversion.byteArr2Short(byteArrIn, iOff);
        iOff += 2;
        
        iIFCK = DataConversion.unsignedByte2Int(byteArrIn[iOff]);
        iOff += 1;
        
        System.arraycopy(byteArrIn, iOff, byteArrCKVL, 0, 8);
        iOff += 8;
        
        return iOff;
    }
    
    /**
     * @return the byteArrDNAD
     */
    public byte[] getByteArrDNAD()
    {
        // Returns a copy, so changing the result leaves the header untouched, while the setter
        // stores the caller's array itself.
        return byteArrDNAD.clone();
    }

    /**
     * @param byteArrDNAD the byteArrDNAD to set
     */
    public void setByteArrDNAD(byte[] byteArrDNAD)
    {
    	this.byteArrDNAD = byteArrDNAD;
    }
    
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("\n");
        buf.append("*****************系统信息头开始************************\n")
        .append ("        "+"信息长度: " +sMGLN+"\n")
        .append ("        "+"源地址: " +getValue4Bytes(byteArrSCAD)+"\n")
        .append("        "+"目标地址址: " +getValue4Bytes(byteArrDNAD)+"\n")
        .append("        "+"系统保留位: " +iRSVB+"\n")
        .append("        "+"信息结束标志: " +iMGEF+"\n")
        .append("        "+"报文序号: " +sMGSQ+"\n")
        .append("        "+"校验标志: " +iIFCK+"\n")
        .append("        "+"校验值: " +getValue4Bytes(byteArrCKVL)+"\n")
        .append("*****************系统信息头结束***********************\n")
        .append("        ");
        return buf.toString();
    }
    
    /**
     * 全为0时返回空串，否则返回字节值及其字符串形式
     */
    public static String getValue4Bytes(byte[] byteArr){
        // Byte values print signed, so 0xFF shows as -1, and deleteCharAt drops the trailing
        // comma, so {1,2} gives [1,2]; the string part decodes the bytes with the platform default
        // charset.
        StringBuffer sb = new StringBuffer("[");
        boolean isSpace = true;
        for( byte b : byteArr ){
            if( b != 0x00 )
                isSpace = false;
            sb.append(b+",");
        }
        sb.deleteCharAt(sb.length()-1) ;
        sb.append("]");
        return isSpace ? "" : "Byte[]:"+sb+" 字符串: "+new String(byteArr);
    }

}
