package com.garnofen.framework.mibs.adapter.util;

import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.List;

/**
 * 
 *@classification Adapter管理接口
 *
 */
public interface AdapterManagerService {

	/**
	 * initAdapter：初始化Adapter<br/>
	 *
	 * 
	 * @param transList - TransList对象
	 * @return boolean
	 */
	public boolean initAdapter(List<TransTemp> transList);

	/**
	 * excute：执行adapter<br/>
	 *
	 * @return List<TransTemp>
	 */
	public List<TransTemp> excute();
	
}
