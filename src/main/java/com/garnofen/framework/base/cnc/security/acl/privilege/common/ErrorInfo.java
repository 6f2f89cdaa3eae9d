package com.garnofen.framework.base.cnc.security.acl.privilege.common;

/**
 * 权限同步应答中的错误信息，与安全应答共用 common.xml.ErrorInfo 的错误代码和错误消息。
 */
public class ErrorInfo extends com.garnofen.framework.base.cnc.security.common.xml.ErrorInfo {
}
