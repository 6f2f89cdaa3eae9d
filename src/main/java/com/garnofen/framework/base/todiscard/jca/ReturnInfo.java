/*
 * Summarises a call's outcome as a status flag, a host type and a list of RetInfo entries, which
 * TransTemp.printDetail logs one by one.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.util.List;

public class ReturnInfo {

    /**
     * Starts at 1, so an instance whose flag is never set reads as failed.
     */
    int statusFlag=1; //状态：0表示成功，其他表示失败
    String hostType;
    /**
     * Stored apart from the list: nothing here keeps it equal to retInfoList.size(), and the list
     * itself starts null.
     */
    int retInfoCount;
    List <RetInfo> retInfoList;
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
