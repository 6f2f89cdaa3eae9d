package com.garnofen.framework.base.todiscard.interceptor.advisor;

/**
 * <p>Description: 日志通知类</p>
 */
public class LoggerAdvisor
{
}
