/*
 * Stores ResultStructure objects keyed by result name, so each name refers to at most one
 * structure. The array, single and map setters add to the existing map, with a repeated name
 * overwriting the earlier entry. Structures are read back as an array, by name, or through the map
 * itself. clone copies the map so the copy has its own entries while sharing the structures.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**   
* ClassName:Success <br/> 
* Function: 成功消息. <br/> 
*/
public class Success implements Serializable ,Cloneable  {


    /** 成功消息信息.*/
    private HashMap<String, ResultStructure> resultStructureMap = new HashMap<String, ResultStructure>();
    
    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @SuppressWarnings("unchecked")
	@Override 
    public Object clone() throws CloneNotSupportedException { 

        Success result =(Success) super.clone(); 
        // A shallow map copy: the clone's entry set is independent, but both objects reach the
        // same ResultStructure instances.
        result.resultStructureMap =resultStructureMap==null?null:(HashMap<String, ResultStructure>)(this.resultStructureMap.clone()); 
        return result; 
    }
    
    public ResultStructure[] getResultStructure(){
    	
    	ResultStructure[] rsArray = null;
    	// With no entries the result is null, not an empty array; element order is HashMap order.
    	if(this.resultStructureMap.size() > 0){
    		rsArray = new ResultStructure[resultStructureMap.size()];
    		resultStructureMap.values().toArray(rsArray);
    	}
    	return rsArray;
    }
    public void setResultStructure(ResultStructure[] resultStructure){

    	
    	if(null != resultStructure && resultStructure.length > 0){
    		for (ResultStructure rs:resultStructure) {
				// The key is read from each structure at put time, and a repeated name replaces
				// the previous structure.
				resultStructureMap.put(rs.getResultName(), rs);
    		}
    	}
    }
    public ResultStructure getResultStructure(String resultName){
    	// Returns null for a name never added.
    	return ((ResultStructure) resultStructureMap.get(resultName));
    }
    public void setResultStructure(ResultStructure resultStructure){

    	
    	if(null != resultStructure){
    		resultStructureMap.put(resultStructure.getResultName(), resultStructure);
    	}
    }
	
	public HashMap<String, ResultStructure> getResultStructueMap() {
		// Returns the map itself rather than a copy, so callers can change this object's entries.
		return resultStructureMap;
	}

	public void setResultStructueMap(HashMap<String, ResultStructure> resultStructueMap) {
		
    	// Merges the argument into the current map; keys it lacks are left alone.
    	if(null != resultStructueMap && resultStructueMap.size() > 0){
    		for (Iterator iter = resultStructueMap.entrySet().iterator(); iter.hasNext();) {
    			Map.Entry entry = (Map.Entry) iter.next();
    			resultStructureMap.put((String) entry.getKey(),(ResultStructure)entry.getValue());
    		}
    	}
	}
}
