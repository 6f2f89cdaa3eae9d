package com.garnofen.framework.base.todiscard.log;

/**
 * 管理Java Application应用程序日志的服务接口
 */
public interface LoggerService {
}
