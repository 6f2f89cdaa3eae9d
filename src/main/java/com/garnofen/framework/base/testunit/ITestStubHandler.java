/*
 * Contract for building a TransRecord from the stored test case with a given id.
 */
package com.garnofen.framework.base.testunit;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public interface ITestStubHandler {
    // 产生一个TransRecord，data来自于XML
    public TransRecord createTransRecord(String testcaseId);
}
