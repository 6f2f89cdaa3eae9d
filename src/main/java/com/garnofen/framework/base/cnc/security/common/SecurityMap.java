/*
 * Implements Map as a multimap: put appends each value to a list kept per key, so get and getList
 * return every value stored for that key in insertion order. The other Map methods pass through to
 * the inner HashMap of lists. putAll stores the given values as they are, without wrapping them in
 * lists.
 */
package com.garnofen.framework.base.cnc.security.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 具有一个键值可重复的hashmap
 */
@SuppressWarnings("unchecked")
public class SecurityMap implements Map {
	HashMap<Object,List> entries = new HashMap<Object,List>();
	List<String> vauleList = new ArrayList<String>();
	public void clear() {
		if(!(entries.isEmpty())){
			Iterator it = entries.keySet().iterator();
			while(it.hasNext()){
				it.next();
				it.remove();
			}
		}
	}
	public boolean containsKey(Object key) {
		return entries.containsKey(key);
	}

	/**
	 * Matches against the members of each list, not against the lists themselves. A null value
	 * always gives false.
	 */
	public boolean containsValue(Object value) {
		if(value == null){
			return false;
		}
		for (List l : entries.values()) {
			if(l != null && l.contains(value)){
				return true;
			}
		}
		return false;
	}

	public Set entrySet() {
		return entries.entrySet();
	}

	public Object get(Object key) {
		return entries.get(key);
	}
	public List<String> getList(Object key) {
		return entries.get(key);
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public Set keySet() {
		return entries.keySet();
	}

	/**
	 * On a key's first put, returns the new one-element list. Otherwise returns the existing list,
	 * which now holds the added value; it never returns a single earlier value.
	 */
	public Object put(Object key, Object value) {
		List o =  entries.get(key);
		List rs = o;
		if(o==null) {
			rs = new ArrayList();
			rs.add(value);
			entries.put(key, rs);
			return rs;
		}
		rs.add(value);
		entries.put(key, rs);
		return o;
	}

	public void putAll(Map t) {
		entries.putAll(t);
	}

	/**
	 * Removes the key's whole list. On an empty map it returns null without calling remove.
	 */
	public Object remove(Object key) {
		Iterator it = entries.keySet().iterator();
		Object rs = null;
		if(it.hasNext()){
			rs = entries.remove(key);
		}
		return rs;
	}

	public int size() {
		return entries.size();
	}

	public Collection values() {
		return entries.values();
	}
	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
