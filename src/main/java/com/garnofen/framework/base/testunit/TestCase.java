/*
 * A mutable holder for one test case: the three identifying strings start null, while input and
 * output start as empty maps so a caller can put messages in without a null check.
 */
package com.garnofen.framework.base.testunit;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>测试用例：输入、输出报文（按报文ID）</p>
 */
public class TestCase {
    private String testCaseID;
    private String testCaseName;
    private String testCaseType;
    /**
     * Raw map with no type checks on keys or values; setInput swaps the whole instance, so a map
     * fetched earlier stops affecting this case.
     */
    private Map input = new HashMap();
    private Map output = new HashMap();

    public String getTestCaseID() {
        return testCaseID;
    }

    public void setTestCaseID(String testCaseID) {
        this.testCaseID = testCaseID;
    }

    public String getTestCaseName() {
        return testCaseName;
    }

    public void setTestCaseName(String testCaseName) {
        this.testCaseName = testCaseName;
    }

    public String getTestCaseType() {
        return testCaseType;
    }

    public void setTestCaseType(String testCaseType) {
        this.testCaseType = testCaseType;
    }

    public Map getInput() {
        return input;
    }

    public void setInput(Map input) {
        // Stores the caller's map reference itself, and null is accepted, after which getInput
        // returns null.
        this.input = input;
    }

    public Map getOutput() {
        return output;
    }

    public void setOutput(Map output) {
        this.output = output;
    }
}
