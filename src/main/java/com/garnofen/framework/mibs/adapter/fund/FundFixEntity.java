/*
 * Holds one fund message as a header object plus a flat table of string values. Values go into
 * fildRowList in row-major order and column names into fildcolumnList, with iRowNum and iColumnNum
 * giving the table's shape. setValue records a name with each value only until bRowFlag is set, so
 * callers add the first row, set the flag, then add further rows. The header is either a
 * FundReqHeadObj or a FundResHeadObj, filled by reflection through setReqHeadValue or
 * setResHeadValue or set whole. printDetail logs the header and then the table once the list sizes
 * agree with the declared shape.
 */
package com.garnofen.framework.mibs.adapter.fund;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 定长实体类
 */

public class FundFixEntity {

    private String strOperator;
    
//    本地文件路径
    private String strFilePath;

    private String strExtendFileName;

   /**
    * Declared table shape; FundUnit writes these, and printDetail compares them with the list
    * sizes.
    */
   protected int iRowNum;
   protected int iColumnNum;
   /**
    * While false, setValue also records each column name; it must be set after the first row so
    * that names are not repeated.
    */
   protected boolean bRowFlag = false;

    /**
     * All values in row-major order: row i, column j sits at i*iColumnNum+j, so with 3 columns,
     * row 1 column 2 is index 5.
     */
    protected List<String> fildRowList = new ArrayList<String>();
    protected List<String> fildcolumnList = new ArrayList<String>();

   protected FundReqHeadObj fundReqHeadObj= null;
   protected FundResHeadObj fundResHeadObj= null;
   
 // 以下方法为设置 列表值
   public boolean setReqHeadValue(String columnName, String value) throws IllegalArgumentException, IllegalAccessException{
      	if(null==fundReqHeadObj)
   		fundReqHeadObj = new FundReqHeadObj();                       
  		boolean returnValue = false;
      	FundReqHeadObj obj = fundReqHeadObj;                                      
      	Class fileInfoCls = obj.getClass();                            
      	// Matches the trimmed name exactly and case-sensitively, only against fields declared on
      	// the header class itself; an unknown name leaves the header unchanged and returns false.
      	Field[] field = fileInfoCls.getDeclaredFields();          
      	for(int i = 0;i<field.length;i++){
      		if(field[i].getName().equals(columnName.trim())){
      			field[i].set(obj, value);                                  
      			returnValue = true;
      			break;
      		}
      	}
      	return returnValue;
    }
   public boolean setResHeadValue(String columnName, String value) throws IllegalArgumentException, IllegalAccessException{
      	if(null==fundResHeadObj)
   		fundResHeadObj = new FundResHeadObj();                       
  		boolean returnValue = false;
      	FundResHeadObj obj = fundResHeadObj;                                      
      	Class fileInfoCls = obj.getClass();                            
      	Field[] field = fileInfoCls.getDeclaredFields();          
      	for(int i = 0;i<field.length;i++){
      		if(field[i].getName().equals(columnName.trim())){
      			field[i].set(obj, value);                                  
      			returnValue = true;
      			break;
      		}
      	}
      	return returnValue;
    }

   
//   列名只在首行记录
	public void setValue(String column,String value) {
		if(!bRowFlag){
			this.fildcolumnList.add(column);
		}
		this.fildRowList.add(value);
	}
	
	
	public void printDetail(){
		Logger logger = Logger.getLogger(FundFixEntity.class);
		if(this.fundReqHeadObj!=null){
			logger.info("");
			this.fundReqHeadObj.printDetail();
		}else if(this.fundResHeadObj!=null){
			logger.info("");
			this.fundResHeadObj.printDetail();
			
		}
		// With either dimension zero, the table is skipped after the header has been logged.
		if(this.iRowNum == 0 || this.iColumnNum == 0){
			logger.error("行数或列数为零！");
			return;
		}
		// The table is logged only when the shape matches: 2 rows of 3 columns need exactly 3
		// names and 6 values.
		if(iColumnNum == fildcolumnList.size() && iRowNum*iColumnNum ==fildRowList.size()){
			for(int i = 0;i<iRowNum;i++){
				logger.info(""+(i+1)+"");
				for(int j = 0;j<iColumnNum;j++){
					logger.info(fildcolumnList.get(j)+"="+fildRowList.get(i*iColumnNum + j));
				}	
			}
			if(null!=this.strFilePath){
				logger.info("理财合约文件已经上传至FTP服务器"+this.strFilePath); 
			}
		}else{
			logger.error("发送报文不合法");
		}
	}
	
	
	public static void main(String args[]){
		
	}
	
	
//////////////////////// getter and setter ////////////
	
	
	public List<String> getFildRowList() {
		return fildRowList;
	}
	public List<String> getFildcolumnList() {
		return fildcolumnList;
	}
	public FundReqHeadObj getFundReqHeadObj() {
		return fundReqHeadObj;
	}
	public FundResHeadObj getFundResHeadObj() {
		return fundResHeadObj;
	}
	public void setFundReqHeadObj(FundReqHeadObj fundReqHeadObj) {
		this.fundReqHeadObj = fundReqHeadObj;
	}
	public void setFundResHeadObj(FundResHeadObj fundResHeadObj) {
		this.fundResHeadObj = fundResHeadObj;
	}
	public int getIRowNum() {
		return iRowNum;
	}
	public void setIRowNum(int iRowNum) {
		this.iRowNum = iRowNum;
	}
	public int getIColumnNum() {
		return iColumnNum;
	}
	public void setIColumnNum(int iColumnNum) {
		this.iColumnNum = iColumnNum;
	}
	
	
	/**
	 * Key/value pair; as a non-static inner class, each instance needs an enclosing FundFixEntity.
	 */
	public class FieldFixEntity{
	
		private String strFixKey;
		private String strFixValue;
		public FieldFixEntity(){}
		public String getStrFixKey() {
			return strFixKey;
		}
		public void setStrFixKey(String strFixKey) {
			this.strFixKey = strFixKey;
		}
		public String getStrFixValue() {
			return strFixValue;
		}
		public void setStrFixValue(String strFixValue) {
			this.strFixValue = strFixValue;
		}
		
	}


	public boolean isBRowFlag() {
		return bRowFlag;
	}


	public void setBRowFlag(boolean rowFlag) {
		bRowFlag = rowFlag;
	}
	
	public String getStrOperator() {
		return strOperator;
	}
	public void setStrOperator(String strOperator) {
		this.strOperator = strOperator;
	}
	public String getStrFilePath() {
		return strFilePath;
	}
	public void setStrFilePath(String strFilePath) {
		this.strFilePath = strFilePath;
	}
	public String getStrExtendFileName() {
		return strExtendFileName;
	}
	public void setStrExtendFileName(String strExtendFileName) {
		this.strExtendFileName = strExtendFileName;
	}
	
}
