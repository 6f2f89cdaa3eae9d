/*
 * Abstract base for data access classes; it declares no members.
 */
package com.garnofen.framework.base.db;

public abstract class DaoManager implements DaoService {
}
