/*
 * Builds one request from one or more TransTemp entries, sends it through ElinkCommHost and maps
 * communication exceptions onto the last entry. The templates come from the Spring beans "req" and
 * "res", or are created fresh if that lookup throws. Building starts at offset 4, after the length
 * header. ElinkCommHost parses the reply back into each entry, and errors become a ReturnInfo with
 * status flag 1 or 3 plus a code in the extend field.
 */
package com.garnofen.framework.mibs.adapter.elink;

import com.garnofen.framework.base.todiscard.framework.adapter.IAdapter;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.eucp.EUCPRequestTemplate;
import com.garnofen.framework.mibs.cnc.eucp.EUCPResponseTemplate;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ElinkAdapter implements IAdapter {
	private static final Logger logger =  Logger.getLogger(ElinkAdapter.class);
	
	public int createConnect()
	{
		return 0;
	}
	public int disConnect()
	{
		return 0;
	}
	public List<TransTemp> excute(List<TransTemp> transList)
	{
		logger.info("enter ElinkAdapter.excute method [begin]" + transList);
		// 报文前4字节为长度头
		int iOffset = 4;
		EUCPRequestTemplate req = null;
		EUCPResponseTemplate res = null;
		try{
			req =(EUCPRequestTemplate) Application.getInstance().
				getBean( "req" );
			res =(EUCPResponseTemplate) Application.getInstance().
				getBean( "res" );
		}catch(Exception e){
			logger.info("从spring取EUCPRequestTemplate 异常。");
			req = new EUCPRequestTemplate();
			res = new EUCPResponseTemplate();
		}
		TransTemp transTemp = null;
		// A null or empty list returns null, not an empty list, and nothing is built or sent.
		if( null == transList || transList.size()<1 )
		{
			logger.info("List<TransTemp> transList 为空。");
			return null;
		}
		if(transList.size() == 1)
		{
			logger.info("transList.size()" + transList.size());
			transTemp = transList.get(0);
			req.setTcode(transTemp.getTcode());
			//通过参数动态拼接申报报文
			logger.info("EUCPRequestTemplate.construct 方法开始。");
			// The returned offset is the total request length, header included, and is later
			// passed to dialogueWithHost as iReqLen.
			iOffset = req.construct(transTemp,0,iOffset,true);
			logger.info("请求信息:"+ transTemp.getTcode() +" iOffset "+iOffset);
		}else{
			logger.info("处理组合交易开始...");
			String localtionServiceCode = "";
			// Each entry is appended at the offset left by the previous one and must carry the
			// first entry's service name. A mismatch or a null entry returns null for the whole
			// batch with nothing sent. Only the last entry is built with the final flag set.
			for(int i = 0;i < transList.size();i++){
				logger.info("进入transList 循环体.");
				transTemp = transList.get(i);
				if( null == transTemp)
				{
					logger.error("严重的错误，TransTemp视图对象为空",new NullPointerException("TransTemp视图对象为空"));
					return null;
				}
				if(i == 0){
					localtionServiceCode = transTemp.getHostInfo().getStrServiceName();
					logger.info("i为0  Elink.excute() 取得服务码:"+localtionServiceCode);
				}else{
					logger.info("i不等于0");
					String currentServerCode = transTemp.getHostInfo().getStrServiceName().trim();
					if(!currentServerCode.trim().equals(localtionServiceCode)){
						logger.info(localtionServiceCode+"和transTemp中serviceCode码不一致退出:"+currentServerCode);
						return null;
					}
				}
				logger.info("i等于"+i);
				req.setTcode(transTemp.getTcode());
				if(i == transList.size() - 1 )
					iOffset = req.construct(transTemp,1,iOffset,true);
				else
					iOffset = req.construct(transTemp,1,iOffset,false);
				logger.info("构造参数结束"+i+", iOffset = "+iOffset);
			}
			logger.info("处理组合交易结束...");
		}
		req.setConstructHeadFlag(false);
		// transTemp now refers to the last entry, so its HostInfo picks the host for the whole
		// batch and it receives any error set below.
		if(iOffset > 0 && null != transTemp )
		{
			logger.info("iOffset 大于0，拼装入参，发送请求。");

			HostInfo host = transTemp.getHostInfo();
			if(host == null)
			{
				logger.info("hostInfo为空，返回。");
				return null;
			}
			String strHostIP = host.getStrHostIP();
			int iHostPort = host.getIHostPort();
			int iTimeOut = host.getITimeOut();
			// Only an absent IP together with a zero port stops here; either one alone still goes
			// on to a connection attempt.
			if(strHostIP == null && iHostPort == 0)
			{
				logger.info("strHostIP和iHostPort为空，返回。");
				return null;
			}
			
			ElinkCommHost hinner = new ElinkCommHost(strHostIP ,iHostPort, iTimeOut);// HOST IP 
			logger.info("实例化ElinkCommHost" + hinner );
			boolean bRet = false;

				try
				{
					logger.error("发送请求报文开始");
					bRet = hinner.dialogueWithHost( req,iOffset, res,transList);		
				
				}
				catch ( EUCPCommException ee)
				{
					EUCPCommException ex = (EUCPCommException) ee;
					// Types 2, 5 and 6 set a status flag and an extend code. Any other iType only
					// prints the stack trace and leaves bRet false.
					switch( ex.iType )
					{
					case 2: // 连接失败
						setErrorReturn(transTemp ,1 ,"ERR88888" ,"连接异常",ee);
						transTemp.setExtendFiled("1");
						break;
					case 5: // 接收超时
						setErrorReturn(transTemp ,3 ,"ERR99999" ,"读超时",ee);
						transTemp.setExtendFiled("2");
						break;
					case 6: // 接收失败
						setErrorReturn(transTemp ,3 ,"ERR99999" ,"读取响应异常,"+ee.getMessage(),ee);
						transTemp.setExtendFiled("5");
						break;
					}
					ee.printStackTrace();
				}
				catch (Exception e)
				{
					transTemp.setExtendFiled("5");
					setErrorReturn(transTemp ,3 ,"ERR99999" ,"内部错误"+e.getMessage(),e);
					e.printStackTrace();
				}
			
				// This runs after the catches and rewrites the extend field from the first RetInfo
				// code. R or ERR99999 give 4 with status 3, and E or ERR88888 give 3 with status
				// 1. So a read timeout first marked 2 ends as 4, and a connect failure marked 1
				// ends as 3.
				if(bRet == false)
				{
					ReturnInfo info = transTemp.getRetInfo();
					List list = null;
					if( null != info )
					 list = info.getRetInfoList();
					if(null != list&& list.size() >0)
					{
						RetInfo rt = (RetInfo)list.get(0);
						String strRetCode = rt.getRetCode();
						if( null != strRetCode && (strRetCode.equalsIgnoreCase( "R" )||strRetCode.equalsIgnoreCase( "ERR99999" )))
						{
							transTemp.setExtendFiled("4");
							info.setStatusFlag( 3 );
						}
						if( null != strRetCode && (strRetCode.equalsIgnoreCase( "E" )||strRetCode.equalsIgnoreCase( "ERR88888" )))
						{
							transTemp.setExtendFiled("3");
							info.setStatusFlag( 1 );
						}
					}
				}

		}
		logger.info("out ElinkAdapter.excute method [end]");
		// The same list is returned with its entries updated in place; null comes only from the
		// early exits above.
		return transList;
	}
	
	private void setErrorReturn(TransTemp transInfo ,int statusflag ,String retCode ,String desc,Exception e)
	{
		List list = new ArrayList();
		ReturnInfo r = new ReturnInfo();
		RetInfo info = new RetInfo();
		r.setStatusFlag(statusflag);
		info.setRetCode(retCode);
		info.setDescCN(e.getLocalizedMessage()+","+desc);
		list.add(info);
		r.setRetInfoList(list);
		r.setRetInfoCount(1);
		transInfo.setRetInfo(r);
	}
}
