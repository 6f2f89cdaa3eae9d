/*
 * Converts header beans to and from dom4j documents by reflection over the fields declared on the
 * bean's own class. construct writes one child element per field under a REQUEST or RESPONSE root.
 * prase copies the text of matching RESPONSE children back into a CreditCardHeadOut.
 */
package com.garnofen.framework.mibs.adapter.creditcard;

import java.lang.reflect.Field;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class CreditCardCommonUtil {
	
	/**
	 * Element names are the field names in upper case, and a null field gives empty text. For the
	 * sample in main, trcd "N003" gives TRCD with text N003, and the unset ctno gives an empty
	 * CTNO. Inherited fields are not written.
	 */
	public static Document construct(Object obj) {
		if (null == obj)
			return null;
		Document doc = DocumentHelper.createDocument();
		doc.setXMLEncoding("GB18030");
		Element root = null;
		if (obj instanceof CreditCardHeadIn)
			root = doc.addElement("REQUEST");
		else if (obj instanceof CreditCardHeadOut)
			root = doc.addElement("RESPONSE");
		Object object = (Object) null;
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				// The element is added before the field is read, so a field that cannot be read
				// leaves an empty element in place.
				root.addElement(fields[i].getName().toUpperCase()).setText(
						null != fields[i].get(obj) ? fields[i].get(obj)
								.toString() : "");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return doc;
	}
	
	/**
	 * 解析信用卡报文头部通用方法
	 * 
	 * @param doc
	 *            报文的DOM树
	 * @param headOutBean
	 *            存放通信接口报文头部出参类实例
	 * @return 返回解析成功的字段数，失败返回-1
	 */
	public static int prase(Document doc, CreditCardHeadOut headOutBean) {
		int count = -1;
		if (doc == null) {
			System.err.println("信用卡报文头部解析失败！");
			return count;
		}
		if (headOutBean == null) {
			System.err.println("信用卡报文头部实体类为空！");
			return count;
		}
		Object headOutObj = null;
		Class headOutClass = headOutBean.getClass();

		Field[] headFields = null;
		count = 0;
		headFields = headOutClass.getDeclaredFields();
		for (int i = 0; i < headFields.length; i++) {
			// The path uses the field name as declared, without changing its case, so a child
			// matches only if its name has the same case.
			Node node = doc.selectSingleNode("/RESPONSE/"
					+ headFields[i].getName());
			if (null != node) {
				try {
					headFields[i].set(headOutBean, node.getStringValue());
					count++;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return count;
	}


    public static void main(String[] args){
       CreditCardHeadIn h=new CreditCardHeadIn();
       h.setTrcd("N003");
       h.setBrchno("9010");
       h.setOprcode("12345678");
       h.setDevid("AAABBBCCCDDDEEEFFF");
       h.setTrdt("20081020");
       h.setTrtm("101010");
       h.setMscoprseq("157");
        Document d=construct(h);
       d.getRootElement().addElement("AAAAA").setText("adsf");
    }
	
	
	
}
