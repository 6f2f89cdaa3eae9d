/*
 * Empty interface that marks data access service types.
 */
package com.garnofen.framework.base.db;

public interface DaoService {
}
