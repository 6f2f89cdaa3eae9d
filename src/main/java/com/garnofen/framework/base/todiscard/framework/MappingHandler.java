package com.garnofen.framework.base.todiscard.framework;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class MappingHandler {

	@SuppressWarnings("unchecked")
	public HashMap convertRequestParameterToMap(HttpServletRequest req){	
		HashMap transobjmap = new HashMap(); 		
		try {
			// The parameter map is copied into a new HashMap, whatever map type the container uses.
			transobjmap = new HashMap(req.getParameterMap());
			
		} catch (Exception e) {

		}
		return transobjmap;
	}

}
