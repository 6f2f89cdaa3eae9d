/*
 * Describes one test case by id, name and type and pairs an InputBean with an OutputBean, both
 * created up front, so a new test case already holds an input message and an output message.
 */
package com.garnofen.framework.base.cnc.transfer.mapping;

public class TestcaseBean {
    private String testcaseId;
    private String testcaseName;
    private String testcaseType;
    private InputBean input = new InputBean();
    private OutputBean output = new OutputBean();
    public InputBean getInput() {
        return (InputBean)  input;
    }
    /**
     * Stores the given reference; setting null makes getInput return null instead of the default
     * bean.
     */
    public void setInput(InputBean Input) {
        this.input = (InputBean) Input;
    }
    public OutputBean getOutput() {
        return (OutputBean)  output;
    }
    public void setOutput(OutputBean Output) {
        this.output = (OutputBean) Output;
    }
    public String getId() {
        return testcaseId;
    }
    public void setId(String value) {
        testcaseId = value;
    }
    public String getName() {
        return testcaseName;
    }
    public void setName(String value) {
        testcaseName = value;
    }
    public String getType() {
        return testcaseType;
    }
    public void setType(String value) {
        testcaseType = value;
    }
}
