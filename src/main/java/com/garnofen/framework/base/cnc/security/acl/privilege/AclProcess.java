/*
 * Routes a security transaction record to one remote security-service call, chosen by the
 * authorizer code in its header, and writes the service's XML reply back into the record. aclCheck
 * trims the code, converts the record into the matching request object through trans2req, and
 * calls a handler; the handler calls webserviceClient and passes the reply XML to xmlprase, which
 * fills the record. The collaborators are plain fields filled through setters, so
 * webserviceClient, trans2req and xmlprase must be set before aclCheck runs, and upPriVerService
 * before a temporary grant. Most handlers catch failures of the remote call, log them, and return
 * the record or null instead of throwing.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.ACLServicePipe;
import com.garnofen.framework.base.cnc.security.ISecurityWebservice;
import com.garnofen.framework.base.cnc.security.XML2Object;
import com.garnofen.framework.base.cnc.security.common.XML2SynUserPriResponse;
import com.garnofen.framework.base.cnc.security.common.XML2SyncPrivilegesResponse;
import com.garnofen.framework.base.cnc.security.common.trd2req.TransRecord2Request;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import org.apache.log4j.Logger;

/**
 *@功    能：acl 核心处理类
 *
 **/
public class AclProcess implements ACLServicePipe {

	
	/**
	 * Remote service that every handler calls; only registerTempAuth checks it for null, and in
	 * that case it goes on to parse an empty reply.
	 */
	private ISecurityWebservice webserviceClient;
	
	/**
	 * Used only by registerTempAuth, to update privilege versions for the grantee after a
	 * successful grant.
	 */
	private UpdatePriVerService upPriVerService;
	
	/**
	 * Turns the incoming record into the request object that the authorizer code needs; the casts
	 * in aclCheck rely on it returning the matching type.
	 */
	private TransRecord2Request trans2req;
	
	/**
	 * Parses reply XML into a TransRecord; every record-returning handler goes through it.
	 */
	private XML2Object xmlprase;
	
	private static Logger logger = Logger.getLogger(AclProcess.class);

	public TransRecord aclCheck(TransRecord transRecord){
		
		// The authorizer code in the request header's security section selects the operation;
		// trimming lets a padded value such as " SA0004 " still match, and a null code skips the
		// trim and matches no branch.
		String authorizer = transRecord.getRequest().getHeader().getSecurity().getAuthorizer();
	    if(null != authorizer){
	      authorizer = authorizer.trim();
	    }
	    Object requestacl = null;
	    String result = "";
	    
	    do{
	    		// Codes SA0001, SA0004, SA0005, SA0008 and SA0009 return the handler's result at
	    		// once, and an unknown or null code reaches the final return with the record
	    		// untouched.
	    		if ("SA0001".equals(authorizer))
	    		{
	    			// Each branch converts the record and casts the result; if the converter
	    			// yields another type for this code, the cast throws ClassCastException out of
	    			// aclCheck.
	    			requestacl = trans2req.transRecord2Resquest(transRecord);
	    			return queryAuthMode((ACLRequest)requestacl,transRecord);
	    		}
	    		
		      // SA0002, SA0003 and SA0010 write the platform's reply into the record and fall through
		      // to return it.
		      if ("SA0002".equals(authorizer))
		      {
		    	  requestacl = trans2req.transRecord2Resquest(transRecord);
		  	  	  // queryAuth's Object result is cast to String before parsing; when the remote
		  	  	  // call has thrown, that result is null and the null goes to the parser.
		  	  	  xmlprase.XML2TransRecord((String) queryAuth((SyncPrivilegesRequest)requestacl), transRecord);
		      }
		      if ("SA0003".equals(authorizer)) {
		    	  requestacl = trans2req.transRecord2Resquest(transRecord);
		  	  	// This branch calls the remote client directly rather than queryRoleAuth, so the
		  	  	// raw XML fills the record and no SyncRolePrivilegesResponse is built.
		  	  	xmlprase.XML2TransRecord(webserviceClient.queryRoleAuth((SyncRolePrivilegesRequest)requestacl), transRecord);
		      }
		      if("SA0004".equals(authorizer))
		      {
		    	  requestacl = trans2req.transRecord2Resquest(transRecord);
		    	  return queryUserInfoAndRole((ACLRequest)requestacl,transRecord);
		      }
		      if("SA0005".equals(authorizer))
		      {
		    	  requestacl = trans2req.transRecord2Resquest(transRecord);
		    	  return queryUserInfoAndAuth((ACLRequest)requestacl,transRecord);
		      }
		      if("SA0008".equals(authorizer))
		      {
		    	  requestacl = trans2req.transRecord2Resquest(transRecord);
		    	  return registerTempAuth((TmpAuthRequest)requestacl, transRecord);
		      }
		      if ("SA0009".equals(authorizer)) {
		    	  requestacl = trans2req.transRecord2Resquest(transRecord);
		    	  return cancelTempAuth((CancleTmpAuthRequest)requestacl, transRecord);
		      }
		      if("SA0010".equals(authorizer)){
		    	  requestacl = trans2req.transRecord2Resquest(transRecord);
		    	  // The SynUserPriResponse returned is dropped here; only the record it fills
		    	  // reaches the caller.
		    	  queryUserBatch((ACLRequest)requestacl,transRecord);
		      }
		     
		      return transRecord;

	    }while(true);

			
	}
	
	/**
	 * Returns null when the service gives null or empty XML. prRequest is never used. A reply is
	 * also written into transRecord when one is given.
	 */
	public SynUserPriResponse queryUserBatch(ACLRequest request, TransRecord transRecord)
	{
		logger.info("批量查询用户基本信息服务开始");
		SynUserPriResponse response = null;
		SynUserPriRequest prRequest = null;		 
		String xml = webserviceClient.queryUserBatch(request);
		logger.info("批量查询用户基本信息服务结束");
		// Both null and empty XML skip parsing, which leaves the record exactly as it came in.
		if(null!=xml && !"".equals(xml)){
			response=XML2SynUserPriResponse.readXML(xml);
			if(null!=transRecord){
				xmlprase.XML2TransRecord(xml, transRecord);
			}
		}	
		
		
		return response;
	}
	
	/**
	 * No exception is caught here, so a failed remote call or parse propagates to the caller; the
	 * returned record is whatever the parser returns.
	 */
	public TransRecord cancelTempAuth(CancleTmpAuthRequest request, TransRecord trans){
		String xml = webserviceClient.cancelTempAuth(request);
		TransRecord ret = null;
		logger.info("取消临时权限服务开始");
		ret = xmlprase.XML2TransRecord(xml, trans);
		logger.info("取消临时权限服务结束");
		return ret;
	};
	
	/**
	 * Any exception from the remote call is printed and turned into a null result.
	 */
	public Object queryAuth(SyncPrivilegesRequest request){
		Object response = null;
		try{
			response = (Object)webserviceClient.queryAuth(request);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		return response;
	};
	
	public SyncRolePrivilegesResponse queryRoleAuth(SyncRolePrivilegesRequest request){
		SyncRolePrivilegesResponse response = null;
		String xml = "";
		try{
			xml = webserviceClient.queryRoleAuth(request);
			logger.info("角色权限同步返回xml"+xml);
			// A throw from either the call or the parse is printed and yields null rather than a
			// partial response.
			response = XML2SyncPrivilegesResponse.readXML(xml);
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return response;
	};
	
	/**
	 * Returns the parsed user-role reply, or null if the remote call or the parsing throws.
	 */
	public SynUserPriResponse queryUserRole(SynUserPriRequest request){
		String strXML = "";
		SynUserPriResponse response = null;
		
		try {
			boolean isAll = "false".equals(request.getSynType());
			strXML = webserviceClient.queryUserRole(request);
			logger.info("同步xml："+strXML);
			response=XML2SynUserPriResponse.readXML(strXML);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return response;
	};
	
	/**
	 * Calls the remote grant and parses its reply into the record; the reply is an empty string if
	 * the client is unset or the call failed. When the reply's security check status is "true", it
	 * bumps the privilege version for the grantee.
	 */
	public TransRecord registerTempAuth(TmpAuthRequest request,TransRecord transRecord){
		String strXML = "";
		TransRecord ret = null;
		
		try{
			if(null != webserviceClient){
				 
				logger.info("开始调用远程临时授权");
				strXML = webserviceClient.registerTempAuth(request);
				
				logger.info("调用远程临时授权结束,xml 为:"+strXML);
			}
		}catch(Exception e){
			logger.debug("调用远程临时授权失败,远程服务调用失败");
			e.printStackTrace();
		}
		
		ret = xmlprase.XML2TransRecord(strXML, transRecord);
		
		// The whole target-users string is passed as a single id to the version update.
		String updateId=request.getTargerUsers();
		// Only the exact string "true" counts as success; any other status skips the version
		// update.
		if("true".equals(ret.getResponse().getHeader().getSecurity().getCheckStatus())){
			try{
				upPriVerService.updatePriviVersionById(updateId);
			}
			catch(Exception e){
				logger.error("临时授权失败，被授权用户的id为"+updateId+"授权用户的id为"+request.getSourceUser());
			}
			
		}
		
		return ret;
	}
	
	public ACLResponse userLoginState(ACLRequest request){
			return null;
	}
	
	public ACLResponse userLogout(ACLRequest request)
	{
		return null;
	}

	public ISecurityWebservice getWebserviceClient() {
		return webserviceClient;
	}
	public void setWebserviceClient(ISecurityWebservice webserviceClient) {
		this.webserviceClient = webserviceClient;
	}
	public UpdatePriVerService getUpPriVerService() {
		return upPriVerService;
	}
	public void setUpPriVerService(UpdatePriVerService upPriVerService) {
		this.upPriVerService = upPriVerService;
	}
	/**
	 * If the remote call or the parse throws, the error is logged and the record passed in is
	 * returned.
	 */
	public TransRecord queryAuthMode(ACLRequest request,TransRecord transRecord){
		String xml = "";
		try {
			logger.error("用户鉴别机制查询开始");
			xml = webserviceClient.queryAuthMode(request);	
			transRecord  = xmlprase.XML2TransRecord(xml, transRecord);
			
		} catch (Exception e) {
			logger.error("用户鉴别机制查询失败");
		}
		
		
		return transRecord;
		
	}
	
	/**
	 * Same pattern as queryAuthMode: a failure is logged and the caller gets back the record it
	 * passed in.
	 */
	public TransRecord queryUserInfoAndRole(ACLRequest request,TransRecord transRecord){
		String xml = "";
		try {
			logger.error("查询用户信息和角色信息开始");
			xml = webserviceClient.queryUserInfoAndRole(request);	
			transRecord  = xmlprase.XML2TransRecord(xml, transRecord);
			
		} catch (Exception e) {
			logger.error("查询用户信息和角色信息失败");
		}
		
		
		return transRecord;
		
	}
	
	/**
	 * A failure of the call or the parse is logged and the incoming record is returned unchanged
	 * by this method.
	 */
	public TransRecord queryUserInfoAndAuth(ACLRequest request,TransRecord transRecord){
		String xml = "";
		try {
			logger.error("查询用户信息和权限信息开始");
			xml = webserviceClient.queryUserInfoAndAuth(request);	
			transRecord  = xmlprase.XML2TransRecord(xml, transRecord);
			
		} catch (Exception e) {
			logger.error("查询用户信息和权限信息失败");
		}
		
		
		return transRecord;
		
	}
	public XML2Object getXmlprase() {
		return xmlprase;
	}
	public void setXmlprase(XML2Object xmlprase) {
		this.xmlprase = xmlprase;
	}
	public TransRecord2Request getTrans2req() {
		return trans2req;
	}
	public void setTrans2req(TransRecord2Request trans2req) {
		this.trans2req = trans2req;
	}

	
}
