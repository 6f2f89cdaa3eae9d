package com.garnofen.framework.base.cnc.security.crypto;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;

import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 硬件安全管理模块客户端通信模块
 * 类<code>Sjl06e</code>
 */
public class Sjl06e {

	protected final static String RESULT_CODE_OK = "00";

	// 网络通信连接
	protected Socket socket = null;

	// 是否被占用标记
	protected boolean bBusy = false;

	// 实例的最大数目
	protected static final int INSTANCENUM_MAX = 256;

	// 类的实例数组
	protected static List instanceArr = null;

	// 硬件安全管理设备IP
	protected static String strIp = null;

	// 硬件安全管理端口
	protected static int iPort = -1;

	// 网络通信超时（秒）
	protected static int iCommTimeout;

    /** 测试成功的次数 */
    public static int iSuccNum = 0;
	
	// 启动的线程数目
	protected static int iThreadNum = INSTANCENUM_MAX;

	// 测试中每个线程进行的循环次数
	protected static int iTimesPerThread = 10;

	/**
	 * 获取一个空闲实例，优先选择已有连接的实例
	 * 
	 * <code>getInstance</code>
	 */
	static public Sjl06e getInstance() {
		// The lock is the interned "00" literal. Any other code that synchronizes on the same
		// literal shares this lock and can block pool access.
		synchronized (RESULT_CODE_OK) {
			
			// Connection settings are set only on the first call. After that, strIp stays non-null
			// and later calls keep them.
			if (strIp == null) { // 第一次调用
				String cfg = GetAppPath.getAdapterPath() + "/hsmConnCfg.properties";
				strIp = AdapterUtils.getProperty("HostIP", cfg);
				iPort = Integer.parseInt(AdapterUtils.getProperty("HostPort", cfg));
				iCommTimeout = Integer.parseInt(AdapterUtils.getProperty("TimeOut", cfg));
			}
			
			// 数组初始化
			if (instanceArr == null) {
				// The pool is always built with exactly INSTANCENUM_MAX instances, and both scans
				// below rely on that size.
				instanceArr = Collections.synchronizedList(new ArrayList(INSTANCENUM_MAX));
				for (int i = 0; i < Sjl06e.INSTANCENUM_MAX; i++)
					instanceArr.add(new Sjl06e());
			}
						
			// 先寻找空闲的并且已有Socket连接的实例
			for (int i=0; i<INSTANCENUM_MAX; i++) {
				// An idle instance that already holds an open socket is preferred, so its
				// connection is reused instead of opening a new one.
				Sjl06e hsm = (Sjl06e)instanceArr.get(i);
				if (hsm.socket != null && ! hsm.bBusy) {
					hsm.bBusy = true;
					return hsm;
				}
			}			
			// 再寻找空闲实例
			for (int i=0; i<INSTANCENUM_MAX; i++) {
				Sjl06e hsm = (Sjl06e)instanceArr.get(i);
				if (! hsm.bBusy) {
					hsm.bBusy = true;
					return hsm;
				}
			}
		}
		// This returns null when all 256 instances are marked busy. Callers must check for null
		// and must call freeInstance when done.
		return null;
	}
	
	/**
	 * 实例使用结束，释放回实例数组
	 * <code>freeInstance</code>
	 */
	static public void freeInstance(Sjl06e hsm) {
		synchronized (RESULT_CODE_OK) {
			// The busy flag is cleared under the same lock that getInstance uses to set it.
			hsm.bBusy = false;
		}
	}
	
	/**
	 * 与硬件管理设备通信
	 * @param strData 发送给硬件管理设备的数据
	 * @return 硬件管理设备返回的数据，如果出错，则返回null
	 * <code>dialogueWithHSM</code>
	 */
	public String dialogueWithHSM(String strData) {
		return dialogueWithHSM(strData.getBytes());
	}
	
	/**
	 * 与硬件管理设备通信
	 * @param byData 发送给硬件管理设备的数据
	 * @return 硬件管理设备返回的数据，如果出错，则返回null
	 * <code>dialogueWithHSM</code>
	 */
	public String dialogueWithHSM(byte[] byData) {
		if (socket == null) {
			try {
				socket = new Socket(strIp, iPort);
				// The timeout is configured in seconds and the socket expects milliseconds. For
				// example, 3 becomes 3000 ms.
				socket.setSoTimeout(iCommTimeout*1000);
				socket.setSoLinger(true, 1);
			} catch (Exception ex) {
				// If the Socket constructor itself threw, socket is still null and nothing needs
				// closing.
				if (socket != null) {
					try { socket.close(); } catch (Exception ex1) {};
					socket = null;
				}
			}
		}
		
		// When the connection cannot be opened, the caller gets null, the same result as a failed
		// exchange.
		if (socket == null)
			return null;
		
		String strRecv = null;
		PrintStream ps = null;
		InputStream is = null;
		try {
			// 发送数据
			ps = new PrintStream(socket.getOutputStream());
			// 流相关处理
			is = socket.getInputStream();
			// 构造发送数据：两字节长度加数据
			byte[] byData2 = new byte[byData.length + 2];
			// The frame is a two-byte length followed by the payload. For example, a 6-byte
			// request is sent as 8 bytes.
			byte[] byDataLen = DataConversion.short2ByteArr((short)byData.length);
			System.arraycopy(byDataLen, 0, byData2, 0, 2);
			System.arraycopy(byData, 0, byData2, 2, byData.length);
			// 发送数据
			ps.write(byData2);
			ps.flush();
			
			// 读入数据
			byte[] byHead = new byte[2];
			int iRead = Sjl06t.readFully(is, byHead);
			
			// Reads are repeated until the header and then the body of the declared length are
			// complete; if the stream ends first the result stays null.
			if (iRead == 2) {
				int iLenData = DataConversion.byteArr2Short(byHead);
				byte[] byData3 = new byte[iLenData];
				iRead = Sjl06t.readFully(is, byData3);
				if (iRead == iLenData) {
					strRecv = new String(byData3);
				}
			}
			// 应答不完整时丢弃连接，避免残留数据影响下一次通信
			if (strRecv == null) {
				try { socket.close(); } catch (Exception ex1) {};
				socket = null;
			}
		} catch (Exception ex) {
			// After any I/O error the socket is dropped, so the next call on this instance
			// reconnects. After a complete reply the pooled connection stays open for the next call.
			try { socket.close(); } catch (Exception ex1) {};
			socket = null;
		}
		
		return strRecv;
	}
	
	/**
	 * 生成数据隐私保护密钥
	 * @param iSetID 密钥域
	 * @param cTEK 密钥标志（例如'Y'）
	 * @return 数据隐私保护密钥密文，如果出错，则返回null
	 * <code>generateDataPrivacyKey</code>
	 */
	public String generateDataPrivacyKey(int iSetID, char cTEK) {
		// 返回值设为null
		String strPK = null;
		
		// 发送的数据报文
		String strSend = "1A" + cTEK + DataConversion.getZeroPrefixStr((new Integer(iSetID)).toString(), 3);
		// 接收的数据报文
		String strRecv = dialogueWithHSM(strSend);
		// The reply must start with "1B" followed by status "00". Everything after those four
		// characters is returned as the key.
		if (strRecv != null && strRecv.length() >= 20 && "1B".equals(strRecv.substring(0, 2))
				&& "00".equals(strRecv.substring(2, 4))) {
			// 成功返回数据隐私保护密钥
			strPK = strRecv.substring(4);
		}
		
		return strPK;
	}
	
	/**
	 * 在两个密钥之间转换PIN块
	 * @param iTEKSetID 源密钥所在的密钥Set ID
	 * @param strTEK 源密钥
	 * @param iUSKSetID 目标密钥所在的密钥Set ID
	 * @param strUSK 目标密钥
	 * @param strTEKPINBlock 源密钥加密的PIN块
	 * @param strPAN PAN
	 * @return 转换后的PIN块，如果出错，则返回null
	 * <code>convertPinBlock</code>
	 */
	public String convertPinBlock(int iTEKSetID, String strTEK,
			int iUSKSetID, String strUSK,
			String strTEKPINBlock, String strPAN) {
		
		// 检验参数
		if (strTEK == null || strUSK == null || strTEKPINBlock == null || strPAN == null)
				return null;

		// 检验参数的长度
			if (strTEK == null || strTEK.length() != 16 ||
				strUSK == null || strUSK.length() != 16 ||
				strTEKPINBlock == null || strTEKPINBlock.length() != 16 ||
				strPAN == null || strPAN.length() < 13)
				return null;
			
		// 返回值设为null
		String strUMK = null;
		
		// 发送的数据报文
		String strSend = "61" + 
		DataConversion.getZeroPrefixStr((new Integer(iTEKSetID)).toString(), 3) + strTEK +
		DataConversion.getZeroPrefixStr((new Integer(iUSKSetID)).toString(), 3) + strUSK +
		strTEKPINBlock + strPAN;

		// 接收的数据报文
		String strRecv = dialogueWithHSM(strSend);
		// A valid reply is 20 characters: a 2-character code, a 2-character status, and a
		// 16-character PIN block.
		if (strRecv != null && strRecv.length() == 20 && "62".equals(strRecv.substring(0, 2))
				&& "00".equals(strRecv.substring(2, 4))) {
			// 成功时为转换后的PIN块
			strUMK = strRecv.substring(4, 20);
		}
		
		return strUMK;
		
	}
	
    /**
     * 生成MAC
     * @param iSetID 密钥域
     * @param strUSK 密钥
     * @param cALG 计算算法标志（例如'Y'）
     * @param byData 发送的数据
     * @return MAC，如果出错，则返回null
     * <code>generateMac</code>
     */
	public String generateMac(int iSetID, String strUSK, char cALG, byte[] byData) {	
		// 返回值设为null
		String strMAC = null;

        // The header carries the data length as three decimal digits, followed by the raw data
        // bytes. For example, 12 bytes gives "012".
        byte[] byD = ("80" + DataConversion.getZeroPrefixStr ((new Integer (iSetID)).toString (), 3) 
            + cALG
            + strUSK
            + DataConversion.getZeroPrefixStr ((new Integer (byData.length)).toString (), 3)).
            getBytes ();
        byte[] byT = new byte[byD.length + byData.length];
        System.arraycopy (byD, 0, byT, 0, byD.length);
        System.arraycopy (byData, 0, byT, byD.length, byData.length);
        String strRecv = dialogueWithHSM (byT);
        // The MAC is the 16 characters that follow the "81" and "00" prefix.
        if (strRecv != null && strRecv.length () == 20 && "81".equals (strRecv.substring (0, 2))
                && "00".equals (strRecv.substring (2, 4))) {
            // 成功返回MAC
            strMAC = strRecv.substring (4, 20);
        }

		return strMAC;
	}

	/**
	 * 验证MAC
	 * @param iSetID 密钥域
	 * @param strUSK 密钥
	 * @param strMAC MAC
	 * @param byData 发送的数据
	 * @return true表示成功
	 * <code>validateMac</code>
	 */
	public boolean validateMac(int iSetID, String strUSK, String strMAC, byte[] byData) {
		// 检验参数
		if (strUSK == null || strMAC == null)
				return false;

		// 检验参数的长度
			if (strUSK == null || strUSK.length() != 16 ||
				strMAC == null || strMAC.length() != 8)
				return false;
			
        // 返回值设为false
        boolean boResult = false;

        // 发送的数据报文
        byte[] byD = ("81" + DataConversion.getZeroPrefixStr ((new Integer (iSetID)).toString (), 3) + strUSK
            + strMAC
            + DataConversion.getZeroPrefixStr ((new Integer (byData.length)).toString (), 3)).
            getBytes ();
        byte[] byT = new byte[byD.length + byData.length];
        System.arraycopy (byD, 0, byT, 0, byD.length);
        System.arraycopy (byData, 0, byT, byD.length, byData.length);

        // 接收的数据报文
        String strRecv = dialogueWithHSM (byT);
        // A success reply to verification is only the four characters "82" and "00", with no
        // payload.
        if (strRecv != null && strRecv.length () == 4 && "82".equals (strRecv.substring (0, 2))
                && "00".equals (strRecv.substring (2, 4))) {
            // 成功
            boResult = true;
        }   

        return boResult;
	}

	/**
	 * 加密PIN（模式5）
	 * @param iSetID 密钥域
	 * @param strUSK 密钥
	 * @param strPIN PIN
	 * @return 加密后的PIN块，如果出错，则返回null
	 * <code>encryptPin_Mode5</code>
	 */
	public String encryptPin_Mode5(int iSetID, String strUSK, String strPIN) {
		// 检验参数
		if (strUSK == null || strPIN == null)
				return null;
		
		// 检验参数的长度
			if (strUSK == null || strUSK.length() != 16 ||
				strPIN == null || strPIN.length() != 16)
				return null;

		// 返回值设为null
		String strPINBlock = null;
		
		// 发送的数据报文
		String strSend = "605" + 
		DataConversion.getZeroPrefixStr((new Integer(iSetID)).toString(), 3) + strUSK + strPIN;

		// 接收的数据报文
		String strRecv = dialogueWithHSM(strSend);
		// The reply code checked here is "61", and the 16-character PIN block follows the status.
		if (strRecv != null && strRecv.length() == 20 && "61".equals(strRecv.substring(0, 2))
				&& "00".equals(strRecv.substring(2, 4))) {
			// 成功时为加密后的PIN块
			strPINBlock = strRecv.substring(4, 20);
		}
		
		return strPINBlock;
	}
	
    /**
     * PIN解密
     * @param iSetID 密钥域
     * @param strUSK 密钥
     * @param strPIN PIN块
     * @param strPAN PAN
     * @return PIN，如果出错，则返回null
     * <code>decryptPin</code>
     */
	public String decryptPin(int iSetID, String strUSK, String strPIN, String strPAN) {
		// 检验参数
		if (strUSK == null || strPIN == null)
				return null;

		// 检验参数的长度
			if (strUSK == null || strUSK.length() != 16 ||
				strPIN == null || strPIN.length() != 16)
				return null;

		// 返回值设为null
		String strPASSWD = null;
		
		// 发送的数据报文
		String strSend = "68" + 
		DataConversion.getZeroPrefixStr((new Integer(iSetID)).toString(), 3) + strUSK + strPIN + strPAN;

		// 接收的数据报文
		String strRecv = dialogueWithHSM(strSend);
		if (strRecv != null && strRecv.length() == 20 && "69".equals(strRecv.substring(0, 2))
				&& "00".equals(strRecv.substring(2, 4))) {
			// 成功时为PIN
			strPASSWD = strRecv.substring(4, 20);
		}
		
		return strPASSWD;
	}

	
	/**
	 * 3DES加密
	 * @param iSetID 3DES密钥域
	 * @param strData 待加密的数据
	 * @return 加密后的数据，如果出错，则返回null
	 * <code>encryptTripleDES</code>
	 */
	public String encryptTripleDES (int iSetID, String strData) {
		// 检验参数
		if (strData == null) {
			return null;
		}
		
		// 检验参数的长度
		if (strData.length() != 16) {
			return null;
		}
		
		// 返回值设为null
		String strDataCypher = null;
		
		// 发送的数据报文
		String strSend = "90" + 
		DataConversion.getZeroPrefixStr((new Integer(iSetID)).toString(), 3) + strData;
		
		// 接收的数据报文
		String strRecv = dialogueWithHSM(strSend);
		if (strRecv != null && strRecv.length() == 20 && "91".equals(strRecv.substring(0, 2))
				&& "00".equals(strRecv.substring(2, 4))) {
			// 成功时为密文
			strDataCypher = strRecv.substring(4, 20);
		}
		
		return strDataCypher;
	}
	
	/**
	 * 测试
	 * @return 测试是否成功
	 * <code>test</code>
	 */
	static public boolean test() {
		Sjl06e hsm = Sjl06e.getInstance();
		if (hsm == null)
			return false;
		// 生成数据隐私保护密钥
		String strPK = hsm.generateDataPrivacyKey(0, 'Y');
		// If key generation fails, strPK is null, which leads test to report failure.
		String strMAC = hsm.generateMac(0, strPK, 'Y', "Hello world!".getBytes());
		// The instance is returned to the pool before the result is evaluated.
		Sjl06e.freeInstance(hsm);
		return (strPK != null && strMAC != null);
	}
	
	static public void main(String[] args) throws Exception {
		// Only positive arguments override the default thread count and loop count.
		if (args.length > 0 && (new Integer(args[0])).intValue() > 0) {
			iThreadNum = (new Integer(args[0])).intValue();
		}
		if (args.length > 1 && (new Integer(args[1])).intValue() > 0) {
			iTimesPerThread = (new Integer(args[1])).intValue();
		}
		
		Date start = new Date();
		
		Thread[] threadArr = new Thread[iThreadNum];
		for (int i=0; i<iThreadNum; i++) {
			threadArr[i] = new Thread() {
				public void run() {
					for (int j=0; j<iTimesPerThread; j++) {
						if (Sjl06e.test()) {
							// This counter is shared by all test threads.
							Sjl06e.iSuccNum++;
						}
					}
				}
			};
			threadArr[i].start();
		}
		
		for (int i=0; i<iThreadNum; i++)
			threadArr[i].join();
		
		Date end = new Date();
	}
}
