package com.garnofen.framework.mibs.adapter.sap;

import com.sap.conn.jco.JCoRecord;

/**
 * This is the class to store input fields that are bundled under a structure
 *
 */

public class SAPInputElementThree {
	
	private String name;		
	private JCoRecord record;
	/**
	 * Entry i of fieldNames, description, length, value, empty and optional all describe the same
	 * field, so these arrays are expected to share one order and length. Nothing here checks that.
	 */
	private String[] fieldNames;
	private String[] description;
	private int[] length;
	private String[] value;	
	private boolean[] empty;
	private boolean[] optional;
	
	public SAPInputElementThree() {
		
	}
	
	/**
	 * @param fieldNames The fieldNames to set.
	 * @param description The description to set.
	 * @param length The length to set.
	 */
	public SAPInputElementThree(String[] fieldNames, String[] description,int[] length) {
		this.fieldNames = fieldNames;
		this.description = description;	
		this.length = length;
	}
	
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	

	/**
	 * @return Returns the description.
	 */
	public String[] getDescription() {
		return description;
	}
	/**
	 * @return Returns the value.
	 */
	public String[] getValue() {
		return value;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String[] value) {
		this.value = value;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String[] description) {
		this.description = description;
	}
	
	/**
	 * @return Returns the length.
	 */
	public int[] getLength() {
		return length;
	}
	/**
	 * @param length The length to set.
	 */
	public void setLength(int[] length) {
		this.length = length;
	}
	
	/**
	 * @return Returns the fieldNames.
	 */
	public String[] getFieldNames() {
		return fieldNames;
	}
	/**
	 * @param fieldNames The fieldNames to set.
	 */
	public void setFieldNames(String[] fieldNames) {
		this.fieldNames = fieldNames;
	}
	/**
	 * @return Returns the empty.
	 */
	public boolean[] getEmpty() {
		return empty;
	}
	/**
	 * @param empty The empty to set.
	 */
	public void setEmpty(boolean[] empty) {
		this.empty = empty;
	}
	/**
	 * @return Returns the optional.
	 */
	public boolean[] getOptional() {
		return optional;
	}
	/**
	 * @param optional The optional to set.
	 */
	public void setOptional(boolean[] optional) {
		this.optional = optional;
	}

	/**
	 * @return the record
	 */
	public JCoRecord getRecord() {
		return record;
	}

	/**
	 * @param record the record to set
	 */
	public void setRecord(JCoRecord record) {
		this.record = record;
	}
				
	
}
