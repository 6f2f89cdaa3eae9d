/*
 * Copies values between SAP JCo function parameters and the application's own data, in both
 * directions. The getInput* methods fill JCo structures and tables from HTTP request parameters,
 * from a HashMap, or from the request content of a TransRecord, and pass each value through
 * getJavaValue. The parse* methods copy JCo structures and tables into the TransRecord response as
 * ResultStructure and ResultTable objects holding string values. Request and map keys take the
 * form "<name>-<field>" for structures and "<name>-<field><rowIndex>" for table rows. For
 * TransRecord input, a parameter named "<name>_X" is filled alongside with "X" flags for the
 * fields that carried a value. Most methods catch and log exceptions and return a partly filled
 * object rather than throw.
 */
package com.garnofen.framework.mibs.adapter.sap;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecordField;
import com.sap.conn.jco.JCoRecordFieldIterator;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.swing.text.NumberFormatter;

import org.apache.log4j.Logger;

/**
 * DataConverterThree.java:RFC参数与界面参数之间值传递辅助处理类
 *
 */

public class DataConverterThree {
    private static Logger logger = Logger.getLogger(DataConverterThree.class
            .getCanonicalName());
    /**
     * parseReturnTableToResultTable compares a trimmed TYPE column value against these codes, and
     * any match sets the response rollback flag to "1".
     */
    private static final String[] failureTypes= {"E","X","A"};	//返回信息报错类型
    // BCD类型转换为BigDecimal，其他类型按原值返回
    public static Object getJavaValue(JCoField field, String value) {
        // Only a JCo type string of exactly "BCD" triggers conversion, so "12.50" becomes
        // BigDecimal 12.50. For any type, null and "" are returned unchanged. An unparsable BCD
        // text such as "abc" prints a stack trace and is returned as the raw string, so the
        // caller's setValue decides what to do with it.
        Object ret = null;
        if (field.getTypeAsString().equals("BCD")) {
            if (value == null || value.equals("")) {
                ret = value;
            } else {
                try {
                    ret = new BigDecimal(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = value;
                }
            }
        } else { // 非数字类型,按原来取值
            ret = value;
        }
        return ret;
    }

    /**
     * getInputStructure:获取界面输入值对结构进行赋值
     *
     * @param tableName
     *            - 结构comm应用名称
     * @param structure
     *            -传入的结构对象
     * @param request
     *            HttpServletRequest界面传入输入值参数
     * @return
     */
    public static JCoStructure getInputStructure(String tableName,
            JCoStructure structure, HttpServletRequest request) {
        String conmPrefix = tableName + "-";// 前缀
        logger.debug(tableName + "结构选择标志:"
                + request.getParameter(conmPrefix + "opFlag"));
        // Any value of "<tableName>-opFlag", even an empty one, enables the copy. Without it the
        // method returns null and leaves the structure untouched.
        if (request.getParameter(conmPrefix + "opFlag") == null
                || structure == null) {
            return null;
        }
        JCoFieldIterator commFieldIterator = structure.getFieldIterator();
        while (commFieldIterator.hasNextField()) {
            JCoField tempItor = commFieldIterator.nextField();
            if (null == tempItor)
                continue;
            String tempName = tempItor.getName();
            // For tableName "HEAD" and field "MATNR" this reads "HEAD-MATNR". A missing parameter
            // gives null, which reaches setValue as null.
            String paraTempValue = request.getParameter(conmPrefix + tempName);
            // Each field has its own try, so a rejected value is only logged and the loop goes on
            // with the remaining fields.
            try {
                structure.setValue(tempName, getJavaValue(tempItor,
                        paraTempValue));
            } catch (Exception e) {
                e.printStackTrace();
                logger.info(tableName + "结构之" + tempName + "字段赋值异常：" + e.toString());
            }
        }
        return structure;
    }
    
    /**
     * getInputStructure:获取数据集合赋值到结构输入值当中
     *
     * @param tableName
     *            - 结构comm应用名称
     * @param structure
     *            -传入的结构对象
     * @param dataMap
     *            HashMap数据集合参数
     * @return
     */
    public static JCoStructure getInputStructure(String tableName,
            JCoStructure structure, HashMap dataMap) {
        // Unlike the request variant there is no opFlag check here: only a null structure or a
        // null map makes the method return null.
        if (structure == null|| dataMap == null) {
            return null;
        }
        String conmPrefix = tableName + "-";// 前缀
        GetValueFromHashMap Values= new GetValueFromHashMap();
        JCoFieldIterator commFieldIterator = structure.getFieldIterator();
        while (commFieldIterator.hasNextField()) {
            JCoField tempItor = commFieldIterator.nextField();
            if (null == tempItor)
                continue;
            String tempName = tempItor.getName();
            // GetValueFromHashMap turns a missing key or a null value into "", so fields absent
            // from the map are set from "" rather than null.
            String paraTempValue = Values.getValueFromHash(conmPrefix + tempName,dataMap);
            try {
                structure.setValue(tempName, getJavaValue(tempItor,
                        paraTempValue));
            } catch (Exception e) {
               e.printStackTrace();
                logger.info(tableName + "结构之" + tempName + "字段赋值异常：" + e.toString());
            }
        }
        return structure;
    }
    
    
    /**
     * getInputStructure:获取传入传出对RFC参数与界面参数之间值传递(输入)INOUT型
     * 
     * @param tableParams
     * @param tableName
     * @param structure
     * @param tansRecord
     * @return structure
     */
    public static JCoStructure getInputStructure(JCoParameterList tableParams,
            String tableName, JCoStructure structure, TransRecord tansRecord) {
    	// Also returns null when the request content has no Structures or no ResultStructure under
    	// tableName. In those cases the JCo structure is left untouched.
    	if (structure == null|| tansRecord == null) {
            return null;
        }
    	try {
            Structures structureItor = tansRecord.getRequest().getContent()
                    .getStructures();
            if (structureItor == null) {
                return null;
            }
            ResultStructure resultStructure = (ResultStructure) structureItor
                    .getResultStructueMap().get(tableName);
            if (resultStructure == null) {
                return null;
            }
            //搜索该结构是否有X影子结构存在
            JCoStructure influenceStructure = null;
            try {
            	// The companion parameter "<tableName>_X" is used only if the parameter list
            	// declares it and it is a structure. A failure here is only logged, and the copy
            	// continues without the companion.
            	if(tableParams.getMetaData().hasField(tableName+"_X")&&tableParams.getMetaData().isStructure(tableName+"_X")){
            		influenceStructure=tableParams.getStructure(tableName +"_X");
            	}
            } catch (Exception e1) {
                logger.error("取得SAP结构影子参数异常:");
                e1.printStackTrace();
            }
            
            HashMap resultStructureItor = resultStructure.getFields()
            		.getFieldsMap();
            JCoFieldIterator commFieldIterator = structure
                    .getFieldIterator();
            while (commFieldIterator.hasNextField()) {
                JCoField tempItor = commFieldIterator.nextField();
                if (null == tempItor)
                    continue;
                String tempName = tempItor.getName();
                Field structureItemResult = (Field) resultStructureItor
                        .get(tempName);
                boolean isInfluence=false;//结构体字段有值情况下，激活影子参数
                // Fields of the JCo structure that have no entry in the request's field map are
                // skipped entirely, so they keep whatever value they already had.
                if (null != structureItemResult) {
                    try {
                    	//获取字段用于处理的字符值，有就赋值无就置空
                        String tempRealityValueStr=structureItemResult.getFieldRealityValue();
                        // A null value is written as null and leaves isInfluence false. A non-null
                        // value is trimmed and counts as present even when it trims to "", so "  "
                        // still raises the flag.
                        if(null!=tempRealityValueStr){
                            tempRealityValueStr=tempRealityValueStr.trim();
                            isInfluence=true;
                        }
                        structure.setValue(tempName, getJavaValue(tempItor,tempRealityValueStr));
                        //判断是否影子参数有该字段
                        //如果有则对影子参数值赋为X
                        if(null!=influenceStructure&&isInfluence&&
                                influenceStructure.getMetaData().hasField(tempName+"_X")){
                            // The companion field name is the data field name plus "_X": a value
                            // for MATNR sets MATNR_X to "X". This happens only when the companion
                            // structure declares that field.
                            influenceStructure.setValue(tempName+"_X","X");
                            logger.info("设置结构["+tableName+"_X"+"]影子参数:"+tempName+"_X");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.info(tableName + "结构之" + tempName + "字段赋值异常："
                                + e.toString());
                    }
                }
            }
            //将影子结构存入RFC
            if(null!=influenceStructure){
                // The filled companion structure is stored back into the parameter list under
                // "<tableName>_X" after every field has been processed.
                tableParams.setValue(tableName+"_X",influenceStructure);
            }
        } catch (Exception e) {
            // Any failure outside the per-field try ends the copy here, and the partly filled
            // structure is still returned.
            e.printStackTrace();
        }
    	return structure;
    }
    /**
     * getInputTable:获取界面输入值赋值到输入表格当中
     * 
     * @param tableName
     * @param table
     * @param request
     * @return
     */
    public static JCoTable getInputTable(String tableName, JCoTable table,
        HttpServletRequest request) {
	    try {
	        String conmPrefix = tableName + "-";// 前缀
	        logger.debug(tableName + "表格选择标志:"
	                + request.getParameter(conmPrefix + "opFlag"));
	        // The opFlag check is repeated inside getInputTableAppendRow. Exceptions are logged
	        // and the table passed in is returned.
	        if (request.getParameter(conmPrefix + "opFlag") == null
	                || table == null) {
	            return null;
	        }
	        return getInputTableAppendRow(tableName, table, request);
	    } catch (Exception e) {
	        logger.info("获取输入表格出错，出错信息：" + e.toString());
	        return table;
	    }
	}
    
    /**
     * getInputTable:获取数据集合赋值到输入表格当中
     * 
     * @param tableName
     * @param table
     * @param dataMap
     * @return
     */
    public static JCoTable getInputTable(String tableName, JCoTable table,
            HashMap dataMap) {
	    try {
	        // There is no opFlag gate on the map path: a non-null table always goes on to
	        // getInputTableAppendRow.
	        if (table == null) {
	            return null;
	        }
	        return getInputTableAppendRow(tableName, table, dataMap);
	    } catch (Exception e) {
	        logger.info("获取输入表格出错，出错信息：" + e.toString());
	        return table;
	    }
    }
    
    /**
     * getInputTable:获取传出参数输入参数对界面之间传递操作
     * 
     * @param tableFunction
     * @param tableName
     * @param table
     * @param tansRecord
     * @return
     */
    public static JCoTable getInputTable(JCoFunction tableFunction,String tableName,
            JCoTable table, TransRecord tansRecord) {
        try {
            // Only null table or null tansRecord are checked here. getInputTableAppendRow also
            // returns null for a null tableFunction.
            if (table == null || tansRecord==null) {
                return null;
            }
            return getInputTableAppendRow(tableFunction,tableName, table, tansRecord);
        } catch (Exception e) {
            logger.info("获取输入表格出错，出错信息：" + e.toString());
            return table;
        }
    }
    
    /**
     * getInputTableAppendRow:获取界面输入值追加到表格新增行当中
     * 
     * @param tableName
     * @param table
     * @param request
     * @return
     */
    public static JCoTable getInputTableAppendRow(String tableName,
            JCoTable table, HttpServletRequest request) {
    	try{
	        String conmPrefix = tableName + "-";// 前缀
	        logger.debug(tableName + "表格新增行选择标志:"
	                + request.getParameter(conmPrefix + "opFlag"));
	        if (request.getParameter(conmPrefix + "opFlag") == null
	                || table == null) {
	            return null;
	        }
        
	        int appendRow = 0;// 获得的行数
	        // The row count comes from "<tableName>-appendRowCount", and text that does not parse
	        // as an integer gives 0 rows.
	        String sapRow = request.getParameter(conmPrefix + "appendRowCount")
	                .toString();
	        
	        logger.debug(tableName + ":" + conmPrefix + "获得的行数=" + sapRow);
	        if (sapRow != null) {
	            try {
	                appendRow = new Integer(sapRow);
	            } catch (Exception e) {
	                appendRow = 0;
	            }
	        }
	        // 行数不超过请求中提交的参数个数
	        appendRow = Math.min(appendRow, request.getParameterMap().size());
	        
	        //如果行数不为空
	        if (appendRow > 0) {
	            // The count is capped at the number of distinct parameter names in the request:
	            // appendRowCount "50" with 12 parameters appends 12 rows. JCo's appendRows places
	            // the row pointer on the first appended row, so the loop fills only the new rows
	            // and leaves existing ones alone.
	            table.appendRows(appendRow);
	            // The row index is appended to the key: field MATNR of table ITEMS reads
	            // "ITEMS-MATNR0" for the first new row and "ITEMS-MATNR1" for the second.
	            // table.nextRow at the end of each pass moves to the next appended row.
	            for (int rowCount = 0; rowCount < appendRow; rowCount++) {
	                // 获取字段切换指针
	                JCoFieldIterator sapTableItor = table.getFieldIterator();
	                while (sapTableItor.hasNextField()) {
	                    JCoField tableField = sapTableItor.nextField();
	                    if (tableField == null)
	                        continue;
	                    String sapFieldName = tableField.getName();
	                    String fieldValue = request.getParameter(conmPrefix
	                            + sapFieldName + rowCount);
	                    try {
	                        table.setValue(sapFieldName, getJavaValue(
	                                tableField, fieldValue));
	                    } catch (Exception e) {
	                        logger.error(tableName + "表格之" + sapFieldName
	                                + "字段赋值异常：" + e.toString());
	                    }
	                }
	                // 调用下一行
	                table.nextRow();
	            }
	        }
    	} catch (Exception e){
    		// Errors outside the per-field try stop the filling, and the table is returned with
    		// whatever rows were already appended and set.
    		logger.error(e.toString());
    	}
        return table;
    }
    
    /**
     * getInputTableAppendRow:获取数据集合赋值到传入传出表格当中
     * 
     * @param tableName
     * @param table
     * @param dataMap
     * @return
     */
    public static JCoTable getInputTableAppendRow(String tableName,
            JCoTable table,HashMap dataMap) {
    	if (table == null) 
    		return null;
    	try{
	        String conmPrefix = tableName + "-";// 前缀
	        int appendRow = 0;// 获得的行数
	        // The count is taken through toString, so the map may hold it as an Integer or a
	        // String. Unlike the request variant, it is not capped by the map size.
	        String sapRow = dataMap.get(conmPrefix + "appendRowCount").toString();
	        
	        logger.debug(tableName + ":" + conmPrefix + "获得的行数=" + sapRow);
	        if (sapRow != null) {
	            try {
	                appendRow = new Integer(sapRow);
	            } catch (Exception e) {
	                appendRow = 0;
	            }
	        }
	        //如果行数不为空
	        if (appendRow > 0) {
	            table.appendRows(appendRow);
	            for (int rowCount = 0; rowCount < appendRow; rowCount++) {
	                // 获取字段切换指针
	                JCoFieldIterator sapTableItor = table.getFieldIterator();
	                while (sapTableItor.hasNextField()) {
	                    JCoField tableField = sapTableItor.nextField();
	                    if (tableField == null)
	                        continue;
	                    String sapFieldName = tableField.getName();
	                    // Values must be Strings. The cast sits outside the per-field try, so a
	                    // non-String value ends the whole fill through the outer catch. A missing
	                    // key gives null, not "".
	                    String fieldValue =(String) dataMap.get(conmPrefix
	                            + sapFieldName + rowCount);
	                    try {
	                        table.setValue(sapFieldName, getJavaValue(
	                                tableField, fieldValue));
	                    } catch (Exception e) {
	                        logger.error(tableName + "表格之" + sapFieldName
	                                + "字段赋值异常：" + e.toString());
	                    }
	                }
	                // 调用下一行
	                table.nextRow();
	            }
	        }
    	} catch (Exception e){
    		logger.error(e.toString());
    	}
    	return table;
    }
    
    /**
     * getInputTableAppendRow:获取RFC参数JCO表格与界面参数值之间传递关系
     * 
     * @param stfFunction
     * @param tableName
     * @param table
     * @param tansRecord
     * @return
     */
    public static JCoTable getInputTableAppendRow(JCoFunction stfFunction,
			String tableName, JCoTable table, TransRecord tansRecord) {
		// Also returns null when the request content has no Tables or no ResultTable under
		// tableName.
		if (table == null || tansRecord == null || stfFunction == null)
			return null;

		try {
			Tables tableObjs = tansRecord.getRequest().getContent().getTables();
			if (tableObjs == null) {
				return null;
			}
			JCoTable influenceTable = null;// 初始化影子参数JCO结构
			ResultTable resultTable = (ResultTable) tableObjs.getResultTablesMap().get(tableName);
			if (resultTable == null) {
				return null;
			}
			try {
				// The companion table "<tableName>_X" is picked up whenever the function's table
				// parameter list declares that name. Lookup failures are only logged.
				if (stfFunction.getTableParameterList().getMetaData().hasField(
						tableName + "_X")) {
					influenceTable = stfFunction.getTableParameterList().getTable(
							tableName + "_X");
				}

			} catch (Exception e1) {
				logger.error("取得影子表格异常:");
				e1.printStackTrace();
			}

			int appendRow = 0;// 获得的行数
			try {
				// The row count is the ResultTable's rowsNumber parsed as an integer. Text that
				// does not parse gives 0, and then nothing is appended.
				appendRow = new Integer(resultTable.getRowsNumber());
			} catch (Exception e) {
				appendRow = 0;
			}

			logger.debug(tableName + ":" + tableName + "获得的行数=" + appendRow);
			if (appendRow > 0) {
				table.appendRows(appendRow);
				// 影子表格追加行数处理
				if (influenceTable != null) {
					// The companion table gets the same number of new rows. Both row pointers
					// advance together at the end of each iteration, so data row i pairs with
					// companion row i.
					influenceTable.appendRows(appendRow);
				}
				for (int rowCount = 0; rowCount < appendRow; rowCount++) {
					// The request's row list must hold at least rowsNumber rows. A shorter list
					// throws, and the outer catch ends the fill at that row.
					HashMap fieldMap = resultTable.getRows()
							.getRow(rowCount).getFieldsMap();
					// 判断当前影子行之中是否已有字段被赋值
					boolean hasReality = false;
					// 获取字段切换指针
					JCoFieldIterator sapTableItor = table.getFieldIterator();
					while (sapTableItor.hasNextField()) {
						JCoField tableField = sapTableItor.nextField();
						if (tableField == null)
							continue;
						boolean isInfluence = false;// 预备的影子字段标志
						// A field missing from the request row is written as "" rather than
						// skipped, unlike the structure variant, and it raises no companion flag.
						String fieldValue = "";
						String sapFieldName = tableField.getName();
						Field fieldCell = (Field) fieldMap.get(sapFieldName);
						if (fieldCell != null) {
							fieldValue = fieldCell.getFieldRealityValue();
							if (null != fieldValue) {
								isInfluence = true;
							}
						}
						// The literal texts "null" and "NULL" are written as empty, but
						// isInfluence stays true for them, so their "_X" flag is still set.
						if ("null".equals(fieldValue) || "NULL".equals(fieldValue)) {
							fieldValue = "";
						}
						try {
							table.setValue(sapFieldName, getJavaValue(
									tableField, fieldValue));
							// 影子参数投递
							if (isInfluence && influenceTable != null) {
								// 如果影子参数有此字段匹配，则进行影子参数的赋值处理
								if (influenceTable.getMetaData().hasField(
										sapFieldName + "_X")) {
									// For example, a value for field MENGE sets MENGE_X to "X" in
									// the current companion row, and hasReality records that this
									// row now carries at least one flag.
									influenceTable.setValue(sapFieldName
											+ "_X", "X");
									// 标记当前影子结构已经被操作过
									hasReality = true;
									logger.info("设置表格["+ tableName + "_X" + "]行["
											+ rowCount + "]影子参数:"
											+ sapFieldName + "_X");
								}
							}

						} catch (Exception e) {
							logger.error(tableName + "表格之" + sapFieldName
									+ "字段赋值异常：" + e.toString());
						}

					}
					
					
					//作为传进表格，对modification标志进行处理
					Field MODIList=(Field) fieldMap.get("XBANK_MODIFICATION_TYPE");
					// The modification type is read from the request row's XBANK_MODIFICATION_TYPE
					// field, not from the JCo table.
					String MODI_TYPE = null;
					if(MODIList != null){
						MODI_TYPE=MODIList.getFieldRealityValue();
					}
					//影子表格的修改映量为真并且存在
					if (influenceTable != null && influenceTable.getMetaData().hasField("MODIFICATION_TYPE") && hasReality) {
						// 获取所包含的影子表格行的修改映量
						String tempInfluStr = MODI_TYPE;
						// MODIFICATION_TYPE is written only when the companion table declares it
						// and at least one "_X" flag was set in this row. A missing or empty type
						// becomes "U", and any other value is uppercased, so "i" becomes "I".
						if (null == tempInfluStr|| "".equals(tempInfluStr)) {
							tempInfluStr = "U";
						} else {
							// 大写转换
							tempInfluStr = tempInfluStr.toUpperCase();
						}
						// 设定当前影子映量
						influenceTable.setValue("MODIFICATION_TYPE",
								tempInfluStr);
						logger.info("设置表格["+ tableName + "_X" + "]行["
								+ rowCount +"]修改标志:" + tempInfluStr);
					}
					if (influenceTable != null) {
						// The companion pointer advances even when no flag was set, which keeps it
						// aligned with the data table.
						influenceTable.nextRow();
					}

					// 调用下一行
					table.nextRow();
				}
			}
		} catch (Exception e) {
			// Failures outside the per-field try end the loop here, and the table is returned with
			// the rows filled so far.
			e.printStackTrace();
			logger.info("获取输入表格新增行出错，出错信息：" + e.toString());
		}
		return table;
	}

    /**
     * 写结构返回值到当前环境
     * 
     * @param structure
     *            - RFC FUNCTION结构对象
     * @param resultName
     *            - 返回结构的名称
     * @param record
     *            - 返回操作对象
     * @return
     */
    public TransRecord parseStructureToResultStructure(JCoStructure structure,
            String resultName, TransRecord record) {
        // This is an instance method, unlike the input helpers. A Structures container is created
        // on the response when none exists, and the result is put under resultName, replacing any
        // earlier entry with that name.
        if (structure == null || record == null )
            return null;
        try {
            if (record.getResponse().getContent().getStructures() == null) {
                Structures structures = new Structures();
                record.getResponse().getContent().setStructures(structures);
            }
            ResultStructure resultStructure = new ResultStructure();

            // A structure with no fields still stores an empty ResultStructure under resultName,
            // without a name, type or field count set.
            if (structure.getFieldCount() > 0) {
                // 定义当前结构名称
                resultStructure.setResultName(resultName);
                // Structures are tagged with result type "400". The table conversions below use
                // "600".
                resultStructure.setResultType("400");
                // 当前结构的字段个数
                int nameFieldCount = structure.getFieldCount();
                // 操作对象写入fieldsNumber: 字段数量
                resultStructure.setFieldsNumber(nameFieldCount + "");
                JCoFieldIterator iterator = structure.getFieldIterator();
                while (iterator.hasNextField()) {
                    JCoField field = iterator.nextField();
                    String tempField = "";
                    if (null != field) {
                        // 取字段名称
                        String fieldName = field.getName();
                        // DATE fields become yyyyMMdd text, and a null date leaves "". Other
                        // fields use the value's toString, and a null value stays null.
                        if (field.getTypeAsString().equals("DATE")) {
                            java.util.Date jDate = field.getDate();
                            if (jDate != null) {
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "yyyyMMdd");
                                tempField = sdf.format(jDate);
                            }
                        } else {
                            tempField = (field.getValue() == null) ? null
                                    : field.getValue().toString();
                            if (field.getTypeAsString().equals("BCD")) {
                                if (tempField != null && !tempField.equals("")) {
                                    try {
                                        BigDecimal tempBigDecimal = new BigDecimal(
                                                tempField);
                                        // The format pattern keeps the value's own scale. Scale 0
                                        // gives "#", so "1500" stays "1500". Scale 2 gives
                                        // "#0.00", so "12.50" keeps its trailing zero and "0.5"
                                        // with scale 1 gives "#0.0" and prints "0.5".
                                        int scale = tempBigDecimal.scale();
                                        StringBuffer buffer = new StringBuffer();
                                        if (scale == 0) {
                                            buffer.append("#");
                                        } else {
                                            buffer.append("#0.");
                                            for (int i = 0; i < scale; i++) {
                                                buffer.append("0");
                                            }
                                        }
                                        NumberFormatter nf = new NumberFormatter(
                                                new DecimalFormat(buffer
                                                        .toString()));
                                        tempField = nf.getFormat().format(
                                                tempBigDecimal);
                                    } catch (Exception e) {
                                        // If formatting fails, the field keeps the raw toString
                                        // text.
                                        e.printStackTrace();
                                        logger.info("BCD类型值：" + tempField
                                                + "转换错误");
                                    }
                                }
                            }
                        }
                        // Every non-null field becomes a Field keyed by its name in the
                        // structure's fields map.
                        Field resultField = new Field();
                        if (null != resultField) {
                            resultField.setFieldName(fieldName);
                            resultField.setFieldRealityValue(tempField);
                            // 将当前结构的字段加入集合之中
                            resultStructure.getFields().getFieldsMap().put(
                                    fieldName, resultField);
                        }
                    }
                }
            }
            // 将结构加入返回结构集合之中
            record.getResponse().getContent().getStructures()
                    .getResultStructueMap().put(resultName, resultStructure);
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("结构转换环节出错，出错信息：" + e.toString());
        }

        return record;
    }
    
    /**
     * 写表格返回值到操作层面
     * 
     * @param table
     *            - RFC函数JCO表干格
     * @param resultName
     *            - 返回表格的名称
     * @param record
     *            - 返回操作对象
     * @return
     */
    public TransRecord parseReturnTableToResultTable(JCoTable table,
            String resultName, TransRecord record) {
        // There is no null check: a null table or record is caught below and the record passed in
        // is returned. The result is filed under the fixed name BAPIRET2, typed "600". Column
        // metadata comes from the record field iterator, with JCo type names.
        try {
            // 返回信息的行数
            int rowsNumber = table.getNumRows();
            String resultNameAdpt = "BAPIRET2";
            logger.debug(resultNameAdpt + "表格行数:" + rowsNumber);
            if (rowsNumber > 0) {
                ResultTable resultTable = new ResultTable();

                if (record.getResponse().getContent().getTables() == null) {
                    Tables tables = new Tables();
                    record.getResponse().getContent().setTables(tables);
                }
                resultTable.setResultName(resultNameAdpt);
                resultTable.setResultType("600");
                // 当前结果集之中的行数
                resultTable.setRowsNumber(rowsNumber + "");
                // 取得表格当前的列数，表头的列数
                int columns = table.getFieldCount();
                // 操作对象写入列个数
                resultTable.setColumnsNumber(columns + "");
                JCoRecordFieldIterator iterator = table
                        .getRecordFieldIterator();
                while (iterator.hasNextField()) {
                    JCoRecordField field = iterator.nextRecordField();
                    if (field != null) {
                        Field resultField = new Field();
                        resultField.setFieldName(field.getName());
                        resultField
                                .setFieldFieldType(field.getTypeAsString());
                        // 将当前表格的columns表格之中所有列名加入集合之中
                        resultTable.getColumns().getFieldsMap().put(
                                field.getName(), resultField);
                    }
                }
                // 取表格第一行
                table.firstRow();
                // The do-while runs only when rowsNumber > 0, so a first row exists. nextRow
                // returns false after the last row, which ends the loop.
                do {
                    Row tableRow = new Row();// 行对象实例化
                    // 获取字段切换指针
                    JCoFieldIterator tableItor = table.getFieldIterator();
                    // 迭代当前实体行
                    while (tableItor.hasNextField()) {
                        JCoField tableField = tableItor.nextField();
                        if (null == tableField)
                            continue;
                        Field rowCellVo = new Field();
                        String fieldName = tableField.getName();
                        // 字段值不允许为空
                        String fieldValue = "";
                        // Values are taken with plain toString, without the DATE or BCD formatting
                        // that parseTableToResultTable applies. A null value and the texts "null"
                        // and "NULL" all become "".
                        fieldValue = (tableField.getValue() == null) ? "" :
                            tableField.getValue().toString();
                        if (fieldValue.equals("null")|| fieldValue.equals("NULL")) { // 认定NULL为""
                            fieldValue = "";
                        }
                        // 如果TYPE字段为报错类型，则设置回滚标志
                        if (fieldName.trim().equals("TYPE")) {
                        	// A trimmed TYPE value of "E", "X" or "A" in any row sets the rollback
                        	// flag to "1". Nothing here sets it back, so one failing row marks the
                        	// whole response.
                        	for(int j=0; j < failureTypes.length; j ++){
        						if(failureTypes[j].equals(fieldValue.trim())){
        							record.getResponse().getHeader().setRollBackFlag("1");
        						}
        					}
                        }
                        // 将当前字段的结果名称写入
                        rowCellVo.setFieldName(fieldName);
                        // 将当前字段取得的值写入实体类之中
                        rowCellVo.setFieldRealityValue(fieldValue);
                        // 将当前实体对象写入行之中
                        tableRow.setField(rowCellVo);
                    }
                    // 将行对象加入到表格行数据之中
                    resultTable.getRows().setRow(tableRow);
                } while (table.nextRow());

                // 将表格的rows表格之中的行内容加入集合之中
                record.getResponse().getContent().getTables()
                        .getResultTablesMap().put(resultNameAdpt, resultTable);
            } else {
                logger.info("当前表中无任何记录！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("表格转换环节出错，出错信息：" + e.toString());
        }
        return record;
    }
    
    /**
     * 写表格返回值到当前环境
     * 
     * @param table
     *            - RFC FUNCTION表格对象
     * @param resultName
     *            - 返回表格的名称
     * @param record
     *            - 返回操作对象
     * @return
     */
	public TransRecord parseTableToResultTable(JCoTable table, String resultName, TransRecord record) {
		// A null resultName falls back to the JCo table's metadata name. The name "RETURN" is
		// stored as BAPIRET2, so a RETURN table ends up under the same key that
		// parseReturnTableToResultTable uses.
		if (table == null || record == null)
			return null;
		try {

			// 返回信息的行数
			int rowsNumber = table.getNumRows();
			if (resultName == null) {
				resultName = table.getMetaData().getName();
			}
			if (resultName.equals("RETURN"))
				resultName = "BAPIRET2";
			logger.debug(resultName + "表格行数:" + rowsNumber);
			// A table with zero rows stores nothing, so any earlier entry under the same name
			// stays in place. Otherwise the new ResultTable replaces it.
			if (rowsNumber > 0) {
				ResultTable resultTable = new ResultTable();

				if (record.getResponse().getContent().getTables() == null) {
					Tables tables = new Tables();
					record.getResponse().getContent().setTables(tables);
				}
				// RETURN为返回信息，标准BAPI一般都是BAPIRET2，BAPI返回值表格名称(如果是非标准表格名称取RFC实际名称)(普通操作业务表格取结果表格名称)
				if (resultName.equals("BAPIRET2")) {
					resultTable.setResultName(resultName);
				} else {
					resultTable.setResultName(resultName);
				}
				resultTable.setResultType("600");
				// 当前结果集之中的行数
				resultTable.setRowsNumber(rowsNumber + "");
				// 取得表格当前的列数，表头的列数
				int columns = table.getFieldCount();
				// 操作对象写入列个数
				resultTable.setColumnsNumber(columns + "");
				JCoRecordFieldIterator iterator = table
						.getRecordFieldIterator();
				while (iterator.hasNextField()) {
					JCoRecordField field = iterator.nextRecordField();
					if (field != null) {
						Field resultField = new Field();
						resultField.setFieldName(field.getName());
						resultField
								.setFieldFieldType(field.getTypeAsString());
						// 将当前表格的columns表格之中所有列名加入集合之中
						resultTable.getColumns().getFieldsMap().put(
								field.getName(), resultField);
					}
				}
				// 取表格第一行
				table.firstRow();
				do {
					Row tableRow = new Row();// 行对象实例化
					// 获取字段切换指针
					JCoFieldIterator tableItor = table.getFieldIterator();
					// 迭代当前实体行
					while (tableItor.hasNextField()) {
						JCoField tableField = tableItor.nextField();
						if (null == tableField)
							continue;
						Field rowCellVo = new Field();
						String fieldName = tableField.getName();
						// 字段值不允许为空
						String fieldValue = "";
						// DATE and BCD values are formatted the same way as in
						// parseStructureToResultStructure: yyyyMMdd, and a decimal pattern
						// matching the value's scale.
						if (tableField.getTypeAsString().equals("DATE")) {
							java.util.Date jDate = tableField.getDate();
							if (jDate != null) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyyMMdd");
								fieldValue = sdf.format(jDate);
							}
						} else {
							fieldValue = (tableField.getValue() == null) ? null
									: tableField.getValue().toString();
							if (tableField.getTypeAsString().equals("BCD")) {
								if (fieldValue != null
										&& !fieldValue.equals("")) {
									try {
										BigDecimal tempBigDecimal = new BigDecimal(
												fieldValue);
										int scale = tempBigDecimal.scale();
										StringBuffer buffer = new StringBuffer();
										if (scale == 0) {
											buffer.append("#");
										} else {
											buffer.append("#0.");
											for (int i = 0; i < scale; i++) {
												buffer.append("0");
											}
										}
										NumberFormatter nf = new NumberFormatter(
												new DecimalFormat(buffer
														.toString()));
										fieldValue = nf.getFormat().format(
												tempBigDecimal);
									} catch (Exception e) {
										e.printStackTrace();
										logger.info("BCD类型值："
												+ fieldValue + "转换错误");
									}
								}
							}
						}
						// 字段值不允许为空
						if (fieldValue == null) {
							// Unlike the structure conversion, table cells never hold null: a null
							// value and the texts "null" and "NULL" become "".
							fieldValue = "";
						} else if (fieldValue.equals("null")
								|| fieldValue.equals("NULL")) // 认定NULL为""
						{
							fieldValue = "";
						}
						// 将当前字段的结果名称写入
						rowCellVo.setFieldName(fieldName);
						// 将当前字段取得的值写入实体类之中
						rowCellVo.setFieldRealityValue(fieldValue);
						// 将当前实体对象写入行之中
						tableRow.setField(rowCellVo);
					}
					// 将行对象加入到表格行数据之中
					resultTable.getRows().setRow(tableRow);
				} while (table.nextRow());

				// 将表格的rows表格之中的行内容加入集合之中
				record.getResponse().getContent().getTables()
						.getResultTablesMap().put(resultName, resultTable);
			} else {
				logger.info("当前表中无任何记录！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.info("表格转换环节出错，出错信息：" + e.toString());
		}
		return record;
	}
}
