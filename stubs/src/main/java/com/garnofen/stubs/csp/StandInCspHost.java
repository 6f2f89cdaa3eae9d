// Stand-in for the security customer-service platform (CSP) as the CspAdapter talks to it
// through com.cmbc.socket: one name/value message in, one out (layout in MessageUtil).
package com.garnofen.stubs.csp;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.cmbc.socket.message.impl.body.DefaultMessage;
import com.cmbc.socket.util.MessageUtil;
import com.garnofen.stubs.StandInSocketHost;

/**
 * Service CSP001 (a customer's security devices): CUSTNO and the list DEVTYPE are answered with
 * ERRORCODE 0000, ERRORMSG, CUSTNO, DEVCOUNT and the lists DEVTYPE, DEVSN (type-CUSTNO) and
 * DEVSTATUS (1), one item per device type. A missing CUSTNO is answered with ERRORCODE 1001,
 * another service with 9999. The answer keeps the request's version, status and head.
 */
public class StandInCspHost extends StandInSocketHost {

	public StandInCspHost() {
		super("securityClientCfg.properties");
	}

	protected void answer(InputStream in, OutputStream out) throws Exception {
		DefaultMessage request = MessageUtil.readMessage(in);
		DefaultMessage answer = new DefaultMessage(request.getVersion(), request.getStatus(), request.getHead());
		Map<String, byte[]> values = answer.getNameValues();
		String customer = request.getString("CUSTNO", "UTF-8");
		if (!"CSP001".equals(request.getHead()[2])) {
			put(values, "ERRORCODE", "9999");
			put(values, "ERRORMSG", "不支持的交易：" + request.getHead()[2]);
		} else if (customer == null || customer.length() == 0) {
			put(values, "ERRORCODE", "1001");
			put(values, "ERRORMSG", "客户号不能为空");
		} else {
			List<String> types = request.getStringList("DEVTYPE", "UTF-8");
			Map<String, String> lists = new LinkedHashMap<String, String>();
			for (String type : types) {
				append(lists, "DEVTYPE", type);
				append(lists, "DEVSN", type + "-" + customer);
				append(lists, "DEVSTATUS", "1");
			}
			put(values, "ERRORCODE", "0000");
			put(values, "ERRORMSG", "查询成功");
			put(values, "CUSTNO", customer);
			put(values, "DEVCOUNT", String.valueOf(types.size()));
			for (Map.Entry<String, String> list : lists.entrySet()) {
				put(values, list.getKey(), list.getValue());
			}
		}
		MessageUtil.writeMessage(out, answer);
	}

	private static void put(Map<String, byte[]> values, String name, String value) throws Exception {
		values.put(name, value.getBytes("UTF-8"));
	}

	/** A list value holds its items joined by zero bytes. */
	private static void append(Map<String, String> lists, String name, String item) {
		String list = lists.get(name);
		lists.put(name, list == null ? item : list + "\0" + item);
	}
}
