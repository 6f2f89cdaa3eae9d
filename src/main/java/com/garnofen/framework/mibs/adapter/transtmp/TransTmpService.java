package com.garnofen.framework.mibs.adapter.transtmp;

import java.util.List;

/**
 * Lookup service for transaction template definitions.
 */
public interface TransTmpService {
	/**
	 * Returns the template entries for the given code.
	 */
	public List<VTranstmp> getObjBlockNum(String iucode);

	/**
	 * 
	 * 
	 * getElementDefine
	 * 
	 * @Description: get the element definitions of a transaction
	 * 
	 * @param strTcode
	 *            transaction code
	 * @return element definition list
	 */
	public List<Elementblockdefine> getElementDefine(String strTcode);
}
