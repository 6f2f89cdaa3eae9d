/*
 * Holds an object name: parseObjectName parses one DDUnit at offset, stores its text and returns
 * the offset after it.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.mibs.adapter.util.DDUnit;


public class ObjectUnit {

    protected final String ERRMSG = "ERRMSG";
    
	public String strObjectName;
	
	public int parseObjectName( byte[] byteData,  int offset){
		
		int offset_tmp = offset;

		DDUnit ddUnit = new DDUnit();
		
		offset_tmp = ddUnit.parse(byteData,offset_tmp);
		
		strObjectName = ddUnit.getDataStr();
		
		return offset_tmp;
	}

	public String getStrObjectName() {
		return strObjectName;
	}

	public void setStrObjectName(String strObjectName) {
		this.strObjectName = strObjectName;
	}
}
