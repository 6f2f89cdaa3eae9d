/*
 * Builds request bodies by turning each ResultBase into length-prefixed units. Form results (type
 * 300) write the form name, the row count, the field count and then every cell row by row. Simple
 * results (types 100 and 200) write each field once, in list order. Binary field values longer
 * than six characters are sent as decoded bytes behind an explicit length; all other values go
 * through DDUnit as strings. The transaction code is placed in the inherited data head before
 * construct runs.
 */
package com.garnofen.framework.mibs.cnc.eucp;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.util.DDUnit;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;


public class EUCPRequestTemplate extends EUCPRequest {

	private static final Logger logger2 = Logger.getLogger(EUCPRequestTemplate.class);
	
	
	public EUCPRequestTemplate() {
		
	}
	
	/**
	 * Stores the transaction code in the data head inherited from EUCPRequest; it is written when
	 * construct reaches the second element.
	 */
	public EUCPRequestTemplate(String tcode) {
		transDataHead.strTRCD= tcode;
	}

	
	public void setTcode(String tcode) {
		transDataHead.strTRCD= tcode;
	}
	
    /**
     * Returns the offset after the written units, or -1 when a unit does not fit, a binary value
     * is too short, or the result type is unknown; construct then abandons the whole message.
     */
    @Override
    protected int conDataResultBase( byte[] byteArrDest, int iDestPos,
                                    ResultBase resultBase)
    {
        logger2.info("EUCPRequestTemplate.conDataResultBase(byte[] byteArrDest, int iDestPos,ResultBase resultBase) 开始");
        if (logger2.isDebugEnabled()) {
            logger2.debug("conDataResultBase(byte[], int, ResultBase) - start");
        }
        int iOffset = iDestPos;

        List fieldList = null;
        FormUnit formUnit = null;
        DDUnit ddUnit = null;
        int iTmpLen = 0;
        FieldEntity fe = null;

        if (resultBase.getResultType() == 300) {
        	
        	logger2.info("开始组包Form单元：" + resultBase.getResultName());
        	
        	formUnit = new FormUnit(resultBase.getResultName());
        	iOffset = formUnit.construct(byteArrDest, iOffset);
        	
        
        	// iRowsCount keeps the row count because iTmpLen is reused for the field count just
        	// below.
        	iTmpLen = resultBase.getRowsCount();
        	int iRowsCount = iTmpLen;
        	formUnit = new FormUnit(iTmpLen);
            logger2.info("记录条数：" + resultBase.getRowsCount());
            iOffset = formUnit.constructLen(byteArrDest, iOffset);
            
            iTmpLen = resultBase.getFieldsCount();
            formUnit = new FormUnit(iTmpLen);
            logger2.info("栏数：" + resultBase.getFieldsCount());
            iOffset = formUnit.constructLen(byteArrDest, iOffset);
            
            logger2.info("--------------------------------------");
            // Dumps the whole destination buffer, not only the part written so far.
            logger2.info(DataConversion.formatBinaryData(byteArrDest));
            logger2.info("--------------------------------------");
            
            List rowsList = resultBase.getRowsList();
            boolean bNull = false;
            // An empty row list still produces rows times fields empty cells, matching the counts
            // already sent. Example: 2 rows and 3 fields give 6 zero-length units.
            if(null == rowsList || rowsList.size() == 0)
            {
            	bNull = true;
            }
            
            Iterator itera = rowsList.iterator();
            Iterator iterb = null;
            RowObj rowObj = null;
            
            for ( ;bNull||itera.hasNext();)
            {
            	
            	if(bNull)
            	{
            		// no rows: write an empty length for every cell
            		for(int i=0;i< iRowsCount;i++)
            		{
            			for(int j=0;j<iTmpLen;j++)
            			{
            				// formUnit is still the field-count unit here; setting its length to 0
            				// reuses it to emit each empty cell.
            				formUnit.setDduLength(0);
            				iOffset = formUnit.constructLen(byteArrDest, iOffset);
            			}

            		}
            		break;
            	}
              rowObj = (RowObj) itera.next();
              iterb = rowObj.getRowForList().iterator();
              for ( ; iterb.hasNext(); )
            {
                fe = (FieldEntity) iterb.next();
                
                if( null != fe)
                {
                  	logger2.info("入参报文数据:" + fe.getFieldName()
     	                    + "=" + fe.getRealityValue());
                }

                    // For types "2" and "6", values of 8 or more characters are decoded and sent
                    // as bytes. A 7-character value returns -1, and values of up to 6 characters
                    // fall through to a plain string unit.
                    if(fe.getFieldType().equals("2")||
                    		fe.getFieldType().equals("6")){
                    	String strValue = fe.getRealityValue();
                        if(strValue.length()>6)
                        {
                    		byte[] byArr = null;
                    		
                        	if( null != strValue && strValue.length()>=8)
                        	{

                        		byArr = DataConversion.hex2Byte(fe
                        				.getRealityValue());
                        		
    	            			// Type "6" values shorter than 16 bytes are zero-padded to 16.
    	            			// Example: 5 decoded bytes are copied to the front of a 16-byte
    	            			// zero array and the length unit says 16; longer arrays keep their
    	            			// own length.
    	            			if(fe.getFieldType().equals("6"))
    	        				{
    	            				
    	            				byte[] byte16 = new byte[16];
    	            				if(16>byArr.length){
    	            					System.arraycopy(byArr,0,byte16, 0,byArr.length);
    	            					byArr=byte16;
    	            				}
    	        				}
    	            			// The length unit goes first, then the bytes; a decoded array that
    	            			// is empty or larger than the space left in byteArrDest returns
    	            			// -1.
    	            			formUnit = new FormUnit(byArr.length);
    	                    	iOffset = formUnit.constructLen(byteArrDest,iOffset);
                            	if (! (strValue.equals("")))
                            	{

    	                        	if (byArr == null || byArr.length <= 0
    	                        			|| byArr.length > byteArrDest.length
    	                        					 - iOffset)
    	                        	{
    	                        		return -1;
    	                        	}
    	                            System.arraycopy(byArr, 0, byteArrDest,
    	                            		iOffset, byArr.length);
    	                            iOffset += byArr.length;
    	                        }
                        	}
                        	else
                        	{
                        		return -1;
                        	}
                        }
                        else{
                        	ddUnit = new DDUnit(fe.getRealityValue());
                                     iOffset = ddUnit.construct(byteArrDest,
                                           iOffset);
                        }
                    }
                    else
                    {
                    	
	                    // Non-binary fields of every type are written as DDUnit string units.
	                    ddUnit = new DDUnit(fe.getRealityValue());
	                    iOffset = ddUnit.construct(byteArrDest,
	                                               iOffset);
                    }
            }
            }
        } else if (resultBase.getResultType()== 200 || resultBase.getResultType() == 100) {
            fieldList = resultBase.getFieldList();
            
        	
            for (Iterator it = fieldList.iterator(); it.hasNext();) {
                fe = (FieldEntity) it.next();
                
                if( null != fe)
                {
                  	logger2.info("入参报文数据:" + fe.getFieldName()
     	                    + "=" + fe.getRealityValue());
                }
                // Simple results treat only type "2" as binary, with no minimum of 8 characters.
                // After a length unit giving the decoded size, hex2Byte writes the bytes straight
                // into the buffer and returns the next offset.
                if(fe.getFieldType().equals("2"))
                {

                	String strValue = fe.getRealityValue();
                    if(strValue.length()>6)
                    {
                		byte[] byArr = DataConversion.hex2Byte(strValue);
                		
                		ddUnit = new DDUnit(byArr.length);
                    	iOffset = ddUnit.constructLen(byteArrDest,iOffset);
                    	if (! (strValue.equals("")))
                    	{
                    		iOffset = DataConversion.hex2Byte(fe.getRealityValue(),
                    				byteArrDest, iOffset);
                    	}
                    	
                    }
                    else
                    {
	                    ddUnit = new DDUnit(fe.getRealityValue());
		                iOffset = ddUnit.construct(byteArrDest,
	                                                        iOffset);
                    }
                }
                else
                {

                    ddUnit = new DDUnit(fe.getRealityValue());

	                iOffset = ddUnit.construct(byteArrDest,
	                                          iOffset);

                }
            }
        }
        else
        {
        	// Any result type other than 100, 200 or 300 aborts the whole message.
        	logger2.info("类型错误！！");
        	return -1;
        }
        
        if (logger2.isDebugEnabled()) {
            logger2.debug("conDataResultBase(byte[], int, ResultBase) - end");
        }

        logger2.info("组装消息体后偏移量为:" );
        logger2.info("EUCPRequestTemplate.conDataResultBase(byte[] byteArrDest, int iDestPos,ResultBase resultBase) 结束");
        return iOffset;
    }

	/**
	 * Only logs and delegates; head and body handling live in EUCPRequest.
	 */
	@Override
	public int construct(TransTemp obj, int iPos, int iLen, boolean flag) {
		logger2.info("EUCPRequestTemplate.construct(...) enter." );
		return super.construct(obj, iPos, iLen, flag);
	}
	
	
	/**
	 * Standalone run of the 16-byte padding used for type "6" fields; it prints nothing and its
	 * results are discarded.
	 */
	public static void main(String[] args) throws Exception
	{
		
		String s = "F920FE2F3A6247EC";
		byte[] b = DataConversion.hex2Byte(s);
		byte[] byte16 = new byte[16];
		if(16>b.length){
			System.arraycopy(b,0,byte16, 0,b.length);
			b=byte16;
		}
		
		for (int i=0;i<b.length;i++)
		{
		}
		
		new String(b).length();

		
		
	  }
}
