package com.garnofen.framework.mibs.adapter.sap;

import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoRecordField;
import com.sap.conn.jco.JCoRecordFieldIterator;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class to handle RFC Call results, the result of the RFC Call can be either a structure or a table
 * 
 * Depending on the RFC Call results, you need to use either parseStructure() or parseTable()
 * to parse the results from JCO
 * 
 * If parseStructure is used, getFieldFromStruc(String fieldName) shall be used to retrieve the results
 * 
 *  If parseTable is used, getFieldFromTable(int rowIndex, String fieldName) shall be used to retrieve the results
 *  
 *  Example:
 *  For a structure of BAPIRET2 (Messages - RETURN)
 *  
 *  Structure: 
 *  resultValue.parseStructure(function.getExportParameterList().getStructure("RETURN"), "RETURN");
 *	
 *	resultValue.getFieldFromStruc("TYPE");
 *
 *	For Table of BAPIRET2 (Messages - RETURN)
 *  
 *  Table:
 *  resultValue.parseTable(function.getTableParameterList().getTable("RETURN"), "RETURN");
 *	
 *	resultValue.getFieldFromTable(i, "TYPE");
 */


public class ResultSetThree {
	
	
	private static Logger logger = Logger.getLogger(ResultSetThree.class.getCanonicalName());
	
	private String resultType;
	private String resultName;	
	
	private List rowList;
	private HashMap rowListHash;
	private List resourceList;
	private ResultSetThree resultSet;
	private int fieldCount;
	private List fieldNames;
	private int rowNum;
	
	private JCoFunction function;
	
	
	
	private static String STRUCTURE_TYPE = "STRUCTURE";
	private static String TABLE_TYPE = "TABLE";
	
	//Input resource
	public SAPInputElementThree[] resource;
	
	/**
	 * Constructor
	 * 
	 * @param rows ArrayList of Array List
	 */
	public ResultSetThree(List rows) {
		resourceList = rows;
	}
	
	public ResultSetThree() {
	}
	
	/**
	 * Constructor
	 * 
	 * @param function: JCoFunction
	 * @param type: Type of results
	 */
	
	public ResultSetThree(JCoFunction function, String type) {
		resultType = type;
		this.function = function;
	}
	
	
	
	
	/**
	 * Parse the results of a structure to arraylist and the fields of the structure to arraylist
	 * @param structure: JCO Structure
	 * @param structureName: Returned Structure Name - Should be the name of JCO Structure
	 * @param stucFieldName: Structure Field Name - Can be any name defined by Caller
	 */
	public void parseStructure(JCoStructure structure, String structureName, String stucFieldName) {		
	
		List rows1 = new ArrayList();
		try {
			// Both loops below walk the same field order, so header entry i and row entry i always
			// name the same field.
			if (structure != null) {
				resultType = this.STRUCTURE_TYPE;
				resultName = structureName;
				List header = new ArrayList();
				JCoFieldIterator jci_struc_field = structure.getFieldIterator();
				//Creating the field header for each row List - " - " is used to denote field name only for each field
				while (jci_struc_field.hasNextField()) {
					JCoField jcoField = jci_struc_field.nextField();
					if ( jcoField != null) {
						header.add( structureName + "-" + jcoField.getName() );    				
					}
				}
				fieldNames = header;				
				//Creating the data List for each field                
				JCoFieldIterator jci_struc_value = structure.getFieldIterator();
				while (jci_struc_value.hasNextField()) {
					JCoField jcoField = jci_struc_value.nextField();
					if ( jcoField != null) {
						// Values are kept untrimmed here, unlike in the table parsers. A field
						// whose getValue() is null is added with the text "null", as in the
						// table parsers.
						String field = jcoField.getValue() == null ? null : jcoField.getValue().toString();
						String fieldValue =  structureName + "-" + jcoField.getName() + "=" + field;
						rows1.add(fieldValue);    				
					}
				}
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();						
			logger.info(ex.toString());
		}
		//Add the row List to Array List
		rowList = rows1;
	}
	
	
	/**
	 * Parse the results of a structure to arraylist and the fields of the structure to arraylist
	 * @param structure: JCO Structure
	 * @param structureName: Returned Structure Name - Should be the name of JCO Structure
	 */
	public void parseStructure(JCoStructure structure, String structureName) {		
	
		List rows1 = new ArrayList();
		try {
			if (structure != null) {
				resultType = this.STRUCTURE_TYPE;
				resultName = structureName;
				List header = new ArrayList();
				JCoFieldIterator jci_struc_field = structure.getFieldIterator();
				//Creating the field header for each row List - " - " is used to denote field name only for each field
				while (jci_struc_field.hasNextField()) {
					JCoField jcoField = jci_struc_field.nextField();
					if ( jcoField != null) {
						header.add( structureName + "-" + jcoField.getName() );    				
					}
				}
				fieldNames = header;				
				//Creating the data List for each field                
				JCoFieldIterator jci_struc_value = structure.getFieldIterator();
				while (jci_struc_value.hasNextField()) {
					JCoField jcoField = jci_struc_value.nextField();
					if ( jcoField != null) {
						String field = jcoField.getValue() == null ? null : jcoField.getValue().toString();
						String fieldValue =  structureName + "-" + jcoField.getName() + "=" + field;
						rows1.add(fieldValue);    				
					}
				}
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();						
			logger.info(ex.toString());
		}
		//Add the row List to Array List
		rowList = rows1;
	}
	
	/**
	 * To be used in getting results for a single structure
	 * @param structure
	 * @param structureName
	 * 
	 */
	public void parseStructureToHash(JCoStructure structure, String structureName) {		
		
		HashMap rows1 = new HashMap();
		try {
			if (structure != null) {
				resultType = this.STRUCTURE_TYPE;
				resultName = structureName;
				List header = new ArrayList();
				JCoFieldIterator jci_struc_field = structure.getFieldIterator();
				//Creating the field header for each row List - " - " is used to denote field name only for each field
				while (jci_struc_field.hasNextField()) {
					JCoField jcoField = jci_struc_field.nextField();
					if ( jcoField != null) {
						header.add( structureName + "-" + jcoField.getName() );    				
					}
				}
				fieldNames = header;				
				//Creating the data List for each field                
				JCoFieldIterator jci_struc_value = structure.getFieldIterator();
				while (jci_struc_value.hasNextField()) {
					JCoField jcoField = jci_struc_value.nextField();
					if ( jcoField != null) {
						String field = jcoField.getValue() == null ? null : jcoField.getValue().toString();
						// A repeated field name overwrites the earlier value under the same key.
						rows1.put(structureName + "-" + jcoField.getName(), field);    				
					}
				}
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();						
			logger.error(ex.toString());
		}
		//Add the row List to Array List
		rowListHash = rows1;
	}
	
	/**
	 * Fills rowList with one List per table row, each entry "name-FIELD=trimmed value". The third
	 * parameter is not read.
	 */
	public void parseTable(JCoTable table, String tableName, String tableFieldName) {
		
		List table1 = new ArrayList();
		try {
			if (table != null) {
				this.resultType = this.TABLE_TYPE;
				String name = table.getMetaData().getName();
				// BAPIRET2 tables are always labelled by their metadata name, so the caller's
				// tableName is ignored for them. For example, a row's TYPE becomes
				// "BAPIRET2-TYPE=E".
				if (name.equals("BAPIRET2") ) {
					this.resultName = name;
				}
				else
					this.resultName = tableName;
				
				// count is computed but never read afterwards.
				int count = table.getFieldCount();
				if (count == 0)
					count = -1;
				
				List header = new ArrayList();	
				JCoRecordFieldIterator jri = table.getRecordFieldIterator();
				//Creating the field header for each row List - " - " is used to denote field name only for each field
				while (jri.hasNextField()) {
					JCoRecordField jcoField = jri.nextRecordField();
					if ( jcoField != null) {
						header.add( this.resultName + "-" + jcoField.getName() );    				
					}
				}
				fieldNames = header;				
				
				
			
			
				//Retrieve a list of row one by one				
			table.firstRow();
			if (table.getNumRows() > 0) {
				int fieldPos = 0;
				List rows = new ArrayList();
				
				
				
				do { 
					
					JCoFieldIterator jci_field = table.getFieldIterator();
					//Retrieve a for each row, we retrieve the fields
					while (jci_field.hasNextField()) {	
						JCoField field1= jci_field.nextField();
						// Concatenating with "" turns a null value into the text "null" instead of
						// throwing.
						String fieldValue = field1.getValue() + "";
						fieldValue = fieldValue.trim();//Remove space
						String fieldAndValue = this.resultName + "-" + field1.getName() + "=" + fieldValue;						
						rows.add(fieldAndValue);
					}		
					
					//Add single row to Array List
					table1.add(rows);
					//Resets the array List
					rows = new ArrayList();
				} while (table.nextRow());				
			}  
			else {
				// An empty table still leaves fieldNames filled, while rowList is empty.
				logger.info("No results found");
			}		
			
		} 
		}
				
		catch(Exception ex) {
	
			ex.printStackTrace();			
			logger.error(ex.toString());
		}
		
		rowList = table1;
	}
	
	/**
	 * 
	 * @param table
	 * @param tableName
	 */
	public void parseTable(JCoTable table, String tableName) {
		
		List table1 = new ArrayList();
		try {
			if (table != null) {
				this.resultType = this.TABLE_TYPE;
				String name = table.getMetaData().getName();
				if (name.equals("BAPIRET2") ) {
					this.resultName = name;
				}
				else
					this.resultName = tableName;
				
				int count = table.getFieldCount();
				if (count == 0)
					count = -1;
				
				List header = new ArrayList();	
				JCoRecordFieldIterator jri = table.getRecordFieldIterator();
				//Creating the field header for each row List - " - " is used to denote field name only for each field
				while (jri.hasNextField()) {
					JCoRecordField jcoField = jri.nextRecordField();
					if ( jcoField != null) {
						header.add(this.resultName + "-" + jcoField.getName());    				
					}
				}
				fieldNames = header;				
				//Retrieve a list of row one by one				
			table.firstRow();
			if (table.getNumRows() > 0) {
				List rows = null;
				do { 
					rows = new ArrayList();
					JCoFieldIterator jci_field = table.getFieldIterator();
					//Retrieve a for each row, we retrieve the fields
					while (jci_field.hasNextField()) {		
						JCoField jcoField = jci_field.nextField();
						String fieldValue = jcoField.getValue() + "";						
						fieldValue = fieldValue.trim();//Remove space
						String fieldAndValue = this.resultName + "-" + jcoField.getName() + "=" + fieldValue;						
						rows.add(fieldAndValue);
					}		
					//Add single row to Array List
					table1.add(rows);				
					//Resets the array List
					rows = null;
				} while (table.nextRow());				
			}  
			else {
				logger.info("No results found");
			}		
			
		} 
		}
				
		catch(Exception ex) {
	
			ex.printStackTrace();			
			logger.error(ex.toString());
		}
		
		rowList = table1;
	}
	
	/**
	 * Parses each table row into a HashMap keyed by field name
	 */
	public void parseTableToHash(JCoTable table, String tableName) {
		
		List table1 = new ArrayList();
		try {
			if (table != null) {
				this.resultType = this.TABLE_TYPE;
				String name = table.getMetaData().getName();
				if (name.equals("BAPIRET2") ) {
					this.resultName = name;
				}
				else
					this.resultName = tableName;
				
				int count = table.getFieldCount();
				if (count == 0)
					count = -1;
				
				List header = new ArrayList();	
				JCoRecordFieldIterator jri = table.getRecordFieldIterator();
				//Creating the field header for each row List - " - " is used to denote field name only for each field
				while (jri.hasNextField()) {
					JCoRecordField jcoField = jri.nextRecordField();
					if ( jcoField != null) {
						header.add(this.resultName + "-" + jcoField.getName());    				
					}
				}
				fieldNames = header;				
				//Retrieve a list of row one by one				
			table.firstRow();
			if (table.getNumRows() > 0) {
				HashMap rows = null;
				do { 
					rows = new HashMap();
					JCoFieldIterator jci_field = table.getFieldIterator();
					//Retrieve a for each row, we retrieve the fields
					while (jci_field.hasNextField()) {		
						JCoField jcoField = jci_field.nextField();
						String fieldValue = jcoField.getValue() + "";						
						fieldValue = fieldValue.trim();//Remove space
						
						rows.put(this.resultName + "-" + jcoField.getName(), fieldValue);
					}		
					//Add single row to Array List
					table1.add(rows);				
					//Resets the array List
					rows = null;
				} while (table.nextRow());				
			}  
			else {
				logger.error("No results found");
			}		
			
		} 
		}
				
		catch(Exception ex) {
	
			ex.printStackTrace();			
			logger.error(ex.toString());
		}
		
		rowList = table1;
	}
		
	
	/**
	 * Get a single row in the array list
	 * @return List
	 */
	public List getRow(int i) {
		if (rowList == null || rowList.size() == 0)
			return null;
		List row = (List) (rowList.get(i));
		
		return row;
		
	}
	
	/**
	 * True when the name part of an entry "NAME-FIELD=value" is the given field name
	 */
	private static boolean entryNamesField(String entry, String fieldName) {
		int eq = entry.indexOf('=');
		String key = (eq == -1) ? entry : entry.substring(0, eq);
		return key.equals(fieldName) || key.endsWith("-" + fieldName);
	}
	
	/**
	 * retrieve a field from a structure
	 * @return String
	 */
	public String getFieldFromStruc(String fieldName) {
		
		String field = "";		
		
		if (rowList == null || rowList.size() == 0)
			return null;
		
		for (int i = 0; i < rowList.size(); i++) {
			String entry = ((String) (rowList.get(i)) + "").trim();
			//Checking whether the element is a result or header
			if (entryNamesField(entry, fieldName)) {				
				field = entry;
				break;
			}
		}
		return field;
		
	}
	
	/**
	 * Expects the full key, such as "RETURN-TYPE", as built by parseStructureToHash. Returns null
	 * when the map is empty or the key is absent.
	 */
	public String getFieldFromHashStruc(String fieldName) {
		
		String field = "";		
		
		if (rowListHash == null || rowListHash.size() == 0) {
			return null;
		}
		
		field = (String) rowListHash.get(fieldName);
		
		
		return field;
		
	}
	
	/**
	 * Retrieve a field from a table using FOR loop, not recommended
	 * @param rowIndex
	 * @param fieldName
	 * @return
	 */
	public String getFieldFromTable(int rowIndex, String fieldName) {
		
		String field = "";
		if (rowList == null || rowList.size() == 0)
			return null;
		List row = (List) rowList.get(rowIndex);
		if (row == null || row.size() == 0)
			return null;
		
		for (int i = 0; i < row.size(); i++) {
			String entry = ((String) row.get(i) + "").trim();			
			if (entryNamesField(entry, fieldName)) {				
				field = entry;
				break;
			}
		}
		return field;
	}
	
	/**
	 * This retrieves values from a Hashmap
	 * @param rowIndex the index in the array list
	 * @param key the Hashmap Key
	 * @return
	 */
	public String getValueFromHashTable(int rowIndex, String key) {
		
		String field = "";
		if (rowList == null || rowList.size() == 0)
			return null;
		HashMap row = (HashMap) rowList.get(rowIndex);
		if (row == null || row.size() == 0)
			return null;
		
		Object value = row.get(key);
		field = (value == null) ? null : value.toString();
		
		return field;
		
	}
	
	/**
	 * @return Returns the resultName.
	 */
	public String getResultName() {
		return resultName;
	}
	/**
	 * @param resultName The resultName to set.
	 */
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}
	/**
	 * @return Returns the resultType.
	 */
	public String getResultType() {
		return resultType;
	}
	/**
	 * @param resultType The resultType to set.
	 */
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	/**
	 * @return Returns the rowList.
	 */
	public List getRowList() {
		return rowList;
	}
	/**
	 * @param rowList The rowList to set.
	 */
	public void setRowList(List rowList) {
		this.rowList = rowList;
	}
	/**
	 * @return Returns the resourceList.
	 */
	public List getResourceList() {
		return resourceList;
	}
	/**
	 * @param resourceList The resourceList to set.
	 */
	public void setResourceList(List resourceList) {
		this.resourceList = resourceList;
	}
	/**
	 * @return Returns the fieldCount.
	 */
	public int getFieldCount() {
		return fieldCount;
	}
	/**
	 * @param fieldCount The fieldCount to set.
	 */
	public void setFieldCount(int fieldCount) {
		this.fieldCount = fieldCount;
	}
	/**
	 * @return Returns the fieldNames.
	 */
	public List getFieldNames() {
		return fieldNames;
	}
	
	/**
	 * @param fieldNames The fieldNames to set.
	 */
	public void setFieldNames(List fieldNames) {
		this.fieldNames = fieldNames;
	}
	/**
	 * @return Returns the resultSet.
	 */
	public ResultSetThree getResultSet() {
		return resultSet;
	}
	/**
	 * @param resultSet The resultSet to set.
	 */
	public void setResultSet(ResultSetThree resultSet) {
		this.resultSet = resultSet;
	}
	/**
	 * @return Returns the rowNum.
	 */
	public int getRowNum() {
		return rowNum;
	}
	/**
	 * @param rowNum The rowNum to set.
	 */
	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}
	
	/**
	 * @return Returns the sTRUCTURE_TYPE.
	 */
	public static String getSTRUCTURE_TYPE() {
		return STRUCTURE_TYPE;
	}
	/**
	 * @param structure_type The sTRUCTURE_TYPE to set.
	 */
	public static void setSTRUCTURE_TYPE(String structure_type) {
		// These type labels are static, so changing one affects every instance. Values already
		// stored in resultType keep the old text.
		STRUCTURE_TYPE = structure_type;
	}
	
	/**
	 * @return Returns the tABLE_TYPE.
	 */
	public static String getTABLE_TYPE() {
		return TABLE_TYPE;
	}
	
	
	
	/**
	 * @param table_type The tABLE_TYPE to set.
	 */
	public static void setTABLE_TYPE(String table_type) {
		TABLE_TYPE = table_type;
	}
	/**
	 * @return Returns the function.
	 */
	public JCoFunction getFunction() {
		return function;
	}
	/**
	 * @param function The function to set.
	 */
	public void setFunction(JCoFunction function) {
		this.function = function;
	}
	/**
	 * @return Returns the rowListHash.
	 */
	public HashMap getRowListHash() {
		return rowListHash;
	}
	/**
	 * @param rowListHash The rowListHash to set.
	 */
	public void setRowListHash(HashMap rowListHash) {
		this.rowListHash = rowListHash;
	}

	/**
	 * @return the resource
	 */
	public SAPInputElementThree[] getResource() {
		return resource;
	}

	/**
	 * @param resource the resource to set
	 */
	public void setResource(SAPInputElementThree[] resource) {
		this.resource = resource;
	}

	
	
}
