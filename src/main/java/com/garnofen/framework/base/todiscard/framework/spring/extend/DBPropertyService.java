/*
 * Supplies database-held configuration: a properties input stream and a map of Router entries
 * keyed by string.
 */
package com.garnofen.framework.base.todiscard.framework.spring.extend;

import com.garnofen.framework.base.proxy.local.impl.Router;

import java.io.InputStream;
import java.util.HashMap;

public interface DBPropertyService {
	public InputStream getDBPropertyInputStream();
	public HashMap<String, Router> getDBRouterProperty();
}
