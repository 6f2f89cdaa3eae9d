/*
 * Resolves classpath resources to file paths and checks membership against two XML lists.
 * getUserInfoFilePath does the resolving, for these lists and for PropertiesParse. parseCoreTcode
 * and parseDomandic each take a fresh SAXBuilder with external entities switched off, build their
 * list and scan the root's direct children of one element name. Each call re-reads its file.
 */
package com.garnofen.framework.mibs.adapter.util;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XmlParse {

	/**
	 * 判断指定的交易码是否在核心交易码列表XML文件中
	 * @param inputXmlName 待查找的交易码
	 * @return 存在返回true，否则返回false
	 * @throws JDOMException
	 * @throws IOException
	 */
	public boolean parseCoreTcode(String inputXmlName) throws JDOMException, IOException {
		SAXBuilder builder = new SAXBuilder();
		disableExternalEntities(builder);
		String filename = "";
		filename = getUserInfoFilePath(CORE_TCODE_LIST);
		Document doc = builder.build(filename);
		Element root = doc.getRootElement();
		boolean bResult = false;
		// Only direct tcode children of the root are checked, and getText is compared untrimmed,
		// so a tcode holding a leading space before 0107 does not match 0107.
		List<Element> coreRoList = root.getChildren("tcode");
		for(int i=0; i< coreRoList.size(); i++){
			String strCoreRo = coreRoList.get(i).getText();
			if(inputXmlName.equals(strCoreRo)){
				bResult = true;
			}
		}
		return bResult;
	}
	
	public boolean parseDomandic(String inputXmlName) throws JDOMException, IOException {
		SAXBuilder builder = new SAXBuilder();
		disableExternalEntities(builder);
		String filename = "";
		filename = getUserInfoFilePath(DOMANDIC_List);
		Document doc = builder.build(filename);
		Element root = doc.getRootElement();
		boolean bResult = false;
		List<Element> coreRoList = root.getChildren("domandicid");
		for(int i=0; i< coreRoList.size(); i++){
			String strCoreRo = coreRoList.get(i).getText();
			if(inputXmlName.equals(strCoreRo)){
				bResult = true;
			}
		}
		return bResult;
	}
	
	//禁止解析外部实体
	private static void disableExternalEntities(SAXBuilder builder){
		// Both features must be set before build is called; they then apply to every document this
		// builder parses.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}
	
	public String getUserInfoFilePath(String strFileName){
		String strFilePath = "";
		try{
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			// A missing resource gives a null URL, whose getFile call throws inside the try and
			// produces null. URL.getFile keeps the slash before a drive letter, as in
			// /C:/app/CoreTcodeList.xml; only an os.name of exactly Windows XP drops it.
			URL url = loader.getResource(strFileName);
		    //Windows XP 下去掉路径开头的斜杠
		    if("Windows XP".equals(System.getProperty("os.name")))	
		    	strFilePath = url.getFile().substring(1);
		    else
		    	strFilePath = url.getFile();
		}catch(Exception e){
			return null;	
		}
		return strFilePath;
	}
	
	public static void main(String[] args)throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
	    URL url = loader.getResource(XmlParse.CORE_TCODE_LIST);			
	}
	
	private final static String CORE_TCODE_LIST = "CoreTcodeList.xml";
	
	private final static String DOMANDIC_List = "DomandicList.xml";
}
