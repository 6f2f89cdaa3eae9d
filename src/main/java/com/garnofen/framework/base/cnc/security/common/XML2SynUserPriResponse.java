/*
 * Parses a user-and-privilege synchronisation reply, given as an XML string, into a
 * SynUserPriResponse using dom4j. readXML first reads the sequence text and the error code and
 * message. It then walks the children of result in document order, attaching each user-privilege
 * element to the entry of the user element before it, whether both sit inside a user-role wrapper
 * or directly under result. Each user becomes one UserRole holding a User and its role and
 * privilege id lists, and only entries whose user id is non-null are kept. On any exception
 * readXML prints the stack trace and returns null, and main parses a built-in sample and walks the
 * result.
 */
package com.garnofen.framework.base.cnc.security.common;

import com.garnofen.framework.base.cnc.security.acl.privilege.SynUserPriResponse;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.ErrorInfo;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.User;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.UserPrivileges;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.UserRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XML2SynUserPriResponse{

	/**
	 * Runs readXML on the inline sample and iterates every entry's role and privilege lists
	 * without using them. The two currentTimeMillis readings bracket the parse and the iteration
	 * but are never printed or compared.
	 */
	public static void main(String[] args){
		String xmlData = "<response><sequence>1234</sequence><error><error-code>000</error-code><error-msg/></error><result><user-role><user><user-id>0000001</user-id><user-name>testuser1</user-name><user-sex>man</user-sex><user-birth/><user-email>testuser1@mail.example</user-email><user-telephone>13333333333</user-telephone><org-id>1001</org-id><org-name>北京管理处</org-name></user><user-privilege><roles><role-numbers>1</role-numbers><role-id>1001</role-id><role-id>1002</role-id><role-id>1003</role-id><role-id>1004</role-id><role-id>1005</role-id><role-id>1006</role-id></roles><tmp-auth><privilege-numbers>1</privilege-numbers><privilege-id>2020</privilege-id><privilege-id>2021</privilege-id><privilege-id>2022</privilege-id></tmp-auth></user-privilege></user-role><user-role><user><user-id>0000002</user-id><user-name>testuser2</user-name><user-sex>woman</user-sex><user-birth/><user-email>testuser2@mail.example</user-email><user-telephone>1444444444</user-telephone><org-id>2001</org-id><org-name>太原管理处</org-name></user><user-privilege><roles><role-numbers>1</role-numbers><role-id>3001</role-id><role-id>3002</role-id><role-id>3003</role-id><role-id>3004</role-id><role-id>3005</role-id><role-id>3006</role-id></roles><tmp-auth><privilege-numbers>1</privilege-numbers><privilege-id>4020</privilege-id><privilege-id>4021</privilege-id><privilege-id>4022</privilege-id></tmp-auth></user-privilege></user-role></result></response>";
   		// This assignment replaces the first sample before it is used, so only this second
   		// document is parsed. It is a flat list of user elements under result, led by a
   		// user-numbers count and with no user-privilege children, so each of its entries gets
   		// empty role and privilege lists.
   		xmlData="<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><sequence>000000000</sequence><error><error-code>000</error-code><error-msg></error-msg></error><result><user-numbers>21</user-numbers><user><user-id>0000000001</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>tester@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000001</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000002</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>tester@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000002</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000003</user-id><user-name>李四</user-name><user-sex></user-sex><user-birth></user-birth><user-email>tester@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000003</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000004</user-id><user-name>王五</user-name><user-sex></user-sex><user-birth></user-birth><user-email>tester@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000004</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000005</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>tester@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000005</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000006</user-id><user-name>赵六</user-name><user-sex></user-sex><user-birth></user-birth><user-email>tester@mail.example</user-email><user-telephone></user-telephone><user-logname>0000000006</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000007</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth>2008-01-01 00:00:00.0</user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000007</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000008</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000008</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000009</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000009</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000010</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000010</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000011</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000011</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000012</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000012</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000013</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000013</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000014</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000014</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000015</user-id><user-name>系统管理员</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000015</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000016</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000016</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000017</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000017</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000018</user-id><user-name>张三</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000018</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000019</user-id><user-name>钱七</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000019</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000022</user-id><user-name>孙八</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000022</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user><user><user-id>0000000023</user-id><user-name>周九</user-name><user-sex></user-sex><user-birth></user-birth><user-email>demo@mail.example</user-email><user-telephone>13100000000</user-telephone><user-logname>0000000023</user-logname><org-id></org-id><org-name>北京分行</org-name><dept-id></dept-id><dept-name></dept-name></user></result></response>";


		Long a = System.currentTimeMillis();
		SynUserPriResponse xmlResponse = XML2SynUserPriResponse.readXML(xmlData);
		
		// This call assumes readXML succeeded, because readXML returns null on any failure.
		List<UserRole> lsit = xmlResponse.getUserRoles();
		for(UserRole vo : lsit){
			for(Object sr :vo.getUserPrivileges().getRoles() ){
			}
			for(Object o:vo.getUserPrivileges().getPrivileges() ){
			}
		}
		Long b = System.currentTimeMillis();
	}

	/**
	 * Returns a new SynUserPriResponse for one complete XML reply, or null after printing the
	 * stack trace if encoding, parsing or any lookup fails. For example, a reply without sequence,
	 * error or result makes element() return null, and the next call on it throws into the catch
	 * below.
	 */
	public static SynUserPriResponse readXML(String xmlData) {
		InputStream intputStream = null;
		try {
			SAXReader reader = new SAXReader();
			// do not resolve external entities from the response
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// getBytes with a named charset can throw UnsupportedEncodingException, which the same
			// catch handles.
			intputStream = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
			Document doc = reader.read(intputStream);
			Element root = doc.getRootElement();

			SynUserPriResponse xmlResponse = new SynUserPriResponse();
			Element ele;
			ele = root.element("sequence");
			// getStringValue joins the text of the element and all of its descendants, so a
			// sequence holding nested markup still yields one string.
			xmlResponse.setSequence(ele.getStringValue());
			
			ele = root.element("error");
			// elements() returns only child elements, so text or comment nodes between the
			// children of error are skipped.
			List cl = ele.elements();
			// A repeated error-code or error-msg overwrites the earlier value. A field absent from
			// the reply keeps whatever the new ErrorInfo holds.
			ErrorInfo errorInfo = new ErrorInfo();
			for (Object o : cl) {
				ele = (Element) o;
				if ("error-code".equals(ele.getName()))
					errorInfo.setErrorCode(ele.getText());
				if ("error-msg".equals(ele.getName()))
					errorInfo.setErrorMsg(ele.getText());
			}
			xmlResponse.setError(errorInfo);
						
			List<UserRole> userRoles = new ArrayList<UserRole>();
			// The list is attached before it is filled, so entries added in the loop below reach
			// the response through this shared reference.
			xmlResponse.setUserRoles(userRoles);
			
			List curl;
			// Each direct child of result is treated as one candidate entry; a user-role wrapper
			// stands for its own children (user and user-privilege). A fresh UserRole is built for
			// every child but a user-privilege that follows a user, which joins that user's entry.
			// The counting child user-numbers is therefore also visited, but it is dropped later
			// because it never sets a user id.
			cl = new ArrayList();
			for (Object o : root.element("result").elements()) {
				ele = (Element) o;
				// For example, result holding user-role(user A, user-privilege P) followed by a
				// bare user B gives the flat list [A, P, B].
				cl.addAll("user-role".equals(ele.getName()) ? ele.elements() : java.util.Collections.singletonList(ele));
			}
			// Holds the UserRole built for the most recent user child and is never reset. Every
			// later user-privilege therefore merges into that same entry until the next user
			// appears, even when several come in a row.
			UserRole lastUser = null;
			for (Object o : cl) {
				ele = (Element) o;
				boolean ofLastUser = "user-privilege".equals(ele.getName()) && null != lastUser;
				// Tracing [A, P, B]: A builds a new entry, P reuses A's entry, and B builds
				// another. P's ids are then added through the lists fetched from A's
				// UserPrivileges.
				UserRole userRole = ofLastUser ? lastUser : new UserRole(new User(),new UserPrivileges());
				User user = userRole.getUser();
				UserPrivileges userPrivileges = userRole.getUserPrivileges();
				List<String> roles = userPrivileges.getRoles();
				List<String> privileges = userPrivileges.getPrivileges();

				// A user child fills only the User half of its own UserRole; the user-privilege
				// after it fills the other half.
				if ("user".equals(ele.getName())) {
					// Each known child name sets one User field from its text. Unknown names are
					// ignored, and a repeated name keeps the last value.
					curl = ele.elements();
					for (Object currentEle : curl) {
						Element userEle = (Element) currentEle;
						if ("user-id".equals(userEle.getName()))
							user.setUserid(userEle.getText());
						if ("user-name".equals(userEle.getName()))
							user.setUserName(userEle.getText());
						if ("user-sex".equals(userEle.getName()))
							user.setUserSex(userEle.getText());
						if ("user-birth".equals(userEle.getName()))
							user.setUserBirth(userEle.getText());
						if ("user-email".equals(userEle.getName()))
							user.setUserEmail(userEle.getText());
						if ("user-telephone".equals(userEle.getName()))
							user.setUserTelephone(userEle.getText());
						if ("org-id".equals(userEle.getName()))
							user.setOrgId(userEle.getText());
						if ("org-name".equals(userEle.getName()))
							user.setOrgName(userEle.getText());
						if ("user-logname".equals(userEle.getName()))
							user.setLoginName(userEle.getText());
						if ("dept-id".equals(userEle.getName()))
							user.setDeptId(userEle.getText());
						if ("dept-name".equals(userEle.getName()))
							user.setDeptName(userEle.getText());
					}
				}
				// A user-privilege with no user before it fills only roles and privileges on a
				// UserRole whose user id stays null, so it is dropped below.
				if ("user-privilege".equals(ele.getName())) {
					curl = ele.elements();
					for (Object o2 : curl) {
						Element privilegeEle = (Element) o2;
						if ("roles".equals(privilegeEle.getName())) {
							// Only role-id children are collected, in document order. Counts such
							// as role-numbers are skipped, and duplicate ids are each added.
							List curl2 = privilegeEle.elements();
							for (Object o3 : curl2) {
								Element roleEle = (Element) o3;
								if ("role-id".equals(roleEle.getName()))
									roles.add((roleEle).getText());
							}
						}
						if ("tmp-auth".equals(privilegeEle.getName())) {
							List curl3 = privilegeEle.elements();
							// Ids are read only when tmp-auth has more than one child element.
							// privilege-numbers plus one privilege-id makes two children and is
							// read, while a tmp-auth with a lone privilege-id child adds nothing.
							if(curl3.size() > 1){
							for (Object o4 : curl3) {
								Element authEle = (Element) o4;
								if ("privilege-id".equals(authEle.getName()))
									privileges.add((authEle).getText());
							}
							}
						}
					}
				}
				// Recorded after the children are read, so the next user-privilege attaches to
				// this user.
				if ("user".equals(ele.getName())) lastUser = userRole;
				// Entries reused through ofLastUser are already in the list from their user's
				// turn, so they are not added again. A new entry whose user id is still null, such
				// as one made for user-numbers or for a user-privilege with no user before it, is
				// dropped.
				if(!ofLastUser && null != userRole.getUser().getUserid()) userRoles.add(userRole);
			}
			return xmlResponse;
		} catch (Exception e) {
			e.printStackTrace();
			// Callers receive the same null for every failure, so a parse error cannot be told
			// apart from a missing element.
			return null;
		} finally {
			// The stream is closed on success and on failure alike. A close error is only printed
			// and does not change the returned value.
			try {
				if (null != intputStream){
					intputStream.close();
					intputStream = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
}
