// Stand-in for SAP JCo 3 (not served by any registry): one class for parameter lists, structures
// and tables; a parameter list or structure is a record with exactly one row.
package com.sap.conn.jco;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class StandInRecord implements JCoParameterList, JCoStructure, JCoTable {

	private final StandInMetaData meta;

	private final boolean table;

	private final List<Object[]> rows = new ArrayList<Object[]>();

	private int row;

	StandInRecord(StandInMetaData meta, boolean table) {
		this.meta = meta;
		this.table = table;
		if (!table) {
			appendRows(1);
		}
	}

	public StandInMetaData getMetaData() {
		return meta;
	}

	public int getFieldCount() {
		return meta.names.size();
	}

	public StandInFieldIterator getFieldIterator() {
		return new StandInFieldIterator();
	}

	public JCoParameterFieldIterator getParameterFieldIterator() {
		return new StandInFieldIterator();
	}

	public JCoRecordFieldIterator getRecordFieldIterator() {
		return new StandInFieldIterator();
	}

	/**
	 * An unknown name throws IllegalArgumentException from indexOf in this stub, where JCo throws
	 * JCoRuntimeException.
	 */
	public JCoStructure getStructure(String name) {
		return (JCoStructure) value(meta.indexOf(name));
	}

	public JCoTable getTable(String name) {
		return (JCoTable) value(meta.indexOf(name));
	}

	public void setValue(String name, Object value) {
		setValue(meta.indexOf(name), value);
	}

	public void setValue(int index, Object value) {
		rows.get(row)[index] = convert(index, value);
	}

	public int getNumRows() {
		return rows.size();
	}

	public void appendRows(int count) {
		row = rows.size();
		for (int r = 0; r < count; r++) {
			Object[] values = new Object[meta.names.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = convert(i, null);
			}
			rows.add(values);
		}
	}

	public void firstRow() {
		row = 0;
	}

	public boolean nextRow() {
		if (row + 1 < rows.size()) {
			row++;
			return true;
		}
		return false;
	}

	private Object value(int index) {
		return rows.get(row)[index];
	}

	/**
	 * The value stored for a field of the given type; null gives the initial value.
	 */
	private Object convert(int index, Object value) {
		String type = meta.types.get(index);
		if ("STRUCTURE".equals(type) || "TABLE".equals(type)) {
			return value != null ? value : new StandInRecord(meta.subs.get(index), "TABLE".equals(type));
		}
		String text = value == null || value instanceof Date ? null : value.toString().trim();
		if ("BCD".equals(type) || "FLOAT".equals(type)) {
			if (value instanceof BigDecimal) {
				return value;
			}
			return text == null || text.length() == 0 ? BigDecimal.ZERO : new BigDecimal(text);
		}
		if ("INT".equals(type)) {
			return text == null || text.length() == 0 ? Integer.valueOf(0) : Integer.valueOf(text);
		}
		if ("DATE".equals(type) || "TIME".equals(type)) {
			if (value instanceof Date) {
				return value;
			}
			String digits = text == null ? "" : text.replace("-", "").replace(":", "");
			if (digits.length() == 0 || digits.matches("0+")) {
				return null;
			}
			try {
				return new SimpleDateFormat("DATE".equals(type) ? "yyyyMMdd" : "HHmmss").parse(digits);
			} catch (ParseException e) {
				throw new IllegalArgumentException("not a " + type + ": " + value);
			}
		}
		if (value instanceof Date) {
			return new SimpleDateFormat("yyyyMMdd").format((Date) value);
		}
		return text == null ? "" : value.toString();
	}

	class StandInField implements JCoParameterField, JCoRecordField {

		private final int index;

		StandInField(int index) {
			this.index = index;
		}

		public String getName() {
			return meta.names.get(index);
		}

		/**
		 * This stub gives the field name as its description, where JCo gives the description held
		 * in the repository metadata.
		 */
		public String getDescription() {
			return getName();
		}

		/**
		 * This stub always returns an empty string, where JCo returns the default value defined
		 * for the parameter.
		 */
		public String getDefault() {
			return "";
		}

		public int getLength() {
			return meta.lengths.get(index);
		}

		public String getTypeAsString() {
			return meta.types.get(index);
		}

		public boolean isStructure() {
			return "STRUCTURE".equals(getTypeAsString());
		}

		public boolean isTable() {
			return "TABLE".equals(getTypeAsString());
		}

		public Object getValue() {
			return value(index);
		}

		public Date getDate() {
			return getValue() instanceof Date ? (Date) getValue() : null;
		}

		public Date getTime() {
			return getDate();
		}

		public JCoStructure getStructure() {
			return (JCoStructure) getValue();
		}

		public JCoTable getTable() {
			return (JCoTable) getValue();
		}

		public void setValue(String value) {
			StandInRecord.this.setValue(index, value);
		}
	}

	class StandInFieldIterator implements JCoParameterFieldIterator, JCoRecordFieldIterator {

		private int next;

		public boolean hasNextField() {
			return next < meta.names.size();
		}

		public StandInField nextField() {
			return new StandInField(next++);
		}

		public JCoParameterField nextParameterField() {
			return nextField();
		}

		public JCoRecordField nextRecordField() {
			return nextField();
		}
	}
}
