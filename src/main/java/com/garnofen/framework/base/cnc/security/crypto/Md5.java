package com.garnofen.framework.base.cnc.security.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * user information encypt and verify method
 * use MD5; getDigest returns the first 8 bytes of the digest
 */
public class Md5 {

    //
    // data member
    //
    private static String algorithm = "Md5";

    //
    // implementation interface
    //

    /**
     * 获取消息摘要信息
     * @param inData 消息体数据
     * @return 消息摘要信息
     */
    public static byte[] getDigest(byte[] inData) {
        // Stays null when the algorithm lookup fails, since the exception is swallowed. Otherwise
        // it holds the first 8 of the 16 MD5 bytes.
        byte[] digestData = null;

        try {
            byte[] tmpDigestData = MessageDigest.getInstance(algorithm).digest(inData);
            digestData = new byte[8];
            System.arraycopy(tmpDigestData, 0, digestData, 0, 8);
        } catch (NoSuchAlgorithmException e) {
        }

        return digestData;
    }//getDigest

    /**
     * The method to verify digest and message are match
     * @param digestData  the digest data
     * @param inData  the message
     * @return true: digest is match the message;
     *           false: otherwise
     */
    public static boolean isEqualInfo(byte[] digestData, byte[] inData) {
        boolean equalFlag = false;
        try {
            byte[] tmpDigestData = MessageDigest.getInstance(algorithm).digest(inData);
            // digestData must be exactly the 8-byte truncation from getDigest; a full 16-byte
            // digest compares unequal. A failed algorithm lookup also returns false.
            equalFlag = MessageDigest.isEqual(digestData, Arrays.copyOf(tmpDigestData, 8));
        } catch (NoSuchAlgorithmException e) {
        }
        return equalFlag;
    }//isEqualInfo
    
}
