package com.garnofen.framework.mibs.cnc.transtemp;

/**
 * 主机信息
 *
 * 
*/
public class HostInfo {
    int commType;// 提交方式
    String hostNum; // 主机编号
    String hostDesAddr;// 主机目的地址
    String hostName;// 主机名称
    String hostIP;// 主机地址
    int hostPort;// 主机端口
    String adapter;// 通讯适配器
    String serviceName;// 服务名称
    String hostCfgFilePath;// 主机配置文件
    String misctype;//00-主机、02-商户服务器VNP、01-商户服务器SNP、03-POS
    /**
     * Defaults to 30000 when setITimeOut is never called. The unit is set by whatever code reads
     * this value.
     */
    int timeOut = 30000;// 超时时间

    /**
     * Writes the same field that getITimeOut reads.
     */
    public void setITimeOut(int iTimeOut) {
        this.timeOut = iTimeOut;
    }

    public int getICommType() {
        return (this.commType);
    }

    public void setICommType(int iCommType) {
        this.commType = iCommType;
    }

    public int getIHostPort() {
        return (this.hostPort);
    }

    public void setIHostPort(int iHostPort) {
        this.hostPort = iHostPort;
    }

    public String getStrAdapter() {
        return (this.adapter);
    }

    public void setStrAdapter(String strAdapter) {
        this.adapter = strAdapter;
    }

    public String getStrHostCfgFilePath() {
        return (this.hostCfgFilePath);
    }

    public void setStrHostCfgFilePath(String strHostCfgFilePath) {
        this.hostCfgFilePath = strHostCfgFilePath;
    }

    public String getStrHostDesAddr() {
        return (this.hostDesAddr);
    }

    public void setStrHostDesAddr(String strHostDesAddr) {
        this.hostDesAddr = strHostDesAddr;
    }

    public String getStrHostIP() {
        return (this.hostIP);
    }

    public void setStrHostIP(String strHostIP) {
        this.hostIP = strHostIP;
    }

    public String getStrHostName() {
        return (this.hostName);
    }

    public void setStrHostName(String strHostName) {
        this.hostName = strHostName;
    }

    public String getStrHostNum() {
        return (this.hostNum);
    }

    public void setStrHostNum(String strHostNum) {
        this.hostNum = strHostNum;
    }

    public String getStrServiceName() {
        return (this.serviceName);
    }

    public void setStrServiceName(String strServiceName) {
        this.serviceName = strServiceName;
    }
    
    /**
     * Returns the raw code string. No check limits it to the values listed on the field.
     */
    public String getStrMisctype() {
		return misctype;
	}

	public void setStrMisctype(String strMisctype) {
		this.misctype = strMisctype;
	}

    public int getITimeOut() {
        return (this.timeOut);
    }
}
