/*
 * Runs one exchange for a list of transactions: the injected request template serializes them into
 * one buffer, WTCCommHost sends it and parses the reply back into the list, and the same list is
 * returned with results filled in, or null for an empty list or mismatched service names. setReq
 * and setRes must be called before excute, which uses both templates directly. createConnect and
 * disConnect return 0 and checkServiceName returns true without doing anything else.
 */
package com.garnofen.framework.mibs.adapter.tuxedo.wtc;

import com.garnofen.framework.base.todiscard.framework.adapter.IAdapter;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.eucp.EUCPRequestTemplate;
import com.garnofen.framework.mibs.cnc.eucp.EUCPResponseTemplate;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ReturnInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * weblogic tuxedo 网关适配器
 */
public class WTCAdapter implements IAdapter {

	private static final Logger logger = Logger.getLogger(WTCAdapter.class);

	EUCPRequestTemplate requestTemplate;
	EUCPResponseTemplate responseTemplate;

	public int createConnect() {
		return 0;
	}

	public int disConnect() {
		return 0;
	}

	/**
	 * 完成请求、调用接口、分析响应综合方法
	 * 
	 * @param transList
	 *            待发送的交易
	 * @return List<TransTemp> 返回结果
	 */
	public List<TransTemp> excute(List<TransTemp> transList) {
		// Each construct call receives the length built so far and its return value replaces it,
		// so each transaction continues from where the previous one ended.
		int olength = 4; // 长度字段占4个字节
		TransTemp transTempO = null;
		if (transList != null && transList.size() >= 1) {
			if (transList.size() == 1) { // 单交易
				transTempO = transList.get(0);
				requestTemplate.setTcode(transTempO.getTcode());
				olength = requestTemplate.construct(transTempO, 0, olength,
						true); // 构造数据
			} else { // 组合交易
				String strServiceName = "";

				// Combined mode passes 1 and marks only the final element as last; a single
				// transaction passes 0 and is always last.
				for (int i = 0; i < transList.size(); i++) {
					transTempO = transList.get(i);
					
					if (i == 0) { // 第一笔交易
						strServiceName = transTempO.getHostInfo()
								.getStrServiceName().trim();
					} else {
						// Every later transaction must share the first one's trimmed service name,
						// so "A " matches "A"; a mismatch returns null before anything is sent,
						// and a null name throws NullPointerException.
						if (!strServiceName.equals(transTempO.getHostInfo()
								.getStrServiceName().trim())) {
							System.err.println("组合交易服务名不一致！");
							return null;
						}
					}
					
					requestTemplate.setTcode(transTempO.getTcode());
					
					if (i == transList.size() - 1) // 最后一笔交易
						olength = requestTemplate.construct(transTempO, 1,
								olength, true); // 构造数据
					else
						olength = requestTemplate.construct(transTempO, 1,
								olength, false); // 构造数据
				}
			}
			requestTemplate.setConstructHeadFlag(false);
			EUCPResponseTemplate outResponse = responseTemplate;
			// A non-positive length skips the exchange and returns the list unchanged.
			if (olength > 0) {
				try {
					WTCCommHost host = new WTCCommHost();
					// 发送请求，得到响应,存放在响应buffer中
					boolean suc = host.dialogueWithHost(requestTemplate,
							olength, outResponse, transList);
					// The status check only logs; a false result from the host also falls through
					// to return the list, without added error information.
					if (suc) {
						if (transTempO.getRetInfo().getStatusFlag() == 0)
							logger.info("交易成功返回所有对象！");
						return transList;
					}

				} catch (EUCPCommException e) {
					e.printStackTrace();
					// The error entry goes only on transTempO, which is the last transaction the
					// loop reached.
					ReturnInfo retInfo = new ReturnInfo();
					retInfo.setStatusFlag(1);
					RetInfo retInfor = new RetInfo();
					retInfor.setRetCode("9999");
					retInfor.setDescCN("内部错误：" + e.getMessage());
					List<RetInfo> retInfoList = new ArrayList<RetInfo>();
					retInfoList.add(retInfor);
					retInfo.setRetInfoList(retInfoList);
					retInfo.setRetInfoCount(1);
					transTempO.setRetInfo(retInfo);
				}
			}
		} else {
			return null;
		}
		return transList;
	}

	/**
	 * 检查服务器是否已经启动 实际中可以发查询状态码
	 * 
	 * @return boolean
	 */
	public boolean checkServiceName() {
		return true;
	}

	public static void main(String[] args) {
	}

	public void setReq(EUCPRequestTemplate req) {
		requestTemplate = req;

	}

	public void setRes(EUCPResponseTemplate res) {
		responseTemplate = res;

	}

}
