/*
 * Quartz job that runs the three privilege sync steps through an injected ISynPrivilegeService
 * each time it fires.
 */
package com.garnofen.framework.base.cnc.security.acl.synPrivilege;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * 定时同步权限信息
 */
@SuppressWarnings("unchecked")
public class SynprivilegeTrigger extends QuartzJobBean {
	
	private ISynPrivilegeService service;

	@Override
	protected void executeInternal(JobExecutionContext context)
	throws JobExecutionException {
		// The order is fixed: base privileges, then role privileges, then user privileges. An
		// exception in one step skips the steps after it.
		service.basePrivilegeAuth();
		service.rolePrivilegeAuth();
		service.userPrivlilegeSyn();
	}

	public ISynPrivilegeService getService() {
		return service;
	}

	public void setService(ISynPrivilegeService service) {
		this.service = service;
	}
}
