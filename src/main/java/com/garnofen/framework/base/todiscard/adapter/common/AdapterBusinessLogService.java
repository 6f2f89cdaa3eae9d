/*
 * Empty interface with no methods, so implementors take on no contract.
 */
package com.garnofen.framework.base.todiscard.adapter.common;

public interface AdapterBusinessLogService {

}
