/*
 * Process action that ignores its inputs and always sets the outputs "result" to "1" and
 * "description" to "error!", whatever the context holds.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.action.ServiceAction;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ServiceException;

public class SaveRemitDataAction extends ServiceAction {

	public SaveRemitDataAction() {
		super();
	}

	public void perform(ServiceContext context) throws ServiceException,	ParameterException {
		// "1" is the same text as Constants.WEB.RESULT_CODE_FAIL.
		context.setOutputParameterValue("result","1");
		context.setOutputParameterValue("description","error!");
	}

	public void serviceExceptionHandle(ServiceContext context, ServiceException exception) {
	}

}
