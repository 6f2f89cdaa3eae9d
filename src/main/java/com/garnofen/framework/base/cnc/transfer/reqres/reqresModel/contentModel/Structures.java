/*
 * Collects ResultStructure objects in a map keyed by each structure's result name, so one name
 * holds at most one structure. The array, single and map setters each merge into the current map
 * and never clear it. Reads go through an array copy, a lookup by name, or the map itself. clone
 * hands the copy a separate map holding the same structures.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**   
* ClassName:Structures <br/> 
* Function: 结构. <br/> 
*/
public class Structures implements Serializable ,Cloneable  {


    /** 返回消息结构.*/
    private HashMap<String, ResultStructure> resultStructureMap = new HashMap<String, ResultStructure>();
    
    /* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @SuppressWarnings("unchecked")
	@Override 
    public Object clone() throws CloneNotSupportedException { 

        Structures result =(Structures) super.clone(); 
        // The map is copied shallowly: adding or removing entries on one object does not touch the
        // other, yet the ResultStructure values are shared.
        result.resultStructureMap =resultStructureMap==null?null:(HashMap<String, ResultStructure>)(this.resultStructureMap.clone()); 
        return result; 
    }
    
    public ResultStructure[] getResultStructure(){
    	
    	ResultStructure[] rsArray = null;
    	// Null is returned when there are no entries; the array follows HashMap order rather than
    	// insertion order.
    	if(this.resultStructureMap.size() > 0){
    		rsArray = new ResultStructure[resultStructureMap.size()];
    		resultStructureMap.values().toArray(rsArray);
    	}
    	return rsArray;
    }
    public void setResultStructure(ResultStructure[] resultStructure){

    	
    	if(null != resultStructure && resultStructure.length > 0){
    		for (ResultStructure rs:resultStructure) {
				// A structure whose name is already present overwrites the old entry, so names X,
				// Y, X end with two entries holding the later X.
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
		// Gives out the live map; anything put into it becomes part of this object.
		return resultStructureMap;
	}

	public void setResultStructueMap(HashMap<String, ResultStructure> resultStructueMap) {
		
    	// Only adds or overwrites keys; entries absent from the argument stay.
    	if(null != resultStructueMap && resultStructueMap.size() > 0){
    		for (Iterator iter = resultStructueMap.entrySet().iterator(); iter.hasNext();) {
    			Map.Entry entry = (Map.Entry) iter.next();
    			resultStructureMap.put((String) entry.getKey(),(ResultStructure)entry.getValue());
    		}
    	}
	}

}
