// Stand-in for the SAP back end that the SAP adapter reaches through JCo: it holds the
// function definitions the stand-in JCo repository reads, and answers an executed function from
// the import values it got.
package com.garnofen.stubs.sap;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecord;

/**
 * Definitions are "FUNC.IMPORT", "FUNC.EXPORT", "FUNC.TABLES" and structure names, each a list
 * "NAME:TYPE(length), ..." (see StandInMetaData), e.g.
 * <pre>
 * Z_CUSTOMER_GET.IMPORT=CUSTNO:CHAR(10)
 * Z_CUSTOMER_GET.EXPORT=CUSTNO:CHAR(10), ADDRESS:ZADDR
 * Z_CUSTOMER_GET.TABLES=RETURN:BAPIRET2
 * </pre>
 * They are read from "standin-sap.properties" on the class path, or given by define. BAPIRET2
 * is defined already.
 */
public class StandInSapSystem {

	private static final Properties definitions = new Properties();

	static {
		// BAPIRET2 is defined here with only TYPE, ID, NUMBER and MESSAGE, unlike the SAP
		// structure, which also carries LOG_NO, LOG_MSG_NO, MESSAGE_V1 to MESSAGE_V4, PARAMETER,
		// ROW, FIELD and SYSTEM; setting one of those on a return record here fails.
		definitions.setProperty("BAPIRET2", "TYPE:CHAR(1), ID:CHAR(20), NUMBER:NUM(3), MESSAGE:CHAR(220)");
		InputStream in = StandInSapSystem.class.getClassLoader().getResourceAsStream("standin-sap.properties");
		if (in != null) {
			try {
				definitions.load(in);
				in.close();
			} catch (Exception e) {
				throw new IllegalStateException("standin-sap.properties: " + e, e);
			}
		}
	}

	// the hand-run tools' functions (CustomDestinationDataProvider)
	static {
		InputStream in = StandInSapSystem.class.getClassLoader().getResourceAsStream("standin-sap-tools.properties");
		if (in != null) {
			try {
				definitions.load(in);
				in.close();
			} catch (Exception e) {
				throw new IllegalStateException("standin-sap-tools.properties: " + e, e);
			}
		}
	}

	public static void define(String key, String definition) {
		definitions.setProperty(key, definition);
	}

	public static String getDefinition(String key) {
		return definitions.getProperty(key);
	}

	public static boolean hasFunction(String function) {
		return getDefinition(function + ".IMPORT") != null || getDefinition(function + ".EXPORT") != null
				|| getDefinition(function + ".TABLES") != null;
	}

	/**
	 * Each export field (also inside export structures) takes the import value of the same name
	 * (import structure fields count by their own names); table parameters keep the rows sent.
	 * Every BAPIRET2 structure or table gets one return: S with the values and row counts got,
	 * or E when nothing was sent at all.
	 */
	public static void execute(JCoFunction function) {
		Map<String, Object> got = new LinkedHashMap<String, Object>();
		if (function.getImportParameterList() != null) {
			collect(function.getImportParameterList(), got);
		}
		StringBuffer received = new StringBuffer();
		for (Map.Entry<String, Object> e : got.entrySet()) {
			Object value = e.getValue() instanceof Date ? new SimpleDateFormat("yyyyMMdd").format(e.getValue()) : e.getValue();
			received.append(' ').append(e.getKey()).append('=').append(value);
		}
		JCoParameterList tables = function.getTableParameterList();
		int rows = 0;
		if (tables != null) {
			for (JCoFieldIterator it = tables.getFieldIterator(); it.hasNextField();) {
				JCoField field = it.nextField();
				if (!isReturn(field.getTable())) {
					rows += field.getTable().getNumRows();
					received.append(' ').append(field.getName()).append(" rows=").append(field.getTable().getNumRows());
				}
			}
		}
		String type = got.isEmpty() && rows == 0 ? "E" : "S";
		String message = function.getName() + ("E".equals(type) ? ": no input" : ":" + received);
		if (function.getExportParameterList() != null) {
			answer(function.getExportParameterList(), got, type, message);
		}
		if (tables != null) {
			answer(tables, got, type, message);
		}
	}

	private static void collect(JCoRecord record, Map<String, Object> got) {
		for (JCoFieldIterator it = record.getFieldIterator(); it.hasNextField();) {
			JCoField field = it.nextField();
			if (field.isStructure()) {
				collect(field.getStructure(), got);
			} else if (!field.isTable()) {
				Object value = field.getValue();
				boolean zero = value instanceof BigDecimal && ((BigDecimal) value).signum() == 0
						|| value instanceof Integer && ((Integer) value).intValue() == 0;
				if (value != null && value.toString().length() > 0 && !zero) {
					got.put(field.getName(), value);
				}
			}
		}
	}

	private static void answer(JCoRecord record, Map<String, Object> got, String type, String message) {
		for (JCoFieldIterator it = record.getFieldIterator(); it.hasNextField();) {
			JCoField field = it.nextField();
			if (field.isTable()) {
				if (isReturn(field.getTable())) {
					field.getTable().appendRows(1);
					fillReturn(field.getTable(), type, message);
				}
			} else if (field.isStructure()) {
				if (isReturn(field.getStructure())) {
					fillReturn(field.getStructure(), type, message);
				} else {
					answer(field.getStructure(), got, type, message);
				}
			} else if (got.containsKey(field.getName())) {
				record.setValue(field.getName(), got.get(field.getName()));
			}
		}
	}

	private static boolean isReturn(JCoRecord record) {
		return "BAPIRET2".equals(record.getMetaData().getName());
	}

	private static void fillReturn(JCoRecord record, String type, String message) {
		record.setValue("TYPE", type);
		record.setValue("ID", "STANDIN");
		record.setValue("NUMBER", "E".equals(type) ? "001" : "000");
		record.setValue("MESSAGE", message);
	}
}
