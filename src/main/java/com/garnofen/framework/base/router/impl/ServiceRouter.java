/*
 * Routes a record either to the BPM flow handler or to the proxy handler, and logs statistics
 * before and after the chosen call. serviceIdentify runs first in call because it sets the
 * flowService field that the choice reads. Exceptions from either handler are printed, logged and
 * rethrown wrapped in RuntimeException.
 */
package com.garnofen.framework.base.router.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.router.IBPMHandler;
import com.garnofen.framework.base.router.IProxyHandler;
import com.garnofen.framework.base.router.IServiceRouter;
import com.garnofen.framework.base.service.monitor.XBankStatistics;

import org.apache.log4j.Logger;

public class ServiceRouter implements IServiceRouter {

	private static Logger logger = Logger.getLogger(ServiceRouter.class.getCanonicalName());
	/**
	 * Instance state changed by each call. The program makes a ServiceRouter for each request (bean
	 * scope prototype), so a request with no handler type takes the flow path.
	 */
	private boolean flowService = true;

	private IBPMHandler bpmHandler;
	private IProxyHandler proxyHandler;

	@Override
	public Object call(Object obj) {
		logger.info("执行ServiceRouter调用下层方法开始");
		TransRecord transRecord = (TransRecord) obj;
		// The header is read here, before the null check below and outside the try, so a null
		// record throws NullPointerException at this line without being wrapped.
		logger.info("ServiceRouter业务流水："+transRecord.getRequest().getHeader().getServiceJournalSequence());
		this.serviceIdentify(transRecord);
		TransRecord resultTransRecord = null;
		try {
			if (transRecord != null) {
				// Reads the flowService value that serviceIdentify set from this same request.
				if (this.isFlowService()) {
					logger.info("执行流程组件BpmHandler");
					XBankStatistics.info(transRecord, "调用BPM流程组件之前");
					resultTransRecord = (TransRecord) this.bpmHandler.call(transRecord);
					XBankStatistics.info(resultTransRecord, "BPM流程执行完毕");
					logger.info("执行ServiceRouter调用下层方法结束：流程处理");
				} else {
					logger.info("执行非流程组件ProxyHandler");
					XBankStatistics.info(transRecord, "调用代理组件之前");
					resultTransRecord = (TransRecord) this.proxyHandler.call(transRecord);
					XBankStatistics.info(resultTransRecord, "代理组件执行完毕");
					logger.info("执行ServiceRouter调用下层方法结束：非流程处理");
				}
				return resultTransRecord;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.info("服务路由组件执行异常:" + e.toString());
			throw new RuntimeException(e);
		}
		logger.info("执行ServiceRouter调用下层方法结束：TransRecord为空！");
		return null;
	}

	public boolean isFlowService() {
		return this.flowService;
	}

	public TransRecord serviceIdentify(TransRecord transRecord) {
		logger.info("服务标识方法开始");
		if (transRecord != null) {
			// A null route or service route throws NullPointerException before any choice is made.
			String serviceHandlerType = transRecord.getRequest().getHeader().getRoute().getServiceRoute()
					.getServiceHandlerType();
			// Handler type "0" after trimming selects the flow path, so " 0 " gives flow and "1"
			// gives proxy; null or empty leaves flowService as it was.
			if (serviceHandlerType != null && !serviceHandlerType.equals("")) {
				if (serviceHandlerType.trim().equalsIgnoreCase("0"))
					this.flowService = true;
				else {
					this.flowService = false;
				}
			}
		}

		logger.info("服务标识方法结束");
		return transRecord;
	}

	public IBPMHandler getBpmHandler() {
		return this.bpmHandler;
	}

	public void setBpmHandler(IBPMHandler bpmHandler) {
		this.bpmHandler = bpmHandler;
	}

	public IProxyHandler getProxyHandler() {
		return this.proxyHandler;
	}

	public void setProxyHandler(IProxyHandler proxyHandler) {
		this.proxyHandler = proxyHandler;
	}

}
