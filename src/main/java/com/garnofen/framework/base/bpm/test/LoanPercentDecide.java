/*
 * Chooses a loan percent. It builds one House fact from the context, using new-house or old-house
 * inputs depending on the type. It evaluates that fact with the inherited agenda-group rule call,
 * then exports the rule's loanPercent variable and returns the rule's result string.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.context.RuleContext;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.RuleException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.bpm.rule.Decision;

import java.util.ArrayList;
import java.util.List;

public class LoanPercentDecide extends Decision
{
    public LoanPercentDecide()
    {
        
    }

    public String make(ServiceContext context)
        throws RuleException, ParameterException, ServiceException
    {
        // All five inputs are fetched up front, but only houseType and the two values for the
        // chosen branch are unboxed, so the other inputs may be null.
        Integer houseType = (Integer)context.getInputParameterValue("houseType");
        Integer houseAge = (Integer)context.getInputParameterValue("houseAge");

        Integer oldArea = (Integer)context.getInputParameterValue("oldArea");

        Integer newArea = (Integer)context.getInputParameterValue("newArea");
        Integer level = (Integer)context.getInputParameterValue("level");
        
        House house = new House();
        house.setType(houseType.intValue());
        // Type 0 reads newArea and level; other types read houseAge and oldArea.
        if(houseType.intValue() == 0){
            house.setArea(newArea.intValue());
            house.setLevel(level.intValue());
        }
        else{
            house.setAge(houseAge.intValue());
            house.setArea(oldArea.intValue());
        }

        // The house is the only fact given to the rules.
        List factList = new ArrayList();
        factList.add(house);
        
        RuleContext ruleContext = ruleByAgendaGroup(factList);
        
        
        // loanPercent is read as a named variable of the rule context, not from the result, and
        // stored with no cast; the return value is the separate result string.
        context.setOutputParameterValue("loanPercent", ruleContext.getVariable("loanPercent"));
        
        return ruleContext.getResult();
    }

    @Override
    public void exceptionHandle(ServiceContext context)
    {
        
    }
}
