/*
 * Wraps one java.util.Properties object that every method reads or changes: the constructor or
 * getValue(file, key) fills it, setValue and clear edit it, and saveFile writes it out. The
 * file-name constructor locates its file on the classpath through XmlParse.getUserInfoFilePath,
 * while getValue(file, key) and saveFile take a path as given. I/O errors are printed and
 * swallowed, so a failed load leaves the object usable but empty.
 */
package com.garnofen.framework.mibs.adapter.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesParse {

	public PropertiesParse(){
		
	}
	
	public PropertiesParse(String strFileName){
		try {
			XmlParse xmlParse = new XmlParse();
			String strFilePath = xmlParse.getUserInfoFilePath(strFileName);
			if(null == strFilePath){
				// A resource the class loader cannot find yields null, turned into
				// FileNotFoundException so it follows the same print-and-continue path as a
				// missing file.
				throw new FileNotFoundException(strFileName);
			}
			inputStream = new FileInputStream(strFilePath);
			properties.load(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(null != inputStream){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * Missing keys give the empty string rather than null, which lets callers such as
	 * EUCPCommTestCase call trim() on the result directly.
	 */
	public String getValue(String strKey){
		if(properties.containsKey(strKey)){
			return properties.getProperty(strKey);
		}
		return "";
	}
	
	/*
	 * 重载解析配置文件，为了获取指定的配置文件的信息
	 * */
	public String getValue(String strFileName, String strKey){
		String keyContent = "";
		try {
			keyContent = "";
			inputStream = new FileInputStream(strFileName);
			// load adds to what the object already holds and overwrites keys the file repeats, so
			// earlier loads and setValue calls stay visible to later getValue(key) calls.
			properties.load(inputStream);
			//若含有指定的key值，返回
			if(properties.containsKey(strKey)){
				return properties.getProperty(strKey);
			} else{
				return keyContent;
			}
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} catch(IOException ioe){
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		return "";
	}
	
	public void clear(){
		properties.clear();
	}
	
	public void setValue(String strKey, String strValue){
		properties.setProperty(strKey, strValue);
	}
	
	/**
	 * 文件保存
	 * */
	public void saveFile(String strFileName, String strComments){
		try{	    
		    // FileOutputStream truncates an existing file, so the saved file holds exactly the
		    // current entries rather than a merge with its old contents.
		    outputStream = new FileOutputStream(strFileName);
		    properties.store(outputStream, strComments);	    	    
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			if(null != outputStream){
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
		}
	}
	
	private Properties properties = new Properties();
	private FileInputStream inputStream;
	private FileOutputStream outputStream;
	
	public static void main(String[] args) {
    	PropertiesParse pros = new PropertiesParse("PrintConfig.properties");
		String strTem = pros.getValue("0");
	    strTem = pros.getValue("1");
	    strTem = pros.getValue("name");
	}
}
