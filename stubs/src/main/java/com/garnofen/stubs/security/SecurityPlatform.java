package com.garnofen.stubs.security;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the security platform's own logic (sign-in, users and privileges, keys): answers each
 * call from the request it got, in the platform's reply form
 * {@code <response><sequence/><error><error-code/><error-msg/></error><result/></response>}.
 * Error code 000 means done; any other code refuses the call, error-msg saying why.
 * <ul>
 * <li>Keys: a key is named by the application code and the key index (01, 02 or 03); its 32 bytes
 * are SHA-256 of {@code standin-security-platform/<application>/<index>}.</li>
 * <li>MAC: the first 16 hex digits (upper case) of HMAC-SHA256 of the message with the key.
 * Encryption: AES/ECB/PKCS5Padding with the key's first 16 bytes, hex. CPK signature: the whole
 * HMAC of "CPK|message". PVV and CVV: the first 4 and 3 decimal digits of the HMAC of
 * "PVV|message" and "CVV|message".</li>
 * <li>Tickets, draft codes, seals and pay codes: the first 16 hex digits of the HMAC of
 * "family|operator|tranData" with the platform's own key (application PLATFORM, index 01);
 * the verifying call takes the code in checkCode.</li>
 * </ul>
 */
public class SecurityPlatform {

	public static final String KEY_PREFIX = "standin-security-platform/";
	static final Set<String> KEY_INDEXES = new HashSet<String>(Arrays.asList("01", "02", "03"));

	/** A user of the platform; state 1 active, 2 frozen, 3 cancelled. */
	static class User {
		final String id, name, sex, birth, email, telephone, orgId, orgName, deptId, deptName;
		String password;
		String state = "1";
		final List<String> roles;
		final List<String> tmpPrivileges = new ArrayList<String>();

		User(String id, String name, String password, String orgId, String orgName, String... roles) {
			this.id = id;
			this.name = name;
			this.password = password;
			this.sex = "1";
			this.birth = "1980-01-01";
			this.email = id.toLowerCase() + "@bank.example";
			this.telephone = "0100000" + id.substring(1);
			this.orgId = orgId;
			this.orgName = orgName;
			this.deptId = orgId + "01";
			this.deptName = orgName + "营业部";
			this.roles = new ArrayList<String>(Arrays.asList(roles));
		}
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	/** role id -> role name, and the privileges of each role */
	final Map<String, String> roleNames = new LinkedHashMap<String, String>();
	final Map<String, List<String>> rolePrivileges = new LinkedHashMap<String, List<String>>();
	/** privilege id -> name, and the service code each privilege allows */
	final Map<String, String> privileges = new LinkedHashMap<String, String>();
	final Map<String, String> privilegeServices = new HashMap<String, String>();
	/** the calls answered, in order: method name, and the record range of a paged query */
	public final List<String> calls = new ArrayList<String>();
	private final PlatformAdministration administration = new PlatformAdministration(this);
	int privilegeVersion = 1;
	private final Map<String, Integer> pvvErrors = new HashMap<String, Integer>();
	private final Set<String> nullifiedPvv = new HashSet<String>();
	private final SecureRandom random = new SecureRandom();

	public SecurityPlatform() {
		addPrivilege("P001", "营业日期查询", "DM0001");
		addPrivilege("P002", "流水查询", "LQ0001");
		addPrivilege("P003", "日终", "DM0002");
		addPrivilege("P004", "转账", "TR0001");
		addPrivilege("P005", "柜员管理", "SI0015");
		roleNames.put("R01", "柜员");
		rolePrivileges.put("R01", new ArrayList<String>(Arrays.asList("P001", "P002", "P003")));
		roleNames.put("R02", "主管");
		rolePrivileges.put("R02", new ArrayList<String>(Arrays.asList("P001", "P004", "P005")));
		add(new User("T001", "张三", "111111", "0101", "北京分行", "R01", "R02"));
		add(new User("T002", "李四", "222222", "0101", "北京分行", "R01"));
		add(new User("T003", "王五", "333333", "0102", "上海分行", "R01"));
		users.get("T003").state = "2";
		users.get("T001").tmpPrivileges.add("P004");
	}

	/** Adds a privilege that allows one service code. */
	public synchronized void addPrivilege(String id, String name, String serviceCode) {
		privileges.put(id, name);
		privilegeServices.put(id, serviceCode);
	}

	private void add(User user) {
		users.put(user.id, user);
	}

	/**
	 * Answers one call: the service method's name and its request bean.
	 */
	public synchronized String answer(String method, Object request) {
		String seq = first(get(request, "frontSequence"), get(request, "serialIn"),
				String.valueOf(System.currentTimeMillis()));
		Object scale = property(request, "recordScale");
		calls.add(method + (null == scale ? "" : " " + get(scale, "from") + "-" + get(scale, "to")));
		try {
			String administration = this.administration.serve(method, request);
			return reply(seq, "000", "交易成功", null != administration ? administration : serve(method, request));
		} catch (Refusal refusal) {
			return reply(seq, refusal.code, refusal.getMessage(), "");
		}
	}

	/** A refused call: its error code and reason. */
	static class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** The reply's body after the error element (the result, or the login's user structures). */
	String serve(String method, Object request) {
		String family = FAMILIES.get(method);
		if ("login".equals(method)) {
			return login(checkedUser(request));
		}
		if ("iDentityCheck".equals(method) || "iDentityCheckEx".equals(method)
				|| "iDentityCheckBc".equals(method) || "pwdVerify".equals(method)) {
			return result(checkedUser(request).id);
		}
		if ("iDVerify".equals(method) || "userverify".equals(method)) {
			return result(activeUser(request).id);
		}
		if ("pwdChange".equals(method)) {
			User user = checkedUser(request);
			user.password = required(request, "newPassword");
			return result(user.id);
		}
		if ("pwdGen".equals(method) || "pwdReset".equals(method)) {
			User user = user(request);
			user.password = digits(6);
			if ("pwdReset".equals(method)) {
				user.state = "1";
			}
			return result(user.password);
		}
		if ("pwdFreeze".equals(method) || "pwdActive".equals(method) || "pwdCancellat".equals(method)) {
			User user = user(request);
			user.state = "pwdFreeze".equals(method) ? "2" : "pwdActive".equals(method) ? "1" : "3";
			return result(user.state);
		}
		if ("pwdQueryUserState".equals(method)) {
			return result(user(request).state);
		}
		if (null != family) {
			String code = code(family, activeUser(request).id + "|" + get(request, "tranData"));
			if (method.toLowerCase().endsWith("gen") || "sealScan".equals(method)) {
				return result(code);
			}
			if (!code.equalsIgnoreCase(required(request, "checkCode"))) {
				throw new Refusal("E06", "核验不符：" + method);
			}
			return result("0");
		}
		if ("getTMK".equals(method)) {
			return result(tmk(required(request, "hostname")));
		}
		if ("getWK".equals(method)) {
			return result(encrypt(hex(tmk(required(request, "hostname"))), digits(16)));
		}
		if ("verifyARQC".equals(method)) {
			String arqc = arqc(request);
			if (!arqc.equalsIgnoreCase(required(request, "arqc"))) {
				throw new Refusal("E05", "ARQC校验失败");
			}
			return result(hmac(key("ICCARD", "01"), "ARPC|" + arqc + "|" + get(request, "arc")).substring(0, 16));
		}
		return dataProtection(method, request);
	}

	/** The ticket, draft, seal and pay-code calls and the family of codes they make or check. */
	static final Map<String, String> FAMILIES = new HashMap<String, String>();

	static {
		String[][] families = { { "servTicketGen", "servTicket" }, { "servticketVerify", "servTicket" },
				{ "perTicketGen", "perTicket" }, { "perTicketVerify", "perTicket" },
				{ "transectGen", "transect" }, { "transectVerify", "transect" },
				{ "sealScan", "seal" }, { "sealVerify", "seal" }, { "zms", "seal" },
				{ "verifyPaycode", "payCode" } };
		for (String[] f : families) {
			FAMILIES.put(f[0], f[1]);
		}
	}

	private String dataProtection(String method, Object request) {
		byte[] key = key(get(request, "appCode"), get(request, "keyIndex"));
		if ("genMAc".equals(method)) {
			return result(mac(key, required(request, "message")));
		}
		if ("verifyMAc".equals(method)) {
			if (!mac(key, required(request, "message")).equalsIgnoreCase(get(request, "MACCode"))) {
				throw new Refusal("E05", "MAC校验失败");
			}
			return "<result><res>0</res></result>";
		}
		if ("dataEncrypt".equals(method) || "cPKEncrypt".equals(method)) {
			return result(encrypt(key, required(request, "message")));
		}
		if ("dataDecrypt".equals(method) || "cPKDecrypt".equals(method)) {
			return result(decrypt(key, required(request, "encryptText")));
		}
		if ("cPKSign".equals(method)) {
			return result(hmac(key, "CPK|" + required(request, "message")));
		}
		if ("cPKVerify".equals(method)) {
			check(hmac(key, "CPK|" + required(request, "message")), get(request, "signature"), "签名");
			return result("0");
		}
		if ("genRAND".equals(method)) {
			String length = get(request, "msgLength");
			return result(digits(null == length ? 16 : Integer.parseInt(length)));
		}
		if ("pINTrans".equals(method)) {
			String pin = decrypt(key, required(request, "encryptText"));
			return result(encrypt(key(get(request, "appCode"), get(request, "keyGroupIndex")), pin));
		}
		if (method.startsWith("gen") && (method.contains("PVV") || method.contains("Pvv"))) {
			return result(pvv(key, required(request, "message")));
		}
		if (method.startsWith("gen") && method.contains("CVV")) {
			return result(decimal(hmac(key, "CVV|" + required(request, "message")), 3));
		}
		if ("verifyPVV".equals(method) || "verifyPVVByNPS".equals(method) || "verifyPVVEx".equals(method)
				|| "validatePvv".equals(method)) {
			String pan = required(request, "message");
			if (nullifiedPvv.contains(pan)) {
				throw new Refusal("E06", "PVV已注销");
			}
			if (!pvv(key, pan).equals(get(request, "MACCode"))) {
				Integer errors = pvvErrors.get(pan);
				pvvErrors.put(pan, null == errors ? 1 : errors + 1);
				throw new Refusal("E06", "PVV校验失败");
			}
			return result("0");
		}
		if ("verifyCVV".equals(method) || "verifyCVVEx".equals(method)) {
			check(decimal(hmac(key, "CVV|" + required(request, "message")), 3), get(request, "MACCode"), "CVV");
			return result("0");
		}
		if ("queryPVVErrCtr".equals(method)) {
			Integer errors = pvvErrors.get(required(request, "message"));
			return result(String.valueOf(null == errors ? 0 : errors));
		}
		if ("resetPvvState".equals(method) || "resetPvv".equals(method) || "nullifyPvv".equals(method)) {
			String pan = required(request, "message");
			pvvErrors.remove(pan);
			if ("nullifyPvv".equals(method)) {
				nullifiedPvv.add(pan);
			} else {
				nullifiedPvv.remove(pan);
			}
			return result("0");
		}
		throw new Refusal("E99", "服务未提供：" + method);
	}

	// ---- users

	/** The request's user (operator, or userId), known and not cancelled. */
	User user(Object request) {
		String id = first(get(request, "operator"), get(request, "userId"), get(request, "userID"));
		User user = null == id ? null : users.get(id.trim());
		if (null == user || "3".equals(user.state)) {
			throw new Refusal("E01", "用户不存在：" + id);
		}
		return user;
	}

	User activeUser(Object request) {
		User user = user(request);
		if (!"1".equals(user.state)) {
			throw new Refusal("E03", "用户已冻结：" + user.id);
		}
		return user;
	}

	/** An active user whose password the request gives. */
	User checkedUser(Object request) {
		User user = activeUser(request);
		if (!user.password.equals(get(request, "password"))) {
			throw new Refusal("E02", "口令错误");
		}
		return user;
	}

	private String login(User user) {
		StringBuilder sb = new StringBuilder("<user>");
		sb.append(element("user-id", user.id)).append(element("user-name", user.name))
				.append(element("user-sex", user.sex)).append(element("user-birth", user.birth))
				.append(element("user-email", user.email)).append(element("user-telephone", user.telephone))
				.append(element("org-id", user.orgId)).append(element("org-name", user.orgName));
		sb.append("</user><user-privilege><roles>").append(element("role-numbers", "" + user.roles.size()));
		for (String role : user.roles) {
			sb.append(element("role-id", role));
		}
		sb.append("</roles><tmp-auth>").append(element("privilege-numbers", "" + user.tmpPrivileges.size()));
		for (String privilege : user.tmpPrivileges) {
			sb.append(element("privilege-id", privilege)).append(element("invalid-time", "2099-12-31"));
		}
		sb.append("</tmp-auth></user-privilege>").append(element("privilege-version", "" + privilegeVersion));
		return sb.toString();
	}

	// ---- keys and codes

	/** The key of an application and key index; an unknown index is refused. */
	public static byte[] key(String application, String keyIndex) {
		if (null == keyIndex || !KEY_INDEXES.contains(keyIndex.trim())) {
			throw new Refusal("E04", "密钥不存在：" + keyIndex);
		}
		try {
			return MessageDigest.getInstance("SHA-256").digest(
					(KEY_PREFIX + application + "/" + keyIndex.trim()).getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String mac(byte[] key, String message) {
		return hmac(key, message).substring(0, 16);
	}

	public static String hmac(byte[] key, String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return hex(mac.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encrypt(byte[] key, String text) {
		try {
			return hex(aes(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(byte[] key, String hex) {
		try {
			return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(hex(hex)), "UTF-8");
		} catch (Exception e) {
			throw new Refusal("E07", "密文无法解密");
		}
	}

	private static Cipher aes(int mode, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
		return cipher;
	}

	String code(String family, String data) {
		return hmac(key("PLATFORM", "01"), family + "|" + data).substring(0, 16);
	}

	private String tmk(String terminal) {
		return hmac(key("PLATFORM", "02"), "TMK|" + terminal).substring(0, 32);
	}

	/** The ARQC a card computes over the card number, sequence number, counter and transaction data. */
	public static String arqc(Object request) {
		return hmac(key("ICCARD", "01"), "ARQC|" + required(request, "pan") + "|" + get(request, "sequenceNo")
				+ "|" + required(request, "atc") + "|" + get(request, "tranData")).substring(0, 16);
	}

	private static String pvv(byte[] key, String pan) {
		return decimal(hmac(key, "PVV|" + pan), 4);
	}

	private static String decimal(String hex, int length) {
		StringBuilder sb = new StringBuilder();
		for (char c : hex.toCharArray()) {
			sb.append(Character.digit(c, 16) % 10);
		}
		return sb.substring(0, length);
	}

	private static void check(String expected, String given, String what) {
		if (!expected.equalsIgnoreCase(null == given ? "" : given.trim())) {
			throw new Refusal("E06", what + "校验失败");
		}
	}

	private String digits(int length) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < length) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	static byte[] hex(String text) {
		byte[] data = new byte[text.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}

	// ---- requests and replies

	/** A String property of the request bean (name without regard to case), or null. */
	static String get(Object request, String property) {
		Object value = property(request, property);
		return null == value || "".equals(value.toString().trim()) ? null : value.toString().trim();
	}

	/** A property of the request bean (name without regard to case), or null. */
	static Object property(Object request, String property) {
		PropertyDescriptor pd = descriptor(request, property);
		try {
			return null == pd ? null : pd.getReadMethod().invoke(request);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean has(Object request, String property) {
		return null != descriptor(request, property);
	}

	private static PropertyDescriptor descriptor(Object request, String property) {
		if (null == request) {
			return null;
		}
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(request.getClass()).getPropertyDescriptors()) {
				if (pd.getName().equalsIgnoreCase(property) && null != pd.getReadMethod()) {
					return pd;
				}
			}
			return null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String required(Object request, String property) {
		String value = get(request, property);
		if (null == value) {
			throw new Refusal("E08", "缺少字段：" + property);
		}
		return value;
	}

	static String first(String... values) {
		for (String value : values) {
			if (null != value) {
				return value;
			}
		}
		return null;
	}

	static String result(String value) {
		return element("result", value);
	}

	static String element(String name, String value) {
		return "<" + name + ">" + (null == value ? "" : value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;")) + "</" + name + ">";
	}

	static String reply(String sequence, String code, String message, String body) {
		return "<?xml version='1.0' encoding='UTF-8'?><response>" + element("sequence", sequence) + "<error>"
				+ element("error-code", code) + element("error-msg", message) + "</error>" + body + "</response>";
	}
}
