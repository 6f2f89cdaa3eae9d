/*
 * Holds the fields of one table row twice: in a HashMap for lookup by name and in a Vector that
 * keeps the order they were added. Each setter writes to both, so they match only while fields go
 * in through these methods and not through the map from getFieldsMap.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.bind.annotation.XmlTransient;

/**   
* ClassName:Row <br/> 
* Function: 表格行. <br/> 
*/
public class Row implements Serializable ,Cloneable {

	private HashMap<String,Field> fieldsMap = new HashMap<String,Field>();

	/** 行字段列表 */
	private Vector<Field> fieldList = new Vector<Field>();
	
	/* (non-Javadoc) 
     * @see java.lang.Object#clone() 
     * 功能：实现对象浅致复制
     */ 
    @SuppressWarnings("unchecked")
	@Override 
    protected Object clone() throws CloneNotSupportedException { 

        Row result =(Row) super.clone(); 
        result.fieldsMap = fieldsMap==null?null:(HashMap<String,Field>) (this.fieldsMap.clone()); 
        // The copy gets its own map and list, but both still point at the same Field objects.
        result.fieldList = fieldList==null?null:(Vector<Field>)this.fieldList.clone(); 
        return result; 
    }

	/** Not bound by JAXB (remote hand-off as a web service): the row crosses as its field list alone. */
	@XmlTransient
	public HashMap<String,Field> getFieldsMap() {
		return fieldsMap;
	}

	public Field[] getField() {

        Field[] fields = null;
        
        // An empty row gives a zero-length array rather than null, and fields come back in the
        // order they were added.
        if(this.fieldList.size() >= 0){
        	fields = new Field[fieldList.size()];
        	fieldList.toArray(fields);
        }
        return fields;
	}

	public void setField(Field[] fields) {
		
		if(null != fields){
			for (Field f:fields) {
	    		if(null != f){
	    			// The map keeps only the last field for a name while the list keeps each one;
	    			// adding two fields named A leaves one map entry and two list entries.
	    			fieldsMap.put(f.getFieldName(), f);
	    			fieldList.add(f);
	    		}
			}
		}
	}
	
	public Field getField(String fieldName){
		// Lookup goes through the map, so for a repeated name the field added last is returned.
		return ((Field)fieldsMap.get(fieldName));
	}
	
	public void setField(Field fields){
		
		if(null != fields){
			fieldsMap.put(fields.getFieldName(), fields);
			fieldList.add(fields);
		}
	}

	public void setFieldsMap(HashMap<String,Field> fieldsMap) {
		
		// Merges into the current row; these entries join the list in the argument map's iteration
		// order.
		if(fieldsMap != null && fieldsMap.size() > 0){
    		for (Iterator iter = fieldsMap.entrySet().iterator(); iter.hasNext();) {
    			Map.Entry entry = (Map.Entry) iter.next();
    			this.fieldsMap.put((String) entry.getKey(), (Field)entry.getValue());
    			this.fieldList.add((Field)entry.getValue());
    		}
		}
	}


}
