// Stand-in hosts' side of the bank's <Comm>/<PkgDef>/<DataField> XML dialect, spoken by the YBT
// and SMSCS hosts.
package com.garnofen.stubs.ybt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/** Reading and writing packages and fields of a dom4j <Comm> message. */
public class CommXml {

	public static Element pkg(Element parent, String name) {
		return parent.addElement("PkgDef").addAttribute("Name", name);
	}

	public static void field(Element pkg, String name, String value) {
		pkg.addElement("DataField").addAttribute("Name", name).addAttribute("Value", value == null ? "" : value);
	}

	public static String value(Element pkg, String name) {
		Element field = named(pkg, "DataField", name);
		return field == null ? null : field.attributeValue("Value");
	}

	/** The first child element of that tag with that Name attribute, or null. */
	public static Element named(Element parent, String tag, String name) {
		for (Iterator<?> i = parent.elementIterator(tag); i.hasNext();) {
			Element child = (Element) i.next();
			if (name.equals(child.attributeValue("Name"))) {
				return child;
			}
		}
		return null;
	}

	/** The row packages of the pkg's table of that name; none when it has no such table. */
	public static List<?> rows(Element pkg, String table) {
		Element form = named(pkg, "FormDef", table);
		return form == null ? new ArrayList<Object>() : form.elements("PkgDef");
	}
}
