/*
 * Parses an XML string with dom4j and flattens it into a SecurityMap. The map keys each element
 * name to all of its non-empty text values, in document order. exec is the entry point: it returns
 * a fresh empty map for blank or "null" input, and otherwise fills and returns this instance's own
 * map. readXML disables external entities, reads the string as UTF-8 bytes and hands the root to
 * the recursive collectElements. A parse failure is printed and adds nothing to the map.
 */
package com.garnofen.framework.base.cnc.security.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 
 * dom4j解析用户权限xml文件
 * 
 */
@SuppressWarnings("unchecked")
public class Dom4jXML {

	/**
	 * 
	 * 返回通过key-value 解析的xml
	 */
	private SecurityMap map = new SecurityMap();

	@SuppressWarnings("unchecked")
	public void readXML(String xml) {
		InputStream is = null;
		try {
			SAXReader saxReader = new SAXReader();
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			// The XML declaration's encoding names how the parser decodes these bytes, although
			// they were always written as UTF-8.
			Document document = saxReader.read(is);// 读取xml
			// 得到所有节点集
			Element root = document.getRootElement();
			// The root element's own text is never stored; collection starts with its children.
			collectElements(root);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 利用递归递归解析xml
	 * 
	 * @param p
	 */
	private void collectElements(Element p) {
		// 判断是否是节点
		Iterator it = p.elementIterator();

		while (it.hasNext()) {
			Element element = (Element) it.next();
			// 判断节点的值是否为空调用方法,继续当前方法
			if (!element.getText().equals("")) {
				// getText gives only the element's own text, so a parent holding just child
				// elements is skipped while its children are still visited. Example: two role-id
				// children with 1 and 2 give role-id -> [1, 2] and no roles entry. Indented XML
				// gives parents whitespace text, which is then stored too.
				map.put(element.getName(), element.getText());
			} 
			// Recursion runs for every child whatever its text, so nested values at any depth
			// reach the same flat map.
			collectElements(element);
		}

	}

	/**
	 * 调用方法
	 * 
	 * @param xml
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public SecurityMap exec(String xml) {
		// Blank input, null, and the literal strings "null" or "Null" return a new empty map
		// rather than the instance map.
		if ("".equals(xml) || null == xml || "null".equals(xml) || "Null".equals(xml)) {
			return new SecurityMap();
		} else {
			// readXML adds to the instance map without clearing it, so a second exec on the same
			// object also returns the earlier values.
			this.readXML(xml);
			return map;
		}
	}

	/**
	 * Parses a sample response and reads its error-msg and role-id values; nothing is printed or
	 * returned.
	 */
	public static void main(String[] args) {
		String xml = "<?xml version='1.0' encoding='ISO-8859-1'?>"
				+ "<response><sequence>2432143</sequence>" + "<error><error-code>000</error-code><error-msg>ok</error-msg></error>"
				+ "<user><user-id>0000000001</user-id><user-name>超级管理员</user-name><user-sex>mail</user-sex>" + "<user-birth>2008-10-01</user-birth><user-email>user@mail.example</user-email>"
				+ "<user-telephone>11111</user-telephone></user>" + "<user-privilege>"
				+ "<roles><role-numbers>2</role-numbers><role-id>000001</role-id><role-id>000002</role-id></roles>" + "<tmp-auth><privilege-numbers>1</privilege-numbers><privilege-id>93030</privilege-id></tmp-auth>"
				+ "</user-privilege><privilege-version>sdsfsf</privilege-version>" + "</response>";
		Dom4jXML xmlutil = new Dom4jXML();
		SecurityMap map = xmlutil.exec(xml);
		// 错误信息类型

		if (null != map.getList("error-msg")) {
			List errmsg = map.getList("error-msg");
		}

		List rolrid =  map.getList("role-id");

		for (int i = 0; i < rolrid.size(); i++) {
		}
		String aa = map.get("role-id").toString().replace("[", " ").replace("]", " ");
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i <aa.length();i++){
			char temp = aa.charAt(i);
			if( temp!='[' && temp!=']'){
				sb.append(temp);
			}
		}
	}

	public SecurityMap getMap() {
		return map;
	}

	public void setMap(SecurityMap map) {
		this.map = map;
	}

}
