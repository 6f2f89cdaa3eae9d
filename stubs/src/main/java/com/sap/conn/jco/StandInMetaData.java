// Stand-in for SAP JCo 3 (not served by any registry): the field layout of a parameter list,
// structure or table, read from a definition of the stand-in SAP system.
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.List;

import com.garnofen.stubs.sap.StandInSapSystem;

class StandInMetaData implements JCoListMetaData, JCoRecordMetaData {

	static final String SIMPLE_TYPES = ",CHAR,NUM,STRING,BCD,FLOAT,INT,DATE,TIME,";

	final String name;

	final List<String> names = new ArrayList<String>();

	final List<String> types = new ArrayList<String>();

	final List<Integer> lengths = new ArrayList<Integer>();

	/** Layout of each structure or table field, null for simple fields. */
	final List<StandInMetaData> subs = new ArrayList<StandInMetaData>();

	/**
	 * A definition lists fields as "NAME:TYPE" or "NAME:TYPE(length)", comma separated. A type
	 * that is not simple names a structure defined by the system; "TYPE[]" (or every field of a
	 * TABLES list) is a table of it.
	 */
	StandInMetaData(String name, String definition, boolean tables) throws JCoException {
		this.name = name;
		for (String item : definition.split(",")) {
			item = item.trim();
			if (item.length() == 0) {
				continue;
			}
			int colon = item.indexOf(':');
			String type = item.substring(colon + 1).trim();
			int length = 0;
			int paren = type.indexOf('(');
			if (paren > 0) {
				length = Integer.parseInt(type.substring(paren + 1, type.indexOf(')')).trim());
				type = type.substring(0, paren).trim();
			}
			StandInMetaData sub = null;
			if (tables || type.endsWith("[]") || SIMPLE_TYPES.indexOf("," + type + ",") < 0) {
				boolean table = tables || type.endsWith("[]");
				String typeName = type.replace("[]", "");
				String subDefinition = StandInSapSystem.getDefinition(typeName);
				if (subDefinition == null) {
					throw new JCoException(103, "JCO_ERROR_FIELD_NOT_FOUND", "no definition of " + typeName);
				}
				sub = new StandInMetaData(typeName, subDefinition, false);
				type = table ? "TABLE" : "STRUCTURE";
			}
			names.add(item.substring(0, colon).trim());
			types.add(type);
			lengths.add(length);
			subs.add(sub);
		}
	}

	public String getName() {
		return name;
	}

	public boolean hasField(String fieldName) {
		return names.contains(fieldName);
	}

	public boolean isStructure(String fieldName) {
		int i = names.indexOf(fieldName);
		return i >= 0 && "STRUCTURE".equals(types.get(i));
	}

	int indexOf(String fieldName) {
		int i = names.indexOf(fieldName);
		if (i < 0) {
			throw new IllegalArgumentException("field " + fieldName + " not in " + name);
		}
		return i;
	}
}
