/*
 * Loads the test cases from an empty folder path and reads the content of input and output message
 * 123 of case 123.
 */
package com.garnofen.framework.base.testunit;

public class Testsub {

    public static void main(String[] args) {
        TestCaseHandler handler = new TestCaseHandler("", "123");
        Message message = handler.getMessage("123", "123");
        String stringmessage = message.getContent();

        Message out = handler.getoutMessage("123", "123");
        String outstr = out.getContent();
    }

}
