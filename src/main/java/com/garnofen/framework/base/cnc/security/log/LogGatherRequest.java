package com.garnofen.framework.base.cnc.security.log;

/**
 * 安全日志采集请求（SecurityPipe.logGather）。
 */
public class LogGatherRequest {
}
