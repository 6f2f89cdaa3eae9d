/*
 * Process action that republishes the string input "review" as an Integer output under the same
 * key, e.g. "3" becomes 3.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class ReviewAction extends ServiceAction {

	public void perform(ServiceContext context) throws ServiceException,
			ParameterException {
		// A null or non-numeric input throws NumberFormatException here.
		context.setOutputParameterValue("review", Integer.valueOf((String)context.getInputParameterValue("review")));
	}

	public void serviceExceptionHandle(ServiceContext context,
			ServiceException exception) {

	}

}
