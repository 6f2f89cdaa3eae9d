/*
 * Test helper around XMLBeans that parses XML from a file path or a stream, then reads, lists or
 * updates the nodes chosen by an XPath. Each XPath method builds the path by joining a prefix and
 * an expression with a space. It then opens a new cursor on the fixture, selects the path, uses
 * the first selection or walks all of them, and disposes the cursor. The static debug flag adds a
 * stdout line describing each result.
 */
package com.garnofen.framework.base.test.adapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public class CursorHelper{

	/**
	 * When set, each XPath method also prints its result with the path that produced it.
	 */
	static boolean debug = false;
    
	/**
	 * On a parse or I/O failure the stack trace is printed and null is returned, so callers must
	 * check the result before passing it to the XPath methods, which call newCursor on it.
	 */
	public XmlObject parseXml(String path){
		File file = new File(path);
		XmlObject xmlObj=null;
		try {
			xmlObj=XmlObject.Factory.parse(file);
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xmlObj;
	}

	public XmlObject parseXml(InputStream is){
		XmlObject xmlObj=null;
		try {
			xmlObj=XmlObject.Factory.parse(is);
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xmlObj;
	}

    public String getXPathValue
        (XmlObject fixture, String prefixStr, String cursorexpr)
    {
    	XmlCursor cursor = fixture.newCursor();
    	StringBuilder sBuilder= new StringBuilder();
    	Formatter formatter = new Formatter(sBuilder);
    	// Example: prefix "" and expression "/Comm" give the path " /Comm", with a leading space.
    	formatter.format("%s %s", prefixStr, cursorexpr);
         cursor.selectPath(formatter.toString());
         System.out.println(formatter.toString());
         // The cursor must move onto the first selection before its text can be read.
         cursor.toNextSelection();
         // Prints the Value attribute of the first match to stderr, along with the path printed
         // just above.
         System.err.println(cursor.getAttributeText(new QName("Value")));
        String retValue = null;
        // With no match the method returns null instead of reading text.
        if (cursor.getSelectionCount() > 0) {
           retValue = cursor.getTextValue();
        }
        cursor.dispose();

        if (debug) {
            StringBuilder sBuild = new StringBuilder();
            Formatter dFormatter =  new Formatter(sBuild);
            System.out.println(dFormatter.format("Value %-35s XPath expression: %s %s",
                retValue, prefixStr, cursorexpr));

        }

        return retValue;
    }

    public String[] getXPathValues
        (XmlObject fixture, String prefixStr, String cursorexpr)
    {
    	XmlCursor cursor = fixture.newCursor();
        List<String> result = new ArrayList<String>();
        StringBuilder sBuilder= new StringBuilder();
    	Formatter formatter = new Formatter(sBuilder);
    	formatter.format("%s %s", prefixStr, cursorexpr);
        cursor.selectPath(formatter.toString());
        // Adds one entry per matched node, in selection order; with no match the returned array is
        // empty.
        while (cursor.toNextSelection()) {
           result.add(cursor.getSelectionCount() > 0 ? cursor.getTextValue() : null);
        }
        cursor.dispose();

        if (debug) {
           StringBuilder sBuild = new StringBuilder();
            Formatter dFormatter =  new Formatter(sBuild);
            System.out.println(dFormatter.format("Value %-35s XPath expression: %s %s",
            		result.toString(), prefixStr, cursorexpr));
        }

        return result.toArray(new String[result.size()]);
    }

    //获取指定元素
    public XmlObject getXPathElement
        (XmlObject fixture, String prefixStr, String cursorexpr)
    {
    	XmlCursor cursor = fixture.newCursor();
    	StringBuilder sBuilder= new StringBuilder();
    	Formatter formatter = new Formatter(sBuilder);
    	formatter.format("%s %s", prefixStr, cursorexpr);
        cursor.selectPath(formatter.toString());
        // Only the first match is returned, as the XmlObject at that position.
        cursor.toNextSelection();

        XmlObject result = null;
        if (cursor.getSelectionCount() > 0) {
        	result = cursor.getObject();
        }
        cursor.dispose();
        if (debug) {
           StringBuilder sBuild = new StringBuilder();
           Formatter dFormatter =  new Formatter(sBuild);
           System.out.println(dFormatter.format("Value %-35s XPath expression: %s %s",
        		   result.toString(), prefixStr, cursorexpr));
        }
        return result;
    }
    //获取指定元素数组
    public XmlObject[] getXPathElements
        (XmlObject fixture, String prefixStr, String cursorexpr)
    {
    	XmlCursor cursor = fixture.newCursor();
        List<XmlObject> result = new ArrayList<XmlObject>();
        StringBuilder sBuilder= new StringBuilder();
    	Formatter formatter = new Formatter(sBuilder);
    	formatter.format("%s %s", prefixStr, cursorexpr);
        cursor.selectPath(formatter.toString());
        while (cursor.toNextSelection()) {
           // Collects the XmlObject of every match, so the array length equals the number of
           // matches.
           result.add(cursor.getSelectionCount() > 0 ? cursor.getObject() : null);
        }
        cursor.dispose();

        if (debug) {
           StringBuilder sBuild = new StringBuilder();
            Formatter dFormatter =  new Formatter(sBuild);
            System.out.println(dFormatter.format("Value %-35s XPath expression: %s %s",
            		result.toString(), prefixStr, cursorexpr));
        }

        return result.toArray(new XmlObject[result.size()]);
    }

    //修改指定元素的值
    public XmlObject setXPathValue
        (XmlObject fixture, String prefixStr, String cursorexpr, String value)
    {
    	XmlCursor cursor = fixture.newCursor();
        StringBuilder sBuilder= new StringBuilder();
    	Formatter formatter = new Formatter(sBuilder);
    	formatter.format("%s %s", prefixStr, cursorexpr);
        cursor.selectPath(formatter.toString());
        cursor.toNextSelection();
        // Only the first match has its text replaced. With no match the fixture comes back
        // unchanged.
        if (cursor.getSelectionCount() > 0) {
           cursor.setTextValue(value);
        }
        cursor.dispose();

        if (debug) {
           StringBuilder sBuild = new StringBuilder();
            Formatter dFormatter =  new Formatter(sBuild);
            System.out.println(dFormatter.format("XPath value at %s %s is updated to: %s",
            		prefixStr, cursorexpr, value));
        }

        // The same fixture object is returned, modified in place.
        return fixture;

    }

    //testing
    public static void main(String args[]){
    	CursorHelper helper = new CursorHelper();

    	XmlObject codeXMLObj = null;

		XmlObject root=null;
		// Reads a fixed local file and, with an empty prefix, prints the text of the _ERID
		// DataField in the BIN002Res package.
		root=helper.parseXml("C:/errorQuery.xml");

		codeXMLObj=root;
    	String xx = helper.getXPathValue(codeXMLObj, "", "/Comm/PkgDef[@Name='BIN002Res']/DataField[@Name='_ERID']");
    	System.out.println("Value is: " + xx);
    }
}
