/*
 * Converts a return code object into a ResultStructure.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;

/**
 * 描述：返回码对象
 */
public interface IRetCodeObj {
    public ResultStructure transRetCodeToResultStructure();
}
