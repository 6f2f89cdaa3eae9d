/*
 * Keeps ResultTable objects keyed by each table's result name, filled through array, single-table
 * and map setters that add to the current map and read back as an array, by name or as the live
 * map. A table whose name is already present replaces the earlier one.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**   
* ClassName:Tables <br/> 
* Function: 表格集. <br/> 
*/

public class Tables implements Serializable ,Cloneable  {


    /** 返回值表格.*/
    private HashMap<String, ResultTable> resultTableMap = new HashMap<String, ResultTable>();
    
    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @SuppressWarnings("unchecked")
	@Override 
    public Object clone() throws CloneNotSupportedException { 

        Tables result =(Tables) super.clone(); 
        // The copy gets its own map while sharing the ResultTable objects, so editing a table's
        // rows is seen through both.
        result.resultTableMap =resultTableMap==null?null:(HashMap<String, ResultTable>)(this.resultTableMap.clone()); 
        return result; 
    }

    public ResultTable[] getResultTable(){
    	
    	ResultTable[] rtArray = null;
    	// Returns null when no tables are held; the order is HashMap order.
    	if(resultTableMap.size() > 0){
    		rtArray = new ResultTable[resultTableMap.size()];
    		resultTableMap.values().toArray(rtArray);
    	}
    	return rtArray;
    }
    public void setResultTable(ResultTable[] resultTables){

    	
    	// Only a null array is skipped; a zero-length array just runs no iterations.
    	if(null != resultTables){
    		for (ResultTable rt:resultTables) {
    			resultTableMap.put(rt.getResultName(), rt);
    		}
    	}
    }
    
    /**
     * getResultTablesMap:(返回值表格). <br/> 
     * @return
     */
    public HashMap<String, ResultTable> getResultTablesMap() {
		// The live map, so changes made through it alter this object.
		return resultTableMap;
	}

	public void setResultTablesMap(HashMap<String, ResultTable> resultTablesMap) {
		
		// Merges in the given tables; keys not in the argument keep their current tables.
		if(resultTablesMap != null && resultTablesMap.size() > 0){
    		for (Iterator iter = resultTablesMap.entrySet().iterator(); iter.hasNext();) {
    			Map.Entry entry = (Map.Entry) iter.next();
    			resultTableMap.put((String) entry.getKey(), (ResultTable)entry.getValue());
    		}
		}
	}
	public ResultTable getResultTable(String resultName){
		// Returns null when no table was stored under the name.
		return (ResultTable)resultTableMap.get(resultName);
	}
    public void setResultTable(ResultTable resultTable){
    	// The name is read when the table is put, so renaming it later leaves it under the old
    	// key.
    	if(null != resultTable){
			resultTableMap.put(resultTable.getResultName(), resultTable);
    	}
    }

   
}
