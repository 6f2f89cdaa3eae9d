package com.garnofen.framework.base.todiscard.qos;

/***
 * 删除控制器，主要控制删除条件，处理步骤
 */
public interface IDeleteController {
	/***
	 * 主动控制删除
	 */
	public void executeDeleteControl();


}
