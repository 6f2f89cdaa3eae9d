/*
 * Creates a fresh handler on each call, a ProxyHandler for non-flow work and a BPMHandler for flow
 * work, and keeps the latest one in a field.
 */
package com.garnofen.framework.base.todiscard.framework.app.service;

import com.garnofen.framework.base.bpm.BPMHandler;
import com.garnofen.framework.base.proxy.ProxyHandler;
import com.garnofen.framework.base.router.IBPMHandler;
import com.garnofen.framework.base.router.IProxyHandler;

/**
 * 业务层处理接口工厂
 *
 *
 */
public class HandlerFactory {
    private IBPMHandler bpmHandler = null;
    private IProxyHandler proxyHandler = null;

    public IProxyHandler createNonFlowHandler() {
        // Replaces any handler stored by an earlier call.
        proxyHandler = new ProxyHandler();
        return proxyHandler;
    }

    public IBPMHandler createFlowHandler() {
        bpmHandler = new BPMHandler();
        return bpmHandler;
    }

}
