package com.garnofen.framework.base.cnc.security.manager.req;

/**
 * Overrides the query-condition accessors declared on SecurityManagerBaseRequest, so reads and
 * writes go through this class's own field.
 */
public class FingerPrintUserQueryRequest extends SecurityManagerBaseRequest{
	
	/**	
	 *	查询条件
	 */
	private String queryCon;

	/**
	 * @return the queryCon
	 */
	@Override
	public String getQueryCon() {
		return queryCon;
	}

	/**
	 * @param queryCon the queryCon to set
	 */
	@Override
	public void setQueryCon(String queryCon) {
		this.queryCon = queryCon;
	}
	
	

}
