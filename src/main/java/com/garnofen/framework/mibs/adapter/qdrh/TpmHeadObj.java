/*
 * Builds the fixed 40-byte TPM header: a 4-byte big-endian function number followed by branch,
 * clerk and reserved text fields of 9, 9 and 18 bytes. Setters fill the fields, then construct
 * writes them at the start of the caller's buffer and returns the offset where the body begins.
 */
package com.garnofen.framework.mibs.adapter.qdrh;

import com.garnofen.framework.base.util.data.DataConversion;

import org.apache.log4j.Logger;

/**
 * TPM报文头，总长度：40字节
 */
public class TpmHeadObj {

    private static final Logger logger = Logger.getLogger(TpmHeadObj.class);

    // 功能号 4字节
    private int tran_code;
    // 网点号 9字节
    private String brcode;
    // 柜员号 9字节
    private String clerkno;
    // 保留 18字节
    private String reserved;

    public TpmHeadObj() {
    }

    /**
     * Each text field is copied as default-charset bytes cut to its width, and a null or empty
     * value copies one zero byte. Shorter values leave the rest of the field as it was in buf, so
     * "tpmclerk" fills 8 of 9 bytes. The offset always advances by the full width, giving 40, or
     * -1 if buf is too short.
     */
    public int construct(byte[] buf) {
    	int iOffset = 0;
    	try {
        	byte[] tmp = this.intToByte(tran_code);
        	byte[] tmp1 = new byte[1];
    		System.arraycopy(tmp, 0, buf, iOffset, tmp.length);
    		iOffset+=4;

    		tmp = brcode != null && brcode.length() > 0 ? brcode.getBytes() : tmp1;
    		System.arraycopy(tmp, 0, buf, iOffset, tmp.length > 9 ? 9 : tmp.length);
    		iOffset+=9;

    		tmp = clerkno != null && clerkno.length() > 0 ? clerkno.getBytes() : tmp1;
    		System.arraycopy(tmp, 0, buf, iOffset, tmp.length > 9 ? 9 : tmp.length);
    		iOffset+=9;

    		tmp = reserved != null && reserved.length() > 0 ? reserved.getBytes() : tmp1;
    		System.arraycopy(tmp, 0, buf, iOffset, tmp.length > 18 ? 18 : tmp.length);
    		iOffset+=18;

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
        return iOffset;
    }

    /**
     * Big-endian encoding: 83 becomes {0, 0, 0, 0x53}.
     */
    public byte[] intToByte(int i) {
        byte[] abyte = new byte[4];
        abyte[3] = (byte) (0xff & i);
        abyte[2] = (byte) ((0xff00 & i) >> 8);
        abyte[1] = (byte) ((0xff0000 & i) >> 16);
        abyte[0] = (byte) ((0xff000000 & i) >> 24);
        return abyte;
    }

    /**
     * Inverse of intToByte; the masks remove the sign extension of each byte, so {0, 0, 0, 0x53}
     * gives 83.
     */
    public static int bytesToInt(byte[] src) {
      int value;
      value = (int)((src[3] & 0xFF)
      |((src[2] << 8)& 0xFF00)
      |((src[1] << 16)& 0xFF0000)
      |((src[0] << 24)& 0xFF000000));
      return value;
  }

    /**
     * Converts 83 to bytes and back with both converters and logs each result.
     */
    public static void main(String[] args) {
    	TpmHeadObj tpmHeadObj = new TpmHeadObj();
   		byte[] tmp = tpmHeadObj.intToByte(83);
   		int ll = DataConversion.byteArr2Int(tmp);
   		logger.info(ll);
   		ll=bytesToInt(tmp);
   		logger.info(ll);

    }

	public void setTran_code(int tran_code) {
		this.tran_code = tran_code;
	}

	public void setBrcode(String brcode) {
		this.brcode = brcode;
	}

	public void setClerkno(String clerkno) {
		this.clerkno = clerkno;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

}
