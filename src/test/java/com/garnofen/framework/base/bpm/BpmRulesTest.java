/*
 * Checks on the shipped CreditLimit-T definition that its processes are transient with id "0" and
 * that the definition itself is not persistent. An inline Remit-P definition serves as the
 * contrast, and its instance is persistent.
 */
package com.garnofen.framework.base.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.bpm.model.Process;
import com.garnofen.framework.base.bpm.service.ProcessDefinitionManager;
import com.garnofen.framework.base.bpm.service.ProcessManager;

import java.io.FileInputStream;

import org.jbpm.graph.def.ProcessDefinition;
import org.junit.Test;

/** The process-name rule the BPM jobs rest on, on the shipped definitions. */
public class BpmRulesTest {
	static final String CREDIT_LIMIT = "src/main/webapp/WEB-INF/bpm/es/CreditLimit-T.xml";

	static ProcessDefinition definition(String path) throws Exception {
		return ProcessDefinition.parseXmlInputStream(new FileInputStream(path));
	}

	@Test
	public void aDefinitionNamedWithTIsATemplateInMemoryAndItsProcessesAreNotSaved() throws Exception {
		// Registers CreditLimit-T so that processCreate can find it by name, so it must run first.
		ProcessDefinitionManager.getInstance().createTransientProcessDefinitions(CREDIT_LIMIT);
		Process process = ProcessManager.getInstance().processCreate("CreditLimit-T");
		assertFalse(process.isPersistent());
		assertEquals("0", process.getId());
		assertFalse(ProcessDefinitionManager.getInstance().isPersistent(definition(CREDIT_LIMIT)));
		// The inline definition ending in P is the persistent counterpart; its instance is wrapped
		// directly rather than created through ProcessManager.
		ProcessDefinition named = ProcessDefinition.parseXmlString("<process-definition name='Remit-P'><start-state name='start'/></process-definition>");
		assertTrue(Process.getInstance((org.jbpm.graph.exe.ProcessInstance) named.createInstance()).isPersistent());
	}
}
