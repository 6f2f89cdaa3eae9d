package com.garnofen.framework.base.cnc.transfer.mapping.config;

import com.garnofen.framework.base.cnc.transfer.mapping.ServiceBean;
import com.garnofen.framework.base.cnc.transfer.reqres.ManualAssembleResponse;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.todiscard.ComponentMetaInfo;
import com.garnofen.xbankmibs.transrecord.TransrecordDocument;
import com.wutka.jox.JOXBeanInputStream;
import com.wutka.jox.JOXBeanOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlOptions;

/**
 * Reads the test cases kept as "&lt;id&gt;_TestCases.xml" files (a Service element, read with JOX)
 * under a folder, and hands out the request and response messages they hold.
 */
public class DataFactory implements DataFactoryInterface {

	private static Logger logger = Logger.getLogger(DataFactory.class.getCanonicalName());

	private static final String SUFFIX = "_TestCases.xml";

	/**
	 * Folder of the test case files; a file itself for getTestCase(). Empty means the test case
	 * folder of componentCfgFile.properties (xmlPath).
	 */
	private String path = "";

	public void setPath(String path) {
		// null is stored as empty, which folder() turns into the configured xmlPath. getTestCase()
		// with no key uses path directly as a file name, without folder().
		this.path = path == null ? "" : path;
	}

	private static String folder(String dir) {
		// A ComponentMetaInfo is created on every call with an empty dir, so the configured folder
		// is looked up each time.
		return dir == null || dir.length() == 0 ? new ComponentMetaInfo("").getXmlPath() : dir;
	}

	private File testCaseFile(String keyName) {
		// For example, keyName "abc" becomes the file abc_TestCases.xml in that folder.
		return new File(folder(path), keyName + SUFFIX);
	}

	private ServiceBean read(File file) {
		JOXBeanInputStream in = null;
		try {
			in = new JOXBeanInputStream(new FileInputStream(file));
			// Any open, read or parse error is logged and gives null, so callers cannot tell a
			// missing file from a malformed one.
			return (ServiceBean) in.readObject(ServiceBean.class);
		} catch (Exception e) {
			logger.error("读取测试用例出错:" + file + " " + e);
			return null;
		} finally {
			close(in);
		}
	}

	public ServiceBean getTestCase(String keyName) {
		return read(testCaseFile(keyName));
	}

	public ServiceBean getTestCase() {
		return read(new File(path));
	}

	/**
	 * The whole text of the test case file, or null when it cannot be read.
	 */
	public String getTestCaseXMLStream(String keyName) {
		File file = testCaseFile(keyName);
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length, and the whole file is decoded as UTF-8.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			return new String(data, "UTF-8");
		} catch (IOException e) {
			logger.error("读取测试用例出错:" + file + " " + e);
			return null;
		} finally {
			close(in);
		}
	}

	public String getRequestXMLStream(String keyName) {
		return element(getTestCaseXMLStream(keyName), "Request");
	}

	public String getResponseXMLStream(String keyName) {
		return element(getTestCaseXMLStream(keyName), "Response");
	}

	/**
	 * The first element of that name in the text, tags included; null when there is none.
	 */
	private static String element(String xml, String name) {
		if (xml == null) {
			return null;
		}
		int start = xml.indexOf("<" + name + ">");
		// The search for the end tag starts at the start tag, so the first closing tag after the
		// opening one ends the match.
		int end = xml.indexOf("</" + name + ">", start);
		if (start < 0 || end < 0) {
			return null;
		}
		// Adding name.length() + 3 covers "</", the name and ">". For Request that is 7 + 3 = 10
		// characters past end.
		return xml.substring(start, end + name.length() + 3);
	}

	/**
	 * Names of the test case files in the folder; an empty list when there is no such folder.
	 */
	public List getAllXML(String dir) {
		List names = new ArrayList();
		// list() gives null for a missing folder or an I/O error, hence the check. It returns bare
		// names in file-system order, not paths.
		String[] files = new File(folder(dir)).list();
		if (files != null) {
			for (String name : files) {
				if (name.endsWith(SUFFIX)) {
					names.add(name);
				}
			}
		}
		return names;
	}

	public void writexml(ServiceBean serviceBean) {
		JOXBeanOutputStream out = null;
		try {
			// The file name comes from the bean id, so writing replaces any existing test case
			// with the same id.
			out = new JOXBeanOutputStream(new FileOutputStream(testCaseFile(serviceBean.getId())));
			out.writeObject("Service", serviceBean);
		} catch (IOException e) {
			logger.error("写测试用例出错:" + e);
		} finally {
			close(out);
		}
	}

	/**
	 * Writes the record's request and response messages to the file as one test case, in the
	 * form getRequestXMLStream and getResponseXMLStream read back.
	 */
	public void writexml(String filename, Object transRecord) {
		TransRecord record = (TransRecord) transRecord;
		TransrecordDocument.Transrecord.Request request = TransrecordDocument.Transrecord.Factory.newInstance().addNewRequest();
		ManualAssembleResponse.assembleHeader(request.addNewHeader(), record.getRequest().getHeader());
		ManualAssembleResponse.assembleContent(request.addNewContent(), record.getRequest().getContent());
		// The text is built by string concatenation. setSaveOuter keeps the request's own outer
		// element tag, so the Message holds a whole element.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Service><Testcase><Input><Message>"
				+ request.xmlText(new XmlOptions().setSaveOuter()) + "</Message></Input><Output><Message>"
				+ ManualAssembleResponse.trResponse2String(record.getResponse()) + "</Message></Output></Testcase></Service>";
		FileOutputStream out = null;
		try {
			// filename is used as given, not placed under path, and an existing file is
			// overwritten.
			out = new FileOutputStream(filename);
			out.write(xml.getBytes("UTF-8"));
		} catch (IOException e) {
			logger.error("写测试用例出错:" + e);
		} finally {
			close(out);
		}
	}

	/**
	 * Close errors are dropped so they cannot replace the result or an error already logged.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
