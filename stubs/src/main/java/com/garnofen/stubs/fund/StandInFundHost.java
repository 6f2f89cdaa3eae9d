// Stand-in for the fund (IMPF) host that FundAdapter calls. Frame: "F009" and the body
// length in 5 digits, then the body: column count, row count, column names, row values, each
// ending with SOH (0x01). Function 100901 sends the contract document after the body, up to the
// end of the stream, for the adapter to upload by FTP.
package com.garnofen.stubs.fund;

import com.garnofen.stubs.SocketHost;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 100101 (FundCode, Amount) subscribes at a net value of 1.25 and answers the shares; 100901
 * (ContractNo) answers TotSize and the contract text. A non-numeric amount answers code 1001,
 * other functions 1999; success is code 0000.
 */
public class StandInFundHost extends SocketHost {

	private static final String SOH = "\u0001";

	public StandInFundHost(int port) {
		super("Fund host", port);
	}

	protected void serve(InputStream in, OutputStream out) throws IOException {
		readFully(in, 4);
		int length = Integer.parseInt(new String(readFully(in, 5), "US-ASCII"));
		String[] t = new String(readFully(in, length), "UTF-8").split(SOH, -1);
		int columns = Integer.parseInt(t[0]);
		Map<String, String> request = new LinkedHashMap<String, String>();
		for (int i = 0; i < columns; i++) {
			request.put(t[2 + i], t[2 + columns + i]);
		}
		String function = request.get("FunctionId");
		Date now = new Date();
		Map<String, String> answer = new LinkedHashMap<String, String>();
		answer.put("FunctionId", function);
		answer.put("ExSerial", request.get("ExSerial"));
		answer.put("ErrorNo", "0");
		answer.put("ErrorInfo", "-");
		answer.put("SysDate", new SimpleDateFormat("yyyyMMdd").format(now));
		answer.put("SysTime", new SimpleDateFormat("HHmmss").format(now));
		byte[] document = null;
		String code = "0000", message;
		if ("100101".equals(function)) {
			String amount = String.valueOf(request.get("Amount"));
			if (amount.matches("[0-9]+(\\.[0-9]+)?")) {
				answer.put("FundCode", request.get("FundCode"));
				answer.put("Share", new BigDecimal(amount).divide(new BigDecimal("1.25"), 2, RoundingMode.DOWN).toString());
				message = "subscribed";
			} else {
				code = "1001";
				message = "amount '" + amount + "' is not a number";
			}
		} else if ("100901".equals(function)) {
			document = ("Fund contract " + request.get("ContractNo") + " for operator " + request.get("OperNo")
					+ ", journal " + request.get("ExSerial") + "\n").getBytes("UTF-8");
			answer.put("TotSize", String.valueOf(document.length));
			message = "contract sent";
		} else {
			code = "1999";
			message = "no function " + function;
		}
		answer.put("domain", "506");
		answer.put("type", "0000".equals(code) ? "S" : "E");
		answer.put("code", code);
		answer.put("message", message);
		StringBuilder body = new StringBuilder().append(answer.size()).append(SOH).append(1).append(SOH);
		for (String name : answer.keySet()) {
			body.append(name).append(SOH);
		}
		for (String value : answer.values()) {
			body.append(value).append(SOH);
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		out.write(String.format("F009%05d", bytes.length).getBytes("US-ASCII"));
		out.write(bytes);
		if (document != null) {
			out.write(document);
		}
	}
}
