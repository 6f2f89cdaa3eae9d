/*
 * Turns XML replies from a security service into framework objects. Each method parses the text
 * with Dom4jXML into a SecurityMap, reads values by element name, treats a null list as a missing
 * element and uses its first value. XML2DataProtectRequest builds a request,
 * XMLDataProtectResponse and XML2IdenResponse build responses, and XML2TransRecord and
 * XML2GetIdenResponse write fields into the given TransRecord through TransRecordHandle and return
 * that same record. Each method except XML2GetIdenResponse returns null for null XML.
 */
package com.garnofen.framework.base.cnc.security.common;

import com.garnofen.framework.base.cnc.security.SecurityOperationStatus;
import com.garnofen.framework.base.cnc.security.acl.privilege.Privilege;
import com.garnofen.framework.base.cnc.security.acl.privilege.UserPrivilege;
import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectResponse;
import com.garnofen.framework.base.cnc.security.identify.IdentifyResponse;
import com.garnofen.framework.base.cnc.security.identify.UserBaseInfo;
import com.garnofen.framework.base.cnc.security.identify.UserInfo;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class XML2Object {
	private static Logger logger=Logger.getLogger(XML2Object.class);
	public static TransRecord XML2GetIdenResponse(String xml,TransRecord tr){
		// The request and its header must be present; every space, including inner ones, is
		// removed, so " SI 0008" still matches.
		String deal_code=tr.getRequest().getHeader().getServiceCode();
		if(null!=deal_code){
			deal_code = deal_code.replaceAll(" ", "");
		}
		// Only for code SI0008 is the raw XML attached, as a field named after the code in the
		// SecurityReturnXML structure; other codes leave the record unchanged.
		if("SI0008".equals(deal_code)){
			logger.info("单笔身份证验证xml转换开始");
			Field field=new Field();
			field.setFieldName(deal_code);
			field.setFieldRealityValue(xml);
			TransRecordHandle trh=new TransRecordHandle(tr);
			trh.addErrorsResultStructureField("SecurityReturnXML", field);
			logger.info("单笔身份证验证xml转换完成");
		}
		return tr;
	}
	
	/**
	 * Maps the reply's signing fields onto a new DataProtectRequest; the message argument is
	 * stored as given, not taken from the XML.
	 */
	public static DataProtectRequest XML2DataProtectRequest(String message,String xml) {
		DataProtectRequest dr=new DataProtectRequest();
		Dom4jXML obj = new Dom4jXML();
		if (xml == null) {
			return null;
		}
		SecurityMap smap = obj.exec(xml);
		
		// Each element below is optional: a missing one leaves its field null, and present values
		// are trimmed.
		String signFlag=null;
		if(null!=smap.getList("SignFlag")){
			signFlag=((String)smap.getList("SignFlag").get(0)).trim();
		}
		String signvalue = null;
		if(null!=smap.getList("SignValue")){
			signvalue=((String)smap.getList("SignValue").get(0)).trim();
		}
		String appCode=null;
		if(null!=smap.getList("AppCode")){
			appCode=((String)smap.getList("AppCode").get(0)).trim();
		}
		String hSMGuid=null;
		if(null!=smap.getList("HsmGuid")){
			hSMGuid=((String)smap.getList("HsmGuid").get(0)).trim();
		}
		String keyGroupIndex=null;
		if(null!=smap.getList("KeyGroupIndex")){
			keyGroupIndex=((String)smap.getList("KeyGroupIndex").get(0)).trim();
		}
		String keyindex=null;
		if(null!=smap.getList("KeyIndex")){
			keyindex=((String)smap.getList("KeyIndex").get(0)).trim();
		}
		String serialInt=null;
		if(null!=smap.getList("SerialIn")){
			serialInt=((String)smap.getList("SerialIn").get(0)).trim();
		}
		String signType=null;
		if(null!=smap.getList("SignType")){
			signType=((String)smap.getList("SignType").get(0)).trim();
		}
		String msgType=null;
		if(null!=smap.getList("MsgType")){
			msgType=((String)smap.getList("MsgType").get(0)).trim();
		}
		dr.setAppCode(appCode);
		dr.setHsmguid(hSMGuid);
		dr.setKeyGroupIndex(keyGroupIndex);
		dr.setKeyIndex(keyindex);
		// SerialIn fills both the serial number and the front sequence.
		dr.setSerialIn(serialInt);
		dr.setFrontSequence(serialInt);
		dr.setMessageType(msgType);
		dr.setSignType(signType);
		// SignFlag decides where SignValue goes: "1" stores it as a signature, "2" as a MAC code,
		// and any other flag drops it while the flag itself is still kept.
		if("1".equals(signFlag)){
			dr.setSignature(signvalue);
		}
		if("2".equals(signFlag)){
			dr.setMACCode(signvalue);
		}
		dr.setMessage(message);
		dr.setSignFlag(signFlag);
		return dr;
	}
	/**
	 * Records the security check outcome on the response header and adds the reply's code,
	 * message, raw XML and result as fields.
	 */
	public static TransRecord XML2TransRecord(String xml,TransRecord tr) {
	    // Read before the null-XML check, so the request header is needed even when null is
	    // returned.
	    String deal_code=tr.getRequest().getHeader().getServiceCode();
		if(null!=deal_code){
			deal_code = deal_code.trim();
		}
		Dom4jXML obj = new Dom4jXML();
		if (xml == null) {
			return null;
		}
		SecurityMap smap = obj.exec(xml);
		// Defaults to an empty string, so a reply without error-code counts as failed.
		String error_code="";
		if(null!=smap.getList("error-code")){
			error_code=((String)smap.getList("error-code").get(0)).trim();
		}
		// Only an exact "000" after trimming sets the check status to "true"; anything else,
		// including an absent code, sets "false".
		if("000".equals(error_code)){
			tr.getResponse().getHeader().getSecurity().setCheckStatus("true");
			logger.info("安全服务返回结果显示,本次服务验证或生成的结果为:通过");
		}
		else{
			tr.getResponse().getHeader().getSecurity().setCheckStatus("false");
			logger.info("安全服务返回结果显示,本次服务验证或生成的结果为:不通过");
		}
		String error_msg="";
		if(null!=smap.getList("error-msg")){
			error_msg=((String)smap.getList("error-msg").get(0)).trim();
		}
		Field field1=new Field();
	    field1.setFieldName("SecurityErrorCode");
	    field1.setFieldRealityValue(error_code);
	    Field field2=new Field();
	    field2.setFieldName("SecurityMsgCode");
	    field2.setFieldRealityValue(error_msg);
	    
	    // The response carries back the same security flag the request had, so the request's
	    // security object must be present.
	    String securityFlag=tr.getRequest().getHeader().getSecurity().getSecurityFlag();
	    tr.getResponse().getHeader().getSecurity().setSecurityFlag(securityFlag);
	    
	    TransRecordHandle trh=new TransRecordHandle(tr);
	    trh.addErrorsResultStructureField("SecurityErrorCode", field1);
	    trh.addErrorsResultStructureField("SecurityErrorMsg", field2);
	    
	    // Here the code was only trimmed, unlike in XML2GetIdenResponse, so inner spaces stay in
	    // the field name.
	    Field field=new Field();
	    field.setFieldName(deal_code);
	    field.setFieldRealityValue(xml);
	    trh.addErrorsResultStructureField("SecurityReturnXML", field);

	    // The security result (the reply's <result> text) with its code and message, in the
	    // "Security" structure that SecurityManager and DataProcess read.
	    String result="";
	    if(null!=smap.getList("result")){
	    	result=((String)smap.getList("result").get(0)).trim();
	    }
	    trh.addErrorsResultStructureField("Security", new Field[]{createField("SecurityRes", result),
	    		createField("errorcode", error_code), createField("errormsg", error_msg)});
		return tr;
	}
	
	private static Field createField(String name, String value) {
		Field field = new Field();
		field.setFieldName(name);
		field.setFieldRealityValue(value);
		return field;
	}

	public static DataProtectResponse XMLDataProtectResponse(String xml) {
		Dom4jXML obj = new Dom4jXML();
		if (xml == null) {
			return null;
		}
		SecurityMap smap = obj.exec(xml);
		DataProtectResponse dpr=new DataProtectResponse(); 
		// Unlike the other methods, error-code and error-msg are read without a null check, so the
		// reply must contain both; the result list is passed whole and may be null.
		String errorcode = (String) smap.getList("error-code").get(0);
		String errmsg = (String) smap.getList("error-msg").get(0);
		List result = (List) smap.getList("result");
		dpr.setErrmsg(errmsg);
		dpr.setErrorcode(errorcode);
		dpr.setResults(result);
		return dpr;
	}
	public static IdentifyResponse XML2IdenResponse(String xml) {
		logger.info("xml转换identifyResponse开始");
		Dom4jXML obj=new Dom4jXML();
		if (xml == null) {
			return null;
		}
		SecurityMap smap = obj.exec(xml);
		// Error info, user info, base info and privileges are created up front so callers can walk
		// the response even on failure.
		IdentifyResponse IdentifyResponse=new IdentifyResponse();
		IdentifyResponse.setErrorInfo(new SecurityOperationStatus());
		UserInfo userInfo=new UserInfo();
		userInfo.setUserBaseInfo(new UserBaseInfo());
		userInfo.setUserPrivilege(new UserPrivilege());
		IdentifyResponse.setUserInfo(userInfo);
		String errorCode="";
		// The first error-code value is used untrimmed; a missing code leaves an empty string,
		// which counts as failure.
		List errorCodeList=smap.getList("error-code");
		if(null!=errorCodeList){
			errorCode=errorCodeList.get(0).toString();
		}
		IdentifyResponse.getErrorInfo().setOperationCode(errorCode);

		String sequence="";
		if(!"000".equals(errorCode)){
			// On any code other than "000", including a missing one, the reply must contain
			// error-msg.
			String errorMsg=((String) smap.getList("error-msg").get(0)).toString();
			IdentifyResponse.getErrorInfo().setOperationMsg(errorMsg);
			logger.info("xml转换identifyResponse,验证身份失败");	
		}
		// The sequence is set whether the check passed or not.
		if(null!=smap.getList("sequence")){
			sequence=((String) smap.getList("sequence").get(0)).toString();
			IdentifyResponse.setSequence(sequence);
		}
		if("000".equals(errorCode)){
			logger.info("xml转换identifyResponse,验证身份成功");
			UserBaseInfo baseInfo=IdentifyResponse.getUserInfo().getUserBaseInfo();
			// User fields are taken untrimmed, and a missing element gives an empty string.
			String userId="";
			if(null!=smap.getList("user-id")){
			    userId= (String)smap.getList("user-id").get(0);
			}
			String userName="";
			if(null!=smap.getList("user-name")){
				userName= (String) smap.getList("user-name").get(0);
			}
			String userSex="";
			if(null!=smap.getList("user-sex")){
				userSex= (String) smap.getList("user-sex").get(0);
			}
			String userBirth="";
			if(null!=smap.getList("user-birth")){
				userBirth = (String) smap.getList("user-birth").get(0);
			}
			String userEmail="";
			if(null!=smap.getList("user-email")){
				userEmail = (String) smap.getList("user-email").get(0);
			}
			String userTelephone="";
			if(null!=smap.getList("user-telephone")){
				userTelephone = (String) smap.getList("user-telephone").get(0);
			}
			String orgId="";
			if(null!=smap.getList("org-id")){
				orgId = (String) smap.getList("org-id").get(0);
			}
			String orgName="";
			if(null!=smap.getList("org-name")){
				orgName = (String) smap.getList("org-name").get(0);
			}
			baseInfo.setAppCode(orgId);
			baseInfo.setAppCodeName(orgName);
			baseInfo.setUserId(userId);
			baseInfo.setUserName(userName);
			baseInfo.setSex(userSex);
			SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Birth dates use yyyy-MM-dd; an empty value leaves the birth date unset, and a
				// parse failure is printed and does the same.
				if(null!=userBirth && !"".equals(userBirth) && userBirth.length()>0){
					baseInfo.setBirthdate(sd.parse(userBirth));
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			baseInfo.setEmail(userEmail);
			baseInfo.setTelephone(userTelephone);
			
			String privilegeVersion="";
			if(null!=smap.getList("privilege-version")){
			    privilegeVersion= (String)smap.getList("privilege-version").get(0);
			}
			IdentifyResponse.setPrivilegeVersion(privilegeVersion);
			// The role-id list is stored as returned, so it is null when the reply has no role
			// ids.
			List roleIds=smap.getList("role-id");
			 
			UserPrivilege userPrivilege=IdentifyResponse.getUserInfo().getUserPrivilege();
			
			userPrivilege.setRolePrivileges(roleIds);
			
			Privilege privilege=null;
			List tmpIds=smap.getList("privilege-id");
			List invalidTime=smap.getList("invalid-time");
			SimpleDateFormat sd2=new SimpleDateFormat("yyyy-MM-dd");
			List tmpPrivileges=new ArrayList();
			if(null !=tmpIds){
				for(int i=0;i<tmpIds.size();i++){
					privilege=new Privilege();
					// Invalid times pair with privilege ids by position only when both lists are
					// the same size; with three ids and two times, no privilege gets a time.
					if(invalidTime!=null && tmpIds.size()==invalidTime.size() && invalidTime.get(i)!=null){
						try {
							privilege.setInvalidTime(sd2.parse(((String) invalidTime.get(i)).toString()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					
					// One Privilege per privilege-id, in reply order; a missing privilege-id list
					// gives an empty list.
					privilege.setPrivilegeId(((String) tmpIds.get(i)).toString());
					tmpPrivileges.add(privilege);
				}
			}
			IdentifyResponse.getUserInfo().getUserPrivilege().setTmpPrivileges(tmpPrivileges);
			IdentifyResponse.getUserInfo().setUserPrivilege(userPrivilege);
		}
		logger.info("xml转换identifyResponse完成");
		return IdentifyResponse;
	}
}
