package com.garnofen.framework.base.todiscard.threadpool;

/*
 *  结果管道
 */
public interface IResultPipe<T> {
	/**
	 * 设置处理结果
	 * @param resultCarrier
	 * 				结果
	 */
	public void setResultCarrier(T resultCarrier);

	/**
	 * 返回结果
	 * @return
	 * 		结果
	 */
	public T getResult();
}
