/*
 * Flattens each result table of a Response in place. Every row with fields becomes one Field whose
 * name is the row index and whose value joins all the row's name/value pairs. It works through a
 * TransRecordHandle that wraps the same Response object, so the changes show up on the caller's
 * object.
 */
package com.garnofen.framework.base.cnc.transfer.reqres;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Response;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class ChangeTable {
	/**
	 * 
	 * Logger<br>
	 * 表述:  logger
	 */
	private static Logger logger = Logger.getLogger(ChangeTable.class.getCanonicalName());
	
	public static void singeTOTable(String rootName, Object object) {
		if("Response".equals(rootName)){
			Response res = (Response)object;
			TransRecord tr = new TransRecord();
			tr.setResponse(res);
			
			TransRecordHandle trh = new TransRecordHandle(tr);
			
			if(null != trh.getResponse().getContent().getTables() && null != trh.getResponse().getContent().getTables().getResultTable()){
				for(int i=0;i<trh.getResponse().getContent().getTables().getResultTable().length;i++){
					String resultName =trh.getResponse().getContent().getTables().getResultTable()[i].getResultName();
					// Tables with no rows are left as they are.
					int num = trh.getResponseResultTableRowNumber(resultName);
					if(num>0){
						HashMap fieldMap = new HashMap();
						for(int j=0;j<num;j++){
							Field[] field = trh.getResponseResultTable(resultName).getRows().getRow()[j].getField();
							// Rows with null or empty fields are skipped, so their index has no
							// entry in the map.
							if(null != field && 0 < field.length){
								
								// 将一行的所有字段合并为 "name===value|/|name===value" 形式
								String value = "";
								for(int k = 0 ;k<field.length;k++){
									String name = field[k].getFieldName();
				         			String fieldValue = field[k].getFieldRealityValue();
									// The first pair has no separator; e.g. fields a=1 and b=2 in
									// row 0 give a field named "0" with value a===1|/|b===2.
									if("".equals(value)){
										value += name+"==="+fieldValue;
									}else{
										value += "|/|"+name+"==="+fieldValue;
									}
								}
								Field tmpField = new Field();
								tmpField.setFieldName(String.valueOf(j));
								tmpField.setFieldRealityValue(value);
								logger.info(value);
								fieldMap.put(tmpField.getFieldName(), tmpField);
				         	}
						}
						// The old table must come out of the map before the merged fields are
						// added under the same result name.
						trh.getResponse().getContent().getTables().getResultTablesMap().remove(resultName);
						trh.addResponseResultTableRowField(resultName,fieldMap);
					}
				}
			}
		}

	}
}
