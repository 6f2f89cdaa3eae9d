package com.garnofen.framework.base.cnc.security.crypto;

import com.garnofen.framework.base.util.data.DataConversion;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;

/**
 * Client for a hardware security module reached over TCP; every call opens a fresh connection,
 * sends one framed request and reads one framed reply.
 */
public class Sjl06t {
    protected static final String RESULT_CODE_OK = "00";

    protected String strHSMIp;

    protected int iHSMPort;

    /**
     * Seconds, not milliseconds; multiplied by 1000 when applied as the socket read timeout.
     */
    protected int iCommTimeout = 5;//超时时间默认：5s

    public Sjl06t(String strHSMIp,int iHSMPort){
        this.strHSMIp = strHSMIp;
        this.iHSMPort = iHSMPort;
    }

    /**
     * Takes effect on the next call only, since each call builds its own socket.
     */
    public void setCommTimeout(int timeout){
        this.iCommTimeout = timeout;
    }


    /**
     * Encodes with the platform default charset, so non-ASCII request text may be sent differently
     * per machine.
     */
    public String dialogueWithHSM(String strRequest){
        return dialogueWithHSM(strRequest.getBytes());
    }

    /**
     * Returns null on any connection, write or read failure, or a short read; all exceptions are
     * swallowed, so callers can only test for null.
     */
    public String dialogueWithHSM(byte[] aryRequest){

        String strResponse = null;
        Socket socket = null;
        PrintStream out = null;
        InputStream in = null;

        try {
            socket = new Socket(strHSMIp, iHSMPort);
            // Without this a silent module would block the calling thread forever on read.
            socket.setSoTimeout(iCommTimeout * 1000);//读数据超时时间
            socket.setSoLinger(true, 1);//关闭连接时最多等待1秒
            out = new PrintStream(socket.getOutputStream());
            in = socket.getInputStream();

            //串型报文是：2字节定长报文头+报文结构
            byte[] aryTranData = new byte[2 + aryRequest.length];
            // Two-byte length header; the length is cast to short, so a request over 32767 bytes
            // produces a wrong or negative header.
            System.arraycopy(DataConversion.short2ByteArr((short) aryRequest.length),0,aryTranData,0,2);
            System.arraycopy(aryRequest,0,aryTranData,2,aryRequest.length);
            out.write(aryTranData);
            out.flush();

            //读取应答报文
            byte[] aryResponse = new byte[2];
            // Reads are repeated until the header is complete; if the stream ends first the
            // short read is treated as failure and yields null.
            if (readFully(in, aryResponse) == 2){//读取响应长度
                short responseLen = DataConversion.byteArr2Short(aryResponse);
                // A header with the high bit set gives a negative length and the array allocation
                // throws, which ends up as a null result.
                aryResponse = new byte[responseLen];
                // The body is read until complete, even when split across TCP segments.
                if (readFully(in, aryResponse) == responseLen){
                    strResponse = new String(aryResponse); //读取响应内容
                }
            }

        } catch (Exception e) {
        }

        // Streams and socket are closed in order outside the try so cleanup runs whether or not
        // the exchange succeeded.
        if (in != null){
            try {
                in.close();
            } catch (Exception e) {
            }
        }

        if (out != null){
            try {
                out.close();
            } catch (Exception e) {
            }
        }

        if (socket != null){
            try {
                socket.close();
            } catch (Exception e) {
            }
        }

        return strResponse;
    }

    static int readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int n = in.read(buf, total, buf.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /**
     * 产生加密硬件数据加密密钥
     * @param hsmKeyIndex
     * @return  LMK 加密密文
     *      null  失败
     */
    public String generateDataPrivacyKey(int hsmKeyIndex){
        //Request structure:  1A	3-digit key type
        //Response structure:  1B	2-digit error code	16-char key

        String strRet = null;
        // Key index is zero-padded to three digits, e.g. 7 becomes "007"; indexes above 999
        // produce a longer field and shift the layout.
        String strResponse = dialogueWithHSM("1A" + DataConversion.getZeroPrefixStr(new Integer(hsmKeyIndex).toString(), 3));
        // Reply must be exactly 20 chars: 2 command echo + 2 result code + 16 key; anything else,
        // including an error code, gives null.
        if (strResponse != null && strResponse.length() == 20 && "1B".equals(strResponse.substring(0, 2)) && RESULT_CODE_OK.equals(strResponse.substring(2, 4))){
            strRet = strResponse.substring(4, 20);
        }
        return strRet;
    }

    /**
     * 转换 PIN
     *
     * @param srcHsmKeyIndex
     * @param srcLmkEncDEK
     * @param dstHsmKeyIndex
     * @param dstLmkEncDEK
     * @param srcPinBlockUnderSrcDEK
     * @param accountNo
     * @return              目标加密机中DEK 加密的PIN block
     *          null        失败
     */
    public String convertPinBlock(int srcHsmKeyIndex, String srcLmkEncDEK,int dstHsmKeyIndex,String dstLmkEncDEK,String srcPinBlockUnderSrcDEK,String accountNo){
        //Request structure:
        //    Field To Transmit	Data Type	    Example
        //    61	                                2
        //    Source PIN Key Type	                3
        //    Source PIN Encrypt Key Under LMK	16
        //    Destination PIN Key Type	        3
        //    Destination PIN Encrypt Key Under LMK	16
        //    Source PIN Block under Source PIN Key	16
        //    Primary Account Number(PAN)  not including check digit	N

        //Response structure:
        //    Field Received	Data Type	    Example
        //    62	                                2
        //    Response Code	2	            2
        //    Destination PIN Block under Destination PIN Key	16

        if (srcLmkEncDEK == null || dstLmkEncDEK == null  || srcPinBlockUnderSrcDEK == null || accountNo == null ){
            return null;
        }

        // Rejects before contacting the module; the account number must be at least 13 chars but
        // is sent as given, untrimmed.
        if (!(srcLmkEncDEK.length() == 16 && dstLmkEncDEK.length() == 16 && srcPinBlockUnderSrcDEK.length() == 16 && accountNo.length() >= 13)){
            return null;
        }

        String strRet = null;
        String strResponse = dialogueWithHSM(
                "61" +
                        DataConversion.getZeroPrefixStr(new Integer(srcHsmKeyIndex).toString(), 3) +
                        srcLmkEncDEK +
                        DataConversion.getZeroPrefixStr(new Integer(dstHsmKeyIndex).toString(), 3) +
                        dstLmkEncDEK +
                        srcPinBlockUnderSrcDEK +
                        accountNo);
        // Same 20-char layout as the other commands: "62", result code, then the 16-char PIN block
        // at positions 4 to 20.
        if (strResponse != null && strResponse.length() == 20 && "62".equals(strResponse.substring(0, 2)) && RESULT_CODE_OK.equals(strResponse.substring(2, 4))){
            strRet = strResponse.substring(4, 20);
        }
        return strRet;
    }

    /**
     * 生成 MAC
     * @param hsmKeyIndex
     * @param hsmLmkEncMAKey
     * @param data
     * @return
     *      null        失败
     *      16位 MAC
     */
    public String generateMac(int hsmKeyIndex,String hsmLmkEncMAKey,byte[] data){
        //Request structure:  80    3-digit key type    16-char key  3-digit data length  data
        //Response structure:  81  2-digit error code   16-char MAC
        if (hsmLmkEncMAKey == null || hsmLmkEncMAKey.length() != 16){
            return null;
        }

        String strRet = null;
        // Data length is padded to three digits, so data of 1000 bytes or more yields a four-digit
        // field; a null data array throws here rather than returning null.
        byte[] aryOrigin = ("80" + DataConversion.getZeroPrefixStr(new Integer(hsmKeyIndex).toString(), 3) + hsmLmkEncMAKey + DataConversion.getZeroPrefixStr(new Integer(data.length).toString(), 3)).getBytes();

        // Header is built as text and the raw data bytes are appended unchanged, so binary data
        // never passes through a charset conversion.
        byte[] aryReqData = new byte[aryOrigin.length + data.length];
        System.arraycopy(aryOrigin,0,aryReqData,0,aryOrigin.length);
        System.arraycopy(data,0,aryReqData,aryOrigin.length,data.length);

        String strResponse = this.dialogueWithHSM(aryReqData);
        if (strResponse != null && strResponse.length() == 20 && "81".equals(strResponse.substring(0, 2)) && RESULT_CODE_OK.equals(strResponse.substring(2, 4))){
           strRet = strResponse.substring(4, 20);
        }
        return strRet;
    }

    /**
     *
     * @param hsmKeyIndex
     * @param hsmLmkEncMAKey
     * @param mac
     * @param data
     * @return
     *      correct return true
     */
    public boolean validateMac(int hsmKeyIndex,String hsmLmkEncMAKey,String mac,byte[] data){
        //Request structure:  81   3-digit key type  16-char key  MAC   8  3-digit data length  data
        //Response structure:  82   error code

        if (hsmLmkEncMAKey == null || mac == null){
            return false;
        }

        // The MAC supplied for checking is 8 chars here, while generateMac returns 16.
        if (!(hsmLmkEncMAKey.length() == 16 && mac.length() == 8)){
            return false;
        }

        boolean bRet = false;
        byte[] aryOrigin = ("81" + DataConversion.getZeroPrefixStr(new Integer(hsmKeyIndex).toString(), 3) + hsmLmkEncMAKey + mac + DataConversion.getZeroPrefixStr(new Integer(data.length).toString(), 3)).getBytes();
        byte[] aryReqData = new byte[aryOrigin.length + data.length];

        System.arraycopy(aryOrigin,0,aryReqData,0,aryOrigin.length);
        System.arraycopy(data,0,aryReqData,aryOrigin.length,data.length);

        String strResponse = this.dialogueWithHSM(aryReqData);
        // Success reply is only 4 chars: "82" plus the result code; any other length counts as
        // invalid.
        if (strResponse != null && strResponse.length() == 4 && "82".equals(strResponse.substring(0, 2)) && RESULT_CODE_OK.equals(strResponse.substring(2, 4))){
            bRet = true;
        }
        return bRet;
    }


    public String encryptPin_Mode5(int pinKeyIndex,String pinEncryptKey,String pinBlock){
        //Structure
        //Request Field Received	Data Type	    Size  Example
        //605	                    String	        3	  605
        //PIN Encrypt Key Type	    String	        3
        //PIN Encrypt Key Under LMK	Binary	        16
        //PIN BLOCK	                Binary	        16
        //Response Field Received	Data Type	    Size  Example
        //61	                    String	        2	  61
        //Response Code	            String	        2	  00: Succeed, others Failed
        //PIN BLOCK	                Binary	        16

        if (pinEncryptKey == null || pinBlock == null){
            return null;
        }

        if (!(pinEncryptKey.length() == 16 && pinBlock.length() == 16)){
            return null;
        }

        String strRet = null;
        // Command code is three characters here ("605"), unlike the two-character codes of the
        // other commands, yet the reply is matched against "61".
        String strResponse = dialogueWithHSM("605" + DataConversion.getZeroPrefixStr(new Integer(pinKeyIndex).toString(), 3) + pinEncryptKey + pinBlock);
        if (strResponse != null && strResponse.length() == 20 && "61".equals(strResponse.substring(0, 2)) && RESULT_CODE_OK.equals(strResponse.substring(2, 4))){
            strRet = strResponse.substring(4, 20);
        }
        return strRet;

    }

    public String decryptPin(int pinKeyIndex,String pinEncryptKey,String encryptedPin,String accountNo){
        //Request structure      Field To Transmit	                        Data Type	Example
        //                      68	                                        String	  68
        //                      Source Key Type	                            String	  3
        //                      TPK Key Under LMK	                        Binary	  16
        //                      Source PIN Block under Source TPK	        Binary	  16
        //                      Primary Account Number(PAN)                 String
        //Response structure    Field Received	                            Data Type	Example
        //                      69                                          String    69
        //                      Response Code                               String	  2	 00: Succeed, others Failed
        //                      Decrypted PIN Block	                        Binary	  16

        if (pinEncryptKey == null || encryptedPin == null){
            return null;
        }

        if (!(pinEncryptKey.length() == 16 && encryptedPin.length() == 16)){
            return null;
        }

        String strRet = null;
        // accountNo is not checked; null is appended as the text "null".
        String strResponse = dialogueWithHSM("68" + DataConversion.getZeroPrefixStr(new Integer(pinKeyIndex).toString(), 3) + pinEncryptKey + encryptedPin + accountNo);
        if (strResponse != null && strResponse.length() == 20 && "69".equals(strResponse.substring(0, 2)) && RESULT_CODE_OK.equals(strResponse.substring(2, 4))){
            strRet = strResponse.substring(4, 20);
        }
        return strRet;
    }


    /**
     * Input must be exactly 16 hex chars, i.e. one 8-byte block; longer data is rejected rather
     * than split.
     */
    public String encryptTripleDES(int keyIndex,String dataHex){
        //Request Structure
//        Field To Transmit	                          Data Type	      Example
//        90	                                      String	        2
//        Key Type	                                  String	        3
//        Plain Data	                              Binary	        16
//        Response Structure
//        Field Received	                              Data Type     	Example
//        91	                                      String	        2
//        Response Code                             String	        2	 00: Succeed, others Failed
//        Cipher Text	                                Binary  	16
        if (dataHex == null){
            return null;
        } else if (dataHex.length() != 16){
            return null;
        }

        String strRet = null;
        String strResponse = this.dialogueWithHSM("90" + DataConversion.getZeroPrefixStr(new Integer(keyIndex).toString(), 3) + dataHex);
        if (strResponse != null && strResponse.length() == 20 && "91".equals(strResponse.substring(0, 2)) && RESULT_CODE_OK.equals(strResponse.substring(2, 4))){
            strRet = strResponse.substring(4, 20);
        }
        return strRet;
    }
}
