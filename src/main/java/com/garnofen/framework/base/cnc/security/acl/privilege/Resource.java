/*
 * Describes one resource and the operation ids and values attached to it. The index getters return
 * null for a bad index or an unexpected element type, while the count getters recount the backing
 * list on each call.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import java.util.List;

/**
 * 
 * 描述一个资源的特征（编号，名字，类型，父亲ID），
 * 以及该资源上的操作列表和值列表。
 * **/
public class Resource {

	private String resourceId;

	private int resourceType;
	private String resourceName;
	private int operationNums;
	private List operations;	
	private List values;
	private String parentResourceId;	
	private int valueNums;

	/**
	 * Expects operations to hold Strings; an index out of range, an unset list or a non-String
	 * element gives null.
	 */
	public String getOperationIdFromList(int index){
		try{
			String res=(String)this.operations.get(index);
			return res;
		}catch(Exception e)
		{
			return null;
		}
		
	}
	
	public Value getValueFromList(int index){
		
		try{
			Value res=(Value)this.values.get(index);
			return res;
		}catch(Exception e)
		{
			return null;
		}
		
	}
	
	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	

	/**
	 * The count is recomputed from the list on each call, overwriting any value given to
	 * setOperationNums; an unset list throws NullPointerException.
	 */
	public int getOperationNums() {
		operationNums = operations.size();
		return operationNums;
	}

	public void setOperationNums(int operationNums) {
		this.operationNums = operationNums;
	}

	public List getOperations() {
		return operations;
	}

	public void setOperations(List operations) {
		this.operations = operations;
	}

	public String getParentResourceId() {
		return parentResourceId;
	}

	public void setParentResourceId(String parentResourceId) {
		this.parentResourceId = parentResourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}	

	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public List getValues() {
		return values;
	}

	public void setValues(List values) {
		this.values = values;
	}

	/**
	 * As with operations, the stored count is replaced by the list's current size, so three values
	 * give 3 whatever was set before.
	 */
	public int getValueNums() {
		valueNums = values.size();
		return valueNums;
	}

	public void setValueNums(int valueNums) {
		this.valueNums = valueNums;
	}


}
