/*
 * Calls a backend through AdapterCaller with the request from stored test case 001, but only after
 * a person confirms on the console. The request, and the response when the call runs, are passed
 * to BeanXMLMapping.toXML.
 */
package com.garnofen.framework.base.testunit;

import com.garnofen.framework.base.cnc.transfer.reqres.BeanXMLMapping;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.proxy.local.AdapterCaller;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Description: 测试调用BAPI是否正常
 */
public class TestBAPI {
    public static TransRecord executeBAPI(String fileDirectoryName)
        throws Exception {
        // 创建测试数据，假数据
        TransRecord trans = new TestStubHandler(fileDirectoryName, "001").createTransRecord();

        BeanXMLMapping.toXML(trans.getRequest());
        // 等待手工输入，输入空行时才继续调用
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        String str = br.readLine();
        // Only an empty line goes ahead. Any other text skips the call and returns null, and so
        // does end of input, where readLine returns null.
        if ("".equals(str)) {
            AdapterCaller caller = new AdapterCaller();
            return (TransRecord) caller.call(trans);
        } else {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        // the folder of 001_TestCases.xml: first argument, else the setting testbapi.dir
        TransRecord trans = executeBAPI(args.length > 0 ? args[0] : System.getProperty("testbapi.dir", "."));
        if (trans != null) {
            BeanXMLMapping.toXML(trans.getResponse());
        }
    }
}
