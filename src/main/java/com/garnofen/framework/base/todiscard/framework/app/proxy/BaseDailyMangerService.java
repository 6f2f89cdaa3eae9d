/*
 * Looks up named service beans through the shared CompontentInfoManger singleton, which each
 * instance captures when it is built. A failed lookup is logged or printed and yields null instead
 * of throwing.
 */
package com.garnofen.framework.base.todiscard.framework.app.proxy;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;

/**
 * <p>
 * 标题：应用框架业务对外接口代理实现类
 * </p>
 */
public class BaseDailyMangerService {
	private final Logger logger = Logger
			.getLogger(BaseDailyMangerService.class);
	// 增加获取日常管理服务类方法支持;
	private CompontentInfoManger compontentInfoManger = CompontentInfoManger.getInstance();

	public BaseDailyMangerService() {
	}

	/**
	 * 得到日常管理服务类Bean实例；
	 * <p/>
	 * 说明：getServiceBean方法，捕获异常，直接返回null
	 * <p/>
	 * 
	 * @param beanID
	 * @return Object
	 */
	public Object getServiceBean(String beanID) {
		try {
			return compontentInfoManger.getDailyMangerImpl(beanID);
		} catch (BeansException nfe) {
			logger.info("不存在以" + beanID + "命名的服务Bean");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Reached after either catch, so null means the lookup did not succeed.
		return null;
	}

}
