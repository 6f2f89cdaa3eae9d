/*
 * DDUnit variant for form units. It can be built from a form name, a bare length or raw bytes
 * before construct or constructLen. parseFormName reads one unit from a byte array and keeps its
 * text as the form name.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.mibs.adapter.util.DDUnit;

public class FormUnit extends DDUnit {

    
	private String formName;
	

	
	/**
	 * The name's bytes use the platform default charset; a null name leaves the data array as
	 * DDUnit set it.
	 */
	public FormUnit(String formName) {
		
		if(formName !=null)
		{
			this.byteArrDDUData = formName.getBytes();
		}
	}
	  
     public FormUnit(int dduLength) {
         this.dduLength = dduLength;
     }
     
     public FormUnit(byte[] byteData) {
         setByteArrDDUData(byteData);
     }

     public FormUnit() {}


	public int parseFormName( byte[] byteData,  int offset)
	{
		int offset_tmp = offset;

		DDUnit ddUnit = new DDUnit();
		offset_tmp = ddUnit.parse(byteData,offset_tmp);
		
		formName = ddUnit.getDataStr();
		
		return offset_tmp;
	}

	public String getStrFormName() {
		return formName;
	}

	public void setStrFormName (String strFormName) {
		this.formName = strFormName;
	}


	  @Override
	  protected byte[] getByteArrDDUData() {
	      return byteArrDDUData;
	  }

	     @Override
	     protected void setByteArrDDUData(byte[] rhs) {
	         byteArrDDUData = rhs;
	     }

}
