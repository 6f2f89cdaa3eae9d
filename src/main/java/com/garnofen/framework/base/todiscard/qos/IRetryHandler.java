/*
 * Contract for retrying one cached TransRecord: retryHand performs the retry and returns a string,
 * and getAndHandResult reports the record's outcome as a boolean.
 */
package com.garnofen.framework.base.todiscard.qos;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface IRetryHandler {
    /***
     * 扫描缓存表，通过重试执行相关操作
     *
     * @param transRecord 缓存表
     */
    public String retryHand(TransRecord transRecord, short paramLen)
            throws Exception;

    /***
     * 查询缓存表状态，决定执行结果
     *
     * @param transRecord 缓存表
     */
    public boolean getAndHandResult(TransRecord transRecord);
}
