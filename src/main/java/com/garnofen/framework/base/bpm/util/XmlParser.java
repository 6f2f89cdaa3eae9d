/*
 * Lazily created singleton that maps XML to Java beans and back with the JOX library. A bean can
 * be read from a file, from a string, or as a list from every element an XPath expression selects
 * in a file parsed with JDOM, each element being serialised back to text and read by JOX. Writing
 * needs a DTD, which is parsed once per path and kept in a cache. One XMLOutputter, one SAXBuilder
 * and the DTD cache are shared by all callers of the single instance.
 */
package com.garnofen.framework.base.bpm.util;

import com.garnofen.framework.base.bpm.web.msg.WebProcessMessage;
import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDParser;
import com.wutka.jox.JOXBeanInputStream;
import com.wutka.jox.JOXBeanOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

public class XmlParser {
	
	private static XmlParser instance = null;
	
	private XMLOutputter outputter = null;
	
	private SAXBuilder saxBuilder = null;
	
	/**
	 * Keyed by DTD file path; entries are never removed, so changes to a DTD file after its first
	 * use are not read.
	 */
	private HashMap dtdCache = null;
	
	protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(XmlParser.class);
	
	/**
	 * The second check under the class lock stops a thread that waited on the lock from building a
	 * second instance.
	 */
	public static XmlParser getInstance() {
		if (instance == null) {
			synchronized (XmlParser.class) {
				if (instance == null) {
					instance = new XmlParser();
				}
			}
		}
		return instance;
	}	

	
	private XmlParser() {
		this.outputter = new XMLOutputter();
		this.saxBuilder = new SAXBuilder();
		this.dtdCache = new HashMap();
	}
	
	
	
	/**
	 * className must not be null, since its name is logged first. Streams are closed in finally,
	 * the JOX stream before the file stream, and any IOException is passed on unchanged.
	 */
	public Object readBeanFromFile(String xmlPath, Class className) throws IOException {
		bpmLogger.debug("readBeanFromFile before");
		
		bpmLogger.debug("xmlPath is " + xmlPath + ",className is " + className.getName());
		
		FileInputStream inputStream = null;
		JOXBeanInputStream joxBeanInputStream = null;
		
		try {
			inputStream = new FileInputStream(xmlPath);
			bpmLogger.debug("FileInputStream is " + inputStream);
			
			joxBeanInputStream = new JOXBeanInputStream(inputStream);
			bpmLogger.debug("JOXBeanInputStream is " + joxBeanInputStream);
			
			Object xmlBean = joxBeanInputStream.readObject(className);
			bpmLogger.debug("JOXBean is " + xmlBean);
			bpmLogger.debug("readBeanFromFile after");
			
			return xmlBean;		
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			if (joxBeanInputStream != null) 
				joxBeanInputStream.close();
			if (inputStream != null) 
				inputStream.close();
		}

	}
	
	/**
	 * element is passed to getBytes as a character set name, so it must name a supported encoding
	 * such as "UTF-8"; an unknown name throws UnsupportedEncodingException, an IOException.
	 */
	public Object readBeanFromString(String xmlString, String element, Class className) throws IOException {
		bpmLogger.debug("readBeanFromString before");
		
		bpmLogger.debug("xmlString is " + xmlString + ",className is " + className.getName());
		
		JOXBeanInputStream joxBeanInputStream = null;
		ByteArrayInputStream byteInputStream = null;
		
		try {			
			byteInputStream = new ByteArrayInputStream(xmlString.getBytes(element));
			bpmLogger.debug("ByteArrayInputStream is " + byteInputStream);
			
			joxBeanInputStream = new JOXBeanInputStream(byteInputStream);
			bpmLogger.debug("JOXBeanInputStream is " + joxBeanInputStream);
			
			Object xmlBean = joxBeanInputStream.readObject(className);
			bpmLogger.debug("JOXBean is " + xmlBean);
			bpmLogger.debug("readBeanFromString after");
			
			return xmlBean;		
			
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			if (joxBeanInputStream != null) 
				joxBeanInputStream.close();
			if (byteInputStream != null) 
				byteInputStream.close();			
		}

	}
	
	/**
	 * Writes xmlBean as an element named rootName, shaped by the DTD at dtdPath, to outputStream.
	 * The FileReader exists only on a cache miss, so only then is there a reader to close.
	 */
	public void writeBean(Object xmlBean, String rootName, String dtdPath, OutputStream outputStream) throws IOException {
		bpmLogger.debug("writeBean before");
		
		bpmLogger.debug("xmlBean is " + xmlBean);
		bpmLogger.debug("rootName is " + rootName);
		bpmLogger.debug("dtdPath is " + dtdPath);
		
		FileReader fileReader = null;
		JOXBeanOutputStream joxBeanOuputStream = null;
		
		try {
			DTD dtd = (DTD) dtdCache.get(dtdPath);
			if (dtd == null) {
				fileReader = new FileReader(dtdPath);
				bpmLogger.debug("FileReader is " + fileReader);
				
				DTDParser dtdParser = new DTDParser(fileReader);
				bpmLogger.debug("DTDParser is " + dtdParser);
				
				dtd = dtdParser.parse();
				// Cached only after a successful parse; a failing DTD is read again on the next
				// call.
				this.dtdCache.put(dtdPath, dtd);
			}
			
			bpmLogger.debug("DTD is " + dtd);
			
			joxBeanOuputStream = new JOXBeanOutputStream(dtd, outputStream);
			bpmLogger.debug("JOXBeanOutputStream is " + joxBeanOuputStream);
			
			joxBeanOuputStream.writeObject(rootName, xmlBean);
			
		} catch (IOException ioe) {
			throw ioe;
		} finally {		
			if (joxBeanOuputStream != null) 
				joxBeanOuputStream.close();
			if (fileReader != null) 
				fileReader.close();			
		}
		
		bpmLogger.debug("writeBean after");
		
	}

	/**
	 * Returns null, not an empty list, when xmlPath or xPath is null or empty or when the
	 * expression selects nothing; otherwise one bean per selected element, in the order
	 * selectNodes returns them.
	 */
	@SuppressWarnings("unchecked")
	public List readBeans(String xmlPath, String xPath, Class className) 
	throws JDOMException, IOException{
		bpmLogger.debug("readBeans before");
		
		bpmLogger.debug("xmlPath is " + xmlPath);
		bpmLogger.debug("xPath is " + xPath);
		bpmLogger.debug("className is " + className.getName());
		
		if ((null == xmlPath) || ("".equals(xmlPath))
				|| (null == xPath) || ("".equals(xPath))
				|| (null == className))
			return null;
		
		List beanList = new ArrayList();
		
		Document xmlDoc;
		// The SAXBuilder is one object shared by all callers, so builds are serialised on it.
		synchronized (this.saxBuilder) {
			xmlDoc = this.saxBuilder.build(new File(xmlPath));
		}
		bpmLogger.debug("Document is " + xmlDoc);
		
		XPath xpath = XPath.newInstance(xPath);
		bpmLogger.debug("XPath is " + xpath);
		
		List list = xpath.selectNodes(xmlDoc);
		bpmLogger.debug("beanList's size is " + list.size());	
		
		if((null == list) || (list.size() == 0)) return null;
			
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			// Every selected node is cast to Element, so an expression that selects attributes or
			// text throws ClassCastException.
			Element beanElement = (Element) iter.next();
			bpmLogger.debug("beanElement is " + beanElement);
			
			ByteArrayInputStream byteInputStream = null;
			JOXBeanInputStream joxBeanInputStream = null;
			
			try {
				// The element text carries no XML declaration, so it is encoded as UTF-8, the XML
				// default.
				byteInputStream = new ByteArrayInputStream(this.outputter.outputString(beanElement).getBytes("UTF-8"));
				joxBeanInputStream = new JOXBeanInputStream(byteInputStream);
				bpmLogger.debug("JOXBeanInputStream is " + joxBeanInputStream);
				
				Object xmlBean = joxBeanInputStream.readObject(className);
				bpmLogger.debug("JOXBean is " + xmlBean);				
				
				beanList.add(xmlBean);
				
			} catch(IOException ioe) {
				// An IOException on any element ends the call, and beans read before it are not
				// returned.
				throw ioe;
			} finally {
				if (joxBeanInputStream != null)
					joxBeanInputStream.close();
				if (byteInputStream != null)
					byteInputStream.close();
			}
		}
		bpmLogger.debug("JOXBeans's size is " + beanList.size());	
		bpmLogger.debug("readBeans after");
		
		return beanList;

	}
	
	/**
	 * Round trip of one message file: reads it into a WebProcessMessage and writes it back into an
	 * in-memory buffer through its DTD under the WEB_PROCESS_MSG root name; the output is not
	 * printed.
	 */
	public static void main(String[] args){
		
		try {
			WebProcessMessage webProcessMessage = (WebProcessMessage)getInstance().readBeanFromFile(
					"E:/server/Tomcat6.0/webapps/BPMKERNEL/WEB-INF/conf/WebProcessMsgTemplate/WebProcessMsg.xml",
					WebProcessMessage.class);	
			
			webProcessMessage.getWebCmd();
			
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			XmlParser.getInstance().writeBean(webProcessMessage,
					Constants.WEB.WEB_PROCESS_MSG, 
					"E:/server/Tomcat6.0/webapps/BPMKERNEL/WEB-INF/conf/WebProcessMsgTemplate/WebProcessMsg.dtd",byteArrayOutputStream);
		} catch (IOException e) {			
			e.printStackTrace();
		}
		
		
	}

}
