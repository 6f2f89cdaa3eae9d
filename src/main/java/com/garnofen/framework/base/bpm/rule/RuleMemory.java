/*
 * Wraps one Drools stateful session together with a RuleContext that the rules reach through the
 * global RULE_CONTEXT. Callers insert facts and keep the returned handles, fire the rules in one
 * of three ways, then hand the handles back to retractFacts() to remove those facts from the
 * session.
 */
package com.garnofen.framework.base.bpm.rule;

import com.garnofen.framework.base.bpm.context.RuleContext;
import com.garnofen.framework.base.bpm.service.RuleManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.drools.FactHandle;
import org.drools.StatefulSession;

public class RuleMemory{
    
    //----------------------------------------------------------------------
    // 1. 创建规则内存：StatefulSession(规则会话)
    // 2. 管理(安装、删除)规则内存的事实(Fact)
    //----------------------------------------------------------------------

    private StatefulSession statefulSession = null;

    private RuleContext ruleContext = null;

    public RuleMemory(StatefulSession statefulSession, RuleContext ruleContext) {
	this.ruleContext = ruleContext;
	this.statefulSession = statefulSession;
	statefulSession.setGlobal("RULE_CONTEXT", ruleContext);
    }

    public RuleContext getRuleContext() {
	return ruleContext;
    }

    public List insertFacts(List facts){
	List factHandles = new ArrayList();
	// Handles are returned in the same order as the facts, and this list is what retractFacts()
	// expects back.
	for(Iterator ite = facts.iterator(); ite.hasNext();) factHandles.add(statefulSession.insert(ite.next()));
	return factHandles;
    }
    
    public void retractFacts(List factHandles){
	RuleManager.getInstance().freeRuleBase(this.statefulSession.getRuleBase());
	for(Iterator ite = factHandles.iterator(); ite.hasNext();) statefulSession.retract((FactHandle)ite.next());
    }

    public void clearRuleMemory() {
    }

    public void executeRule(){
	statefulSession.fireAllRules();
    }

    public void executeRuleByAgendaGroup(String agendaGroup) {
	// Setting the focus first makes the named agenda group's activations fire before those of
	// other groups in this run.
	statefulSession.setFocus(agendaGroup);
	statefulSession.fireAllRules();
    }

    public void executeRuleByRuleFlow(String ruleFlowName) {
	statefulSession.startProcess(ruleFlowName);
	statefulSession.fireAllRules();
    }

    
}
