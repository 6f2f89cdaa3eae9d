package com.garnofen.framework.base.cnc.security.identify;

/**
 * 用户登录权限反馈接口，IdentifyProcess 持有其实现。
 */
public interface IuserRoleAndPri {
}
