/*
 * Builds a new router-layer object on every call and never caches one. Each build is wrapped in a
 * start and an end log message. The four sender overloads pass their arguments straight to the
 * matching ServiceSender constructor, so a sender's configuration depends only on the overload
 * chosen.
 */
package com.garnofen.framework.base.todiscard.framework.app.service;

import com.garnofen.framework.base.router.IServiceCaller;
import com.garnofen.framework.base.router.IServiceRouter;
import com.garnofen.framework.base.router.IServiceSender;
import com.garnofen.framework.base.router.impl.ServiceCaller;
import com.garnofen.framework.base.router.impl.ServiceRouter;
import com.garnofen.framework.base.router.impl.ServiceSender;
import com.garnofen.framework.base.router.impl.ServiceSenderConfig;

import org.apache.log4j.Logger;

/**
 * <p>
 * 标题：业务层处理接口工厂
 * </p>
 *
 *
 */
public class ServiceFactory {

    private static Logger logger = Logger.getLogger(ServiceFactory.class.getCanonicalName());

    public ServiceFactory() {
    }

    /**
     * Both log lines are written before the object is built, so a constructor exception comes
     * after the end message.
     */
    public IServiceCaller createServiceCaller() {
        logger.info("工厂生成ServiceCaller方法开始");
        logger.info("工厂生成ServiceCaller方法结束");
        return new ServiceCaller();
    }

    public IServiceRouter createServiceRouter() {
        logger.info("工厂生成ServiceRouter方法开始");
        logger.info("工厂生成ServiceRouter方法结束");
        return new ServiceRouter();
    }
    
	public IServiceSender createServiceSender() {
        logger.info("工厂生成ServiceSender方法开始");
        logger.info("工厂生成ServiceSender方法结束");
        return new ServiceSender();
    }

	/**
	 * Passes the manager URL and the config file path unchanged.
	 */
	public IServiceSender createServiceSender(final java.lang.String serviceSenderManagerUrl, final java.lang.String serviceSenderConfigFilePath) {
        logger.info("工厂生成ServiceSender方法开始");
        logger.info("工厂生成ServiceSender方法结束");
        return new ServiceSender(serviceSenderManagerUrl, serviceSenderConfigFilePath);
    }

	/**
	 * Adds the user's org code and ID to the two-string form.
	 */
	public IServiceSender createServiceSender(final java.lang.String serviceSenderManagerUrl, final java.lang.String serviceSenderConfigFilePath, final java.lang.String userOrgCode, final java.lang.String userID) {
        logger.info("工厂生成ServiceSender方法开始");
        logger.info("工厂生成ServiceSender方法结束");
        return new ServiceSender( serviceSenderManagerUrl,  serviceSenderConfigFilePath,  userOrgCode, userID);
    }

	/**
	 * Takes all settings from one ServiceSenderConfig object.
	 */
	public IServiceSender createServiceSender(final ServiceSenderConfig serviceSenderConfig) {
        logger.info("工厂生成ServiceSender方法开始");
        logger.info("工厂生成ServiceSender方法结束");
        return new ServiceSender( serviceSenderConfig );
    }
}
