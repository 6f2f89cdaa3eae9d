/*
 * Writes the input public header into a caller's buffer from its string fields; toString renders
 * the same fields for logs.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.base.util.data.DataConversion;

public class TransPubHead_In {

    public String strWSNO = null;
    public String strCTNO = null;
    public String strSBNO = null;
    public String strUSID = null;
    
    /**
     * Returns -1 and writes nothing when strWSNO is null or empty, so callers must check the
     * result before using it as an offset. Otherwise it writes 21 bytes (5+4+4+8) and returns
     * iOffset + 21.
     */
    public int construct(byte[] b, int iOffset)
    {
        int iOff = iOffset;
        
        String tmpStr = strWSNO;
        if( null == strWSNO || "".equals(strWSNO) )
            return -1;
        else
        {
            // 终端号只取最后4位
            if( strWSNO.length() > 4 )
                tmpStr = strWSNO.substring(strWSNO.length()-4);
            // For "123456" only "3456" is kept, and it is then written into a 5-byte field.
            DataConversion.str2ByteArr2(b, iOff, tmpStr, 5, 0);
            iOff += 5;
            
            // A new Java array is all zeros, so these 4 bytes go out as zero.
            byte[] tmpByteArr = new byte[4];
            System.arraycopy(tmpByteArr, 0, b, iOff, tmpByteArr.length);
            iOff += 4;
            
            DataConversion.str2ByteArr2(b, iOff, strSBNO, 4, 0);
            iOff += 4;
            
            DataConversion.str2ByteArr2(b, iOff, strUSID, 8, 0);
            iOff += 8;
        }
        
        return iOff;
    }

    @Override
    public String toString() {
    	StringBuffer sb = new StringBuffer("\n");
    	sb.append("************交易公共头（输入）解析开始********************\n")
        .append("    终端号: "+ strWSNO +"\n")
        .append("    城市代码: "+ strCTNO +"\n")
        .append("    机构代码: "+ strSBNO +"\n")
        .append("    交易柜员: "+ strUSID +"\n")
        .append("************交易公共头（输入）解析结束********************\n");
    	return sb.toString();
    }

}
