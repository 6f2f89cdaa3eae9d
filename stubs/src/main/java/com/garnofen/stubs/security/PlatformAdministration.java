package com.garnofen.stubs.security;

import static com.garnofen.stubs.security.SecurityPlatform.element;
import static com.garnofen.stubs.security.SecurityPlatform.get;
import static com.garnofen.stubs.security.SecurityPlatform.required;
import static com.garnofen.stubs.security.SecurityPlatform.result;

import com.garnofen.stubs.security.SecurityPlatform.Refusal;
import com.garnofen.stubs.security.SecurityPlatform.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the security platform's administration services: access control and privilege
 * synchronisation, temporary authorisation, fingerprint devices and users, pay-code machines and
 * their accounts, third-party PIN translation. Part of {@link SecurityPlatform}: same users, keys
 * and reply form. Device, machine and account calls name their object in queryCon
 * ({@code machine|account} where both are needed).
 */
class PlatformAdministration {

	private final SecurityPlatform platform;
	private final Map<String, String> devices = new LinkedHashMap<String, String>();
	private final Map<String, String> fingerUsers = new LinkedHashMap<String, String>();
	private final List<String> fingerLog = new ArrayList<String>();
	private final List<String> fingerHistory = new ArrayList<String>();
	private final Map<String, String> machines = new LinkedHashMap<String, String>();
	private final Map<String, Set<String>> machineAccounts = new LinkedHashMap<String, Set<String>>();
	private final Set<String> checkAccounts = new LinkedHashSet<String>();
	private final Map<String, String> signMachines = new LinkedHashMap<String, String>();
	private final List<String> machineLog = new ArrayList<String>();
	/** temporary authorisations: sequence -> target user, privileges granted */
	private final Map<String, String[]> tempAuths = new LinkedHashMap<String, String[]>();
	/** the number of the last temporary authorisation granted (TA1001 is the first) */
	private int lastTempAuth = 1000;

	PlatformAdministration(SecurityPlatform platform) {
		this.platform = platform;
	}

	/** The reply body of an administration call, or null when the call is not one of them. */
	String serve(String method, Object request) {
		if ("fingerPrintGet".equals(method) || "fingerPrintVerify".equals(method)) {
			return fingerPrint(method, request);
		}
		String acl = acl(method, request);
		if (null != acl) {
			return acl;
		}
		if (SecurityPlatform.has(request, "queryCon")) {
			return method.startsWith("fingerPrint") || method.startsWith("fingerprintcmbc") ? finger(method, request)
					: machine(method, request);
		}
		if (SecurityPlatform.has(request, "plainpin")) {
			return third(method, request);
		}
		return null;
	}

	// ---- access control and synchronisation

	private String acl(String method, Object request) {
		if ("queryAuth".equals(method)) {
			List<String> ids = new ArrayList<String>(platform.privileges.keySet());
			Object scale = SecurityPlatform.property(request, "recordScale");
			int from = number(get(scale, "from"), 1);
			int to = Math.min(number(get(scale, "to"), ids.size()), ids.size());
			StringBuilder sb = new StringBuilder("<result><privileges>")
					.append(element("privilege-numbers", "" + ids.size()));
			for (int i = from; i <= to; i++) {
				String id = ids.get(i - 1);
				sb.append("<privilege>").append(element("privilege-id", id))
						.append(element("privilege-name", platform.privileges.get(id)))
						.append(element("service-code", platform.privilegeServices.get(id))).append("</privilege>");
			}
			return sb.append("</privileges></result>").toString();
		}
		if ("queryRoleAuth".equals(method)) {
			StringBuilder sb = new StringBuilder("<result><role-privileges>");
			sb.append(element("total", "" + platform.roleNames.size()))
					.append(element("role-numbers", "" + platform.roleNames.size()));
			for (String role : platform.roleNames.keySet()) {
				List<String> privileges = platform.rolePrivileges.get(role);
				sb.append("<role-privilege>").append(element("role-id", role))
						.append(element("role-name", platform.roleNames.get(role))).append("<privileges>")
						.append(element("privilege-numbers", "" + privileges.size()));
				for (String privilege : privileges) {
					sb.append(element("privilege-id", privilege));
				}
				sb.append("</privileges></role-privilege>");
			}
			return sb.append("</role-privileges></result>").toString();
		}
		if ("queryUserBatch".equals(method)) {
			StringBuilder sb = new StringBuilder("<result>").append(element("user-numbers", "" + platform.users.size()));
			for (User user : platform.users.values()) {
				sb.append(userElement(user));
			}
			return sb.append("</result>").toString();
		}
		if ("queryUserRole".equals(method) || "queryUserInfoAndRole".equals(method)
				|| "queryUserInfoAndAuth".equals(method)) {
			User user = platform.user(request);
			String privileges = "<user-privilege><roles>" + list("role-numbers", "role-id", user.roles)
					+ "</roles><tmp-auth>" + list("privilege-numbers", "privilege-id", user.tmpPrivileges)
					+ "</tmp-auth></user-privilege>";
			if ("queryUserInfoAndAuth".equals(method)) {
				privileges = "<privileges>" + list("privilege-numbers", "privilege-id", privilegesOf(user)) + "</privileges>";
			}
			return "<result>" + ("queryUserRole".equals(method) ? "" : userElement(user)) + privileges + "</result>";
		}
		if ("queryAuthMode".equals(method)) {
			return result(platform.activeUser(request).id + ":1");
		}
		if ("registerTempAuth".equals(method)) {
			User source = platform.users.get(required(request, "sourceUser"));
			if (null == source || !"1".equals(source.state)) {
				throw new Refusal("E01", "授权用户不存在：" + get(request, "sourceUser"));
			}
			if (!source.roles.contains("R02")) {
				throw new Refusal("E11", "授权用户无授权权限：" + source.id);
			}
			String targetId = required(request, "targerUsers");
			User target = platform.users.get(targetId);
			if (null == target || !"1".equals(target.state)) {
				throw new Refusal("E01", "被授权用户不存在：" + targetId);
			}
			List<String> granted = new ArrayList<String>();
			for (String privilege : privilegesOf(source)) {
				if (!privilegesOf(target).contains(privilege)) {
					granted.add(privilege);
				}
			}
			target.tmpPrivileges.addAll(granted);
			String sequence = "TA" + (++lastTempAuth);
			tempAuths.put(sequence, new String[] { target.id, join(granted) });
			platform.privilegeVersion++;
			return result(sequence);
		}
		if ("cancelTempAuth".equals(method)) {
			String[] auth = tempAuths.remove(required(request, "tempAuthSequence"));
			if (null == auth) {
				throw new Refusal("E10", "临时授权不存在：" + get(request, "tempAuthSequence"));
			}
			User target = platform.users.get(auth[0]);
			for (String privilege : auth[1].split(",")) {
				target.tmpPrivileges.remove(privilege);
			}
			platform.privilegeVersion++;
			return result(auth[0]);
		}
		return null;
	}

	private List<String> privilegesOf(User user) {
		Set<String> all = new LinkedHashSet<String>(user.tmpPrivileges);
		for (String role : user.roles) {
			all.addAll(platform.rolePrivileges.get(role));
		}
		return new ArrayList<String>(all);
	}

	private static String userElement(User user) {
		return "<user>" + element("user-id", user.id) + element("user-name", user.name) + element("user-sex", user.sex)
				+ element("user-birth", user.birth) + element("user-email", user.email)
				+ element("user-telephone", user.telephone) + element("user-logname", user.id)
				+ element("org-id", user.orgId) + element("org-name", user.orgName) + element("dept-id", user.deptId)
				+ element("dept-name", user.deptName) + "</user>";
	}

	private static String list(String count, String name, List<String> values) {
		StringBuilder sb = new StringBuilder(element(count, "" + values.size()));
		for (String value : values) {
			sb.append(element(name, value));
		}
		return sb.toString();
	}

	// ---- fingerprint devices and users

	private String finger(String method, Object request) {
		String target = required(request, "queryCon");
		fingerLog.add(method + ":" + target);
		if (method.startsWith("fingerPrintDev")) {
			String state = devices.get(target);
			if ("fingerPrintDevAdd".equals(method)) {
				if (null != state) {
					throw new Refusal("E09", "指纹仪已登记：" + target);
				}
				devices.put(target, "1");
				return result("1");
			}
			if (null == state) {
				throw new Refusal("E10", "指纹仪未登记：" + target);
			}
			if ("fingerPrintDevDel".equals(method)) {
				devices.remove(target);
			} else if (!"fingerPrintDevQuery".equals(method)) {
				devices.put(target, "fingerPrintDevStart".equals(method) ? "1" : "0");
			}
			return result(devices.containsKey(target) ? devices.get(target) : "deleted");
		}
		if (method.contains("Log")) {
			if ("fingerPrintLogMove".equals(method)) {
				fingerHistory.addAll(fingerLog);
				fingerLog.clear();
			} else if ("fingerPrintHisLogDel".equals(method)) {
				fingerHistory.clear();
			}
			return result("" + ("fingerPrintHisLogQuery".equals(method) ? fingerHistory : fingerLog).size());
		}
		// user calls: queryCon is the user, who must be known to the platform
		if (!platform.users.containsKey(target)) {
			throw new Refusal("E01", "用户不存在：" + target);
		}
		String lower = method.toLowerCase();
		if (lower.endsWith("del")) {
			fingerUsers.remove(target);
		} else if (lower.endsWith("stop")) {
			fingerUsers.put(target, "0");
		} else if (lower.endsWith("start")) {
			fingerUsers.put(target, "1");
		} else if (lower.endsWith("verify") || lower.endsWith("match")) {
			if (!"1".equals(fingerUsers.get(target))) {
				throw new Refusal("E06", "指纹未登记或已停用：" + target);
			}
		}
		return result(fingerUsers.containsKey(target) ? fingerUsers.get(target) : "none");
	}

	/** fingerPrintGet / fingerPrintVerify: the teller's fingerprint template, and its check. */
	String fingerPrint(String method, Object request) {
		User user = platform.activeUser(request);
		String template = platform.code("finger", user.id + "|" + get(request, "tranData"));
		if ("fingerPrintGet".equals(method)) {
			fingerUsers.put(user.id, "1");
			return result(template);
		}
		if (!"1".equals(fingerUsers.get(user.id)) || !template.equalsIgnoreCase(get(request, "checkCode"))) {
			throw new Refusal("E06", "指纹核验不符");
		}
		return result("0");
	}

	// ---- pay-code machines, their accounts and the check machine

	private String machine(String method, Object request) {
		if ("verifyPaycode".equals(method) || "zms".equals(method) || "npsZms".equals(method)) {
			String[] con = required(request, "queryCon").split("\\|");
			String account = con[0];
			String data = con.length > 1 ? con[1] : "";
			if ("verifyPaycode".equals(method) && !checkAccounts.contains(account)) {
				throw new Refusal("E10", "账号不在核验机中：" + account);
			}
			String code = platform.code("verifyPaycode".equals(method) ? "payCode" : "seal", account + "|" + data);
			if (con.length < 3 || !code.equalsIgnoreCase(con[2])) {
				throw new Refusal("E06", "核验不符：" + method);
			}
			return result("0");
		}
		if (method.startsWith("search")) {
			return search(method, request);
		}
		String[] con = required(request, "queryCon").split("\\|");
		String machine = con[0];
		String account = con.length > 1 ? con[1] : null;
		machineLog.add(method + ":" + machine + (null == account ? "" : "|" + account));
		if ("issueMachine".equals(method)) {
			if (machines.containsKey(machine)) {
				throw new Refusal("E09", "密码器已发放：" + machine);
			}
			machines.put(machine, "1");
			machineAccounts.put(machine, new LinkedHashSet<String>());
			return result("1");
		}
		if (!machines.containsKey(machine)) {
			throw new Refusal("E10", "密码器未发放：" + machine);
		}
		String state = "registerMachine".equals(method) || "restartMachine".equals(method)
				|| "unlockMachine".equals(method) ? "1" : "lostMachine".equals(method) ? "2"
				: "stopMachine".equals(method) ? "0" : null;
		if (null != state) {
			machines.put(machine, state);
			return result(state);
		}
		if (!"1".equals(machines.get(machine))) {
			throw new Refusal("E03", "密码器不可用：" + machine);
		}
		if (null == account) {
			throw new Refusal("E08", "缺少账号：" + method);
		}
		Set<String> accounts = machineAccounts.get(machine);
		if ("addAcc".equals(method) || "addSameAcc".equals(method)) {
			accounts.add(account);
			checkAccounts.add(account);
		} else if ("setAccSignMachine".equals(method) || "changeAccKey".equals(method)) {
			if (!accounts.contains(account)) {
				throw new Refusal("E10", "密码器中无此账号：" + account);
			}
			if ("setAccSignMachine".equals(method)) {
				signMachines.put(account, machine);
			}
		} else if ("delAcc".equals(method) || "mastDelCIAcc".equals(method)) {
			if (!accounts.remove(account) && "delAcc".equals(method)) {
				throw new Refusal("E10", "密码器中无此账号：" + account);
			}
		} else if ("mastDelCTAcc".equals(method)) {
			checkAccounts.remove(account);
		} else {
			throw new Refusal("E99", "服务未提供：" + method);
		}
		return result(machine + "|" + account);
	}

	private String search(String method, Object request) {
		String con = get(request, "queryCon");
		List<String> found = new ArrayList<String>();
		if ("searchMachineInfo".equals(method)) {
			found.add(null == machines.get(con) ? "none" : machines.get(con));
		} else if ("searchAccsInMachine".equals(method) && machineAccounts.containsKey(con)) {
			found.addAll(machineAccounts.get(con));
		} else if ("searchMachinesByAcc".equals(method)) {
			for (Map.Entry<String, Set<String>> e : machineAccounts.entrySet()) {
				if (e.getValue().contains(con)) {
					found.add(e.getKey());
				}
			}
		} else if ("searchSignMachine".equals(method) && signMachines.containsKey(con)) {
			found.add(signMachines.get(con));
		} else if ("searchNodeIssueMachine".equals(method)) {
			found.addAll(machines.keySet());
		} else if (method.endsWith("Log")) {
			for (String entry : machineLog) {
				if (null == con || entry.contains(con)) {
					found.add(entry);
				}
			}
		}
		return result(join(found));
	}

	// ---- third-party PIN services

	private String third(String method, Object request) {
		if ("queryBusinessOrg".equals(method)) {
			User user = platform.users.get(required(request, "userLoginName"));
			if (null == user) {
				throw new Refusal("E01", "用户不存在：" + get(request, "userLoginName"));
			}
			return result(user.orgId + ":" + user.orgName);
		}
		byte[] key = SecurityPlatform.key(first(get(request, "appID"), get(request, "appCode")), get(request, "keyIndex"));
		String pan = get(request, "pan");
		if (method.startsWith("trans") && method.contains("Plain")) {
			String pin = method.contains("BK") ? required(request, "bkpin") : required(request, "plainpin");
			return result(SecurityPlatform.encrypt(key, pin + "|" + pan));
		}
		if (method.startsWith("trans") || "changPin".equals(method)) {
			String pin = SecurityPlatform.decrypt(key, required(request, "pinblock"));
			if (!pin.endsWith("|" + pan)) {
				throw new Refusal("E06", "PIN与卡号不符");
			}
			if ("changPin".equals(method)) {
				return result("0");
			}
			byte[] target = SecurityPlatform.key(first(get(request, "appID2"), get(request, "appID")), get(request, "keyIndex2"));
			return result(SecurityPlatform.encrypt(target, pin));
		}
		return result(SecurityPlatform.encrypt(key, "" + System.nanoTime()));
	}

	// ---- helpers

	private static String first(String a, String b) {
		return null != a ? a : b;
	}

	private static int number(String value, int otherwise) {
		return null == value ? otherwise : Integer.parseInt(value);
	}

	private static String join(List<String> values) {
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			sb.append(sb.length() == 0 ? "" : ",").append(value);
		}
		return sb.toString();
	}
}
