package com.garnofen.framework.base.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.bpm.context.Parameter;
import com.garnofen.framework.base.bpm.context.ParameterFactory;
import com.garnofen.framework.base.bpm.model.Process;
import com.garnofen.framework.base.bpm.service.ProcessDefinitionManager;
import com.garnofen.framework.base.bpm.service.ProcessManager;

import java.io.FileInputStream;

import org.jbpm.graph.def.ProcessDefinition;
import org.junit.Test;

/** The parameter and process-name rules the BPM jobs rest on, on the shipped definitions. */
public class BpmRulesTest {
	static final String CREDIT_LIMIT = "src/main/webapp/WEB-INF/bpm/es/CreditLimit-T.xml";

	static ProcessDefinition definition(String path) throws Exception {
		return ProcessDefinition.parseXmlInputStream(new FileInputStream(path));
	}

	@Test
	public void aPartWithARefReadsThatParameterAndOneWithoutHasAKeyOfItsOwn() throws Exception {
		ParameterFactory parameters = ParameterFactory.getInstance(definition(CREDIT_LIMIT));
		assertEquals("customerId$StartAction_output$A", parameters.getParameter("ScoreAction", "A", "customerId", "input").getKey());
		assertEquals("score$LimitAction_output$A", parameters.getParameter("LimitAction", "A", "score", "output").getKey());
		assertNull(parameters.getParameter("ScoreAction", "A", "income", "input"));
		assertNull(parameters.getParameter("NoAction", "A", "score", "output"));
		Parameter key = new Parameter("report$ScoreAction_output$A");
		assertEquals("ScoreAction", key.getActionName());
		assertEquals("output", key.getParatype());
		assertEquals("report", key.getName());
	}

	@Test
	public void aDefinitionNamedWithTIsATemplateInMemoryAndItsProcessesAreNotSaved() throws Exception {
		ProcessDefinitionManager.getInstance().createTransientProcessDefinitions(CREDIT_LIMIT);
		Process process = ProcessManager.getInstance().processCreate("CreditLimit-T");
		assertFalse(process.isPersistent());
		assertEquals("0", process.getId());
		assertFalse(ProcessDefinitionManager.getInstance().isPersistent(definition(CREDIT_LIMIT)));
		ProcessDefinition named = ProcessDefinition.parseXmlString("<process-definition name='Remit-P'><start-state name='start'/></process-definition>");
		assertTrue(Process.getInstance((org.jbpm.graph.exe.ProcessInstance) named.createInstance()).isPersistent());
	}
}
