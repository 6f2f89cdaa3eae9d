/*
 * Gathers a logged-in user's base details and privileges and turns them into named Field entries
 * for the login reply. getFieldMap rebuilds its entries from userBaseInfo and userPrivilege each
 * time it is called. It writes them into one shared map, which also keeps any fields placed there
 * earlier. Null values are skipped, and role and privilege lists are flattened into
 * comma-separated ids.
 */
package com.garnofen.framework.base.cnc.security.identify;

import com.garnofen.framework.base.cnc.security.acl.privilege.Privilege;
import com.garnofen.framework.base.cnc.security.acl.privilege.UserPrivilege;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 登录用户的信息：基本信息、权限，以及随登录结果返回给请求方的其它字段。
 */
public class UserInfo {
	private UserBaseInfo userBaseInfo;
	private UserPrivilege userPrivilege;
	/**
	 * The same map is returned and added to on every call, so entries build up across calls and
	 * are overwritten by name.
	 */
	private HashMap fieldMap = new HashMap();	// 字段名 -> Field

	public UserBaseInfo getUserBaseInfo() {
		return userBaseInfo;
	}

	public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
		this.userBaseInfo = userBaseInfo;
	}

	public UserPrivilege getUserPrivilege() {
		return userPrivilege;
	}

	public void setUserPrivilege(UserPrivilege userPrivilege) {
		this.userPrivilege = userPrivilege;
	}

	/**
	 * 返回给请求方的字段：用户基本信息，角色与临时授权（以逗号分隔），以及已放入的其它字段。
	 */
	public HashMap getFieldMap() {
		// A value that has become null since an earlier call is not removed, because put skips
		// nulls and the old Field stays in the map.
		if (null != userBaseInfo) {
			put("userId", userBaseInfo.getUserId());
			put("userName", userBaseInfo.getUserName());
			put("userSex", userBaseInfo.getSex());
			// A new SimpleDateFormat is made for each call, so no formatter instance is shared
			// between threads.
			put("userBirth", null == userBaseInfo.getBirthdate() ? null
					: new SimpleDateFormat("yyyy-MM-dd").format(userBaseInfo.getBirthdate()));
			put("userEmail", userBaseInfo.getEmail());
			put("userTelephone", userBaseInfo.getTelephone());
			put("orgId", userBaseInfo.getAppCode());
			put("orgName", userBaseInfo.getAppCodeName());
		}
		if (null != userPrivilege) {
			put("roles", join(userPrivilege.getRolePrivileges()));
			put("tmpPrivileges", join(userPrivilege.getTmpPrivileges()));
		}
		return fieldMap;
	}

	private void put(String name, String value) {
		if (null != value) {
			Field field = new Field();
			field.setFieldName(name);
			field.setFieldRealityValue(value);
			fieldMap.put(name, field);
		}
	}

	/**
	 * A null list gives null, so put adds nothing. An empty list gives "", which is added. For
	 * example, a Privilege with id P01 followed by the string "R2" gives "P01,R2".
	 */
	private static String join(List values) {
		if (null == values) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Object value : values) {
			sb.append(sb.length() == 0 ? "" : ",")
					.append(value instanceof Privilege ? ((Privilege) value).getPrivilegeId() : value);
		}
		return sb.toString();
	}
}
