/*
 * Keeps error entries as ResultStructure objects keyed by each one's result name, so a name maps
 * to at most one structure. The array, single and map setters all add to the current map instead
 * of replacing it. Entries are read back as an array, by name, or as the live map. clone gives the
 * copy its own map that holds the same ResultStructure objects.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**   
* ClassName:Errors <br/> 
* Function: 错误消息信息. <br/> 
*/
public class Errors implements Serializable ,Cloneable  {


    /** 错误消息信息.*/
    private HashMap<String, ResultStructure> resultStructureMap = new HashMap<String, ResultStructure>();
    
    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @Override 
    public Object clone() throws CloneNotSupportedException { 

        Errors result =(Errors) super.clone(); 
        // HashMap.clone is shallow, so the copy can gain or lose entries independently, but
        // changing a shared ResultStructure is seen through both objects.
        result.resultStructureMap =resultStructureMap==null?null:(HashMap<String, ResultStructure>)(this.resultStructureMap.clone()); 
        return result; 
    }
    
    public ResultStructure[] getResultStructure(){
    	
    	ResultStructure[] rsArray = null;
    	// An empty map yields null rather than a zero-length array, and the order is HashMap
    	// iteration order, not the order of insertion.
    	if(this.resultStructureMap.size() > 0){
    		rsArray = new ResultStructure[resultStructureMap.size()];
    		resultStructureMap.values().toArray(rsArray);
    	}
    	return rsArray;
    }
    public void setResultStructure(ResultStructure[] resultStructure){

    	
    	if(null != resultStructure && resultStructure.length > 0){
    		for (ResultStructure rs:resultStructure) {
				// A later structure with a name already present replaces the earlier one; names A,
				// B, A leave two entries, with the second A kept.
				resultStructureMap.put(rs.getResultName(), rs);
    		}
    	}
    }
    public ResultStructure getResultStructure(String resultName){
    	return ((ResultStructure) resultStructureMap.get(resultName));
    }
    public void setResultStructure(ResultStructure resultStructure){

    	
    	if(null != resultStructure){
    		resultStructureMap.put(resultStructure.getResultName(), resultStructure);
    	}
    }
	
	public HashMap<String, ResultStructure> getResultStructueMap() {
		// Returns the map itself, so puts or removals made through it change this object.
		return resultStructureMap;
	}

	public void setResultStructueMap(HashMap<String, ResultStructure> resultStructueMap) {
		
    	// Merges the given entries in; existing keys not in the argument keep their structures.
    	if(null != resultStructueMap && resultStructueMap.size() > 0){
    		for (Iterator iter = resultStructueMap.entrySet().iterator(); iter.hasNext();) {
    			Map.Entry entry = (Map.Entry) iter.next();
    			resultStructureMap.put((String) entry.getKey(),(ResultStructure)entry.getValue());
    		}
    	}
	}
   

	
}
