package com.garnofen.framework.base.cnc.transfer.util;

import com.garnofen.xbankmibs.transrecord.TransrecordDocument;

import org.apache.xmlbeans.XmlException;

/**
 * Parses a message into the XMLBeans transrecord model and turns it into the Request or Response
 * of a new TransRecord, chosen by the simple name of the class asked for.
 */
public class TransrecordFactory {

	private static final String ROOT = "<Transrecord>";

	/**
	 * A message whose root is Request or Response rather than Transrecord is wrapped in one first.
	 * Malformed XML throws XmlException; an unknown class name gives null.
	 */
	public static Object changeTransrecord(String xml, Class clazz) throws XmlException {
		int body = xml.startsWith("<?xml") ? xml.indexOf("?>") + 2 : 0;
		if (!xml.substring(body).trim().startsWith(ROOT)) {
			xml = xml.substring(0, body) + ROOT + xml.substring(body) + "</Transrecord>";
		}
		TransrecordDocument document = TransrecordDocument.Factory.parse(xml);
		return new TransrecordChange().ChangeTransrecord(clazz.getSimpleName(), document);
	}
}
