/*
 * Computes a loan amount by multiplying either the new or the old house price by the loan percent,
 * chosen by house type, and writes the product as the amount output.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class AmountAction extends ServiceAction
{
    public void perform(ServiceContext context)
        throws ServiceException, ParameterException
    {
        Integer houseType = (Integer)context.getInputParameterValue("houseType");
        
        Float oldPrice = (Float)context.getInputParameterValue("oldPrice");
        Float newPrice = (Float)context.getInputParameterValue("newPrice");
        Float loanPercent = (Float)context.getInputParameterValue("loanPercent");
        
        Float amount = new Float(0);
        // Type 0 uses newPrice and any other value uses oldPrice; e.g. newPrice 500000 with
        // loanPercent 0.7 gives 350000. houseType, loanPercent and the chosen price must be
        // non-null or unboxing fails, while the unused price may be absent.
        if(houseType.intValue() == 0){
            amount = new Float(newPrice.floatValue() * loanPercent.floatValue());
        }
        else{
            amount = new Float(oldPrice.floatValue() * loanPercent.floatValue());
        }
        
        context.setOutputParameterValue("amount", amount);
    }

    public void serviceExceptionHandle(ServiceContext context, ServiceException exception)
    {
        
    }

}
