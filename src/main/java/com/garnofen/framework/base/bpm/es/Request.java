/*
 * Message that collects call arguments in insertion order. getInputParameters copies them into an
 * Object array in that same order. getParameterLast returns the most recently added one, or null
 * when none were added.
 */
package com.garnofen.framework.base.bpm.es;

import java.util.ArrayList;
import java.util.List;

public class Request extends Message {	
	private static final long serialVersionUID = -3749857164013578089L;
	
	
	private List inputParameters = null;
	
	public Request(){
		inputParameters = new ArrayList();
	}
	
	public void addParameter(Object value){

			inputParameters.add(value);  // getInputParameters 再转化为obj[]
		
	}
	
	public Object getParameterLast(){
		if(inputParameters.size()==0){
			return null;
		}else {
			return inputParameters.get(inputParameters.size()-1);
		}
	}
	
	public Object[] getInputParameters(){
		return inputParameters.toArray();
	}
		
	public static void main(String[] args) {
	}

}
