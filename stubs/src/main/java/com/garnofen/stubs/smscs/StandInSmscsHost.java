// Stand-in for the SMS customer-service (SMSCS) host as the SMSCSAdapter talks to it: a
// 4-byte length of 7 bits a byte (lowest first) and the <Comm>/<PkgDef>/<DataField> XML, answered
// in the same framing and dialect.
package com.garnofen.stubs.smscs;

import static com.garnofen.stubs.ybt.CommXml.field;
import static com.garnofen.stubs.ybt.CommXml.named;
import static com.garnofen.stubs.ybt.CommXml.pkg;
import static com.garnofen.stubs.ybt.CommXml.rows;
import static com.garnofen.stubs.ybt.CommXml.value;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.garnofen.stubs.StandInSocketHost;

/**
 * The text is in the platform charset, as the adapter writes and reads it (its declaration says
 * GBK). Service SM04 (SMS service signing): package SM04Req gives CSID (customer) and ACTION,
 * table FSM041 the accounts (ACCT, ACTP). The answer has STATUS MGID AAAAAAA with RTXT, SM04Res
 * with CSID and ACCTCOUNT, and table FSM041 with each account and SIGNSTATUS (the ACTION). An
 * empty CSID is answered with MGID SM0001, another service with MGID SM9999.
 */
public class StandInSmscsHost extends StandInSocketHost {

	public StandInSmscsHost() {
		super("smscsConnCfg.properties");
	}

	protected void answer(InputStream in, OutputStream out) throws Exception {
		byte[] head = new byte[4];
		new DataInputStream(in).readFully(head);
		byte[] body = new byte[((head[3] * 128 + head[2]) * 128 + head[1]) * 128 + head[0]];
		new DataInputStream(in).readFully(body);
		Document request = DocumentHelper.parseText(new String(body));
		String code = request.getRootElement().attributeValue("Name");
		Element req = named(request.getRootElement(), "PkgDef", code + "Req");
		Element comm = DocumentHelper.createElement("Comm").addAttribute("Name", code);
		Element status = pkg(comm, "STATUS");
		String csid = req == null ? null : value(req, "CSID");
		if (!"SM04".equals(code)) {
			field(status, "MGID", "SM9999");
			field(status, "RTXT", "不支持的交易：" + code);
		} else if (csid == null || csid.length() == 0) {
			field(status, "MGID", "SM0001");
			field(status, "RTXT", "客户号为空");
		} else {
			field(status, "MGID", "AAAAAAA");
			field(status, "RTXT", "签约成功");
			Element res = pkg(comm, "SM04Res");
			List<?> rows = rows(req, "FSM041");
			field(res, "CSID", csid);
			field(res, "ACCTCOUNT", String.valueOf(rows.size()));
			Element table = res.addElement("FormDef").addAttribute("Name", "FSM041").addAttribute("Column", "");
			for (int i = 0; i < rows.size(); i++) {
				Element row = (Element) rows.get(i);
				Element answer = pkg(table, "FSM041").addAttribute("ID", String.valueOf(i));
				field(answer, "ACCT", value(row, "ACCT"));
				field(answer, "ACTP", value(row, "ACTP"));
				field(answer, "SIGNSTATUS", value(req, "ACTION"));
			}
		}
		byte[] answer = ("<?xml version=\"1.0\" encoding=\"GBK\"?>" + comm.asXML()).getBytes();
		int n = answer.length;
		out.write(new byte[] { (byte) (n % 128), (byte) (n >> 7 & 127), (byte) (n >> 14 & 127), (byte) (n >> 21 & 127) });
		out.write(answer);
		out.flush();
	}
}
