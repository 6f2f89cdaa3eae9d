/*
 * Answers every CCI ResultSetInfo query with false and ignores the type and concurrency arguments.
 * A client therefore sees no result set type or concurrency as supported, and no inserts, updates
 * or deletes as detected or visible.
 */
package com.garnofen.framework.base.todiscard.jca;

import javax.resource.ResourceException;
import javax.resource.cci.ResultSetInfo;

/**
 * <p>Description: 资源适配器结果记录信息实现-基类 </p>
 */
public class JDBCResultSetInfo implements ResultSetInfo{

	@Override
	public boolean deletesAreDetected(int type) throws ResourceException {
		return false;
	}

	@Override
	public boolean insertsAreDetected(int type) throws ResourceException {
		return false;
	}

	@Override
	public boolean othersDeletesAreVisible(int type) throws ResourceException {
		return false;
	}

	@Override
	public boolean othersInsertsAreVisible(int type) throws ResourceException {
		return false;
	}

	@Override
	public boolean othersUpdatesAreVisible(int type) throws ResourceException {
		return false;
	}

	@Override
	public boolean ownDeletesAreVisible(int type) throws ResourceException {
		return false;
	}

	@Override
	public boolean ownInsertsAreVisible(int type) throws ResourceException {
		return false;
	}

	@Override
	public boolean ownUpdatesAreVisible(int type) throws ResourceException {
		return false;
	}

	/**
	 * A client checking any type, such as ResultSet.TYPE_FORWARD_ONLY, is told it is unsupported.
	 */
	@Override
	public boolean supportsResultSetType(int type) throws ResourceException {
		return false;
	}

	/**
	 * Also false for every type and concurrency pair, including read-only ones.
	 */
	@Override
	public boolean supportsResultTypeConcurrency(int type, int concurrency)
			throws ResourceException {
		return false;
	}

	@Override
	public boolean updatesAreDetected(int type) throws ResourceException {
		return false;
	}

}
