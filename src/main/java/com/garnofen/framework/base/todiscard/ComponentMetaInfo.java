/*
 * Holds the switches a component reads at run time: whether test-stub mode is on, whether the next
 * layer runs, a debug switch, and which stored test case to use. The values come either directly
 * from the five-argument constructor or from componentCfgFile.properties through the one-argument
 * constructor. In test-stub mode, getTransRecordStub builds the input record through
 * TestStubHandler from the folder in xmlPath and the case id in testCaseID.
 */
package com.garnofen.framework.base.todiscard;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.testunit.TestStubHandler;
import com.garnofen.framework.base.util.path.GetAppPath;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * <p>Title: 应用框架</p>
 * <p>Description: 封装了对于该构件的配置信息， 如：下一层构件是否要给请求等</p>
 */
public class ComponentMetaInfo
{

    public boolean testStubFlag = false;   // 测试模式标志
    /**
     * Starts as true, but a successfully read properties file that lacks nextComponentFlag sets it
     * to false, since Boolean.valueOf(null) is false.
     */
    public boolean nextComponentFlag = true;  // 下一层是否执行
    public boolean debugFlag;
    public String  xmlPath;
    /**
     * Stays "123" only when the file cannot be read; after a read it holds the file's testCaseID,
     * or null when that key is missing.
     */
    public String  testCaseID = "123"; // 此处表示当前测试使用的testcase
    public TransRecord transRecordStub;  //测试模式下的输入数据

    public Properties property;
    
    public String componentCfgFile;//配置文件路径
    
    
    public boolean isNextComponentFlag() {
        return nextComponentFlag;
    }

    public void setNextComponentFlag(boolean nextComponentFlag) {
        this.nextComponentFlag = nextComponentFlag;
    }

    public boolean isTestStubFlag() {
        return testStubFlag;
    }

    public void setTestStubFlag(boolean testStubFlag) {
        this.testStubFlag = testStubFlag;
    }

    public String getXmlPath() {
        return xmlPath;
    }

    public void setXmlPath(String xmlPath) {
        this.xmlPath = xmlPath;
    }

    public String getTestCaseID() {
        return testCaseID;
    }

    public void setTestCaseID(String testCaseID) {
        this.testCaseID = testCaseID;
    }


    public TransRecord getTransRecordStub() {
        // Each call builds a new TestStubHandler, which loads every test case under xmlPath again,
        // and overwrites transRecordStub, so a record given to setTransRecordStub is not what this
        // returns. The result is null when testCaseID is empty, because the handler then loads
        // nothing.
        TestStubHandler handler = new TestStubHandler(this.xmlPath, this.testCaseID);
        transRecordStub = handler.getTransRecord();
        return transRecordStub;
    }

    public void setTransRecordStub(TransRecord transRecordStub) {
        this.transRecordStub = transRecordStub;
    }

    /**
     *
     * @param testStubFlag boolean
     * @param nextComponentFlag boolean
     * @param debugFlag boolean
     * @param xmlPath String
     * @param testCase String
     */
    public ComponentMetaInfo(boolean testStubFlag, boolean nextComponentFlag,
                             boolean debugFlag, String xmlPath,
                             String testCase) {
        this.testStubFlag = testStubFlag;
        this.nextComponentFlag = nextComponentFlag;
        this.debugFlag = debugFlag;
        this.testCaseID = testCase;
        this.xmlPath = xmlPath;
    }

    /**
     * 读取配置文件的构造函数
     * 
     * @param configName String
     */
	public ComponentMetaInfo(String configName) {
		String componentConfig = "componentCfgFile.properties";
		// The properties file's full path comes from GetAppPath.getWebClassRealPath and is kept in
		// componentCfgFile.
		componentCfgFile = GetAppPath.getWebClassRealPath(componentConfig);
		InputStream in = null;
		FileInputStream fis = null;
		try {
			Properties config = new Properties();
			fis = new FileInputStream(componentCfgFile);
			in = new BufferedInputStream(fis);
			config.load(in);
			// Boolean.valueOf gives true only for the text "true" in any letter case; a missing or
			// different value gives false.
			this.testStubFlag = Boolean.valueOf(
					config.getProperty("testStubFlag")).booleanValue();
			this.nextComponentFlag = Boolean.valueOf(
					config.getProperty("nextComponentFlag")).booleanValue();
			this.debugFlag = Boolean.valueOf(config.getProperty("debugFlag"))
					.booleanValue();
			this.testCaseID = config.getProperty("testCaseID");
			// The folder of the recorded test cases, under the config root.
			if (null != config.getProperty("xmlPath")) {
				this.xmlPath = GetAppPath.getWebClassRealPath(config.getProperty("xmlPath"));
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing the buffered stream still
			// lets the file stream be closed.
			try {
				if (null != in) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
	}

    /**
     * the debugFlag
     */
    public boolean isDebugFlag() {
        return debugFlag;
    }

    /**
     * set the debugFlag
     */
    public void setDebugFlag(boolean debugFlag) {
        this.debugFlag = debugFlag;
    }

    /**
     * the property
     */
    public Properties getProperty() {
        return property;
    }

    /**
     * set the property
     */
    public void setProperty(Properties property) {
        this.property = property;
    }

	public String getComponentCfgFile() {
		return componentCfgFile;
	}

	public void setComponentCfgFile(String componentCfgFile) {
		this.componentCfgFile = componentCfgFile;
	}
    public static void main(String[] args){
    }
}
