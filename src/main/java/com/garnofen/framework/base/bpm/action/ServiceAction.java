/*
 * Service node with empty before and after hooks, so subclasses supply only perform and the
 * service exception handler.
 */
package com.garnofen.framework.base.bpm.action;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

/**
 * 服务任务节点
 */
public abstract class ServiceAction extends BpmAction {
    @Override
    protected void performBefore(ServiceContext context) throws ServiceException {

    }

    /**
     * Unlike GuideAction, nothing is saved after perform.
     */
    @Override
    protected void performAfter(ServiceContext context) throws ProcessException {
    }
}
