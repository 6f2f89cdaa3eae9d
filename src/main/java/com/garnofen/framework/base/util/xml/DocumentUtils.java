/*
 * Checks an XML document, given by path or URI, by parsing it with a named SAX parser, validation
 * on and namespace processing off. validate returns normally only if parsing succeeds: warnings
 * are ignored, errors are rethrown and fatal errors become a generic SAXException.
 */
package com.garnofen.framework.base.util.xml;

import java.io.IOException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class DocumentUtils {
	/**
	 * Class name given to XMLReaderFactory; if it cannot be loaded, createXMLReader throws
	 * SAXException.
	 */
	private String saxParser = "org.apache.xerces.parsers.SAXParser"; 
	private String docPath;
	   
	public DocumentUtils(final String docPath) {
	      super();
	      this.setDocPath(docPath);
	}

	public String getDocPath() {
	      return this.docPath;
	}

	   public void setDocPath(final String docPath) {
	      this.docPath = docPath;
	   }

	   public void validate() throws SAXException, IOException {
	      final XMLReader reader = XMLReaderFactory.createXMLReader(this.saxParser);
	      
	      reader.setErrorHandler(new ErrorHandler() {
	        public void warning(final SAXParseException e) {
	        }

	        public void error(final SAXParseException e) throws SAXException {
	          throw e;
	        }

	        public void fatalError(final SAXParseException e) throws SAXException {
	          // The parse exception's message and position are dropped here.
	          throw new SAXException("Fatal Error encountered - parsing terminated.");
	        }
	      });

	      reader.setFeature("http://xml.org/sax/features/validation", true);
	      reader.setFeature("http://xml.org/sax/features/namespaces", false);
	      reader.parse(this.docPath);
	   }

	   public void setSaxParser(final String saxParser) {
	      this.saxParser = saxParser;
	   }

	   public String getSaxParser() {
	      return this.saxParser;
	   }
}
