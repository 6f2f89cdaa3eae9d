/*
 * Names one service by id, name and type and owns one TestcaseBean, which is built up front while
 * the three strings start null.
 */
package com.garnofen.framework.base.cnc.transfer.mapping;

public class ServiceBean{
    private String serviceId;
    private String serviceName;
    private String serviceType;
    private TestcaseBean testcase = new TestcaseBean();

    public String getId() {
        return serviceId;
    }

    public void setId(String value) {
        serviceId = value;
    }

    public TestcaseBean getTestcase() {
        return testcase;
    }

    /**
     * The instance passed in is stored by reference, so later changes made to it show through
     * getTestcase.
     */
    public void setTestcase(TestcaseBean Testcase) {
        this.testcase = (TestcaseBean) Testcase;
    }

    public String getName() {
        return serviceName;
    }

    public void setName(String value) {
        serviceName = value;
    }

    public String getType() {
        return serviceType;
    }

    public void setType(String value) {
        serviceType = value;
    }

}
