/*
 * Builds a request message in a byte buffer, and main sends it to the host named in
 * elinkConnCfg.properties. The buffer holds a system head, a public head, a data head and then one
 * block per line of TranstmpSocket.txt from the adapter path, followed by the length fields. Each
 * construct call writes at the offset it is given and returns the next free offset, so the heads
 * must be written in this order.
 */
package com.garnofen.xbankmibs.adapter.transtmp;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.elink.ElinkCommHost;
import com.garnofen.framework.mibs.adapter.transtmp.TransTmpAdapter;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.adapter.util.DDUnit;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.eucp.EUCPResponseTemplate;
import com.garnofen.framework.mibs.cnc.eucp.SysInfoHead;
import com.garnofen.framework.mibs.cnc.eucp.TransDataHead;
import com.garnofen.framework.mibs.cnc.eucp.TransPubHead_In;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class TestTransTmpAdapter {
	public static SysInfoHead sysInfoHead = new SysInfoHead();
	public TransPubHead_In transPubHead_In = new TransPubHead_In();
	public TransDataHead transDataHead = new TransDataHead();

	private static final String CFG = GetAppPath.getAdapterPath() + "/elinkConnCfg.properties";

	/**
	 * Host and port are read once when the class loads; a missing or non-numeric HostPort makes
	 * Integer.parseInt throw, and the class fails to initialise.
	 */
	protected static final String strHostIP = AdapterUtils.getProperty("HostIP", CFG);

	protected static final int iHostPort = Integer.parseInt(AdapterUtils.getProperty("HostPort", CFG));

	protected static int iTimeOut = 230000;

	public byte[] createSocket() {
		byte[] socket = new byte[2048];

		TransTmpAdapter adapter = new TransTmpAdapter();
		adapter.setStrHostIP(strHostIP);
		adapter.setIHostPort(iHostPort);

		TransTemp transtemp = new TransTemp();
		HostInfo hostInfo = new HostInfo();


		transtemp.setHostInfo(hostInfo);

		String strHostDesAddr = hostInfo.getStrHostDesAddr();
		SysInfoHead sysInfoHead = new SysInfoHead();

		// Only a non-blank hex string sets the destination bytes. The first four decoded bytes are
		// copied, so a string that decodes to fewer than four makes arraycopy throw.
		if (null != strHostDesAddr && !strHostDesAddr.trim().equals("")) {
			byte[] temp = DataConversion.hex2Byte(strHostDesAddr);
			byte[] byteArrDNAD = new byte[4];
			System.arraycopy(temp, 0, byteArrDNAD, 0, 4);
			sysInfoHead.setByteArrDNAD(byteArrDNAD);
		}
		// The system head starts at index 4, leaving the first four bytes for the total length
		// written last.
		int offset = sysInfoHead.construct(socket, 4);

		transPubHead_In.strWSNO = "P1";
		transPubHead_In.strCTNO = "1001";
		transPubHead_In.strSBNO = "9001";
		transPubHead_In.strUSID = "90010002";
		offset = transPubHead_In.construct(socket, offset);

		transDataHead.strTRCD = "9995";
		transDataHead.setByteArrAUPS(new byte[8]);
		transDataHead.setByteArrAUUS(new byte[8]);
		offset = transDataHead.construct(socket, offset);

		DDUnit ddu = null;
		File file = new File(GetAppPath.getAdapterPath(), "TranstmpSocket.txt");

		String currentLine = "";
		System.out.println(file.getName());
		int count = 0;
		try {
			InputStreamReader read = new InputStreamReader(new FileInputStream(
					file));
			BufferedReader bufferedReader = new BufferedReader(read);
			while ((currentLine = bufferedReader.readLine()) != null) {
				ddu = new DDUnit(currentLine.trim());
				// An exception while reading stops the loop and is printed; blocks already written
				// stay, and the lengths below still cover them.
				offset = ddu.construct(socket, offset);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The lengths exclude the four leading bytes. Example: a final offset of 300 writes 296 at
		// index 0 and at index 4, and 252 (296 less 44) at index 59.
		DataConversion.int2ByteArr((offset - 4), socket, 0);
		DataConversion.short2ByteArr((short) (offset - 4), socket, 4);
		DataConversion.short2ByteArr((short) ((offset - 4) - 44), socket, 59);

		// The fixed 2048-byte buffer is cut down to the bytes actually written.
		byte[] newsocket = new byte[offset];
		System.arraycopy(socket, 0, newsocket, 0, offset);
		
		return newsocket;
	}

	public static void main(String[] args) {
		byte[] socket = new TestTransTmpAdapter().createSocket();
		ElinkCommHost host = new ElinkCommHost(strHostIP, iHostPort);
		host.setITimeOut(iTimeOut);
		EUCPResponseTemplate eucpResponse = new EUCPResponseTemplate();
		try {
			host.dialogueWithHost(socket, eucpResponse);
		} catch (EUCPCommException e) {
			e.printStackTrace();
		}
	}

}
