/*
 * Holds one error entry decoded from a response buffer. parse reads four consecutive units through
 * DDUnit into strObjName, strERNO, strERID and strERTX, and the getters and setters expose them.
 * toString prints all four on one line for logs.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.util.DDUnit;

public class TransErrorObj {
    
    private String strObjName = "";
    private String strERNO = "";
    private String strERID = "";
    private String strERTX = "";

    /**
     * @return the strERNO
     */
    public String getStrERNO()
    {
        return strERNO;
    }

    /**
     * @param strERNO the strERNO to set
     */
    public void setStrERNO(String strERNO)
    {
        this.strERNO = strERNO;
    }

    /**
     * @return the strERID
     */
    public String getStrERID()
    {
        return strERID;
    }

    /**
     * @param strERID the strERID to set
     */
    public void setStrERID(String strERID)
    {
        this.strERID = strERID;
    }

    /**
     * @return the strERTX
     */
    public String getStrERTX()
    {
        return strERTX;
    }

    /**
     * @param strERTX the strERTX to set
     */
    public void setStrERTX(String strERTX)
    {
        this.strERTX = strERTX;
    }

    /**
     * @return the strObjName
     */
    public String getStrObjName()
    {
        return strObjName;
    }

    /**
     * @param strObjName the strObjName to set
     */
    public void setStrObjName(String strObjName)
    {
        this.strObjName = strObjName;
    }
    
    @Override
    public String toString() {
        String SEP = "";
        
        // SEP is empty, so fields are separated only by four spaces, and super.toString() adds
        // Object's class-name-and-hash form.
        return new StringBuilder()
            .append("TransErrorObj ( ").append(super.toString()).append(SEP)
                .append("    ").append("strObjName = ").append(strObjName).append(SEP)
                .append("    ").append("strERNO = ").append(strERNO).append(SEP)
                .append("    ").append("strERID = ").append(strERID).append(SEP)
                .append("    ").append("strERTX = ").append(strERTX).append(SEP)
                .append(" )")
                .toString();
    }

	/**
	 * One DDUnit is reused for all four reads. Each parse call starts where the previous one ended
	 * and returns the next offset, so the four reads must stay in this order, and the final offset
	 * is returned so the caller can continue.
	 */
	public int parse(byte[] b, int iOffset) {
		int iOff = iOffset;
		
		DDUnit tmpDDUnit = new DDUnit();
		
		iOff = tmpDDUnit.parse(b, iOff);
		strObjName = tmpDDUnit.getDataStr();
		
		iOff = tmpDDUnit.parse(b, iOff);
		strERNO = tmpDDUnit.getDataStr();
		
		iOff = tmpDDUnit.parse(b, iOff);
		strERID = tmpDDUnit.getDataStr();	
		
		iOff = tmpDDUnit.parse(b, iOff);
		// Only the last unit is run through convertFromChinese with GBK and then trimmed; the null
		// check guards the trim, and the other three strings are stored exactly as getDataStr
		// returns them.
		strERTX = DataConversion.convertFromChinese(tmpDDUnit.getDataStr(),"GBK");
		if( null != strERTX )
		    strERTX = strERTX.trim();
		
		return iOff;
	}

}
