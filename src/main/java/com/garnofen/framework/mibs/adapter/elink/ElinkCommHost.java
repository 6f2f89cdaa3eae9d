/*
 * Exchanges one request with a backend host over a new socket per call. The byte-level overload
 * connects, writes the request, reads a 4-byte length header and then the body, and closes
 * everything in a finally block. The TransTemp overload keeps the sent bytes and the raw reply on
 * the first entry, then parses the reply into each entry in turn. Timeouts and I/O failures
 * surface as EUCPCommException of type 2, 5 or 6.
 */
package com.garnofen.framework.mibs.adapter.elink;

import com.garnofen.framework.base.cnc.socket.ClientSocketFactory;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.util.DDUnit;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.eucp.EUCPRequest;
import com.garnofen.framework.mibs.cnc.eucp.eUCPResponse;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 与后台主机的套接字通讯类
 */
public class ElinkCommHost {
	private static final Logger logger = Logger.getLogger(ElinkCommHost.class);
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes; a header length outside 0 to this gives a null reply.
	 */
	protected static final int MAX_READ_BUF_LEN =10 * 1024 * 1024;
	
	protected String strHostIP;
	protected int iHostPort;
	/**
	 * Read timeout in milliseconds, applied through setSoTimeout on each new socket.
	 */
	protected int iTimeOut = 30000;

	
	public ElinkCommHost(String strIP, int nPort){
		strHostIP = strIP;
		iHostPort = nPort;
	}	
	
	public ElinkCommHost(String strIP, int nPort,int timeout){
		strHostIP = strIP;
		iHostPort = nPort;
		iTimeOut = timeout;
	}	
	
	public ElinkCommHost(){
		
	}	
		
	
	public boolean dialogueWithHost( EUCPRequest request, int iReqLen, eUCPResponse response, List<TransTemp> transList ) throws EUCPCommException 
	{
		logger.info("enter dialogueWithHost(EUCPRequest request, int iReqLen, eUCPResponse response, List<TransTemp> transList) method [begin]");
		TransTemp transTemp = null;
		int iStart=0;	//响应解析偏移，从报文开头开始
		if(transList == null || transList.size() < 1)
		{
			return false;
		}else{
			transTemp = (TransTemp)transList.get(0);
		}
		byte[] byteArrResponse = null;
		// The request buffer begins with the 4-byte length header, which the stored copy skips. An
		// iReqLen below 4 makes the array size negative and throws.
		byte[] byteArrRequest = new byte[iReqLen - 4];
		System.arraycopy(request.getBuf(), 4, byteArrRequest, 0, iReqLen - 4);
		transTemp.setRequestByte(byteArrRequest);
		
		logger.info("调用dialogueWithHost(request.getBuf(), iReqLen); 开始");
		byteArrResponse = dialogueWithHost(request.getBuf(), iReqLen);
		transTemp.setResponseByte(byteArrResponse);
		logger.info("-----------------------------------------------");
		logger.info("-------------------系统返回报文-------------------");
		// A null reply comes from a non-positive length, a short header read, an out-of-range
		// length, or a body count that fits neither layout below. It is recorded on the first
		// entry as status 3 with ERR99999.
		if(byteArrResponse == null)
		{
			logger.error("-------------------系统返回报文为空-------------------");
			ReturnInfo returnInfo = new ReturnInfo();
			returnInfo.setStatusFlag(3);
	
			RetInfo retInfo = new RetInfo();
			retInfo.setRetCode("ERR99999");
			retInfo.setDescCN( "系统返回报文为空");
			List lst = new ArrayList();
			lst.add(retInfo);
			returnInfo.setRetInfoList(lst);
			returnInfo.setRetInfoCount(1);
			transTemp.setRetInfo(returnInfo);
			return false;
		}
		logger.info(DataConversion.formatBinaryData(byteArrResponse));
		// parse returns the offset where the next entry starts, or a negative value, which stops
		// the loop with false.
		for(int i = 0;i < transList.size();i++){
			transTemp = (TransTemp)transList.get(i);
			if(i == 0){
				iStart = response.parse(byteArrResponse, transTemp,iStart,true);
			}else{
				iStart = response.parse(byteArrResponse, transTemp,iStart,false);
			}
			if(iStart < 0) 
				return false;
		}
		logger.info("enter dialogueWithHost(EUCPRequest request, int iReqLen, eUCPResponse response, List<TransTemp> transList) method [end]");
		return true;
	}
	
	public boolean dialogueWithHost( byte[] byteArrRequest, eUCPResponse response ) throws EUCPCommException {
		int iStart = 0;
		byte[] byteArrResponse = null;
		
		byteArrResponse = dialogueWithHost( byteArrRequest, byteArrRequest.length );
		
		logger.info("---------------------------------------");
		logger.info("系统返回报文");
		if(byteArrResponse == null)
			return false;
		logger.info(DataConversion.formatBinaryData(byteArrResponse));
	
		// Parsing starts at the fixed offset 73 and the DDUnit result is dropped, so true only
		// means that a reply arrived.
		iStart = 73;
		DDUnit ddunit = new DDUnit();

		ddunit.parse(byteArrResponse, iStart);
		ddunit.getDataStr();
		return true;
	}

	//发送请求，读取带4字节长度头的响应报文
	public byte[] dialogueWithHost( byte[] byteArrRequest, int iReqLen ) throws EUCPCommException 
	{
		if(iReqLen <=0 )
		{
			return null;
		}
		logger.info("enter dialogueWithHost(byte[] byteArrRequest, int iReqLen) [begin]");
		byte database[] = null;
		Socket hSocket ;
		InputStream hInStream = null;
		OutputStream hOutStream =null;			
		logger.info("request: " + DataConversion.formatBinaryData(byteArrRequest));
		
		hSocket = ClientSocketFactory.CreateSocketWithTimeout(strHostIP ,iHostPort,ClientSocketFactory.DEF_CONNECT_TIMEOUT_MS);
		// This is thrown before the try, so a failed connect keeps type 2 and is not rewrapped as
		// 6.
		if(hSocket == null) throw new EUCPCommException( 2 ); // 连接失败
		logger.info("链接创建成功！"+hSocket.toString());
		try{
			// A read waiting longer than iTimeOut throws SocketTimeoutException, an
			// InterruptedIOException, which becomes type 5. Linger makes close wait up to one
			// second for unsent data.
			hSocket.setSoTimeout( iTimeOut );
			hSocket.setSoLinger( true, 1 );
			hInStream = hSocket.getInputStream();
			hOutStream = hSocket.getOutputStream();
			hOutStream.write( byteArrRequest, 0, iReqLen );
			hOutStream.flush();	
			
			byte[] lengBuf = new byte[iReqLen - 2];
			System.arraycopy(byteArrRequest, 2, lengBuf, 0, iReqLen - 2);
			
			int readed = 0;
			int iRes = 0;
			int length = 4;
			byte buf[] = new byte[length];
			// The header comes from a single read. With fewer than 4 bytes, no body is read and
			// null is returned.
			if (hInStream.read(buf,0,length) == length){
				iRes = DataConversion.byteArr2Int(buf);	
				if (iRes < 0 || iRes > MAX_READ_BUF_LEN)
					return null;
				// 响应可能每1024字节夹带4字节，读取时按此预留空间
				int size = iRes/1024;
				// The buffer leaves room for 4 extra bytes after each full 1024-byte block. For
				// example, iRes 2500 gives size 2, delt 452 and a 2508-byte buffer.
				int delt = iRes % 1024;
				buf = new byte[iRes+(size*4)];
				while(true){
					int cur = hInStream.read(buf,readed,iRes+(size*4)-readed);
					if(cur > 0)
						readed += cur;
					else{
						break;
					}
					if(readed == iRes || readed>=(iRes+(size*4)))
						break;
				}
				// Exactly iRes bytes are used as they are. A count of iRes plus 4 per block keeps
				// the first 1024 bytes of each 1028-byte block: for 2500, blocks at 0 and 1028 go
				// to 0 and 1024, and 452 bytes move from 2056 to 2048. Any other count leaves the
				// result null.
				if(readed == iRes){
					database = new byte[iRes];
					System.arraycopy(buf, 0, database, 0, iRes);					
				}else if(readed - size*4 == iRes)
				{
					database = new byte[iRes];
					int i;
					for (i=0;i<size;i++){
						System.arraycopy(buf, i*1028, database, i*1024, 1024);	
					}
					if (delt>0 ){
						System.arraycopy(buf, i*1028, database, i*1024, delt);
					}
				}
				logger.info("报文发送成功！");
			}
		}		
		catch(InterruptedIOException ee)
		{
			throw new EUCPCommException(5,"通讯超时"+ee.getMessage() ); // 接收超时
		}
		catch( Exception e )
		{
			// Any other failure, including a plain IOException, becomes type 6 with its message.
			throw new EUCPCommException(6,e.getMessage() ); // 接收失败
		}
		finally
		{
			closeInputStream(hInStream);
			closeOutputStream(hOutStream);
			closeSocket(hSocket);
		}	
		if( null != database )
		{
			logger.info("response: " + DataConversion.formatBinaryData(database));
		}
		logger.info("enter dialogueWithHost(byte[] byteArrRequest, int iReqLen) [end]");
  		return database;
	}
	
	private int closeInputStream(InputStream hInStream)
	{
		if(hInStream == null)	return 0;
		int iRet = 0;
		try{
			hInStream.close();
		}catch(Exception e ){
			iRet = -1;
		}
		return iRet;
	}
	
	private int closeOutputStream(OutputStream hOutStream)
	{
		if(hOutStream == null)	return 0;
		int iRet =0;
		try{
			hOutStream.close();
		}catch(Exception e)	{
			iRet = -1;
		}
		return iRet;
	}
	
	private int closeSocket(Socket hSocket)
	{
		if(hSocket == null)	return 0;
		int iRet =0;
		try{
			hSocket.close();
		}catch(Exception e)	{
			iRet = -1;
		}
		return iRet;
	}
	
	public void setITimeOut(int iTimeOut) {
		this.iTimeOut = iTimeOut;
	}
}
