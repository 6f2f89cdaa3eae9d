package com.garnofen.framework.base.todiscard.framework;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class MappingHandler {

	@SuppressWarnings("unchecked")
	public HashMap convertRequestParameterToMap(HttpServletRequest req){	
		HashMap transobjmap = new HashMap(); 		
		try {
			// The parameter map replaces the empty map only if it is a HashMap; otherwise the cast
			// fails and the empty map is returned.
			transobjmap = (HashMap) req.getParameterMap();
			
		} catch (Exception e) {

		}
		return transobjmap;
	}

}
