package com.garnofen.framework.base.service.security;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * 提交服务中，处理多点登录检查
 * <b>类名：</b>com.garnofen.framework.base.service.security.ISubmitOfMultipointLoginHandlerIfc<br>
 * <br>
 */
public interface ISubmitOfMultipointLoginHandlerIfc {
    /**
     * 检查操作员当前登录的终端号。
     * 
     * @param tr
     *            TransRecord
     * @return boolean
     */	
   boolean checkTermNOAndSTCD(TransRecord tr);    
}
