/*
 * Decision node that compares three pairs of inputs, amount1/amount2, name1/name2 and
 * account1/account2, and chooses the next transition by whether all pairs match. Each matching
 * pair is published under its base name, and bank and voucher are passed through unchanged.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.RuleException;
import com.garnofen.framework.base.bpm.exception.ServiceException;
import com.garnofen.framework.base.bpm.rule.Decision;

public class TaskDecision extends Decision {

	public void exceptionHandle(ServiceContext context) {
	}

	public String make(ServiceContext context) throws RuleException,ParameterException, ServiceException {
		
		//经办人在第一次初始化的时候输入的数据
		String inputAmount1 = (String)context.getInputParameterValue("amount1");
       
		//复核人在复核的时候重新输入的数据
        String inputAmount2 = (String)context.getInputParameterValue("amount2");
        String inputName1 = (String)context.getInputParameterValue("name1");
        String inputName2 = (String)context.getInputParameterValue("name2");
        // The ...1 values must be non-null because equals is called on them, so a null throws
        // NullPointerException, while a null ...2 simply counts as a mismatch.
        String inputAccount1 = (String)context.getInputParameterValue("account1");
        String inputAccount2 = (String)context.getInputParameterValue("account2");
        //不需要进行复核的数据
        String bank = (String)context.getInputParameterValue("bank");
        String voucher = (String)context.getInputParameterValue("voucher");
        context.setOutputParameterValue("bank", bank);
        context.setOutputParameterValue("voucher", voucher);
        //判断复核数据是否与初始输入信息相等
        if(inputAmount1.equals(inputAmount2)){
        	context.setOutputParameterValue("amount", inputAmount1);
        }
        if(inputName1.equals(inputName2)){
        	context.setOutputParameterValue("name", inputName1);
        }
        if(inputAccount1.equals(inputAccount2)){
        	context.setOutputParameterValue("account", inputAccount1);
        }
        
        //复合数据相等则进入下一个节点，否则进入错误修改1
		if(inputAmount1.equals(inputAmount2) && inputName1.equals(inputName2) && inputAccount1.equals(inputAccount2)){
			//设置流程变量内容
			context.setOutputParameterValue("result", Integer.valueOf("0"));
		    return "to reCheckAll";
		}
		else{
			context.setOutputParameterValue("result", Integer.valueOf("1"));
			return "to ErrorModify1";
		}
		
		
	}

}
