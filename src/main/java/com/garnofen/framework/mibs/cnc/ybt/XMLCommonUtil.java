/*
 * Parses XML with XMLBeans from a file path or an input stream, then reads or writes nodes picked
 * by a path query. Both parse overloads share the options from createParseOptions. When parsing or
 * reading fails they print the stack trace and return null, so callers must check the result
 * before querying it. Every query method joins its two path arguments with one space, selects on a
 * fresh cursor over the given object, uses the first or all selections, and disposes the cursor.
 * parseXml, getXPathAttributeValue and getXPathValue are static; the other query methods need an
 * instance.
 */
package com.garnofen.framework.mibs.cnc.ybt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XMLCommonUtil {

	public  static XmlObject parseXml(String path) {
		// The path is not checked here; a missing or unreadable file surfaces as IOException and
		// the method returns null.
		File xmlFile = new File(path);
		XmlObject xmlObject = null;
		try {
			xmlObject = XmlObject.Factory.parse(xmlFile, createParseOptions());
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xmlObject;
	}

	public static XmlObject parseXml(InputStream is) {
		XmlObject xmlObject = null;
		try {
			xmlObject = XmlObject.Factory.parse(is, createParseOptions());
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xmlObject;
	}

	/**
	 * Builds new options on each parse, so no resolver state carries over between calls.
	 */
	private static XmlOptions createParseOptions() {
		XmlOptions options = new XmlOptions();
		// external entities and DTDs resolve to empty content
		options.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return options;
	}

	public static String getXPathAttributeValue(XmlObject xmlObject,
			String parentNodeXpath, String cureentNodeXpath,
			String attributeNodeName) {
		XmlCursor cursor = xmlObject.newCursor();
		Formatter fmt = new Formatter(new StringBuilder());
		// Example: parent "$this//Head" and current "Code" become the single query "$this//Head
		// Code".
		fmt.format("%s %s", parentNodeXpath, cureentNodeXpath);
		cursor.selectPath(fmt.toString());
		String retVal = null;
		// Only the first selection is read; with no match the loop never runs and null is
		// returned.
		while (cursor.toNextSelection()) {
			if (cursor.getSelectionCount() > 0) {
				// The attribute name is taken with no namespace, and XMLBeans gives null when the
				// selected node lacks that attribute.
				retVal = cursor.getAttributeText(new QName(attributeNodeName));
				break;
			}
		}
		cursor.dispose();
		return retVal;
	}

	public static String getXPathValue(XmlObject xmlObject,
			String parentNodeXpath, String cureentNodeXpath) {
		XmlCursor cursor = xmlObject.newCursor();
		Formatter fmt = new Formatter(new StringBuilder());
		fmt.format("%s %s", parentNodeXpath, cureentNodeXpath);
		cursor.selectPath(fmt.toString());
		String retVal = null;
		while (cursor.toNextSelection()) {
			if (cursor.getSelectionCount() > 0) {
				// getTextValue returns the text of the node including its descendants, so an
				// element with children gives their text run together.
				retVal = cursor.getTextValue();
				break;
			}
		}
		cursor.dispose();
		return retVal;
	}

	public String[] getXPathValues(XmlObject xmlObject, String parentNodeXpath,
			String cureentNodeXpath) {
		XmlCursor cursor = xmlObject.newCursor();
		List<String> list = new ArrayList<String>();
		Formatter fmt = new Formatter(new StringBuilder());
		fmt.format("%s %s", parentNodeXpath, cureentNodeXpath);
		cursor.selectPath(fmt.toString());
		// Adds one entry per selection, in selection order, so the array length equals the match
		// count and is zero when nothing matches.
		while (cursor.toNextSelection()) {
			String retVal = cursor.getSelectionCount() > 0 ? cursor
					.getTextValue() : null;
			list.add(retVal);
		}
		cursor.dispose();
		return list.toArray(new String[list.size()]);
	}

	public XmlObject getXPathElement(XmlObject xmlObject,
			String parentNodeXpath, String cureentNodeXpath) {
		XmlCursor cursor = xmlObject.newCursor();
		Formatter fmt = new Formatter(new StringBuilder());
		fmt.format("%s %s", parentNodeXpath, cureentNodeXpath);
		cursor.selectPath(fmt.toString());
		XmlObject retVal = null;
		while (cursor.toNextSelection()) {
			if (cursor.getSelectionCount() > 0) {
				// Returns the typed XmlObject at the first selected node.
				retVal = cursor.getObject();
				break;
			}
		}
		cursor.dispose();
		return retVal;
	}

	public XmlObject[] getXPathElements(XmlObject xmlObject,
			String parentNodeXpath, String cureentNodeXpath) {
		XmlCursor cursor = xmlObject.newCursor();
		List<XmlObject> list = new ArrayList<XmlObject>();
		Formatter fmt = new Formatter(new StringBuilder());
		fmt.format("%s %s", parentNodeXpath, cureentNodeXpath);
		cursor.selectPath(fmt.toString());
		while (cursor.toNextSelection()) {
			XmlObject retVal = cursor.getSelectionCount() > 0 ? cursor
					.getObject() : null;
			list.add(retVal);
		}
		cursor.dispose();
		return list.toArray(new XmlObject[list.size()]);
	}

	public XmlObject setXPathValue(XmlObject xmlObject, String parentNodeXpath,
			String cureentNodeXpath, String value) {
		XmlCursor cursor = xmlObject.newCursor();
		Formatter fmt = new Formatter(new StringBuilder());
		fmt.format("%s %s", parentNodeXpath, cureentNodeXpath);
		cursor.selectPath(fmt.toString());
		while (cursor.toNextSelection()) {
			if (cursor.getSelectionCount() > 0) {
				// Only the first match is changed, and its content is replaced by the given text;
				// the method returns the same object it was given, now modified.
				cursor.setTextValue(value);
				break;
			}
		}
		cursor.dispose();
		return xmlObject;
	}

	public static void main(String[] args) {
	}

}
