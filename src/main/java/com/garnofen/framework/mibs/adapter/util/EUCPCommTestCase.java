/*
 * Writes a request buffer to, and reads a response buffer from, log files named after a processor
 * ID and a service ID, in the directory held by commFilepath in CommTestCase.properties. Each file
 * method first calls isExistFilePath so the directory exists, then re-reads the configuration to
 * build its own path. If that step throws, it falls back to c:/CommLog.
 */
package com.garnofen.framework.mibs.adapter.util;

import com.garnofen.framework.base.util.data.DataConversion;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class EUCPCommTestCase {

	public boolean writeCommReqLog(String strProcessorID,String strServiceID,String strCommBuffer){
		if(!isExistFilePath()){
			return false;
		}
		BufferedOutputStream outBufferedStream = null;
		try{
		    //解析配置文件
		    PropertiesParse parseUserInfo =new PropertiesParse(CONFIG_FILE_NAME);
		    // Directory D with IDs 1201 and 1801 gives D/1201-1801req.log; append is false, so
		    // each call replaces the earlier file for that pair.
		    outBufferedStream = new BufferedOutputStream(new FileOutputStream(parseUserInfo.getValue("commFilepath").trim()+"/"+strProcessorID+"-"+strServiceID+"req.log", false));
		}catch(Exception e){
			e.printStackTrace();
			// A failure while reading the configuration or opening the file lands here, and the
			// open is retried once under c:/CommLog.
			try {
				outBufferedStream = new BufferedOutputStream(new FileOutputStream("c:/CommLog/" + strProcessorID + "-" + strServiceID+"req.log", false));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}				
		}
		try{
			outBufferedStream.write((strCommBuffer+"\n").getBytes());
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}finally{
			// Closing also flushes the buffered bytes; without it the written buffer could stay in
			// memory and never reach the file.
			if(null != outBufferedStream){
				try {						
					outBufferedStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	

	/**
	 * Returns null if the directory check fails, neither location opens, or reading throws;
	 * otherwise one byte per kept token, possibly none for an empty file.
	 */
	public byte[] getCommResLog(String strProcessorID,String strServiceID){
		String strReadLine = null;
		if(!isExistFilePath()){
			return null;
		}
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;		
		try{
		    //解析配置文件
		    PropertiesParse parseUserInfo =new PropertiesParse(CONFIG_FILE_NAME);
		    inputStreamReader = new InputStreamReader(new FileInputStream(new File(parseUserInfo.getValue("commFilepath").trim()+"/"+strProcessorID+"-"+strServiceID+"res.log")));
		}catch(Exception e){
			e.printStackTrace();
			try {
				inputStreamReader = new InputStreamReader(new FileInputStream(new File("c:/CommLog/" + strProcessorID + "-" + strServiceID+"res.log")));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return null;
			}				
		}
		// A 2049th kept token indexes past this scratch array, and the catch below turns that into
		// a null result.
		byte[] arrResultBuffer = new byte[2048];
		Object [] arrTemParser = null;
		int nIndex = 0;
		try{
			reader = new BufferedReader(inputStreamReader);
			while((strReadLine = reader.readLine()) != null){
				// Lines are split on spaces and only tokens exactly two characters long after
				// trimming are kept, so the line A 0B 123 contributes one byte, the first element
				// hex2Byte returns for 0B.
				arrTemParser = DataConversion.separateStr(strReadLine,' ');
				for(int i =0; i<arrTemParser.length; i++){
					String strReadTemByte = arrTemParser[i].toString().trim();
					if(!(strReadTemByte.equals("")) && (2 == strReadTemByte.length())){
						arrResultBuffer[nIndex] = DataConversion.hex2Byte(arrTemParser[i].toString())[0];
						nIndex++;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			if(null != reader){
				try{
					reader.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		byte[] arrReadBuffer = new byte[nIndex];		
		System.arraycopy(arrResultBuffer,0,arrReadBuffer,0,nIndex);
		return arrReadBuffer;		
	}
	
	/**
	 * Returns false only when the directory is missing and mkdirs, which also creates missing
	 * parents, fails; a configuration error switches to the same c:/CommLog fallback.
	 */
	public boolean isExistFilePath(){		
		String strFilePath = null;
		File fileTem = null;
		//解析配置文件
		try{
		    PropertiesParse parseUserInfo =new PropertiesParse(CONFIG_FILE_NAME);
		    strFilePath = parseUserInfo.getValue("commFilepath").trim();
		}catch(Exception e){
			e.printStackTrace();
			strFilePath = "c:/CommLog";
		}
		fileTem = new File(strFilePath);
		if(!fileTem.exists()){
			if(!fileTem.mkdirs()){
				return false;
			}else{
				return true;
			}
		}
		return true;
	}
	

	public static void main(String[] args) {
		EUCPCommTestCase tem = new EUCPCommTestCase();
		tem.getCommResLog("1201","1801");
		tem.writeCommReqLog("1201","1801","sssssssssssssssssssssss");

	}
	
	private static final String CONFIG_FILE_NAME = "CommTestCase.properties";
}
