package com.garnofen.framework.base.service.charge;

/**
 * 费用收取接口
 */
public interface FeeInterface {

    /**
     * @param obj：交易处理过程中记录的数据
     */
    public void insertFeeInfo(Object obj);

}
