package com.garnofen.framework.base.service.scenarioservice;

import java.util.List;

/**
 * 操作状态锁定，处理接口。 <br>
 * <br>
 * <b>类名：</b>com.garnofen.framework.base.service.scenarioservice.
 * ILockScenarioService<br>
 * <br>
 */
public interface ILockScenarioService {
	/** 定义启用常量 */
	public static final int STATUS_ENABLE = 0;
	/** 定义禁用常量 */
	public static final int STATUS_DISABLE = 1;

	/**
	 * 根据业务功能码，查询当前的操作状态。
	 * 
	 * @param esname
	 *            String
	 * @return List
	 */
	@SuppressWarnings("rawtypes")
	public List getDomainStateByEsname(String esname);

	/**
	 * 更新当前操作的状态。
	 * 
	 * @param esname
	 *            String
	 * @param status
	 *            int
	 * @return boolean
	 */
	public boolean updateDomainState(String esname, int status);

}
