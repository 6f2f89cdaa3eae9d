package com.garnofen.framework.base.cnc.security.log;

/**
 * 安全日志采集应答（SecurityPipe.logGather）。
 */
public class LogGatherResponse {
}
