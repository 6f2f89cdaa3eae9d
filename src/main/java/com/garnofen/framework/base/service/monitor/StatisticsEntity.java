/*
 * Serializable holder for one statistics log point: a tag, a timestamp stored as a long, the
 * service code, the domain, the called adapter and method, and the service name. It has plain
 * getters and setters and does no checks.
 */
package com.garnofen.framework.base.service.monitor;

import java.io.Serializable;

/**
 * @ClassName StatisticsEntity
 * @Description:统计日志Entity
 */
public class StatisticsEntity implements Serializable {

    /**
     * @Fields logTag 日志摘要
     */
    private String logTag;
    /**
     * @Fields currTime 当前系统时间
     */
    private long currTime;
    /**
     * @Fields serviceCode 服务代码
     */
    private String serviceCode;
    /**
     * @Fields domain 域名称
     */
    private String domain;
    /**
     * @Fields destinationAdapter 调用组件类型+方法
     */
    private String destinationAdapter;

    /**
     * @Fields asName 企业服务名称
     */
    private String asName;

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * currTime is a primitive, so it reads 0 when never set, while the String fields read null.
     */
    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    /**
     * The setters store values as given, including null and empty strings.
     */
    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDestinationAdapter() {
        return destinationAdapter;
    }

    public void setDestinationAdapter(String destinationAdapter) {
        this.destinationAdapter = destinationAdapter;
    }

    public String getAsName() {
		return asName;
	}

	public void setAsName(String asName) {
		this.asName = asName;
	}

}
