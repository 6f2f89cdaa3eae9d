/*
 * Process action mapping the Integer input "result" to a word under the same key: 0 gives "fail",
 * any other value, e.g. 1, gives "succeed".
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class ReviewResultAction extends ServiceAction {

	public void perform(ServiceContext context) throws ServiceException,
			ParameterException {
		// Needs an Integer; null fails on unboxing and any other type fails the cast.
		int result = ((Integer)(context.getInputParameterValue("result"))).intValue();
		if(result == 0)
			context.setOutputParameterValue("result", "fail");
		else
			context.setOutputParameterValue("result", "succeed");
	}

	public void serviceExceptionHandle(ServiceContext context,
			ServiceException exception) {

	}

}
