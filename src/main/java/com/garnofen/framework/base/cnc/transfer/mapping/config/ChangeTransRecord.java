/*
 * Builds a test case XML file on disk from a TransRecord's request and response. getgetTestCase
 * picks the output path, loads mapping.dtd from the testcase folder beside TestStubHandler's
 * package, has buildServiceBean fill the serviceBean field, then writes that field as a GBK
 * "Service" element through JOX. buildServiceBean round-trips each part through marshalXml and
 * unmarshalXml to get a RequestBen or ResponseBean. fillRequest creates serviceBean and
 * fillResponse hangs its output on the testcase fillRequest made, so the request must be filled
 * first.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.config;

import com.garnofen.framework.base.cnc.transfer.mapping.InputBean;
import com.garnofen.framework.base.cnc.transfer.mapping.MessageBean;
import com.garnofen.framework.base.cnc.transfer.mapping.OutputBean;
import com.garnofen.framework.base.cnc.transfer.mapping.RequestBen;
import com.garnofen.framework.base.cnc.transfer.mapping.ResponseBean;
import com.garnofen.framework.base.cnc.transfer.mapping.ServiceBean;
import com.garnofen.framework.base.cnc.transfer.mapping.TestcaseBean;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.testunit.TestStubHandler;
import com.garnofen.framework.base.todiscard.ComponentMetaInfo;
import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDParser;
import com.wutka.jox.JOXBeanInputStream;
import com.wutka.jox.JOXBeanOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

/**
 * 将TransRecord逆向生成testcase xml 保存至硬盘
 */
public class ChangeTransRecord {

	/**
	 * 存取路径
	 */
	private String testCaseDir = "";
	/**
	 * 数据对象
	 */
	private ServiceBean serviceBean;

	/**
	 * 生成testcase xml 保存至硬盘
	 * 
	 * @param keyName
	 *            指定名称
	 * @param transRecord
	 *            数据对象
	 */
	public void getgetTestCase(String keyName, TransRecord transRecord) {

		// Its millisecond value names the file, so a timestamp of 1234 gives 1234_TestCases.xml.
		Date date = new Date();
		String realpath = "";
		FileReader dtds = null;
		FileOutputStream fos = null;
		JOXBeanOutputStream bos = null;
		try {
			if (null == keyName || "".equals(keyName)) {

				// With no keyName the file goes to the test case folder of componentCfgFile.properties
				// (xmlPath); otherwise keyName is used as a directory prefix.
				realpath = new ComponentMetaInfo("").getXmlPath() + "/" + date.getTime() + "_TestCases.xml";
			} else {
				// 判断定义的目录存在否
				if (!new File(keyName).isDirectory()) {
					// A keyName that is not an existing directory ends the call with nothing
					// written.
					return;
				}
				// keyName is joined with no separator: "out/" gives "out/1234_TestCases.xml",
				// while "out" gives "out1234_TestCases.xml" beside that directory.
				realpath = keyName + date.getTime() + "_TestCases.xml";
			}
			// Opening the stream creates or truncates the file before the DTD is loaded or the
			// bean is built.
			fos = new FileOutputStream(realpath);
			// 加载DTD文件
			dtds = new FileReader(getTestCaseDir() + "mapping.dtd");
			DTD dtd = new DTDParser(dtds).parse();
			// The return value is ignored because the call fills the serviceBean field that is
			// written below.
			buildServiceBean(transRecord);

			bos = new JOXBeanOutputStream(dtd, fos, "GBK");
			bos.writeObject("Service", serviceBean);

			bos.close();
		} catch (Exception e) {
			// Any failure is only printed, so the caller cannot tell whether the file was written.
			e.printStackTrace();

		} finally {
			if (dtds != null) {
				try {
					dtds.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 将TransRecord逆向转成ServiceBean
	 * 
	 * @param transRecord
	 *            TransRecord
	 * @return ServiceBean
	 */
	private ServiceBean buildServiceBean(TransRecord transRecord) {
		Object responseT = null;
		if (null != transRecord) {
			// 存在Request
			if (null != transRecord.getRequest()) {
				try {
					// Writing the record's request as a Request element and reading it back
					// converts it to a RequestBen; if marshalXml returns null, the
					// NullPointerException from unmarshalXml is caught below, so the response is
					// still tried.
					responseT = unmarshalXml(marshalXml("Request", transRecord
							.getRequest()), new RequestBen().getClass());
					fillRequest((RequestBen) responseT);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			// 存在response
			if (null != transRecord.getResponse()) {
				try {
					responseT = unmarshalXml(marshalXml("Response", transRecord
							.getResponse()), new ResponseBean().getClass());
					fillResponse((ResponseBean) responseT);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}

		// Returns the field as it stands, which stays null on a fresh instance when no request was
		// filled.
		return serviceBean;
	}

	/**
	 * 将Request赋值到ServiceBean
	 * 
	 * @param requestBen
	 *            RequestBen
	 */
	private void fillRequest(RequestBen requestBen) {
		// Each call replaces serviceBean and any earlier testcase; the ids, names and types are
		// fixed values, not taken from the request.
		serviceBean = new ServiceBean();
		serviceBean.setId("123");
		serviceBean.setName("name");
		serviceBean.setType("type1");
		TestcaseBean testcase = new TestcaseBean();
		testcase.setId("123");
		testcase.setName("name");
		testcase.setType("type1");
		InputBean input = new InputBean();
		final MessageBean msg = new MessageBean();
		msg.setId("ss");
		msg.setName("name");
		msg.setType("Request");
		input.setMessage(msg);
		input.setMessage(msg);
		testcase.setInput(input);
		msg.setRequest(requestBen);
		// serviceBean赋值
		serviceBean.setTestcase(testcase);

	}

	/**
	 * 将Response赋值到ServiceBean
	 * 
	 * @param responseBean
	 *            ResponseBean
	 */
	private void fillResponse(ResponseBean responseBean) {
		final OutputBean output = new OutputBean();
		final MessageBean msg = new MessageBean();
		output.setMessage(msg);
		msg.setId("2222");
		msg.setResponse(responseBean);
		// Relies on the testcase that fillRequest attached to serviceBean.
		serviceBean.getTestcase().setOutput(output);
	}

	/**
	 * 序列化，转为XML
	 * 
	 * @param tagName
	 *            带输出的节点名称
	 * @param t
	 *            带输出的对象
	 * @return 生成节点的XML
	 */
	private String marshalXml(String tagName, Object t) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileReader dtds = null;
		JOXBeanOutputStream bouts = null;
		try {

			// 加载DTD文件
			dtds = new FileReader(getTestCaseDir() + "mapping.dtd");
			// The DTD is opened and parsed anew on every call.
			DTD dtd = new DTDParser(dtds).parse();

			// 此处需注意，字符集必需与xml文件中的encoding一致
			bouts = new JOXBeanOutputStream(dtd, bos, "GBK");
			bouts.writeObject(tagName, t);
			// bos.toString decodes with GBK, the same charset the writer encoded with.
			return bos.toString("GBK");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != bouts) {
					bouts.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (null != dtds) {
					dtds.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (null != bos) {
					bos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only after an IOException, so callers get null instead of XML.
		return null;
	}

	/**
	 * 反序列化，从XML生成对象
	 * 
	 * @param strXml
	 *            带生成对象的xml
	 * @param elementName
	 *            目标对象java类
	 * @return 目标xml序列化出来的对象
	 */
	private static Object unmarshalXml(String strXml, Class elementName) {
		ByteArrayInputStream bis = null;
		JOXBeanInputStream joxbis = null;
		try {
			// 此处需注意，字符集必需与xml文件中的encoding一致
			bis = new ByteArrayInputStream(strXml.getBytes("GBK"));
			joxbis = new JOXBeanInputStream(bis);
			return joxbis.readObject(elementName);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != joxbis) {
					joxbis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (null != bis) {
					bis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only after an IOException; the caller's cast then hands null on to fillRequest
		// or fillResponse.
		return null;
	}


	/**
	 * 取testcase的存取地址
	 * 
	 * @return String 目录
	 */
	private String getTestCaseDir() {

		Class<?> cla = TestStubHandler.class;
		// getResource("") resolves to the folder of TestStubHandler's package and getFile gives
		// that path URL-escaped; the field is overwritten on every call.
		this.testCaseDir = cla.getResource("").getFile() + "testcase/";
		// Only %20 is unescaped, so "/a%20b/testunit/testcase/" becomes "/a b/testunit/testcase/"
		// while other escapes stay as they are.
		this.testCaseDir = this.testCaseDir.replaceAll("%20", " ");
		return this.testCaseDir;
	}

}
