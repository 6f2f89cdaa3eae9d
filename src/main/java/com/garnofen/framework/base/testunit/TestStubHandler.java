/*
 * Builds a TransRecord from a stored test case. It asks TestCaseHandler to load all cases under
 * xmlPath and keeps the returned map. It then picks the case for testCaseID and converts that
 * case's input and output XML into a Request and a Response. The constructors run both steps
 * through init, so getTransRecord is ready after construction unless the id was empty. Failed
 * lookups and conversions are printed, not thrown.
 */
package com.garnofen.framework.base.testunit;

import com.garnofen.framework.base.bpm.BPMHandler;
import com.garnofen.framework.base.cnc.transfer.reqres.BeanXMLMapping;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Request;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Response;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>测试桩：从XML加载测试用例并生成TransRecord</p>
 */
public class TestStubHandler implements ITestStubHandler {
    private String xmlPath = "";
    /**
     * Last record built by createTransRecord; it stays null when loading was skipped or no
     * conversion has succeeded.
     */
    public TransRecord transRecord;

    public String testCaseID = "123"; //此处表示当前测试使用的testcase
    private HashMap testCases;

    public TestStubHandler() {
        init();
    }

    public void init() {
        this.loadDataFromXML();
        this.createTransRecord();

    }

    public TestStubHandler(String xmlPath, String testcaseID) {

        // An empty or null path keeps the default empty path instead of storing the argument.
        if (!"".equals(xmlPath) && null != xmlPath) {
            this.xmlPath = xmlPath;

        }
        this.testCaseID = testcaseID;

        // With an empty id nothing is loaded, so testCases stays null; later create calls then
        // print the error and return the stored record, which is null here.
        if ("".equals(testcaseID)) {

            return;
        }
        init();

    }

    public HashMap loadDataFromXML() {

        // xmlPath is null only after setXmlPath(null); in that case the earlier map, or null, is
        // returned.
        if (null != xmlPath) {
            TestCaseHandler handler = new TestCaseHandler(this.xmlPath, this.testCaseID);
            testCases = handler.getSubmap();
        }
        return testCases;

    }

    /**
     * Uses the first key of each message map. TestCaseHandler puts one message in each map, so
     * that first key is the message's own id.
     */
    public TransRecord convert(TestCase testcase) {
        String messageId = "";
        String outMessageId = "";
        Message inmessage = null;
        Message outmessage = null;
        try {
            Iterator it = testcase.getInput().keySet().iterator();
            if (it.hasNext()) {
                messageId = it.next().toString();
            }
            Iterator it1 = testcase.getOutput().keySet().iterator();
            if (it1.hasNext()) {
                outMessageId = it1.next().toString();
            }
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }

        inmessage = (Message) testcase.getInput().get(messageId);
        outmessage = (Message) testcase.getOutput().get(outMessageId);

        TransRecord trans = new TransRecord();

        Request request = new Request();
        Response response = new Response();
        // The fresh objects only supply their class; the Request and Response kept are the ones
        // fromXML parses from each message's XML content.
        request = (Request) BeanXMLMapping.fromXML(inmessage.getContent(), request.getClass());
        response = (Response) BeanXMLMapping.fromXML(outmessage.getContent(), response.getClass());

        trans.setRequest(request);
        trans.setResponse(response);

        return trans;
    }

    public TransRecord createTransRecord() {

        try {
            // A missing case gives null here, which makes convert throw; the exception is printed
            // and transRecord keeps its earlier value.
            TestCase testcase = (TestCase) testCases.get(this.testCaseID);
            transRecord = convert(testcase);
         } catch (Exception e) {
            e.printStackTrace();
        }
       return transRecord;

    }

    public String getXmlPath() {
        return xmlPath;
    }

    public void setXmlPath(String xmlPath) {
        this.xmlPath = xmlPath;
    }

    public TransRecord getTransRecord() {
        return transRecord;
    }

    public void setTransRecord(TransRecord transRecord) {
        this.transRecord = transRecord;
    }

    public String getTestCaseID() {
        return testCaseID;
    }

    public void setTestCaseID(String testcaseID) {
        this.testCaseID = testcaseID;
    }

    /**
     * Works like createTransRecord() but for the given id; on failure it returns the earlier
     * record, not null.
     */
    public TransRecord createTransRecord(String testcaseId) {
        try {
            TestCase testcase = (TestCase) testCases.get(testcaseId);

            transRecord = convert(testcase);
         } catch (Exception e) {
            e.printStackTrace();
        }

       return transRecord;
    }

    public static void main(String[] args) {

        TestStubHandler handler = new TestStubHandler("", "888");
        TransRecord record = handler.getTransRecord();
        BPMHandler e = new BPMHandler();
        e.call(record);


    }

    /**
     * Unlike createTransRecord, this neither stores the result in transRecord nor falls back to
     * it, so a failure returns null.
     */
    public TransRecord getSignTransRecord() {
        TransRecord trans = null;
        try {
            TestCase testcase = (TestCase) testCases.get(this.testCaseID);
            trans = convert(testcase);
            return trans;
         } catch (Exception e) {
            e.printStackTrace();
        }
      return trans;
    }

}
