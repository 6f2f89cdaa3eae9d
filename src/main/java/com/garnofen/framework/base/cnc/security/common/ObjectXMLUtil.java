/*
 * Converts between XML strings and beans with the JOX library, and maps an identity-check response
 * into the IdentifyResponse model. XML2Object and fromXML are identical: each reads the string's
 * bytes into the requested class and returns null after an IOException. toXML writes a bean under
 * its simple class name. XML2IdenResponse builds on XML2Object: it always copies the error code,
 * and fills the user, role and temporary-authorization data only when that code is "000".
 */
package com.garnofen.framework.base.cnc.security.common;

import com.garnofen.framework.base.cnc.security.SecurityOperationStatus;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncPrivilegesResponse;
import com.garnofen.framework.base.cnc.security.acl.privilege.UserPrivilege;
import com.garnofen.framework.base.cnc.security.common.xml.IdentifyResposneX;
import com.garnofen.framework.base.cnc.security.common.xml.TempAuth;
import com.garnofen.framework.base.cnc.security.common.xml.User;
import com.garnofen.framework.base.cnc.security.identify.IdentifyResponse;
import com.garnofen.framework.base.cnc.security.identify.UserBaseInfo;
import com.garnofen.framework.base.cnc.security.identify.UserInfo;
import com.wutka.jox.JOXBeanInputStream;
import com.wutka.jox.JOXBeanOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ObjectXMLUtil {


	public static String objToXML(Object object){
		return null;
		
	}
	public static Object XML2Object(String xml, Class clazz){
		// String.getBytes uses the platform default charset, so the bytes depend on the JVM
		// settings.
		ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
		JOXBeanInputStream input = new JOXBeanInputStream(is);

		try {
			Object obj = input.readObject(clazz);
			return obj;
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				is.close();
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only after an IOException. Other exceptions pass to the caller once the streams
		// are closed.
		return null;
	}
	/**
	 * 转换返回的xml字符串
	 * @param xml 返回的xml 字符串
	 * @return SyncPrivilegesResponse
	 */
	public static SyncPrivilegesResponse XML2SyncPrivilegesResponse(String xml){
		
		return null; 
	}

	/**
	 * 转换返回的xml字符串
	 * @param xml 返回的xml 字符串
	 * @return IdentifyResponse
	 */
	public static IdentifyResponse XML2IdenResponse(String xml){

		// The user, role and error parts of o are read below without null checks, so the parse
		// must have produced a complete object; only the temporary authorization block is checked.
		IdentifyResposneX o = (IdentifyResposneX) XML2Object(xml, IdentifyResposneX.class);
		IdentifyResponse response = new IdentifyResponse();
		// The response always gets empty error, user, base-info and privilege holders, so callers
		// can walk these paths even when the code is an error.
		response.setErrorInfo(new SecurityOperationStatus());
		response.setUserInfo(new UserInfo());
		//基本信息
		response.getUserInfo().setUserBaseInfo(new UserBaseInfo());
		//用户权限实例
		response.getUserInfo().setUserPrivilege(new UserPrivilege());
		// The operation code is copied in every case, the message only when the code is not "000",
		// so a success response carries no message.
		response.getErrorInfo().setOperationCode(o.getError().getErrorCode());
		if(!"000".equals(o.getError().getErrorCode())){
			response.getErrorInfo().setOperationMsg(o.getError().getErrorMsg());
		}
		response.setSequence(o.getSequence());
		
		// On success each user field is copied only when it is non-null and non-empty; otherwise
		// the new UserBaseInfo keeps its default.
		if("000".equals(o.getError().getErrorCode())){
			UserBaseInfo userBaseInfo = new UserBaseInfo();
			User user = o.getUser();
			response.setPrivilegeVersion(o.getPrivilegeVersion());
			// The birth date must be in yyyy-MM-dd form, e.g. 2008-10-01. A parse failure is
			// printed, the birth date stays unset, and the other fields are still copied.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd"); 
			java.util.Date date = null;
			try {
				String birthStr = user.getUserbirth();
				if(user.getUserbirth() != null && !"".equals(birthStr) && birthStr.length() > 0){
					date = sf.parse(user.getUserbirth());
					userBaseInfo.setBirthdate(date);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(user.getUseremail() != null && !"".equals(user.getUseremail()))
				userBaseInfo.setEmail(user.getUseremail());
			if(user.getPassword() != null && !"".equals(user.getPassword()))
				userBaseInfo.setPassword(user.getPassword());
			if(user.getUsersex() != null && !"".equals(user.getUsersex()))
			userBaseInfo.setSex(user.getUsersex());
			if(user.getUsertelephone() != null && !"".equals(user.getUsertelephone()))
			userBaseInfo.setTelephone(user.getUsertelephone());
			if(user.getUserId() != null && !"".equals(user.getUserId()))
			userBaseInfo.setUserId(user.getUserId());
			if(user.getUserName() != null && !"".equals(user.getUserName()))
			userBaseInfo.setUserName(user.getUserName());
			// Replaces the placeholder UserBaseInfo set before the success check.
			response.getUserInfo().setUserBaseInfo(userBaseInfo);
			//角色基本信息
			String roleCount = o.getUserPrivilege().getRolePrivileges().getRolenumbers();
			// The role count only gates the copy. Its value is not matched against the ids, so
			// every role-id present is copied, in array order.
			if(!"".equals(roleCount) && !"0".equals(roleCount) ){
				String[] roleIds = o.getUserPrivilege().getRolePrivileges().getRoleid();
				if(roleIds.length >0){
					List rids = new ArrayList();
					for(int i = 0; i<roleIds.length; i++){
						rids.add(roleIds[i]);
					}
					// The role ids go into a new list that replaces the privilege's role list.
					response.getUserInfo().getUserPrivilege().setRolePrivileges(rids);
				}
			}
			//临时授权信息
			TempAuth tmpauth = o.getUserPrivilege().getTmpauth();
			// Unlike the roles, the temporary-authorization block may be absent, and its id array
			// is checked for null.
			if(tmpauth != null){
				String tmpAuthIdCount = tmpauth.getPrivilegeNumbers();
				if(!"".equals(tmpAuthIdCount) && !"0".equals(tmpAuthIdCount)){
					String[] tmpAuthIds = o.getUserPrivilege().getTmpauth().getPrivilegeId();
					if(tmpAuthIds != null && tmpAuthIds.length >0){
						// The ids are appended to the list the UserPrivilege already holds, which
						// is then set back onto it.
						List tids = response.getUserInfo().getUserPrivilege().getTmpPrivileges();
						for(int i = 0; i<tmpAuthIds.length; i++){
							tids.add(tmpAuthIds[i]);
						}
						response.getUserInfo().getUserPrivilege().setTmpPrivileges(tids);
					}
				}
			}
		}
		return response; 
	}
	
	/**
	 * Takes the same steps as XML2Object, with the same null result after an IOException.
	 */
	public static Object fromXML(String xml, Class clazz){
		ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
		JOXBeanInputStream input = new JOXBeanInputStream(is);

		try {
			Object obj = input.readObject(clazz);
			return obj;
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				is.close();
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Writes the bean under a root element named by elementNameOf. os.toString decodes with the
	 * platform default charset. Returns null after an IOException.
	 */
	public static String toXML(Object object){
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		JOXBeanOutputStream output = new JOXBeanOutputStream(os);
		try
		{
			output.writeObject(elementNameOf(object),object);
			return os.toString();
		}catch (IOException e)
		{
			e.printStackTrace();
		}finally{
			try {
				os.close();
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static String elementNameOf(Object object){
			String className = object.getClass().getName();
			// Keeps the text after the last dot, e.g. a.b.UserInfo gives UserInfo. For a nested
			// class the dollar part stays, giving Outer$Inner.
			String simpleName = className.substring(className.lastIndexOf(".")+1,className.length());
			// Splitting off the first letter and joining it back returns the same text.
			return simpleName.substring(0,1)+ simpleName.substring(1);
	 }

	/**
	 * Parses a sample success response with one role and one temporary authorization; the result
	 * is not used.
	 */
	public static void main(String[] aStrings){

		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version='1.0' encoding='ISO-8859-1'?>");
		xml.append("<response><sequence>2432143</sequence>");
		xml.append("<error><error-code>000</error-code><error-msg>ok</error-msg></error>");
		xml.append("<user><user-id>0000000001</user-id><user-name>超级管理员</user-name><user-sex>mail</user-sex>");
		xml.append("<user-birth>2008-10-01</user-birth><user-email>user@mail.example</user-email>");
		xml.append("<user-telephone>11111</user-telephone></user>");
		xml.append("<user-privilege>");
		xml.append("<roles><role-numbers>1</role-numbers><role-id>000001</role-id></roles>");
		xml.append("<tmp-auth><privilege-numbers>1</privilege-numbers><privilege-id>93030</privilege-id></tmp-auth>");
		xml.append("</user-privilege><privilege-version>sdsfsf</privilege-version>");
		xml.append("</response>");
		IdentifyResponse res = ObjectXMLUtil.XML2IdenResponse(xml.toString());
		
	}

}
