/*
 * Reads the parameter lists of a SAP JCo function (import, export and table parameters) and turns
 * them into flat name/description/default arrays, string lists, or the request and response
 * content of a TransRecord. The input side is driven by getInputParaList and getInputParas, which
 * take the simple import fields, then each import structure found by getStructureParameter, then
 * each table found by getTableParameter, and hand each one to the matching per-record method. The
 * output side is createOutputTR, which sorts export fields into a ResultParameter,
 * ResultStructures and tables, then sends every table parameter to createReturnTalbe (for
 * "RETURN") or createCommonTalbe. The only shared state is static: the logger, the type markers
 * and the rollback message types; every other result is built fresh or written into the
 * TransRecord the caller passes in. The table walkers move the JCoTable cursor with firstRow and
 * nextRow, so callers should not rely on the table's current row afterwards.
 */
package com.garnofen.framework.mibs.adapter.sap;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.mibs.adapter.util.AdapterCommonUtil;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterField;
import com.sap.conn.jco.JCoParameterFieldIterator;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecord;
import com.sap.conn.jco.JCoRecordField;
import com.sap.conn.jco.JCoRecordFieldIterator;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.swing.text.NumberFormatter;

import org.apache.log4j.Logger;

/**
 * Every member is static, so the class is used as a set of helpers and is never instantiated here;
 * result type codes are used consistently: "200" for simple parameters, "400" for structures and
 * "600" for tables.
 */
public class ValueGetterThree {
	private static Logger logger = Logger.getLogger(ValueGetterThree.class
			.getCanonicalName());
	/**
	 * STRUCTURE_TYPE and TABLE_TYPE become the first element of the lists built by
	 * createStructureData and createTableDataList, so a consumer can tell the two list shapes
	 * apart.
	 */
	public static String STRUCTURE_TYPE = "STRUCTURE";
	public static String TABLE_TYPE = "TABLE";
	/**
	 * BAPI message types that set the response rollback flag to "1" when createReturnTalbe finds
	 * one in a trimmed TYPE column.
	 */
	private static final String[] rollbackMessageTypes = {"E","X","A"};

	// 获取函数的基本输入(STRUCTURE型，TABLES型除外)参数
	public static String[][] getFunctionBaseParameter(
			JCoFunction rfcfunction, boolean isIn) {// 要抽取数据的时候，应该传入input的参数，而向RFC调用函数传入参数时，应该传入export的参数
		// A null function returns null. The result has three parallel rows: index 0 holds names, 1
		// descriptions, 2 default values, and column k of each row belongs to the same simple
		// parameter.
		if (rfcfunction == null) {
			return null;
		}
		// isIn picks the import list (true) or the export list (false); the lists built for
		// reading input and for sending a call use different sides, as the trailing comment on the
		// signature says.
		JCoParameterList parameterList = isIn ? rfcfunction
				.getImportParameterList() : rfcfunction.getExportParameterList();
		if (parameterList == null) {
			logger.info("无输入或输出参数");
			return null;
		}
		int indexNum = parameterList.getFieldCount();
		JCoFieldIterator icfi = parameterList.getFieldIterator();
		// Sized for every field in the list, structures and tables included; the extra columns are
		// cut off after the loop.
		String[][] parameterName = new String[3][indexNum];
		int i = 0;
		JCoParameterFieldIterator jpfi = parameterList
				.getParameterFieldIterator();
		while (jpfi.hasNextField()) {
			JCoParameterField paraField = jpfi.nextParameterField();
			String paraName = paraField.getName();
			String paraDescription = paraField.getDescription();
			String defaultValue = paraField.getDefault();
			// Only simple fields are kept, so i counts simple parameters and is the next free
			// column in all three rows.
			if (!paraField.isStructure() && !paraField.isTable()) {
				parameterName[0][i] = paraName;
				parameterName[1][i] = paraDescription;
				parameterName[2][i] = defaultValue;
				i++;
			}

		}
		// No simple parameters at all gives null rather than three empty rows, and callers such as
		// getCommonParament test for that.
		if (i == 0) {
			return null;
		}
		// Trims each row to the i filled columns. Example: 5 import fields of which 2 are
		// structures gives i = 3, so each row is copied down from length 5 to length 3 and no
		// trailing nulls remain.
		if (i != indexNum) {
			try {
				String[] paraNLessInfo = new String[i];
				System.arraycopy(parameterName[0], 0, paraNLessInfo, 0, i);
				parameterName[0] = paraNLessInfo;

				String[] paraDLessInfo = new String[i];
				System.arraycopy(parameterName[1], 0, paraDLessInfo, 0, i);
				parameterName[1] = paraDLessInfo;


				String[] defaultLessInfo = new String[i];
				System.arraycopy(parameterName[2], 0, defaultLessInfo, 0, i);
				parameterName[2] = defaultLessInfo;
			} catch (Exception ex) {
				ex.printStackTrace();
				logger.info("获取函数基本变量列表出错，出错信息：" + ex.toString());
			}
		}

		return parameterName;
	}


	// 获取SAP的基本变量信息
	public static SAPInputElementThree getCommonParament(JCoFunction rfcfunction,
			boolean isImport) {
		if (rfcfunction == null) {
			return null;
		}
		// Names, descriptions and defaults come from getFunctionBaseParameter on the side chosen
		// by isImport; a null result or null name row stops here with null.
		String[][] commonParmamentValue = getFunctionBaseParameter(rfcfunction,
				isImport);
		if (commonParmamentValue == null || commonParmamentValue[0] == null) {
			return null;
		}
		SAPInputElementThree commonElement = new SAPInputElementThree();
		// The lengths always come from the import list, whatever isImport is, so they line up
		// column for column with the names only when isImport is true.
		int[] maxLengths = getCommonParameterLength(rfcfunction);
		commonElement.setLength(maxLengths);
		commonElement.setFieldNames(commonParmamentValue[0]);//名称
		commonElement.setDescription(commonParmamentValue[1]);
		commonElement.setValue(commonParmamentValue[2]);
		return commonElement;
	}

	// 获取参数中所有的结构列表
	public static SAPInputElementThree[] getStructureParameter(JCoFunction rfcfunction,
			boolean isImport) {// 要抽取数据的时候，应该传入input的参数，而向RFC调用函数传入参数时，应该传入export的参数

		// Returns one SAPInputElementThree per structure field of the chosen list, each carrying
		// the JCoStructure record and the parameter name; simple and table fields are skipped, and
		// null is returned when the list is missing or has no structures.
		if (rfcfunction == null) {
			return null;
		}
		JCoParameterList parameterList = isImport ? rfcfunction
				.getImportParameterList() : rfcfunction.getExportParameterList();
		if (parameterList == null) {
			logger.info("无输入或输出参数");
			return null;
		}
		int indexNum = parameterList.getFieldCount();
		String[][] parameterName = new String[3][indexNum];
		String[] structNames = new String[indexNum];
		JCoStructure[] tempStructures = new JCoStructure[indexNum];
		JCoField tempF;
		String tempStruName;
		int i = 0;
		JCoFieldIterator jpfi = parameterList.getFieldIterator();
		while (jpfi.hasNextField()) {
			tempF = jpfi.nextField();
			if (tempF == null) {
				continue;
			}
			tempStruName = tempF.getName();
			if (tempF.isStructure()) {
				// A structure field whose getStructure is null is left out, so i counts only
				// structures that can be read later.
				if(tempF.getStructure() != null )
					{
					tempStructures[i] = tempF.getStructure();
					structNames[i] = tempStruName;
					i++;
				}
			} else {
				continue;
			}
		}

		if (i == 0) {
			return null;
		}

		// The result array is sized to exactly i, so unlike getTableParameter it has no null
		// slots.
		SAPInputElementThree[] structInfo = new SAPInputElementThree[i];

		for (int j = 0; j < i; j++) {
			SAPInputElementThree in = new SAPInputElementThree();
			in.setRecord(tempStructures[j]);
			in.setName(structNames[j]);//结构的名称
			structInfo[j] = in;
			in = null;
		}
		return structInfo;
	}

	// 获取参数中所有的表列表
	public static SAPInputElementThree[] getTableParameter(JCoFunction rfcfunction) {

		// Collects the table parameters of the function as SAPInputElementThree entries holding
		// the JCoTable and its parameter name; null when the table list is missing or empty.
		if (rfcfunction == null) {
			return null;
		}
		JCoParameterList parameterList = rfcfunction
				.getTableParameterList();
		if (parameterList == null) {
			logger.info("无表类型参数");
			return null;
		}
		int lenght = parameterList.getFieldCount();
		if (lenght == 0) {
			return null;
		}
		// Sized by the full field count while only table fields are stored, so any slot past i
		// stays null; getInputParaList and getInputParas skip null entries for this reason.
		SAPInputElementThree[] jcoTables = new SAPInputElementThree[lenght];
		JCoFieldIterator jfi = parameterList.getFieldIterator();
		int i = 0;
		while (jfi.hasNextField()) {
			JCoField tf = jfi.nextField();
			if (tf == null) {
				continue;
			}
			if (tf.isTable()) {
				String tname = tf.getName();
				logger.debug("当前表格名称:" + tname);
				SAPInputElementThree in = new SAPInputElementThree();
				in.setRecord(tf.getTable());
				in.setName(tname);
				jcoTables[i] = in;
				i++;
			} else {
				continue;
			}
		}

		return jcoTables;
	}

	// SAP接口的所有输出表格内容
	public static SAPInputElementThree[] getTableParameterExport(JCoFunction rfcfunction) {

		// Same walk as getTableParameter but over the export list, so only tables returned as
		// export parameters are collected; slots past the last table stay null.
		if (rfcfunction == null) {
			return null;
		}
		JCoParameterList parameterList = rfcfunction.getExportParameterList();//这个是导出参数
		if (parameterList == null) {
			logger.info("无输出参数");
			return null;
		}
		int lenght = parameterList.getFieldCount();
		if (lenght == 0) {
			return null;
		}
		SAPInputElementThree[] jcoTables = new SAPInputElementThree[lenght];
		JCoFieldIterator jfi = parameterList.getFieldIterator();
		int i = 0;
		while (jfi.hasNextField()) {
			JCoField tf = jfi.nextField();
			if (tf == null) {
				continue;
			}
			if (tf.isTable()) {
				String tname = tf.getName();
				logger.debug("当前表格名称:" + tname);
				SAPInputElementThree in = new SAPInputElementThree();
				in.setRecord(tf.getTable());
				in.setName(tname);
				jcoTables[i] = in;
				i++;
			} else {
				continue;
			}
		}

		return jcoTables;
	}
	// 获取函数公共参数的一级字段的长度(STRUCTURE型，TABLES型除外)
	public static int[] getCommonParameterLength(JCoFunction rfcfunction) {
		// Builds the getLength value of each simple import field in iteration order, matching the
		// name order of getFunctionBaseParameter for the import side; null when the function, the
		// import list or every simple field is missing.
		if (rfcfunction == null) {
			return null;
		}
		JCoParameterList importParas = rfcfunction
				.getImportParameterList();
		if (importParas == null) {
			logger.info("无公共输入参数");
			return null;
		}
		int indexNum = importParas.getFieldCount();
		int[] lengthValue = new int[indexNum];
		JCoField jf;
		int length_t;
		int k = 0;
		JCoFieldIterator jfi = importParas.getFieldIterator();
		while (jfi.hasNextField()) {
			jf = jfi.nextField();
			if (jf == null) {
				continue;
			}
			// Structures and tables are skipped with an empty branch, so k advances only for
			// simple fields.
			if (jf.isStructure() || jf.isTable()) {
			} else {
				length_t = jf.getLength();
				lengthValue[k++] = length_t;
			}
		}
		if (k == 0) {//没有简单类型的字段
			return null;
		}
		// Example: 4 import fields with 1 table gives k = 3, and the array is cut from length 4 to
		// length 3.
		if (k != indexNum) {//截去结构和表所占的多余位置
			int[] returnLengthValue = new int[k];
			System.arraycopy(lengthValue, 0, returnLengthValue, 0, k);
			lengthValue = returnLengthValue;
		}

		return lengthValue;
	}

	// 根据记录级别返回record层的信息
	public static SAPInputElementThree parseMetaData(JCoRecord jcoStructure) {
		// Turns one record (structure or table row) into a SAPInputElementThree of parallel
		// arrays: field names, descriptions, current values as strings, and lengths, all indexed
		// by position.
		if (jcoStructure == null) {
			return null;
		}
		int num = jcoStructure.getFieldCount();
		String[] fNames = new String[num];
		String[] descrips = new String[num];
		String[] values = new String[num];
		int s = 0;
		int[] length = new int[num];
		// The element is named after the record's metadata name, not the parameter name under
		// which it was passed.
		String structureName = jcoStructure.getMetaData().getName();
		JCoFieldIterator it = jcoStructure.getFieldIterator();
		while (it.hasNextField()) {
			JCoField tf = it.nextField();
			// A null field is skipped without advancing s, so the arrays keep trailing nulls (and
			// zero lengths) for each skipped field.
			if (tf == null) {
				continue;
			}
			String ns = tf.getName();
			Object os = tf.getValue();
			// A field whose value is null keeps a null value.
			String v = os == null ? null : os.toString();
			String d = tf.getDescription();//获取SAP描述信息
			fNames[s] = ns;
			descrips[s] = d;
			values[s] = v;
			length[s] = tf.getLength();//获取当前字段的长度信息
			s++;
			}
		SAPInputElementThree metaData = new SAPInputElementThree();
		metaData.setName(structureName);//结构的名称
		metaData.setFieldNames(fNames);//字段的名称
		metaData.setDescription(descrips);
		metaData.setValue(values);
		metaData.setLength(length);
		return metaData;
	}

	// 该函数用于返回表格中列的字段名
	public static List getInputTableList(JCoTable jcoConnect)throws JCoException {
		// The first entry is the table's metadata name, followed by "TABLE-FIELD" for every field
		// of every row. A null table returns null, while a table with no rows returns an empty
		// list.
		List inTableL = new ArrayList();
		if (jcoConnect == null) {
			return null;
		}
		try{
			int tableRow = jcoConnect.getNumRows();
			if (tableRow > 0) {
				String tname = jcoConnect.getMetaData().getName();//获取表的名称
				logger.debug("当前输入表格名称:" + tname);
				inTableL.add(tname);//第一个元素是表的名称
				JCoField tf;
				String ns;
				String field_Name;
				// The names are added once per row, so they repeat: 2 rows of 3 fields give 1 + 6
				// = 7 entries.
				jcoConnect.firstRow();
				do{
					JCoFieldIterator it = jcoConnect.getFieldIterator();
					while (it.hasNextField()) {
						tf = it.nextField();
						if (tf == null) {
							continue;
						}
						ns = tf.getName();
						field_Name = tname + "-" + ns;
						inTableL.add(field_Name);
					}
				}while(jcoConnect.nextRow());
			} else {
				logger.info("当前表无任何记录！");
			}

		}catch(Exception ex)
		{
			// Any failure while walking is logged, and the partly filled list is still returned.
			ex.printStackTrace();
			logger.error("获取表队列出错，出错信息："+ex.toString());
		}
		return inTableL;
	}
	
	public static List getInputTableList(JCoTable jcoConnect,String tname,String sapRFCFuncName)throws JCoException {
		// Same as the one-argument form, except the caller supplies the table name used as the
		// first entry and as the prefix of every "name-FIELD" entry.
		List inTableL = new ArrayList();
		if (jcoConnect == null) {
			return null;
		}
		try{
			int tableRow = jcoConnect.getNumRows();
			if (tableRow > 0) {
				logger.debug("当前输入表格名称:" + tname);
				inTableL.add(tname);//第一个元素是表的名称
				JCoField tf;
				String ns;
				String field_Name;
				jcoConnect.firstRow();
				do{
					JCoFieldIterator it = jcoConnect.getFieldIterator();
					while (it.hasNextField()) {
						tf = it.nextField();
						if (tf == null) {
							continue;
						}
						ns = tf.getName();
						field_Name = tname + "-" + ns;
						inTableL.add(field_Name);
					}
				}while(jcoConnect.nextRow());
			} else {
				logger.info("当前表无任何记录！");
			}

		}catch(Exception ex)
		{
			ex.printStackTrace();
			logger.error("获取表队列出错，出错信息："+ex.toString());
		}
		return inTableL;
	}

	// 该函数用于获得表格的内容
	public static TransRecord getInputTable(JCoTable jcoConnect,
			TransRecord transRecord,String sapRFCFuncName) throws JCoException {
		// Copies every row of the table into a ResultTable of type "600" and stores it in the
		// request content's Tables map; a null table returns null instead of the record.
		ResultTable resultTable = new ResultTable();
		if (jcoConnect == null) {
			return null;
		}
		try {
			String tableName = "";
			// With no name given, the metadata name is used; getInputParas passes the table
			// parameter name here, which then becomes both the result name and the map key.
			if(sapRFCFuncName == null)
			{
				tableName = jcoConnect.getMetaData().getName();
			}else{
				tableName = sapRFCFuncName;
			}
			
			resultTable.setResultName(tableName);
			resultTable.setResultType("600");

			// Rows are read by moving the table cursor to the first row and then stepping with
			// nextRow until it reports no more.
			jcoConnect.firstRow();
			do{
				Row row = new Row();
				
				HashMap fieldsMap = new HashMap();
				JCoFieldIterator it = jcoConnect.getFieldIterator();
				while (it.hasNextField()) {
					JCoField tf = it.nextField();
					Field field = new Field();
					if (tf == null) {
						continue;
					}
					// Values are kept as their toString form, and a null value stays null in the
					// Field.
					String realityValue = tf.getValue() == null ? null : tf.getValue().toString();
					field.setFieldName(tf.getName());
					field.setFieldRealityValue(realityValue);
					fieldsMap.put(tf.getName(), field);
				}
				row.setFieldsMap(fieldsMap);
				resultTable.getRows().setRow(row);
			}while(jcoConnect.nextRow());
				Tables tables;
				// The Tables container is created on first use, so earlier tables already in the
				// request are kept and a table with the same name replaces the old entry.
				if(transRecord.getRequest().getContent().getTables() == null)
				{
					tables = new Tables();
					transRecord.getRequest().getContent().setTables(tables);
				}
				transRecord.getRequest().getContent().getTables().getResultTablesMap().put(tableName,
						resultTable);
			} catch (Exception ex) {
				// Errors are only logged; the record is returned with whatever was written before
				// the failure.
				ex.printStackTrace();
				logger.error(ex.toString());
			}

		return transRecord;
	}

	// 该函数用于返回结构中列的字段名
	public static List getInputStructureList(JCoStructure jcoStructure,String structureName,String sapRFCFuncName)throws JCoException {
		// Returns the structure name followed by one "STRUCTURE-FIELD" entry per field; a null
		// structure returns null.
		List inStructureL = new ArrayList();
		if (jcoStructure == null) {
			return null;
		}
		
		// When no name is passed, the metadata name of the structure is used as the list's first
		// entry and as the prefix.
		if(structureName == null)
		{
			structureName = jcoStructure.getMetaData().getName();  //获取结构的名称
		}
		
		inStructureL.add(structureName);
		JCoField tf;
		String ns;
		JCoFieldIterator it = jcoStructure.getFieldIterator();
		while (it.hasNextField()) {
			tf = it.nextField();
			if (tf == null) {
				continue;
			}
			ns = tf.getName();//字段名称
			String field_Name = structureName + "-" + ns;
			inStructureL.add(field_Name);
		}
		return inStructureL;

	}

	// 该函数用于获得结构的内容
	public static TransRecord getInputStructure(JCoStructure jcoStructure,
			TransRecord transRecord,String sapRFCFuncName) throws JCoException {
		// Records the shape of the structure, not its values: each Field gets the name, the JCo
		// type string and the length, and fieldsNumber is the field count as a string.
		ResultStructure struct = new ResultStructure();
		HashMap fieldsMap = new HashMap();
		if (jcoStructure == null) {
			struct.setResultName(sapRFCFuncName);
		}
		// Type "400" marks a structure in the result content, matching the value used for export
		// structures in createOutputTR.
		struct.setResultType("400");
		int fnum = jcoStructure.getFieldCount();
		struct.setFieldsNumber(fnum + "");
		JCoField tf;
		JCoFieldIterator it = jcoStructure.getFieldIterator();
		while (it.hasNextField()) {
			Field field = new Field();
			tf = it.nextField();
			if (tf == null) {
				continue;
			}
			field.setFieldName(tf.getName());
			field.setFieldFieldType(tf.getTypeAsString());
			field.setFieldlength(tf.getLength()+"");//把每个字段的长度记录进去吧
			fieldsMap.put(tf.getName(), field);
		}
		struct.getFields().setFieldsMap(fieldsMap);
		// The structure is stored in the request content's structure map under the third argument,
		// which getInputParas fills with the structure parameter name; a later structure with the
		// same name replaces it.
		transRecord.getRequest().getContent().getStructures().getResultStructueMap().put(
				sapRFCFuncName, struct);
		return transRecord;
	}
	/*
	 * 获取请求内容中所有的参数列表信息
	 * */
	public static List getInputParaList(JCoFunction rfcfunction,
			HttpServletRequest request_t)throws JCoException {

		// The "funcName" request parameter is read before the null check and passed on to the
		// per-structure and per-table list builders.
		String sapFunName_t = (String) request_t
				.getParameter("funcName");
		List returnValuesL = new ArrayList();
		List structListL = new ArrayList();
		List tableListL = new ArrayList();
		try {
			if (rfcfunction == null) {
				return null;
			}
			// The result holds three entries in a fixed order: the "NAME=value" list of simple
			// import fields, a list of per-structure name lists, and a list of per-table name
			// lists.
			List baseListL = createBaseParameterList(rfcfunction, true);
			//返回基本数据的list
			SAPInputElementThree[] structuresKeyName = getStructureParameter(
					rfcfunction, true);
			if (structuresKeyName != null) {
				for (int i = 0; i < structuresKeyName.length; i++) {
					SAPInputElementThree sai_t = structuresKeyName[i];
					if (sai_t != null) {
						String struName_t = sai_t.getName();
						// The structure is fetched again by name from the import list, so the
						// record used is the live parameter rather than the copy held in the
						// SAPInputElementThree.
						JCoStructure jcoStructure_t = rfcfunction
								.getImportParameterList().getStructure(
										struName_t);
						if (jcoStructure_t != null) {
							List cuL_t = getInputStructureList(
									jcoStructure_t, struName_t,
									sapFunName_t);
							if (cuL_t != null) {
								structListL.add(cuL_t);
							}

						}
					} else {
						logger.info("结构" + i + "不存在！");
					}

				}
			} else {
				logger.info("无输入结构");
			}
			SAPInputElementThree[] tableKeyNames = getTableParameter(rfcfunction);
			if (tableKeyNames != null) {
				for (int i = 0; i < tableKeyNames.length; i++) {
					SAPInputElementThree sai_t = tableKeyNames[i];
					if (sai_t != null) {
						String tableName_t = sai_t.getName();
						JCoTable table_t = rfcfunction
								.getTableParameterList().getTable(tableName_t);
						if (table_t != null) {
							// Only tables that produced at least one entry are added, so tables
							// with no rows are left out of the third list.
							List cuL_t = getInputTableList(table_t,tableName_t,sapFunName_t);
							if (cuL_t != null && cuL_t.size() > 0) {
								tableListL.add(cuL_t);
							}
						}
					} else {
						logger.info("表格" + i + "不存在！");
					}

				}
			} else {
				logger.info("无输入表格");
			}
			// The three lists are added only after both loops finish; if anything throws first,
			// the returned list is empty.
			returnValuesL.add(baseListL);
			returnValuesL.add(structListL);
			returnValuesL.add(tableListL);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error(ex.toString());
		}
		return returnValuesL;
	}

	/*
	 * 获取请求内容中所有的参数信息
	 * */
	public static TransRecord getInputParas(JCoFunction rfcfunction,TransRecord trans_t,
			HttpServletRequest request_t)throws JCoException {

		// Fills the TransRecord from the import side: simple fields first, then every import
		// structure, then every table parameter, each step replacing trans_t with what the called
		// method returns.
		if (rfcfunction == null) {
			return null;
		}
		try {
			// createBaseParameter writes the simple fields into the response content, while the
			// structure and table steps below write into the request content.
			trans_t = createBaseParameter(rfcfunction, trans_t, true);//返回基本数据的整个record
			SAPInputElementThree[] structuresKeyName = getStructureParameter(
					rfcfunction, true);
			if (structuresKeyName != null) {
				for (int i = 0; i < structuresKeyName.length; i++) {
					SAPInputElementThree sai_t = structuresKeyName[i];
					if (sai_t != null) {
						String struName_t = sai_t.getName();
						JCoStructure jcoStructure_t = rfcfunction
								.getImportParameterList().getStructure(
										struName_t);
						if (jcoStructure_t != null) {
							// The structure parameter name is passed as the third argument, so it
							// becomes the key in the request's structure map.
							trans_t = getInputStructure(jcoStructure_t,
									 trans_t, struName_t);
						}
					} else {
						logger.info("结构" + i + "不存在！");
					}

				}
			} else {
				logger.info("无输入结构");
			}
			SAPInputElementThree[] tableKeyNames = getTableParameter(rfcfunction);
			if (tableKeyNames != null) {
				for (int i = 0; i < tableKeyNames.length; i++) {
					SAPInputElementThree sai_t = tableKeyNames[i];
					if (sai_t != null) {
						String tableName_t = sai_t.getName();
						JCoTable table_t = rfcfunction
								.getTableParameterList().getTable(tableName_t);
						if (table_t != null) {
							// The table parameter name is passed as the third argument, so it
							// becomes the key in the request's Tables map.
							trans_t = getInputTable(table_t, trans_t, tableName_t);
						}
					} else {
						logger.info("表格" + i + "不存在！");
					}

				}
			} else {
				logger.info("无输入表格");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error(ex.toString());
		}
		return trans_t;
	}

	// 获取SAP接口的所有基本输入
	public static List createBaseParameterList(JCoFunction rfcfunction, boolean isImport)
	throws JCoException{
		// Builds one "NAME=value" string per simple field of the chosen list, in iteration order;
		// structures and tables are left out.
		List baseObjects = new ArrayList();
		if (rfcfunction == null) {
			return null;
		}
		try{
			JCoParameterList parameterList = isImport ? rfcfunction
					.getImportParameterList() : rfcfunction.getExportParameterList();
			if (parameterList == null) {
				logger.info("无输入或输出参数");
				return null;
			}
			int indexNum = parameterList.getFieldCount();
			JCoParameterFieldIterator jpfi = parameterList
					.getParameterFieldIterator();
			while (jpfi.hasNextField()) {
				JCoField paraField = jpfi.nextField();
				if (paraField == null) {
					continue;
				}
				if (!paraField.isStructure() && !paraField.isTable()) {
					String fname = "";
					String value = "";
					fname = paraField.getName();
					try{
						// A null value makes toString throw, and the catch turns that into an
						// empty value, so such a field appears as "NAME=".
						value = paraField.getValue().toString();
					}catch(Exception ex)
					{
						ex.printStackTrace();
						value = "";
					}
					baseObjects.add(fname+"="+value);
					}
				}
		}catch(Exception ex)
		{
			ex.printStackTrace();
			logger.error("创建基本变量列表出错，出错信息："+ex.toString());
		}
		return baseObjects;
	}
	// 获取SAP接口的所有基本输入
	public static HashMap createBaseParameterHash(JCoFunction rfcfunction, boolean isImport)
	throws JCoException{
		// Same walk as createBaseParameterList, but stores name to value in a HashMap; duplicate
		// names keep the last value, and a null value is stored as "".
		HashMap baseObjects = new HashMap();
		if (rfcfunction == null) {
			return null;
		}
		try{
			JCoParameterList parameterList = isImport ? rfcfunction
					.getImportParameterList() : rfcfunction.getExportParameterList();
			if (parameterList == null) {
				logger.info("无输入或输出参数");
				return null;
			}
			JCoParameterFieldIterator jpfi = parameterList
					.getParameterFieldIterator();
			while (jpfi.hasNextField()) {
				JCoField paraField = jpfi.nextField();
				if (paraField == null) {
					continue;
				}
				if (!paraField.isStructure() && !paraField.isTable()) {
					String fname = "";
					String value = "";
					fname = paraField.getName();
					try{
						value = paraField.getValue().toString();
					}catch(Exception ex)
					{
						ex.printStackTrace();
						value = "";
					}
					baseObjects.put(fname, value);
					}
				}
		}catch(Exception ex)
		{
			ex.printStackTrace();
			logger.error("创建基本变量列表出错，出错信息："+ex.toString());
		}
		return baseObjects;
	}
	// 根据SAP接口的输出参数和表参数构造返回记录
	public static TransRecord createOutputTR(JCoFunction rfcfunction,TransRecord trans_t) {
		// The export list is handled first, then the table parameter list, so export tables and
		// table parameters both end up in the same response Tables map, later entries replacing
		// earlier ones with the same name.
		JCoParameterList baseParaList_t = rfcfunction.getExportParameterList();
		if (baseParaList_t == null) {
			logger.info("参数列表中无输入或输出参数");
		} else {
			ResultParameter results_t = null;
			Structures structures_t = null;
			// The existing response structures and result parameter are picked up only when there
			// are export fields; missing containers are created lazily below.
			if (baseParaList_t.getFieldCount() > 0) {
				structures_t = trans_t.getResponse().getContent().getStructures();
				results_t = trans_t.getResponse().getContent().getResultParameter();
				JCoField tempF = null;
				JCoParameterFieldIterator it = baseParaList_t.getParameterFieldIterator();
				while (it.hasNextField()) {
					tempF = it.nextField();
					if (tempF != null) {
						// Export fields are sorted three ways: tables go to createCommonTalbe,
						// structures become ResultStructures, and everything else becomes a Field
						// of the shared "parameter" ResultParameter.
						if (tempF.isTable()) {
							createCommonTalbe(tempF, trans_t);
						} else if (tempF.isStructure()) {
							if(structures_t == null)
							{
								structures_t = new Structures();
								trans_t.getResponse().getContent().setStructures(structures_t);
							}
							String structureName = tempF.getName();
							JCoStructure currentS = tempF.getStructure();
							if(currentS != null)
							{
								int scount = currentS.getFieldCount();
								// A structure with no fields produces no ResultStructure at all.
								if(scount > 0)
								{
									ResultStructure resultS = new ResultStructure();
									resultS.setResultName(structureName);
									resultS.setResultType("400");
									resultS.setFieldsNumber(String.valueOf(scount));
									JCoField tempF_S = null;
									JCoFieldIterator it_S = currentS.getFieldIterator();
									while (it_S.hasNextField()) {
										tempF_S = it_S.nextField();
										if(null != tempF_S)
										{
											String name = tempF_S.getName();
											String value = "";
									    	String dataType = tempF_S.getTypeAsString();
											// DATE and TIME values come from the AdapterCommonUtil
											// formatters; every other type uses toString, with BCD
											// values then passed through getBCDValue, and a null
											// value stays null.
											if("DATE".equals(dataType)){
												value = AdapterCommonUtil.getFormatDate(tempF_S);
											    }else if("TIME".equals(dataType)){
												value = AdapterCommonUtil.getFormatTime(tempF_S);
											}else{
												value = tempF_S.getValue() == null ? null :tempF_S.getValue().toString();
												if("BCD".equals(dataType)){
													value = AdapterCommonUtil.getBCDValue(value);
												}
											   }
											Field field = new Field();
											field.setFieldName(name);
											field.setFieldRealityValue(value);
											resultS.getFields().getFieldsMap().put(name, field);
											tempF_S = null;
											name = null;
											value = null;
											dataType = null;
										}
									}
									structures_t.getResultStructueMap().put(structureName, resultS);
									currentS = null;
									resultS = null;
								}
							}
							tempF = null;
							currentS = null;
						}else{
							// The "parameter" ResultParameter of type "200" is created only when
							// the first simple field arrives and no existing one was found, so an
							// export list of only structures and tables adds none.
							if(results_t == null)
							{
								results_t = new ResultParameter();
								results_t.setResultName("parameter");
								results_t.setResultType("200");
								HashMap fieldsMap = new HashMap();
								results_t.getFields().setFieldsMap(fieldsMap);
								trans_t.getResponse().getContent().setResultParameter(results_t);
							}
							HashMap fieldsMap = results_t.getFields().getFieldsMap();
							String name = tempF.getName();
					    	String value = "";
							String dataType = tempF.getTypeAsString();
							if("DATE".equals(dataType)){
								value = AdapterCommonUtil.getFormatDate(tempF);
							    }else if("TIME".equals(dataType)){
								value = AdapterCommonUtil.getFormatTime(tempF);
							}else{
								value = tempF.getValue() == null ? null :tempF.getValue().toString();
								if("BCD".equals(dataType)){
									value = AdapterCommonUtil.getBCDValue(value);
								}
							   }
							Field field = new Field();
							field.setFieldName(name);
							field.setFieldRealityValue(value);
							fieldsMap.put(name, field);
							tempF = null;
							name = null;
							value = null;
							dataType = null;
						}
					}
				}
				results_t = null;
			}
		}
		// Every table parameter is processed whether or not the export list existed.
		baseParaList_t = rfcfunction.getTableParameterList();
		if (baseParaList_t != null) {
			JCoField tempF = null;
			JCoFieldIterator it = baseParaList_t.getFieldIterator();
			while (it.hasNextField()) {

				tempF = it.nextField();
				if (tempF != null) {
					String tempName = tempF.getName();
					// Only a table named exactly "RETURN" takes the path that can set the rollback
					// flag.
					if(tempName != null && tempName.equals("RETURN"))
					{
						createReturnTalbe(tempF, trans_t);
					}else{
						createCommonTalbe(tempF, trans_t);
					}

				}
				tempF = null;
			}
		}
		return trans_t;
	}

	// 处理BAPI返回表，消息类型为E、X、A时设置回滚标志
	public static void createReturnTalbe(JCoField tf,TransRecord transRecord){
		// Writes the BAPI return table into the response Tables map and sets the header rollback
		// flag when any row has a rollback message type; a table with no rows adds nothing and
		// sets no flag.
		Tables tables = transRecord.getResponse().getContent().getTables();
    	if(tables == null)
    	{
    		tables = new Tables();
    		transRecord.getResponse().getContent().setTables(tables);
    	}        	    	
		// The table is always stored under "BAPIRET2", whatever its parameter name, so consumers
		// find it under one key.
		String tableName = "BAPIRET2";
        JCoTable interTable = tf.getTable();
        int rowsCount = interTable.getNumRows();
        if(rowsCount>0)
        {
	        ResultTable record_b = new ResultTable();
	        record_b.setResultName(tableName);
	        record_b.setResultType("600");
	        record_b.setRowsNumber(String.valueOf(rowsCount));
	        record_b.setColumnsNumber(String.valueOf(interTable.getFieldCount()));
	        // The columns map records each column's name and JCo type once, separate from the row
	        // data.
	        HashMap columnsInfo_b = record_b.getColumns().getFieldsMap();
	        JCoRecordFieldIterator jcoRec_b = interTable.getRecordFieldIterator();
	        while (jcoRec_b.hasNextField()) {
	            JCoRecordField recField_b = jcoRec_b.nextRecordField();
	            if(null != recField_b)
	            {
	            	Field f_b = new Field();
	            	f_b.setFieldName(recField_b.getName());
	            	f_b.setFieldFieldType(recField_b.getTypeAsString());
	            	columnsInfo_b.put(recField_b.getName(), f_b);
	            }
	        }
	        // Rows are walked from the first row with nextRow, so every row is checked for the
	        // message type.
	        interTable.firstRow();
	        do{
		        Row rows_b = new Row();
		        JCoFieldIterator it_b = interTable.getFieldIterator();
		        while(it_b.hasNextField()){
		            JCoField tempF_b = it_b.nextField();
		            String value="";
		            if(null != tempF_b){
		            	String name = tempF_b.getName();
		            	value =tempF_b.getValue() == null ? "" : tempF_b.getValue().toString();
		            	// A null value, or the literal text "null" or "NULL", becomes "", so the
		            	// return table never holds null values.
		            	if(value.equals("null") || value.equals("NULL"))
		            	{
		            		value = "";
		            	}
		            	if(name.trim().equals("TYPE"))
		            	{
		            		for(int n = 0; n < rollbackMessageTypes.length; n++)
		            		{	    
		            			// Example: a TYPE of "E " trims to "E" and sets the flag to "1";
		            			// "W" or "S" matches nothing and leaves the flag as it was. The
		            			// flag is only ever set here, never cleared.
		            			if(rollbackMessageTypes[n].equals(value.trim()))
		            			{
		            				transRecord.getResponse().getHeader().setRollBackFlag("1");
		            				break;
		            			}
		            		}
		            	}
		            	Field f_b = new Field();
		            	f_b.setFieldName(name);
		            	f_b.setFieldRealityValue(value);
		            	rows_b.setField(f_b);//加入fields
		            }
		        }		    
		        record_b.getRows().setRow(rows_b);
	        }while(interTable.nextRow());
	        interTable = null;
	        // Stored under "BAPIRET2", replacing any earlier table under that key.
	        tables.getResultTablesMap().put(tableName, record_b);
        }
	}
	
	public static void createCommonTalbe(JCoField tempF,TransRecord trans_t){
    	// Copies one table field into a ResultTable of type "600" in the response Tables map, with
    	// a columns map of name to type and one Row per table row; tables with no rows add
    	// nothing.
    	Tables tables = trans_t.getResponse().getContent().getTables();
    	if(tables == null)
    	{
    		tables = new Tables();
    		trans_t.getResponse().getContent().setTables(tables);
    	}    	    	
    	String interTableName = tempF.getName();
    	JCoTable interTable = tempF.getTable();
    	if (interTable != null) {
            // When the field has no name, the table's metadata name is used as the key.
            if (interTableName == null) {
                interTableName = interTable.getMetaData().getName();
            }
            // A table named "RETURN" is stored under "BAPIRET2" here too, but without the rollback
            // check of createReturnTalbe.
            if (interTableName.equals("RETURN")) {
                interTableName = "BAPIRET2";
            }
	        int rowsCount = interTable.getNumRows();
	        if(rowsCount>0)
	        {
		        ResultTable record = new ResultTable();
		        record.setResultName(interTableName);
		        record.setResultType("600");
		        record.setRowsNumber(String.valueOf(rowsCount));
		        record.setColumnsNumber(String.valueOf(interTable.getFieldCount()));
		        HashMap columnsInfo = record.getColumns().getFieldsMap();
		        JCoRecordFieldIterator jcrfi = interTable.getRecordFieldIterator();
		        while (jcrfi.hasNextField()) {
		            JCoRecordField recField = jcrfi.nextRecordField();
		            if(null != recField)
		            {
		            	Field f = new Field();
		            	f.setFieldName(recField.getName());
		            	f.setFieldFieldType(recField.getTypeAsString());
		            	columnsInfo.put(recField.getName(), f);
		            }
		        }
		        interTable.firstRow();
		        do{
			        Row rows = new Row();
			        JCoFieldIterator it = interTable.getFieldIterator();
			        while(it.hasNextField()){
			            JCoField tempF_Table = it.nextField();
			            if(null != tempF_Table){
			            	String name = tempF_Table.getName();
			            	String dataType = tempF_Table.getTypeAsString();
			            	String value = "";
			            	// Values are formatted the same way as in createOutputTR: DATE and
			            	// TIME through the AdapterCommonUtil formatters, BCD through
			            	// getBCDValue, everything else by toString.
			            	if(dataType.equals("DATE")){
							    value = AdapterCommonUtil.getFormatDate(tempF_Table);
							    }else if("TIME".equals(dataType)){
							    value = AdapterCommonUtil.getFormatTime(tempF_Table);
							    }else{
							    // Unlike createReturnTalbe, a null value stays null here.
							    value = tempF_Table.getValue() == null ? null :tempF_Table.getValue().toString();
							    if("BCD".equals(dataType)){
								    value = AdapterCommonUtil.getBCDValue(value);
							   }
							   }
			            	Field f = new Field();
			            	f.setFieldName(name);
			            	f.setFieldRealityValue(value);
			            	rows.setField(f);//加入fields
			            }
			        }		    
			        record.getRows().setRow(rows);
		        }while(interTable.nextRow());
		        interTable = null;
		        // A later table with the same name replaces this one in the map.
		        tables.getResultTablesMap().put(interTableName, record);
	        }
    	}
        tables = null;
	}

	// 单纯的根据参数的情况进行设计分级
	public static TransRecord createBaseParameter(JCoFunction rfcfunction, TransRecord transRecord, boolean isImport)
	throws JCoException{
		// The DataConverterThree is created only when the first table parameter is met, and the
		// same instance is reused for later tables.
		DataConverterThree dc = null;
		if (rfcfunction == null) {
			return null;
		}
		try{
			JCoParameterList parameterList = isImport ? rfcfunction
					.getImportParameterList() : rfcfunction.getExportParameterList();
			if (parameterList == null) {
				logger.info("无输入或输出参数");
				return null;
			}
			// A new "parameter" ResultParameter of type "200" replaces any existing one, but only
			// when the list has fields.
			if (parameterList.getFieldCount() > 0) {
				ResultParameter rp = new ResultParameter();
				rp.setResultName("parameter");
				rp.setResultType("200");
				transRecord.getResponse().getContent().setResultParameter(rp);
			}
			
			HashMap fieldsMap = new HashMap();
			JCoParameterFieldIterator jpfi = parameterList
					.getParameterFieldIterator();
			while (jpfi.hasNextField()) {
				JCoField paraField = jpfi.nextField();
				if (paraField == null) {
					continue;
				}
				// Tables are converted by DataConverterThree into the same TransRecord; structures
				// match neither branch and are not copied.
				if (paraField.isTable()) {
					if (dc == null) {
						dc = new DataConverterThree();
					}
					dc.parseTableToResultTable(paraField.getTable(), paraField
							.getName(), transRecord);
				} else if (!paraField.isStructure() && !paraField.isTable()) {
					Field field = new Field();
					String fname = paraField.getName();

					String value = "";
					try {
						// DATE values are written as yyyyMMdd, and a null date stays "".
						if (paraField.getTypeAsString().equals("DATE")) {
							Date myDate = paraField.getDate();
							if (myDate != null) {
								value = new SimpleDateFormat("yyyyMMdd")
										.format(myDate);
							}
						} else {
							value = paraField.getValue() == null ? null :paraField.getValue().toString();
							if(paraField.getTypeAsString().equals("BCD"))
							{
								if(value != null && !value.equals(""))
								{
									try{
										// BCD values are reformatted with a pattern built from the
										// BigDecimal scale. Example: "12.50" has scale 2, so the
										// pattern is "#0.00" and the result is "12.50"; "100" has
										// scale 0, so the pattern is "#" and the result is "100".
										// A parse failure keeps the raw string.
										BigDecimal tempBD = new BigDecimal(value);
										int scale = tempBD.scale();
										NumberFormatter formatttt_F = null;
										StringBuffer strBuff_f = new StringBuffer();
										if(scale == 0)
										{
											strBuff_f.append("#");
										}else{
											strBuff_f.append("#0.");
										}
										for(int i = 0; i < scale; i++)
											strBuff_f.append("0");
										formatttt_F= new NumberFormatter(new DecimalFormat(strBuff_f.toString()));
										
										value = formatttt_F.getFormat().format(tempBD);
									}catch(Exception ex)
									{
										ex.printStackTrace();
										logger.info("BCD类型值："+value+"转换错误");
									}
								}
							}
						}
					} catch (Exception ex_b) {
						// Any other failure while reading the value leaves the field with "".
						ex_b.printStackTrace();
						value = "";
					}
					field.setFieldName(fname);
					field.setFieldRealityValue(value);
					fieldsMap.put(fname, field);
					}
				}
			// The map built above is set on the response ResultParameter after the loop, replacing
			// any fields map it already had.
			transRecord.getResponse().getContent().getResultParameter().getFields().setFieldsMap(fieldsMap);
		}catch(Exception ex)
		{
			ex.printStackTrace();
			logger.error("创建基本变量列表出错，出错信息："+ex.toString());
		}
		return transRecord;
	}

	/*
	 * 抽取表格数据
	 */
	public static List createTableDataList(JCoTable mytable) throws JCoException{
		// For a table with rows, the result is: TABLE_TYPE, the table's metadata name, a list of
		// "TABLE-FIELD" column names, then one list per row. Example: 2 rows and 3 columns give 5
		// elements.
		if (mytable == null) {
			return null;
		}
		List tableDataL = new ArrayList();
		List tableFieldsName = new ArrayList();
		int tableRow = mytable.getNumRows();
		if (tableRow > 0) {
			tableDataL.add(TABLE_TYPE);
			String tableName = mytable.getMetaData().getName();
			tableDataL.add(tableName);
			logger.debug("当前装载的TABLE名称是:" + tableName);
			JCoRecordField jfield;
			JCoRecordFieldIterator jrfi = mytable.getRecordFieldIterator();
			while (jrfi.hasNextField()) {
				jfield = jrfi.nextRecordField();
				if (jfield == null) {
					continue;
				}
				tableFieldsName.add(tableName + "-" + jfield.getName());
			}// 字段名格式为 表名-字段名，例如NEEDINFO-FIELDA
			tableDataL.add(tableFieldsName);
			mytable.firstRow();
			do{
				List lineData = new ArrayList();
				JCoField tf;
				JCoFieldIterator it = mytable.getFieldIterator();
				while (it.hasNextField()) {
					tf = it.nextField();
					if (tf == null) {
						continue;
					}
					// Row lists hold the raw JCo values returned by getValue, not strings.
					lineData.add(tf.getValue());
				}
				tableDataL.add(lineData);
				lineData = null;
			}while(mytable.nextRow());
			return tableDataL;
		}
		// A table with no rows returns null rather than a header-only list.
		logger.info("当前表无任何记录！");
		return null;
	}

	public static List createStructureData(JCoStructure theNeedInfoStructure)
			throws JCoException {
		
		// For a non-null structure, the result is: STRUCTURE_TYPE, the metadata name, the
		// "STRUCTURE-FIELD" name list, then the field values grouped into rows of coloms entries;
		// a null structure returns null.
		List baseDataL = new ArrayList();
		List structureFieldsName = new ArrayList();
		if (theNeedInfoStructure != null) {
			theNeedInfoStructure.getFieldCount();
			int coloms = theNeedInfoStructure.getFieldCount();
			baseDataL.add(STRUCTURE_TYPE);
			String structureName = theNeedInfoStructure.getMetaData().getName();
			baseDataL.add(structureName);
			JCoField tf;
			JCoFieldIterator it = theNeedInfoStructure.getFieldIterator();
			while (it.hasNextField()) {
				tf = it.nextField();
				if (tf == null) {
					continue;
				}
				structureFieldsName.add(structureName + "-" + tf.getName());
			}// 字段名格式为 结构名-字段名，例如NEEDINFO-FIELDA
			baseDataL.add(structureFieldsName);
			List lineData = new ArrayList();
			int tableColumn_Num = 0;
			it = theNeedInfoStructure.getFieldIterator();
			while (it.hasNextField()) {

				tf = it.nextField();
				if (tf != null) {
					String value = tf.getValue() == null ? null : tf.getValue().toString();
					// The counter advances for every iterator step, including null fields. Example
					// with 3 fields: counts 0 and 1 only add values, and at count 2 the remainder
					// is 0 and the quotient 1, so the row is added and a new one started, giving
					// exactly one row list.
					int remainder = (tableColumn_Num + 1) % coloms;
					// 每满一行(coloms个字段)就把当前行加入结果
					if ((tableColumn_Num + 1) / coloms >= 1
							& remainder == 0) {
						lineData.add(value);
						baseDataL.add(lineData);
						lineData = new ArrayList();
					} else {
						lineData.add(value);
					}
				}
				tableColumn_Num++;
			}
			return baseDataL;
		}

		return null;

	}

}
