package com.garnofen.framework.mibs.adapter.sap;

import java.util.Map;
import java.util.Properties;

/**
 * 商务中间件SAP服务端接口.
 * 
 */
public interface SAPCommitQueryService {
	/**
	 * 返回SAP提交标识，该标识是各个SAP请求转发系统发送请求的结果，方便SAP方按照流水号进行容错提交
	 * 
	 */
	public int getSAPCommitFlag(String flowno)  ;
	/**
	 * 获取配置文件中的SAP连接信息
	 * 
	 */
	public Map<String, Properties> getSAPConnCfgList();
}
