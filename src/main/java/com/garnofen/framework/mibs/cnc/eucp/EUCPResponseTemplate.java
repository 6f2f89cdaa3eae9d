/*
 * Parses response body data back into ResultBase templates in two layouts: screen data in
 * parseDataWin and print data in parseDataPrn, while parseDataMag leaves the offset unchanged.
 * Each parser starts at iOffset, reads length-prefixed units with DDUnit or FormUnit, and returns
 * the offset after what it read. For form results (type 300) each row gets clones of the
 * template's field list, leaving the template entities unfilled. For simple results (type 200)
 * values are written straight into the template's own entities.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.mibs.adapter.util.DDUnit;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.PrintOption;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class EUCPResponseTemplate extends eUCPResponse {





	/**
	 * Handles types 300 and 200; any other type returns iOffset unchanged without reading.
	 */
	@Override
	protected int parseDataWin(byte[] byteArraSource, int iOffset,	ResultBase resultBase) {

		int iTmpOffset = iOffset;

		DDUnit ddUnit = new DDUnit();

		FormUnit formUnit;
		int iResultRows = 0,iResultFields = 0;
		List fieldList = resultBase.getFieldList();
		String strFieldName = "";
		String strFieldInfo = "";
		FieldEntity fe = null;

        if (resultBase.getResultType() == 300) {

        	formUnit = new FormUnit();
        	iTmpOffset = formUnit.parseFormName(byteArraSource, iTmpOffset);
        	resultBase.setResultName( formUnit.getStrFormName());
        	
        	iTmpOffset = formUnit.parseLen(byteArraSource, iTmpOffset);
        	iResultRows = formUnit.getDduLength();
        	resultBase.setRowsCount(iResultRows);
        	
        	iTmpOffset = formUnit.parseLen(byteArraSource, iTmpOffset);
        	iResultFields = formUnit.getDduLength();
        	resultBase.setFieldsCount(iResultFields);
       	
        	List resultList = resultBase.getRowsList();
        	List rowList = null;
        	RowObj row = null;
        	// Each row reads as many units as the template has fields, not the parsed field count,
        	// so the template's field list must match the message layout.
        	int iFeildSize = fieldList.size();
        	for(int i = 0 ;i < iResultRows ;i++ )
        	{
        		strFieldName = "";
        		
        		row = new RowObj();
        		rowList = row.getRowForList();
        		
        		for(int j = 0 ;j < iFeildSize ;j++)
        		{
        			// Cloning keeps the template entity untouched so it can serve the next row.
        			fe = (FieldEntity)(((FieldEntity)fieldList.get(j)).clone());
        			iTmpOffset = ddUnit.parse(byteArraSource, iTmpOffset);
        			strFieldInfo = ddUnit.getDataStr();
        			// Type "2" values become the binary form of each character code followed by a
        			// space. Example: "A" (code 65) becomes "1000001 ".
        			if(fe.getFieldType().equals("2"))
        			{
        				char[] c =  strFieldInfo.toCharArray();
        				String strVal = "";
        				for(int m=0;m<c.length;m++)
        				{
        					strVal += Integer.toBinaryString(c[m])+" ";
        				}
        				strFieldInfo = strVal;
        			}
        			else if(fe.getFieldType().equals("3"))
        			{
        			}
        			fe.setRealityValue(strFieldInfo);
        			strFieldName+= strFieldInfo+"|";
        			rowList.add(fe);
        		}
        		resultList.add(row);
        	}
        }
        if (resultBase.getResultType() == 200) {
            // Reads one unit per template field in list order and stores it in that same entity.
            for (Iterator it = fieldList.iterator(); it.hasNext(); ) {
                fe = (FieldEntity) it.next();
                iTmpOffset = ddUnit.parse(byteArraSource, iTmpOffset);
                strFieldInfo = ddUnit.getDataStr();
                if(fe.getFieldType().equals("2")||
                		fe.getFieldType().equals("3"))
    			{
    			}
                fe.setRealityValue(strFieldInfo);
                strFieldName += strFieldInfo + "|";
            }
        }


		return iTmpOffset;
	}

	/**
	 * Print data also carries print positions and optional control domains, whose properties are
	 * attached to rows or fields. Types other than 300 and 200 return -1.
	 */
	@Override
	protected int parseDataPrn(byte[] byteArraSource, int iOffset,ResultBase resultBase) {
		
		int iTmpOffset = iOffset;
		int iResultRows = 0,iResultFields = 0;
		String strFieldInfo = "";
		DDUnit ddUnit = new DDUnit();
		FormUnit formUnit = new FormUnit();
		
		List fieldList= resultBase.getFieldList();
		FieldEntity fe = null;
		List controlProList = null;
		String strFieldName = "";
        if (resultBase.getResultType() == 300) {
        	
        	// Units of control type 1 are collected as control properties; the loop stops at the
        	// first unit of another type.
        	iTmpOffset = formUnit.parse(byteArraSource, iTmpOffset);
        	while(formUnit.getControlType() == 1)
        	{
        		if(null ==controlProList )
        			controlProList = new ArrayList();
        		controlProList.add(formUnit.getControlProperties());
            	iTmpOffset = formUnit.parse(byteArraSource, iTmpOffset);
        	}
        	resultBase.setResultName( formUnit.getStrFormName());
        	
        	
        	
        	iTmpOffset = formUnit.parseLen(byteArraSource, iTmpOffset);
        	iResultRows = formUnit.getDduLength();
        	resultBase.setRowsCount(iResultRows);

        	
        	iTmpOffset = formUnit.parseLen(byteArraSource, iTmpOffset);
        	iResultFields = formUnit.getDduLength();
        	resultBase.setFieldsCount(iResultFields);
        	
        	List styleList = new ArrayList();
        	// Reads fieldsCount + 1 print options: the first carries only Y, and each later one an
        	// X and an M. Example: 3 fields give 4 options from 7 length units.
        	for(int i=0; i<=resultBase.getFieldsCount();i++)
        	{
        		PrintOption pOption = new PrintOption();
        		if(i == 0)
        		{
        			iTmpOffset = formUnit.parseLen(byteArraSource, iTmpOffset);
        			pOption.setPringY(formUnit.getDduLength());
        		}
        		else
        		{
                	iTmpOffset = formUnit.parseLen(byteArraSource, iTmpOffset);
    	        	pOption.setPringX(formUnit.getDduLength());
    	        	iTmpOffset = formUnit.parseLen(byteArraSource, iTmpOffset);
    	        	
    	        	pOption.setPringM(formUnit.getDduLength());
        		}
        		styleList.add(pOption);
        	}
        	resultBase.setStyleList(styleList);
        	
        	
        	
        	List resultList = resultBase.getRowsList();
        	List rowList = null;
        	RowObj row = null;
        	int iFeildSize = fieldList.size();
        	
        	for(int i = 0 ;i < iResultRows ;i++ )
        	{
            	row = new RowObj();
            	String strRowFeild = "";
            	// Control properties found before the form data go to the first row only; the list
            	// is cleared after use.
            	if(null != controlProList && controlProList.size() > 0)
            	{
            		row.setControlFlag(1);
            		row.setControlProList(controlProList);
            		controlProList = null;
            	}

            	// The length is read only to be tested below. iTmpOffset is left one less than the
            	// offset parseLen returns, and the next parse starts there.
            	iTmpOffset = formUnit.parseLen(byteArraSource, iTmpOffset) - 1;
            	
            	
            	int iPos = formUnit.getDduLength();
            	
        		rowList = row.getRowForList();
        		
        		// lengths 251..254 mark a control domain
        		if (iPos >= 251 && iPos <= 254)
        		{
	            	// Control units are read while their type is 1. The offset is then moved back
	            	// by the data length of the last, non-control unit before the fields are read.
	            	iTmpOffset = formUnit.parse(byteArraSource, iTmpOffset);
	               	while(formUnit.getControlType() == 1)
	            	{
	            		if(null ==controlProList )
	            			controlProList = new ArrayList();
	            		controlProList.add(formUnit.getControlProperties());
	                	iTmpOffset = formUnit.parse(byteArraSource, iTmpOffset);
	            	}
	            	
	               	iTmpOffset = iTmpOffset - formUnit.getDduLength();
	               	row.setControlFlag(1);
	               	row.setControlProList(controlProList);
	               	controlProList = null;
        		}
        		
        		
        		
        		// As in parseDataWin, the template's field count, not the parsed one, decides how
        		// many units each row reads.
        		for(int j = 0 ;j < iFeildSize ;j++)
        		{
        			fe = (FieldEntity)(((FieldEntity)fieldList.get(j)).clone());
        			
                	iTmpOffset = formUnit.parse(byteArraSource, iTmpOffset);
        			strFieldInfo = formUnit.getDataStr();
        			if(fe.getFieldType().equals("2")||
        					fe.getFieldType().equals("3"))
        			{
        			}
        			fe.setRealityValue(strFieldInfo);
        			strRowFeild += strFieldInfo+"|";
        			
        			rowList.add(fe);
        		}
        		resultList.add(row);

        	}
        }
        else if (resultBase.getResultType() == 200) {
        	
        	
        	strFieldName = "";
            for (Iterator it = fieldList.iterator(); it.hasNext(); ) {
                fe = (FieldEntity) it.next();
				// ilen is where the print position is read from: one less than the end of the
				// peeked length, or, after a control domain, the offset moved back by the last
				// unit's data length.
				int ilen = ddUnit.parseLen(byteArraSource, iTmpOffset) -1;
            	int iPos = ddUnit.getDduLength();
            	
            	
        		if (iPos >= 251 && iPos <= 254)
        		{
        			
                	iTmpOffset = ddUnit.parse(byteArraSource, ilen);

                	
                	while(ddUnit.getControlType() == 1)
                	{
                		if(null ==controlProList )
                			controlProList = new ArrayList();
                		controlProList.add(ddUnit.getControlProperties());
                    	iTmpOffset = ddUnit.parse(byteArraSource, iTmpOffset);
                	}
                	ilen = iTmpOffset-ddUnit.getDduLength(); 
                	
                    fe.setControlFlag(1);
                    fe.setControlProList(controlProList);
                    controlProList = null;
        		}
            
        		// Each simple field carries its own print position, read as Y, X and M lengths in
        		// that order, followed by the value unit.
        		PrintOption pOption = new PrintOption();
	           	
	        	iTmpOffset = ddUnit.parseLen(byteArraSource, ilen);
	        	
	        	pOption.setPringY(ddUnit.getDduLength());
	        	
	        	iTmpOffset = ddUnit.parseLen(byteArraSource, iTmpOffset);
	
	        	pOption.setPringX(ddUnit.getDduLength());
	        	
	        	iTmpOffset = ddUnit.parseLen(byteArraSource, iTmpOffset);
          	
	        	pOption.setPringM(ddUnit.getDduLength());
	            
	           
	        	fe.setPrintOption(pOption);
	            
                iTmpOffset = ddUnit.parse(byteArraSource, iTmpOffset);
                strFieldInfo = ddUnit.getDataStr();
                if(fe.getFieldType().equals("2"))
    			{
    				char[] c =  strFieldInfo.toCharArray();
    				String strVal = "";
    				for(int m=0;m<c.length;m++)
    				{
    					strVal += Integer.toBinaryString(c[m])+" ";
    				}
    				fe.setRealityValue(strVal);
    				strFieldName += strVal + "|";
    			}
                fe.setRealityValue(strFieldInfo);
                strFieldName += strFieldInfo + "|";
            }

        }else
        {
        	return -1;
        }

		return iTmpOffset;
	}

	/**
	 * Consumes nothing: returns iOffset as given and leaves resultBase untouched.
	 */
	@Override
	protected int parseDataMag(byte[] byteArraSource, int iOffset,
			ResultBase resultBase) {

		return iOffset;
	}
	public static void main(String[] args)
	{
		
	}
}
