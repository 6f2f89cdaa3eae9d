/*
 * Two paths fill the same tables. saveOrUpdateUserPrivileges takes UserRole pairs: it saves each
 * user through UserSynService, inserting when getObject finds none and updating otherwise, then
 * replaces the user's role and privilege rows. queryUserPriXML asks the security web service about
 * each user id and parses the answer with Dom4jXML into a SecurityMap. When the error code is 000,
 * it replaces the same rows and stores the raw XML. Both paths go through replace, which deletes
 * the old rows before inserting the new ones.
 */
package com.garnofen.framework.base.cnc.security.acl.synPrivilege.impl;

import com.garnofen.framework.base.cnc.security.ISecurityWebservice;
import com.garnofen.framework.base.cnc.security.acl.privilege.SynUserPriRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.User;
import com.garnofen.framework.base.cnc.security.acl.privilege.common.UserRole;
import com.garnofen.framework.base.cnc.security.acl.synPrivilege.UserPriService;
import com.garnofen.framework.base.cnc.security.acl.synPrivilege.UserSynService;
import com.garnofen.framework.base.cnc.security.common.Dom4jXML;
import com.garnofen.framework.base.cnc.security.common.SecurityMap;

import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 用户权限同步：用户经 UserSynService 保存或更新，其角色与临时权限存 SEC_USER_ROLE、SEC_USER_PRIVILEGE；
 * queryUserPriXML 向安全平台逐个查询用户的角色与临时权限(queryUserRole)，以之替换本地记录，
 * 并把应答 XML 存为该用户的权限 XML(SEC_USER.PRI_XML)。
 */
public class UserPriServiceImpl implements UserPriService {

	private static Logger logger = Logger.getLogger(UserPriServiceImpl.class);

	private JdbcTemplate jdbcTemplate;
	private UserSynService userSynService;
	private ISecurityWebservice webserviceClient;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public void setUserSynService(UserSynService userSynService) {
		this.userSynService = userSynService;
	}

	public void setWebserviceClient(ISecurityWebservice webserviceClient) {
		this.webserviceClient = webserviceClient;
	}

	public void saveOrUpdateUserPrivileges(List<UserRole> userRoleList) {
		for (UserRole userRole : userRoleList) {
			User user = userRole.getUser();
			// The lookup by userid chooses between insert and update, so a second call for the
			// same user updates the record.
			if (null == userSynService.getObject(User.class, user.getUserid())) {
				userSynService.saveObject(user);
			} else {
				userSynService.updateObject(user);
			}
			replace(user.getUserid(), userRole.getUserPrivileges().getRoles(), userRole.getUserPrivileges().getPrivileges());
		}
	}

	/**
	 * Deletes all role and privilege rows of the user, then inserts one row per entry. A null list
	 * counts as empty, so the user is left with no rows of that kind.
	 */
	private void replace(String userId, List roles, List privileges) {
		jdbcTemplate.update("DELETE FROM SEC_USER_ROLE WHERE USER_ID = ?", userId);
		jdbcTemplate.update("DELETE FROM SEC_USER_PRIVILEGE WHERE USER_ID = ?", userId);
		for (Object role : null == roles ? java.util.Collections.emptyList() : roles) {
			jdbcTemplate.update("INSERT INTO SEC_USER_ROLE (USER_ID, ROLE_ID) VALUES (?, ?)", userId, role);
		}
		for (Object privilege : null == privileges ? java.util.Collections.emptyList() : privileges) {
			jdbcTemplate.update("INSERT INTO SEC_USER_PRIVILEGE (USER_ID, PRIVILEGE_ID) VALUES (?, ?)", userId, privilege);
		}
	}

	public void deleteAll() {
		jdbcTemplate.update("DELETE FROM SEC_USER_ROLE");
		jdbcTemplate.update("DELETE FROM SEC_USER_PRIVILEGE");
	}

	public void queryUserPriXML(List<String> userids) {
		for (String userId : userids) {
			SynUserPriRequest request = new SynUserPriRequest();
			request.setUserId(userId);
			String xml = webserviceClient.queryUserRole(request);
			SecurityMap map = new Dom4jXML().exec(xml);
			List codes = map.getList("error-code");
			// Only a first error-code of "000" counts as success. A missing code list or any other
			// code logs the user id with the raw answer, and the loop moves on to the next user,
			// leaving that user's rows and PRI_XML unchanged.
			if (null == codes || !"000".equals(codes.get(0))) {
				logger.error("用户权限查询失败：" + userId + " " + xml);
				continue;
			}
			replace(userId, map.getList("role-id"), map.getList("privilege-id"));
			jdbcTemplate.update("UPDATE SEC_USER SET PRI_XML = ? WHERE USER_ID = ?", xml, userId);
		}
	}
}
