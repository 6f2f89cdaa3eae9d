/*
 * Guide node whose after-hook saves a persistent process, leaving the other hooks to subclasses.
 */
package com.garnofen.framework.base.bpm.action;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ProcessException;

/**
 * 引导任务节点
 */
public abstract class GuideAction extends BpmAction {
    @Override
    protected void performAfter(ServiceContext context) throws ProcessException {
        bpmLogger.debug(getContext().getToken().getNode().getName() + ":performAfter before!");
        // Transient processes skip the update, so nothing is written for them.
        if (getContext().getProcess().isPersistent()) {
            getContext().getProcess().update();
        }
        bpmLogger.debug(getContext().getToken().getNode().getName() + ":performAfter after!");
    }
}
