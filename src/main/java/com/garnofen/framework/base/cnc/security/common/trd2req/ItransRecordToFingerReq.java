/*
 * Declares the builders that turn a TransRecord into a SecurityManagerBaseRequest for fingerprint
 * work: device and user add, start, stop, query and delete, plus log query, move and history
 * delete. A second group covers matching and feature-value verification alongside user management.
 * Every method takes one TransRecord and returns one request, and the interface itself holds no
 * state and needs no call order.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface ItransRecordToFingerReq {
    public SecurityManagerBaseRequest fingerPrintDevDel (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintUserStart (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintLogQuery (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintDevQuery (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintUserStop (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintHisLogQuery (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintDevStart (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintDevStop (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintDevAdd (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintUserQuery (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintUserDel (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintLogMove (TransRecord tr);
    public SecurityManagerBaseRequest fingerPrintHisLogDel (TransRecord tr);
   
    //指纹
    SecurityManagerBaseRequest  fingerprintcmbcMatch(TransRecord tr);//指纹验证
    /**
     * Like the first group, these have no public modifier yet are public, as all interface methods
     * are.
     */
    SecurityManagerBaseRequest  fingerprintcmbcUserdel(TransRecord tr);//指纹删除
    SecurityManagerBaseRequest  fingerprintcmbcUserquery(TransRecord tr);//指纹查询
    SecurityManagerBaseRequest  fingerprintcmbcUserstart(TransRecord tr);//指纹启用
    SecurityManagerBaseRequest  fingerprintcmbcUserstop(TransRecord tr);//指纹停止
    SecurityManagerBaseRequest  fingerprintcmbcVerify(TransRecord tr);//指纹特征值验证

}
