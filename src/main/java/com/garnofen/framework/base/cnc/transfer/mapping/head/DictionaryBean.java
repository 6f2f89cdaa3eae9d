/*
 * Groups two DictFieldsBean dictionaries, one for request fields and one for response fields,
 * behind plain getters and setters.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.head;

import java.io.Serializable;

/**
 * 功能描述：字典<br>
 * <br>
 * 
 */
public class DictionaryBean implements Serializable, Cloneable {
	/**
	 * 请求字典
	 */
	private DictFieldsBean requestDict;

	/**
	 * 响应字典
	 */
	private DictFieldsBean responseDict;


	/**
	 *复制对象
	 */
	protected Object clone() throws CloneNotSupportedException {
		DictionaryBean ret = (DictionaryBean) super.clone();
		// requestDict is copied through its own clone, which also copies its field Vector;
		// responseDict stays shared with the original from super.clone.
		ret.requestDict = (requestDict == null) ? null
				: (DictFieldsBean) requestDict.clone();
		return ret;
	}
	public DictFieldsBean getRequestDict() {
		return requestDict;
	}

	public void setRequestDict(DictFieldsBean requestDict) {
		this.requestDict = requestDict;
	}

	public DictFieldsBean getResponseDict() {
		return responseDict;
	}

	public void setResponseDict(DictFieldsBean responseDict) {
		this.responseDict = responseDict;
	}
}
