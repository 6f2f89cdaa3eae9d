/*
 * Resolves a service name to its configured value string.
 */
package com.garnofen.framework.base.todiscard.framework.app.service;

public interface IServiceDic {

    public String getServiceValue(String serviceName);
}
