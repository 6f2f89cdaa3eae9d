/*
 * Reads every test-case XML in one folder into an in-memory map when constructed, then answers
 * lookups from that map. The constructor stores the folder and fills the map through
 * loadAllTestCases, which turns each file name into an id and hands it to loadTestCaseById. Each
 * cached TestCase holds one input and one output Message, each keyed by its message id and
 * carrying the request or response XML content read by DataFactory. Lookups after construction
 * never read files again, and changing the path or id through the setters does not reload the map.
 */
package com.garnofen.framework.base.testunit;

import com.garnofen.framework.base.cnc.transfer.mapping.MessageBean;
import com.garnofen.framework.base.cnc.transfer.mapping.TestcaseBean;
import com.garnofen.framework.base.cnc.transfer.mapping.config.DataFactory;

import java.util.HashMap;
import java.util.List;

/**
 * 从配置文件中读取测试用例
 */
public class TestCaseHandler {
    /**
     * Default id used when the constructor gets an empty id; it does not decide which cases are
     * cached, since every file in the folder is loaded.
     */
    private String testCaseID = "123";
    private String xmlPath;
    /**
     * One DataFactory serves every load; its path is set again before each read.
     */
    private DataFactory dataFactory = new DataFactory();
    /**
     * Filled by loadAllTestCases, with keys taken from the id written inside each test case.
     */
    private HashMap testCases; //缓存所有Testcase

    public TestCaseHandler(String xmlPath, String testCaseID) {
        this.xmlPath = xmlPath;

        // Only the empty string keeps the default; null is stored as given.
        if (!"".equals(testCaseID)) {
            this.testCaseID = testCaseID;
        }

        testCases = new HashMap();

        // Loading runs last, so the path and the empty cache exist before any file is read.
        loadAllTestCases();
    }

    /**
     * Loads only the handler's own test case and caches it under the handler's id, whereas
     * loadTestCaseById caches under the id found in the XML.
     */
    private HashMap loadTestCase() {
        if (null == this.testCaseID || "".equals(this.testCaseID)) {
            this.testCaseID = "123";
        }
        try {
            dataFactory.setPath(this.xmlPath);
            TestcaseBean interface_testcase = dataFactory.getTestCase(this.testCaseID).getTestcase();
            TestCase testCase = new TestCase();
            testCase.setTestCaseID(interface_testcase.getId());
            testCase.setTestCaseName(interface_testcase.getName());
            testCase.setTestCaseType(interface_testcase.getType());

            // 对输入数据进行单独处理
            HashMap InputMessageMap = new HashMap();
            testCase.setInput(InputMessageMap);
            Message inMessage = new Message();
            MessageBean interface_message = interface_testcase.getInput().getMessage();
            inMessage.setMessageID(interface_message.getId());
            inMessage.setMessageName(interface_message.getName());
            inMessage.setMessageType(interface_message.getType());
            inMessage.setContent(dataFactory.getRequestXMLStream(this.testCaseID));
            InputMessageMap.put(inMessage.getMessageID(), inMessage);
            testCase.setInput(InputMessageMap);

            // 对输出数据进行单独处理
            HashMap OutputMessageMap = new HashMap();
            testCase.setOutput(OutputMessageMap);
            Message outMessage = new Message();
            MessageBean interface_mess = interface_testcase.getOutput().getMessage();
            outMessage.setMessageID(interface_mess.getId());
            outMessage.setMessageName(interface_mess.getName());
            outMessage.setMessageType(interface_mess.getType());
            outMessage.setContent(dataFactory.getResponseXMLStream(this.testCaseID));
            OutputMessageMap.put(outMessage.getMessageID(), outMessage);
            testCase.setOutput(OutputMessageMap);
            testCases.put(testCaseID, testCase);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return testCases;
    }

    private HashMap loadTestCaseById(String testCaseID) {
        if (null == this.testCaseID || "".equals(this.testCaseID)) {
            return testCases;
        }
        try {
            dataFactory.setPath(this.xmlPath);
            // Reads the bean for this id from the folder set just above; a null bean means nothing
            // is cached for this id.
            TestcaseBean interface_testcase = dataFactory.getTestCase(testCaseID).getTestcase();
            if (null == interface_testcase) {
                return testCases;
            }
            TestCase testCase = new TestCase();
            testCase.setTestCaseID(interface_testcase.getId());
            testCase.setTestCaseName(interface_testcase.getName());
            testCase.setTestCaseType(interface_testcase.getType());

            // 对输入数据进行单独处理
            HashMap InputMessageMap = new HashMap();
            testCase.setInput(InputMessageMap);
            Message inMessage = new Message();
            // Each test case built here carries one input message and one output message, and each
            // map holds that single entry under its message id.
            MessageBean interface_message = interface_testcase.getInput().getMessage();
            inMessage.setMessageID(interface_message.getId());
            inMessage.setMessageName(interface_message.getName());
            inMessage.setMessageType(interface_message.getType());
            // Content is the request XML for this case as read by DataFactory; the output side
            // below reads the response XML the same way.
            inMessage.setContent(dataFactory.getRequestXMLStream(testCaseID));
            InputMessageMap.put(inMessage.getMessageID(), inMessage);
            testCase.setInput(InputMessageMap);

            // 对输出数据进行单独处理
            HashMap OutputMessageMap = new HashMap();
            testCase.setOutput(OutputMessageMap);
            Message outMessage = new Message();
            MessageBean interface_mess = interface_testcase.getOutput().getMessage();
            outMessage.setMessageID(interface_mess.getId());
            outMessage.setMessageName(interface_mess.getName());
            outMessage.setMessageType(interface_mess.getType());
            outMessage.setContent(dataFactory.getResponseXMLStream(testCaseID));
            OutputMessageMap.put(outMessage.getMessageID(), outMessage);
            testCase.setOutput(OutputMessageMap);
            // The key is the id inside the XML, so a file 001_TestCases.xml whose test case says
            // id 002 is found under 002. The put comes last, so a failure at any earlier step only
            // prints the stack trace and leaves nothing half-built in the map.
            testCases.put(testCase.getTestCaseID(), testCase);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return testCases;
    }

    private void loadAllTestCases() {
        dataFactory.setPath(this.xmlPath);
        // Each file name returned for the folder becomes one lookup below.
        List fileNameList = dataFactory.getAllXML(xmlPath);
        for (Object aFileNameList : fileNameList) {
            String fileName = (String) aFileNameList;
            try {
                // For 001_TestCases.xml this keeps 001. A name without the suffix makes
                // lastIndexOf return -1, substring throws, the error is printed and the full name
                // is passed on unchanged.
                fileName = fileName.substring(0, fileName.lastIndexOf("_TestCases.xml")); //截取指定的字符串
            }
            catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Runs even for names that could not be trimmed; an id that matches no case leaves the
            // map as it was.
            loadTestCaseById(fileName);
        }
    }

    public TestCase getTestcase(String testCaseId) {
        // Returns null for an id not in the map.
        return (TestCase) testCases.get(testCaseId);
    }

    public Message getMessage(String testcaseName, String messgaeID) {
        // An unknown test case gives a NullPointerException here, while an unknown message id
        // inside a known case gives null.
        return (Message) ((TestCase) testCases.get(testcaseName)).getInput().get(messgaeID);
    }

    public Message getoutMessage(String testcaseName, String messgaeID) {
        return (Message) ((TestCase) testCases.get(testcaseName)).getOutput().get(messgaeID);
    }

    public HashMap getSubmap() {
        // The live map is returned, so TestStubHandler and other callers read, and can change,
        // this same cache.
        return testCases;
    }

    /**
     * @return the xmlPath
     */
    public String getXmlPath() {
        return xmlPath;
    }

    /**
     * @param xmlPath the xmlPath to set
     */
    public void setXmlPath(String xmlPath) {
        // Changes only the stored path; the map loaded in the constructor stays as it was.
        this.xmlPath = xmlPath;
    }

    /**
     * @return the testCaseID
     */
    public String getTestCaseID() {
        return testCaseID;
    }

    /**
     * @param testCaseID the testCaseID to set
     */
    public void setTestCaseID(String testCaseID) {
        this.testCaseID = testCaseID;
    }
}
