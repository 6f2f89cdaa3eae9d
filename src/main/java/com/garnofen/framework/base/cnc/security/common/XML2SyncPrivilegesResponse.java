/*
 * Parses a role-to-privilege synchronisation reply from an XML string into a
 * SyncRolePrivilegesResponse using dom4j. readXML copies the sequence and error fields, then reads
 * the first child element of result. It stores that element's total and role-numbers text and
 * turns each role-privilege child into a RolePrivilege. fillRolePrivilege fills each RolePrivilege
 * by walking all of its descendant elements and taking role-id, role-name and privilege-id text
 * wherever they appear. On any exception readXML prints the stack trace and returns null, and main
 * parses a built-in sample and walks the privilege ids.
 */
package com.garnofen.framework.base.cnc.security.common;

import com.garnofen.framework.base.cnc.security.acl.privilege.SyncRolePrivilegesResponse;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.ErrorInfo;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.Privileges;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.Result;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.RolePrivilege;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.RolePrivileges;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XML2SyncPrivilegesResponse{

	/**
	 * Returns null after printing the stack trace on any failure. For example, a reply lacking
	 * result, or one whose result has no child element, makes the lookup or get(0) throw.
	 */
	public static SyncRolePrivilegesResponse readXML(String xmlData) {
		InputStream intputStream = null;
		try {
			SAXReader reader = new SAXReader();
			// do not resolve external entities from the response
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			intputStream = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
			Document doc = reader.read(intputStream);
			Element root = doc.getRootElement();

			SyncRolePrivilegesResponse xmlResponse = new SyncRolePrivilegesResponse();
			Element ele;
			ele = root.element("sequence");
			xmlResponse.setSequence(ele.getStringValue());
			
			ele = root.element("error");
			// elements() returns only child elements, so whitespace between children of error is
			// skipped.
			List cl = ele.elements();
			ErrorInfo errorInfo = new ErrorInfo();
			for (Object o : cl) {
				ele = (Element) o;
				if ("error-code".equals(ele.getName()))
					errorInfo.setErrorCode(ele.getText());
				if ("error-msg".equals(ele.getName()))
					errorInfo.setErrorMsg(ele.getText());
			}
			// A repeated error-code or error-msg overwrites the earlier value.
			xmlResponse.setErrors(errorInfo);
			
			cl = root.element("result").elements();
			// Only the first child element of result is read, whatever its name, and any further
			// children are ignored.
			List resultContent = ((Element) cl.get(0)).elements();
			Result result = new Result();
			RolePrivileges rps= new RolePrivileges();
			List<RolePrivilege> rpsList = new ArrayList<RolePrivilege>();
			// The list and the Result are linked before filling, so each RolePrivilege appended
			// below is visible through the response.
			rps.setRolePrivilegeList(rpsList);
			result.setRolePrivileges(rps);
			for (Object o : resultContent) {
				ele = (Element) o;
				if ("total".equals(ele.getName())) {
					// total and role-numbers are stored as text and are not compared with the
					// number of role-privilege entries actually found.
					rps.setTotal(ele.getText());
				}
				if ("role-numbers".equals(ele.getName())) {
					rps.setRoleNumbers(ele.getText());
				}
				if ("role-privilege".equals(ele.getName())) {
					RolePrivilege rolePrivilege = new RolePrivilege();
					// Each entry starts with its own empty id list, so privilege ids from one
					// role-privilege never mix with another's.
					List<String> privilegeIds = new ArrayList<String>();
					Privileges privileges = new Privileges();
					privileges.setPrivilegeid(privilegeIds);
					rolePrivilege.setPrivileges( privileges);
					// fillRolePrivilege fills the passed object in place and returns that same
					// object.
					rolePrivilege = fillRolePrivilege(ele, rolePrivilege);
					rpsList.add(rolePrivilege);
				}
			}
			xmlResponse.setResult(result);
			return xmlResponse;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (null != intputStream)
					intputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Recurses depth-first through every descendant of ele, so ids nested inside privileges are
	 * found without naming that level. An element with no text of its own, such as privileges or
	 * an empty privilege-id, is skipped but still descended into. For example, role 000009 with
	 * privilege-numbers and three privilege-id children yields role id 000009 and a three-item id
	 * list in document order. A repeated role-id or role-name keeps the last value.
	 */
	private static RolePrivilege fillRolePrivilege(Element ele,RolePrivilege rolePrivilege){
		Iterator ite = ele.elementIterator();
		Element iteEle;
		while (ite.hasNext()) {
			iteEle = (Element) ite.next();
			if (!iteEle.getText().equals("")) {
				if ("role-id".equals(iteEle.getName()))
					rolePrivilege.setRoleid(iteEle.getText());
				if ("role-name".equals(iteEle.getName()))
					rolePrivilege.setRoleName(iteEle.getText());
				if ("privilege-id".equals(iteEle.getName()))
					(((List)rolePrivilege.getPrivileges().getPrivilegeid())).add(iteEle.getText());
			}
			// The recursive call returns the same object it was given, so its return value is
			// ignored.
			fillRolePrivilege(iteEle,rolePrivilege);
		}
		return rolePrivilege;
	}


	/**
	 * Parses the inline sample and iterates every role's privilege ids without using them.
	 */
	public static void main(String[] args) {		
		String xmlData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><sequence>000000000</sequence><error><error-code>000</error-code><error-msg></error-msg></error><result><role-privileges><total>18</total><role-numbers>18</role-numbers><role-privilege><role-id>000007</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000044</privilege-id></privileges></role-privilege><role-privilege><role-id>000008</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000048</privilege-id></privileges></role-privilege><role-privilege><role-id>000009</role-id><privileges><privilege-numbers>3</privilege-numbers><privilege-id>00000049</privilege-id><privilege-id>00000046</privilege-id><privilege-id>00000047</privilege-id></privileges></role-privilege><role-privilege><role-id>000010</role-id><privileges><privilege-numbers>2</privilege-numbers><privilege-id>00000045</privilege-id><privilege-id>00000049</privilege-id></privileges></role-privilege><role-privilege><role-id>000011</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000050</privilege-id></privileges></role-privilege><role-privilege><role-id>000012</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000050</privilege-id></privileges></role-privilege><role-privilege><role-id>000013</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000051</privilege-id></privileges></role-privilege><role-privilege><role-id>000014</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000052</privilege-id></privileges></role-privilege><role-privilege><role-id>000015</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000053</privilege-id></privileges></role-privilege><role-privilege><role-id>000016</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000054</privilege-id></privileges></role-privilege><role-privilege><role-id>000017</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000050</privilege-id></privileges></role-privilege><role-privilege><role-id>000018</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000050</privilege-id></privileges></role-privilege><role-privilege><role-id>000019</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000050</privilege-id></privileges></role-privilege><role-privilege><role-id>000020</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000050</privilege-id></privileges></role-privilege><role-privilege><role-id>000021</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000055</privilege-id></privileges></role-privilege><role-privilege><role-id>000022</role-id><privileges><privilege-numbers>1</privilege-numbers><privilege-id>00000056</privilege-id></privileges></role-privilege><role-privilege><role-id>000023</role-id><privileges><privilege-numbers>0</privilege-numbers><privilege-id></privilege-id></privileges></role-privilege><role-privilege><role-id>A0011</role-id><privileges><privilege-numbers>4</privilege-numbers><privilege-id>00000043</privilege-id><privilege-id>Z0011</privilege-id><privilege-id>F0002</privilege-id><privilege-id>F0003</privilege-id></privileges></role-privilege></role-privileges></result></response>";
		SyncRolePrivilegesResponse xmlResponse = XML2SyncPrivilegesResponse.readXML(xmlData);

		List<RolePrivilege> lsit = xmlResponse.getResult().getRolePrivileges().getRolePrivilegeList();		
		Iterator it = lsit.iterator();		
		while(it.hasNext()){
			RolePrivilege rps= (RolePrivilege) it.next();
			for(String pid :rps.getPrivileges().getPrivilegeid()){				
			}
		}
		
	}

}
