/*
 * Gathers a host's reply: the host type, a success flag, a count of messages and the list of
 * RetInfo entries. The count and the list are set on their own, so nothing here keeps retInfoCount
 * equal to the list size.
 */
package com.garnofen.framework.mibs.cnc.transtemp;

import java.util.List;

/**
 * 主机返回结果信息
 *
 * 
*/
public class ReturnInfo {
    String hostType;// 主机类型;
    /**
     * Starts at 1, so a reply counts as successful until something sets it to 0.
     */
    int statusFlag = 1; //交易成功标志，1-成功； 0-失败
    int retInfoCount;// 信息总数
    /**
     * Null until setRetInfoList is called. Callers that read it need to handle null.
     */
    List<RetInfo> retInfoList;// 信息列表

    public int getRetInfoCount() {
        return retInfoCount;
    }

    public void setRetInfoCount(int retInfoCount) {
        this.retInfoCount = retInfoCount;
    }

    public List<RetInfo> getRetInfoList() {
        return retInfoList;
    }

    public void setRetInfoList(List<RetInfo> retInfoList) {
        this.retInfoList = retInfoList;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getHostType() {
        return hostType;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }

}
