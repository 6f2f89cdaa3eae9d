package com.garnofen.framework.base.todiscard.fingerprint;

import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;

/**
 * <p>
 * 描述: 安检指纹信息发送组装类
 * </p>
 */
public class Trans {
    /**
     * <p>
     * 描述: <br>
     * 将一个字符串填补长度,并从后面进行填补.如"RBZ"
     * 填补'|'后的结果即为"RBZ|||"
     * </p>
     *
     * @param srcStr 原始字符串
     * @param AppendeeStr 要填补的字符
     * @param size 最长长度
     * @return 处理结束的字符串.
     */
    public static String getSuffixStr(String srcStr, char AppendeeStr, int size) {
        // Pads on the right with the given character up to size; a string already at size or
        // longer is returned unchanged.
        String desStr = srcStr;
        while (desStr.length() < size) {
            desStr += AppendeeStr;
        }

        return desStr;
    }

    /**
     * <p>
     * 描述: <br>
     * 	将一个字符串填补长度并左补全,如"RBZ"
     * 填补'|'后的结果即为"|||RBZ"
     * </p>
     * @param srcStr 原始字符串
     * @param AppendeeStr 要填补的字符
     * @param size 最长长度
     * @return 处理结束的字符串.
     */
    public static String getPrefixStr(String srcStr, char AppendeeStr, int size) {
    	// A null input is replaced by a single pad character, so null padded to 3 with '0' gives
    	// "000".
    	if(srcStr == null) {
    		srcStr = AppendeeStr+"";
    	}
        String desStr = srcStr;
        while (desStr.length() < size) {
            desStr = AppendeeStr + desStr;
        }
        return desStr;
    }
    
    /**
    * <p>
    * 描述: <br/>
    *     使用说明：
    *     	把十六进制字符串 转换为 byte 字节数组。
    *     输入变量说明：
    *        String hex : 源十六进制字符串
    *     返回结果：
    *        byte []  : 已经转换好的byte数组
    * </p>
    *
    * @param hex 源十六进制字符串
    * @return 已经转换好的byte数组
    */
    public static byte[] hex2Byte(String hex) {
      // Returns null for null input and for any string shorter than 2 characters.
      byte ret[] = null;

      if (hex == null) {
          return ret;
      }
      // An odd trailing character is dropped, so "ABC" gives one byte, 0xAB.
      int length = hex.length() / 2;
      if (length > 0) {
          ret = new byte[length];
          for (int i = 0; i < length; i++) {
              String hexByte = hex.substring(i * 2, i * 2 + 2);
              try {
                  ret[i] = (byte) Integer.parseInt(hexByte, 16);
              } catch (NumberFormatException e) {
                  // A pair that is not valid hex becomes a zero byte instead of stopping the
                  // conversion.
                  ret[i] = (byte) 0;
              }
          }
      }
      return ret;
  }
  
    /**
     * <p>
     * 描述:安检口对指纹的修改、添加及删除  <br>
     * </p>
     *
     * @param optType 操作分类 11（添加） 21（删除） 31（修改）
     * @param template 原始数据
     * @param strHexData1 指纹信息特征值1
     * @param strHexData2 指纹信息特征值2
     * @return 返回错误码
     */
    public static int fingerAdmin(String optType, String template, String strHexData1, String strHexData2) {
        // Packet layout: optType|template, then for 11 or 31 a '|', for 11 only "01|", then 200
        // bytes, '|' and 100 bytes.
        byte[] reMsgCodeArr2 = new byte[2048];
        int index2 = 0;
        
        byte[] tempArr2 = optType.getBytes();
        System.arraycopy(tempArr2, 0, reMsgCodeArr2, index2, optType.length());
        index2 += optType.length();
        
        // Byte 124 is the '|' separator.
        reMsgCodeArr2[index2] = (byte) 124;
        index2 += 1;
        
        tempArr2 = template.getBytes();
        System.arraycopy(tempArr2, 0, reMsgCodeArr2, index2, template.length());
        index2 += template.length();
        
        if (optType.equals("11") ||optType.equals("31") ) {
            reMsgCodeArr2[index2] = (byte) 124;
            index2 += 1;
            if (optType.equals("11") ) { //添加时要先添加特征值的1字节长度，再组装包
                reMsgCodeArr2[index2] = '0';
                index2++;
                reMsgCodeArr2[index2] = '1';
                index2++;
                reMsgCodeArr2[index2] = (byte) 124;
                index2 += 1;
            }
            
            // This prefill is kept for any of the 200 bytes that strHexData1 does not supply.
            byte strHexData1TmpArr[] = new byte[200];
            for (int i = 0; i < 200; i++) {
                strHexData1TmpArr[i] = (byte) '0';
            }
            byte[] strHexData1Bytes = hex2Byte(strHexData1);
            if (strHexData1Bytes != null) {
                System.arraycopy(strHexData1Bytes, 0, strHexData1TmpArr, 0, Math.min(strHexData1Bytes.length, 200));
            }
            // This copies exactly 200 bytes; shorter or null strHexData1 leaves the prefill in place.
            for (int i = 0; i < 200; i++) {
                reMsgCodeArr2[index2 + i] = strHexData1TmpArr[i];
            }
            index2 = index2 + 200;
            
            reMsgCodeArr2[index2] = (byte) 124;
            index2 += 1;
            
            byte strHexData2TmpArr[] = new byte[100];
            for (int i = 0; i < 100; i++) {
                strHexData2TmpArr[i] = (byte) 0x00;
            }
            strHexData2TmpArr = hex2Byte(strHexData2);
            // This copies 100 bytes, so strHexData2 must hold at least 200 hex characters.
            for (int i = 0; i < 100; i++) {
                reMsgCodeArr2[index2 + i] = strHexData2TmpArr[i];
            }
        }  
        
        // The whole 2048-byte array is sent, including any unused zero bytes left at the end.
        String cfg = GetAppPath.getAdapterPath() + "/fingerprintConnCfg.properties";
        char[] reMsgCodeArr3 = CommTCPBean.SendWithReply(reMsgCodeArr2, AdapterUtils.getProperty("HostIP", cfg),
                Integer.parseInt(AdapterUtils.getProperty("HostPort", cfg)));
        int reMsgCode = 9;
        try {
            // Only the first character of the reply is read as the result code; 9 is used whenever
            // that character is not a digit.
            reMsgCode = Integer.parseInt(reMsgCodeArr3[0] + "");
        } catch (NumberFormatException nfe) {
            reMsgCode = 9;
        }
        return reMsgCode;
    }

    /**
    * @param args 命令行参数
    */
    public static void main(String[] args) {
        String strDetailInfo = "0127|01270003|01270003            |01|00000000000000000000|20080103|09380900|9352|000000000001|******************************";
        String first = "C7004D131012BE2820A871851012A74210008E211020CE1D1032DE362129D68F1147A0B210006F3C103CEC10106FEDC010A77A6021658F4A11594C5D1038EC41107BCC9C10B4623C10B9702511436DCB303030303030303030303030FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF1E4F1C5700";
        String second = "5A1E4F1C57FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBF7318C00000000000000000000";
    }
}
