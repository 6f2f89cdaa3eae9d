/*
 * Persistence callback installed on ESExecutor. processSave supplies esProcessInstSave's return
 * value, and processUpdate stores a resumed process.
 */
package com.garnofen.framework.base.bpm.es;

public interface EsPersistentHandler {
	
	public String processSave(com.garnofen.framework.base.bpm.model.Process processInstance) throws Exception;

	public String processUpdate(com.garnofen.framework.base.bpm.model.Process processInstance) throws Exception;
	
	
}
