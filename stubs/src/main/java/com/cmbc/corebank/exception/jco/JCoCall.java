// Stand-in for the bank's com.cmbc.corebank exception-dump library (not served by any registry):
// only the members this project calls.
package com.cmbc.corebank.exception.jco;

import com.cmbc.corebank.exception.Call;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecord;
import com.sap.conn.jco.JCoTable;

/** A JCo call; the dump shows the function's parameter values as they are when it is written. */
public class JCoCall extends Call {

	private final JCoFunction function;

	private final String name;

	public JCoCall(String journal, String frontJournal, JCoFunction function, String name) {
		super(journal, frontJournal);
		this.function = function;
		this.name = name;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("jco " + name + " (" + function.getName() + ") " + super.toString());
		append(sb, "import", function.getImportParameterList());
		append(sb, "export", function.getExportParameterList());
		append(sb, "tables", function.getTableParameterList());
		return sb.toString();
	}

	private static void append(StringBuffer sb, String kind, JCoParameterList list) {
		if (list != null) {
			sb.append("\n    ").append(kind).append(":");
			values(sb, list);
		}
	}

	private static void values(StringBuffer sb, JCoRecord record) {
		for (JCoFieldIterator it = record.getFieldIterator(); it.hasNextField();) {
			JCoField field = it.nextField();
			sb.append(' ').append(field.getName()).append('=');
			if (field.isTable()) {
				JCoTable table = field.getTable();
				sb.append('[');
				if (table.getNumRows() > 0) {
					table.firstRow();
					do {
						sb.append('{');
						values(sb, table);
						sb.append(" }");
					} while (table.nextRow());
				}
				sb.append(']');
			} else if (field.isStructure()) {
				sb.append('{');
				values(sb, field.getStructure());
				sb.append(" }");
			} else {
				sb.append(field.getValue());
			}
		}
	}
}
