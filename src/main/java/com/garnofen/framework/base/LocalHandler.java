package com.garnofen.framework.base;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

/**
 * 
 * 操作接口
 * 
 */
public interface LocalHandler {

    /**
     * 操作适配器接口方法
     * 
     * @param transRecord
     */
    public void execute(TransRecord transRecord);

}
