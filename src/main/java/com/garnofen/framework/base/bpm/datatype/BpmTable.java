/*
 * Holds a list of items bound to one struct class, fixed when the table is built. The constructor
 * accepts a class only when its direct superclass is BpmStruct, and it records that class's
 * canonical name. add then admits an item only if the item's own canonical name matches, so
 * subclasses of the struct class are rejected too.
 */
package com.garnofen.framework.base.bpm.datatype;

import com.garnofen.framework.base.bpm.context.Parameterialize;
import com.garnofen.framework.base.bpm.exception.BpmClassInvalidException;

import java.util.ArrayList;
import java.util.List;

public abstract class BpmTable implements Parameterialize{

	
	private List items = null;
	private String structClassName = null;
	
	public BpmTable(Class clazz) throws BpmClassInvalidException{
		structClassName = clazz.getCanonicalName();
		// Only the direct superclass is compared, so a class two levels below BpmStruct fails here
		// even though it is a BpmStruct.
		if(clazz.getSuperclass()==BpmStruct.class){
			items = new ArrayList();
		}else{
			throw new BpmClassInvalidException("Struct Class is invalid!");
		}
	}
	
	/**
	 * Items are checked by validate before being stored, so the list only ever holds instances of
	 * exactly the struct class.
	 */
	public void add(Object item) throws BpmClassInvalidException{
		if(validate(item)){
			items.add(item);
		}else{
			throw new BpmClassInvalidException("Struct Class is invalid!");
		}
	}
	
	public Object get(int index){
		return items.get(index);
	}
	
	public Object remove(int index){
		return items.remove(index);
	}
	
	public Object remove(Object item){
		return items.remove(item);
	}
	
	public int size(){
		return items.size();
	}
	
	public void clear(){
		items.clear();
	}
	
	public String getBpmStruct(){
		return structClassName;
	}
	
	public boolean validate(Object item){
		// A null item throws NullPointerException here rather than returning false.
		String tmpItemStrutClassName = item.getClass().getCanonicalName();
		if(tmpItemStrutClassName.equals(structClassName)){
			return true;
		}else{
			return false;
		}
	}
}
