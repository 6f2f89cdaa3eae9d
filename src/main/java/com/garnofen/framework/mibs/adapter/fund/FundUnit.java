/*
 * Builds and parses fund messages made of SOH-separated tokens. construct turns a FundFixEntity
 * into a name section followed by a value section. The name section holds the total column count,
 * the row count, every request-header field name, then the table's column names. The value section
 * holds the header values, then the table values row by row. parse reads a response back, taking
 * the column and row counts from the first two tokens and finding each value iColumn tokens after
 * its name. constructTest builds a message from a local name=value file, and getSuffixStr pads a
 * string to a fixed length.
 */
package com.garnofen.framework.mibs.adapter.fund;

import com.garnofen.framework.base.exception.FileNotFoundException;
import com.garnofen.framework.base.util.data.DataConversion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 基金报文 管理类 <br>
 */
public class FundUnit {
	//字段分隔符 SOH
	public static final byte SOH= 0x01 ;
	/**
	 * Separates the name from the value on each line of the test file.
	 */
	protected final char separateStr='=';
	protected String strFundHeadSend;
	protected String strFundcolumnSend;

	
	public FundUnit() {
		
	}

	public FundUnit(String strSend) {
	}

	
	/**
	 * 从测试文件构建报文
	 * @param fundFixEntity
	 * @return
	 */
	public String constructTest(FundFixEntity fundFixEntity){
		Logger logger = Logger.getLogger(FundUnit.class);
		Object[] token = null ;
		StringBuffer strName = new StringBuffer();
		StringBuffer strValue = new StringBuffer();
		byte[] btSplitorTmp = {SOH};
		// One-character separator string, decoded from the SOH byte with the platform default
		// charset.
		String btSplitor = new String(btSplitorTmp);
		// Test messages always start with a count of 30 and one row, whatever the file contains.
		strName.append("30");
		strName.append(btSplitor);
		strName.append(1);
		strName.append(btSplitor);
		File fileIn = new File("c:/FundSocket.txt");
		String strLineInfo = "";
		logger.debug(fileIn.getName());
		InputStreamReader inputReader = null ;
		FileInputStream fileReader = null ;
		BufferedReader bufferedReader = null ;
		try{
			fileReader = new FileInputStream(fileIn);
			inputReader = new InputStreamReader(fileReader);
			bufferedReader  = new BufferedReader(inputReader);
			while((strLineInfo=bufferedReader.readLine())!=null) {   
				// Each line is expected as name=value: token[0] goes to the name section and
				// token[1] to the value section.
				token = DataConversion.separateStr(strLineInfo, separateStr);
				strName.append((String) token[0]);
				strName.append(btSplitor);
				strValue.append((String) token[1]);
				strValue.append(btSplitor);
			
			}
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(null != fileReader){
				try {
					fileReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(null !=inputReader){
				try {
					inputReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(null !=bufferedReader){
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String strReturn = strName.toString()+strValue.toString();
		logger.debug(strReturn);
		return strReturn;
	}
	/**
	 * 构建正式报文
	 * @param fundFixEntity
	 * @return
	 */
	public String construct(FundFixEntity fundFixEntity){
		Logger logger = Logger.getLogger(FundUnit.class);
		String strReturn = null;
		StringBuffer strName = null;
		StringBuffer strValue = null;
		
		if(null == fundFixEntity){
			return null;
		}
		List<String> fildRowList 		= fundFixEntity.getFildRowList();
		List<String> fildcolumnList  	= fundFixEntity.getFildcolumnList();
		// Here iRowNum counts every value, not rows; the row count is iRowNum/iColumnNum.
		int iRowNum 		= fildRowList.size();
		int iColumnNum 	= fildcolumnList.size();
		
		if(null == fildRowList || fildRowList.size() ==0 || null == fildcolumnList || fildcolumnList.size() == 0){
			return null;
		}
		// Values must fill whole rows: 6 values over 3 columns give 2 rows, while 7 values are
		// rejected.
		if(iRowNum%iColumnNum != 0 ){
			logger.error("基金报文值必须是列数的整数值!");
			return null;
		}
		byte[] btSplitorTmp = {SOH};
		String btSplitor = new String(btSplitorTmp);
		
		strName = new StringBuffer();
		strValue = new StringBuffer();
		Field[] fileds = null;
		FundReqHeadObj fundReqHeadObj = fundFixEntity.getFundReqHeadObj();
		// The entity must carry a request header; its declared field count is added to the column
		// count, so 15 header fields plus 3 columns give a first token of 18.
		fileds = fundReqHeadObj.getClass().getDeclaredFields();
		strName.append(fileds.length + iColumnNum);
		// Writes the shape back into the entity so that its printDetail can check the lists
		// against it.
		fundFixEntity.setIColumnNum(iColumnNum);
		strName.append(btSplitor);
		strName.append((iRowNum/iColumnNum ));
		fundFixEntity.setIRowNum(iRowNum/iColumnNum );
		strName.append(btSplitor);
		Object obj =null;
		obj = fundReqHeadObj;
		for(int i = 0 ;i<fileds.length;i++){
			try {
				strName.append(fileds[i].getName());
				// A null header value becomes an empty string, so the field still takes one value
				// slot.
				strValue.append(null == fileds[i].get(obj)?"":fileds[i].get(obj).toString());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				continue;
			} catch (IllegalAccessException e) {
				e.printStackTrace(); 
				continue;
			}
			strName.append(btSplitor);
			strValue.append(btSplitor);
		}
		
		for(String strCol:fildcolumnList){
			strName.append(strCol);
			strName.append(btSplitor);
		}
		for(String strRow:fildRowList){
			strValue.append(strRow);
			strValue.append(btSplitor);
		}
		// The name and value sections are joined directly; the name section already ends with a
		// separator after the last column name.
		strReturn = strName.toString()+strValue.toString();
		
		
		logger.debug(""+strName.toString());
		logger.debug(""+strValue.toString());
		logger.debug(""+strReturn);
		return strReturn;
	}

	/**
	 * 把短字符串用指定的字符填充到指定的长度  
	 * @param strPrefix
	 * @param strSplittor
	 * @param iStrLength
	 * @param iFlag 0 后缀，其他 前缀
	 * @return
	 */
	public static String getSuffixStr(String strPrefix,char strSplittor,int iStrLength,int iFlag){
		if(iFlag == 0 ){ //后缀
			while (strPrefix.length()<iStrLength) {
				strPrefix = strPrefix+strSplittor;
			}
		}else{
			while (strPrefix.length()<iStrLength) {
				strPrefix = strSplittor+strPrefix;
			}
		}
		return strPrefix;
	}
	
	/**
	 * 解析 报文体
	 * @param str   原始 报文体
	 */
	public static FundFixEntity parse(String str){
		FundFixEntity fundFixEntity = null;
		
		Logger logger = Logger.getLogger(FundUnit.class);
		try {
			String strNeedParse = str;
			Object[] token = null ;
			byte[] btSplitorTmp = {SOH};
			token = DataConversion.separateStr(strNeedParse, (char)(btSplitorTmp[0]+0));
			// iLen is the index of the last token; with three tokens or fewer there is no header
			// or table, so null is returned.
			int iLen = token.length-1;
			//列数|行数
			if(iLen <=2)
				return null ;
			// A non-numeric count throws, which the catch below turns into a null result.
			int iColumn = Integer.valueOf((String) token[0]);
			int iRow = Integer.valueOf((String) token[1]);
			
			if((iLen-2)%iColumn  !=0){
				logger.error("");
				return null; 
			}
			fundFixEntity = new FundFixEntity();
			fundFixEntity.setIRowNum(iRow);
			FundResHeadObj fundResHeadObj = new FundResHeadObj();
			String[] headColumns = {"FunctionId","ExSerial","ErrorNo","ErrorInfo","SysDate","SysTime",
					"Reserve","domain","type","code","message"};
			// Each token is compared with the response header names, and a match takes its value
			// iColumn tokens later: with iColumn 3, a name at index 2 takes its value from index
			// 5.
			for(int i = 2 ; i<token.length;i++){
				logger.debug(token[i] + "---------------");
				if(token[i].equals(headColumns[0])){
					fundResHeadObj.setFunctionId((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[1])){
					fundResHeadObj.setExSerial((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[2])){
					fundResHeadObj.setErrorNo((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[3])){
					fundResHeadObj.setErrorInfo((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[4])){
					fundResHeadObj.setSysDate((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[5])){
					fundResHeadObj.setSysTime((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[6])){
					fundResHeadObj.setReserve((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[8])){
					fundResHeadObj.setType((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[9])){
					fundResHeadObj.setCode((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[10])){
					fundResHeadObj.setMessage((String) token[i+iColumn]);
				}else if(token[i].equals(headColumns[7])){
					fundResHeadObj.setDomain((String) token[i+iColumn]);
				}
			}
			fundFixEntity.setFundResHeadObj(fundResHeadObj);
			fundFixEntity.setIColumnNum(iColumn);
			
			// First row: names sit at indexes 2 to 1+iColumn and their values iColumn further on;
			// bRowFlag is still false, so the names are recorded too.
			for(int i = 2 + 0;i<2 + iColumn;i++){
				fundFixEntity.setValue((String) token[i],(String) token[i+iColumn]);
			}
			
			// From here on, setValue stores values only.
			fundFixEntity.setBRowFlag(true);
			for(int i = 2 ; i <= iRow;i++){
				for(int j = 2  + i*iColumn + 0;j<2 + (i+1)*iColumn; j++ ){
					fundFixEntity.setValue((String) token[j],(String) token[j]);
				}
			}
			fundFixEntity.printDetail();
			
			return fundFixEntity;
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null ;
	}
	
	/**
	 * test
	 */
	public static void main(String[] args){
		parse("");
	}

	public String getStrFundSend() {
		return strFundHeadSend+strFundcolumnSend;
	}

}
