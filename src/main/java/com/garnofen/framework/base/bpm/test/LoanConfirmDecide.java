/*
 * Decides loan confirmation. It builds a House and a Borrower from the context inputs and runs
 * them through the inherited rule-flow evaluation. The rule result string is then published both
 * as the result output and as the return value.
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

public class LoanConfirmDecide extends Decision
{
    public LoanConfirmDecide()
    {
        
    }

    public String make(ServiceContext context)
        throws RuleException, ParameterException, ServiceException
    {
        // Each input is cast straight to the boxed type shown, so it must already have been
        // converted from text; a null value fails when it is unboxed below.
        Float amount = (Float)context.getInputParameterValue("amount");

        Integer borrowerAge = (Integer)context.getInputParameterValue("borrowerAge");
        Float borrowAmount = (Float)context.getInputParameterValue("borrowAmount");
        Integer borrowPeriod = (Integer)context.getInputParameterValue("borrowPeriod");
        
        Integer houseType = (Integer)context.getInputParameterValue("houseType");
        Integer houseAge = (Integer)context.getInputParameterValue("houseAge");
        
        House house = new House();
        house.setType(houseType.intValue());
        house.setAmount(amount.floatValue());
        // House age is read only for type 1; for any other type houseAge may be absent, and the
        // house keeps age 0.
        if(houseType.intValue() == 1){
            house.setAge(houseAge.intValue());
        }
        
        Borrower borrower = new Borrower();
        borrower.setAge(borrowerAge.intValue());
        borrower.setBorrowAmount(borrowAmount.floatValue());
        borrower.setBorrowPeriod(borrowPeriod.intValue());

        
        // Facts go into a raw list, with the house first and then the borrower.
        List factList = new ArrayList();       
        factList.add(house);      
        factList.add(borrower);  

        
        RuleContext ruleContext = ruleByRuleFlowProcess(factList);
        
        String result = ruleContext.getResult();
        
        // The same string is both stored as the result output and returned, so later steps can
        // read it either way.
        context.setOutputParameterValue("result", result);

        return result;
    }

    @Override
    public void exceptionHandle(ServiceContext context)
    {
        
    }

}
