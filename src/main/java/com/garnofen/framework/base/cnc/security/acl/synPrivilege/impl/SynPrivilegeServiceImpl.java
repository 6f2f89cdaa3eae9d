/*
 * Pulls privilege, role-privilege and user-role data from an ACLServicePipe and hands each batch
 * to the matching storage service. basePrivilegeAuth pages through privileges 1000 at a time by
 * rewriting the record range of the one injected SyncPrivilegesRequest. rolePrivilegeAuth sends
 * the injected role request once. userPrivlilegeSyn saves the user roles and then asks
 * UserPriService to load XML for the same user ids. All collaborators and requests arrive through
 * setters, and none is null-checked, so each must be set before these methods run.
 */
package com.garnofen.framework.base.cnc.security.acl.synPrivilege.impl;

import com.garnofen.framework.base.cnc.security.ACLServicePipe;
import com.garnofen.framework.base.cnc.security.XML2Object;
import com.garnofen.framework.base.cnc.security.acl.privilege.ACLRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncPrivilegesRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncRolePrivilegesRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncRolePrivilegesResponse;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.UserRole;
import com.garnofen.framework.base.cnc.security.acl.synPrivilege.ISynPrivilegeService;
import com.garnofen.framework.base.cnc.security.acl.synPrivilege.PrivilegeSynService;
import com.garnofen.framework.base.cnc.security.acl.synPrivilege.RoleSynService;
import com.garnofen.framework.base.cnc.security.acl.synPrivilege.UserPriService;
import com.garnofen.framework.base.cnc.security.common.Dom4jXML;
import com.garnofen.framework.base.cnc.security.common.SecurityMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 定时同步权限数据类
 *
 */
@SuppressWarnings("unchecked")
public class SynPrivilegeServiceImpl implements ISynPrivilegeService {
	private   ACLServicePipe process;
	
	private   PrivilegeSynService prvService;
	
	private RoleSynService roleService;
	
	private UserPriService userpriService;
	
	/**
	 * basePrivilegeAuth rewrites this request's record range and hit count for every page, so
	 * after a run it holds the values of the last page sent.
	 */
	private SyncPrivilegesRequest privilegeReq;
	
	private SyncRolePrivilegesRequest roleReq;
	
	private ACLRequest userpriReq;
	
	private XML2Object xmlprase;
	
	private static Logger logger = Logger.getLogger(SynPrivilegeServiceImpl.class);
	/**
	 * 权限基本信息同步,并移植privilege表
	 */
	public void basePrivilegeAuth(){
		String authXML=null;
		String privilegeNumber = null;
		// The first query returns the first page of records. Its XML also carries the total count
		// in privilege-numbers.
		// Each run starts again from the first page (the paging below moves the shared range).
		privilegeReq.getRecordScale().setFrom(1);
		privilegeReq.getRecordScale().setTo(1000);
		privilegeReq.setHitNumbers(1000);
		// The reply serves twice: as XML text for reading the total, and unchanged as the object
		// handed to prvService below.
		Object objxml = process.queryAuth(privilegeReq);
		authXML = (String) objxml;
		Dom4jXML xml = new Dom4jXML();
		if(authXML != null){
		
			//要被提取的源xml
			SecurityMap  map =  xml.exec((String) authXML);
			// The total is the first privilege-numbers value in the reply. The reply is expected
			// to carry that element, because getList yields null for a key that was never stored.
			privilegeNumber = map.getList("privilege-numbers").get(0);
			// Falls back to one page when the count value is null. A non-numeric count makes
			// Integer.valueOf throw NumberFormatException.
			int hitnum = 1000;
			if(null!=privilegeNumber){
			hitnum = Integer.valueOf(privilegeNumber.trim());
			}
			
				
			// The first page is saved before any further query, so a failure while paging leaves
			// the earlier pages already stored.
			prvService.saveOrUpdatePrivilege(objxml);
			
			// Only counts above one page need extra queries. Example: 2500 gives pagenum 2, so the
			// loop fetches 1001-2000, and then the remainder step fetches 2001-2500.
			if(hitnum>1000){
					int pagenum = hitnum/1000;
					// pagenum counts full pages by integer division, and the loop starts at the
					// second page because the first is already saved. Example: 3000 gives
					// 1001-2000 and 2001-3000, and no remainder query.
					for(int i=0;i<pagenum-1;i++){
						privilegeReq.getRecordScale().setFrom(1+(i+1)*1000);
						privilegeReq.getRecordScale().setTo(1000+(i+1)*1000);
						Object onextobj = process.queryAuth(privilegeReq);
						prvService.saveOrUpdatePrivilege(onextobj);
						
					}
					if((hitnum%1000)!=0){
						int pagehit = hitnum%1000;
						// The last query asks only for the leftover count. The next run restores
						// 1000 at its start.
						privilegeReq.setHitNumbers(pagehit);
						privilegeReq.getRecordScale().setFrom(1+pagenum*1000);
						privilegeReq.getRecordScale().setTo(hitnum);
						Object nextobj = process.queryAuth(privilegeReq);
						prvService.saveOrUpdatePrivilege(nextobj);
						
					}
				}
				
		}
	}
	
	public SyncPrivilegesRequest getfrom(String str,int strnum ,SyncPrivilegesRequest req){
		if(str != null && str.equals("")){
			 String s = String.valueOf(strnum);
			 String strbefore = str.substring(0, 1);
			 if(s !=null && s.equals("")){
				 String srun = s.substring(1,s.length());
				 strbefore += srun;
			 }
			 
			 req.getRecordScale().setFrom(strbefore);
		}
		return req;
		
	}
	
	/**
	 * 角色权限同步
	 */
	public void rolePrivilegeAuth(){
		logger.info("角色权限同步开始");
		// A null reply logs an error and skips saving. The nested result parts of a non-null reply
		// are read without checks.
		SyncRolePrivilegesResponse response = process.queryRoleAuth(roleReq);
		if(null!=response){
			List rolePrivilegeList = response.getResult().getRolePrivileges().getRolePrivilegeList();
			roleService.saveOrUpdateRolePrivileges(rolePrivilegeList);
		}else{
			logger.error("角色权限同步没有进行，可能是安保没有最新更新，或者更新失败");
		}
		logger.info("角色权限同步结束");
		
	}
	
	/**
	 * 用户权限同步
	 */
	@SuppressWarnings("unchecked")
	public void userPrivlilegeSyn(){

		// The batch request is sent with a null second argument, and the reply itself must be
		// non-null; only the role list inside it is checked.
		List<UserRole> userRoleList = process.queryUserBatch(this.userpriReq, null).getUserRoles();
		if(userRoleList!=null){
			List<String> userids = new ArrayList<String>();
			// Collects one id per UserRole in list order, so a user with several entries appears
			// more than once.
			for(UserRole user : userRoleList){
				
				userids.add(user.getUser().getUserid());
				
			}
			logger.info("用户权限同步开始");
			// The roles are saved before the XML load for the same ids starts.
			userpriService.saveOrUpdateUserPrivileges(userRoleList);
			logger.info("用户权限同步结束");
			logger.info("使用os查询缓存将用户权限xml加载到内存中开始");
			queryUserPriXML(userids);
			logger.info("使用os查询缓存将用户权限xml加载到内存中结束");
		}
		
	}
	/**
	 * Passes the ids straight to UserPriService. Being public, it also lets callers load specific
	 * users without a full sync.
	 */
	@SuppressWarnings("unchecked")
	public void queryUserPriXML(List<String> userids){
		userpriService.queryUserPriXML(userids);
	}
	
	public ACLServicePipe getProcess() {
		return process;
	}
	public void setProcess(ACLServicePipe process) {
		this.process = process;
	}
	public PrivilegeSynService getPrvService() {
		return prvService;
	}
	public void setPrvService(PrivilegeSynService prvService) {
		this.prvService = prvService;
	}
	public RoleSynService getRoleService() {
		return roleService;
	}
	public void setRoleService(RoleSynService roleService) {
		this.roleService = roleService;
	}
	public SyncPrivilegesRequest getPrivilegeReq() {
		return privilegeReq;
	}
	public void setPrivilegeReq(SyncPrivilegesRequest privilegeReq) {
		this.privilegeReq = privilegeReq;
	}

	public SyncRolePrivilegesRequest getRoleReq() {
		return roleReq;
	}

	public void setRoleReq(SyncRolePrivilegesRequest roleReq) {
		this.roleReq = roleReq;
	}

	public ACLRequest getUserpriReq() {
		return userpriReq;
	}

	public void setUserpriReq(ACLRequest userpriReq) {
		this.userpriReq = userpriReq;
	}

	public UserPriService getUserpriService() {
		return userpriService;
	}

	public void setUserpriService(UserPriService userpriService) {
		this.userpriService = userpriService;
	}

	public XML2Object getXmlprase() {
		return xmlprase;
	}

	public void setXmlprase(XML2Object xmlprase) {
		this.xmlprase = xmlprase;
	}
	
	
	
	

	
}
