// Stand-in for the bank-insurance (YBT) host as the YBTAdapter talks to it: a 10-digit
// length and UTF-8 XML <Comm Name="code"> of <PkgDef>/<DataField Name Value>/<FormDef>, answered
// in the same framing and dialect.
package com.garnofen.stubs.ybt;

import static com.garnofen.stubs.ybt.CommXml.field;
import static com.garnofen.stubs.ybt.CommXml.named;
import static com.garnofen.stubs.ybt.CommXml.pkg;
import static com.garnofen.stubs.ybt.CommXml.rows;
import static com.garnofen.stubs.ybt.CommXml.value;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.garnofen.stubs.StandInSocketHost;

/**
 * Service BIN001 (new policy): the request package BIN001Req gives PRODUCT and AMOUNT, its table
 * MAIN one row per applicant (APPLICANT, INSUR_CFLOW_NO). The answer has STATUS (MGID, RTXT) and
 * BIN001Res: CODE AAAAAAA, TYPE N, MESSAGE, PRODUCT, PREMIUM (the amount) and a table POLICY with
 * POLICYNO "P" + INSUR_CFLOW_NO per applicant. A missing or non-positive AMOUNT is answered with
 * STATUS MGID ERROR, CODE YBT001, TYPE E; another service with CODE YBT999.
 */
public class StandInYbtHost extends StandInSocketHost {

	public StandInYbtHost() {
		super("ybtConnCfg.properties");
	}

	protected void answer(InputStream in, OutputStream out) throws Exception {
		Document request = DocumentHelper.parseText(new String(readDecimalFramed(in, 10), "UTF-8"));
		String code = request.getRootElement().attributeValue("Name");
		Element body = named(request.getRootElement(), "PkgDef", code + "Req");
		Element comm = DocumentHelper.createElement("Comm").addAttribute("Name", code);
		Element status = pkg(comm, "STATUS");
		Element res = pkg(comm, code + "Res");
		String amount = body == null ? null : value(body, "AMOUNT");
		if (!"BIN001".equals(code)) {
			error(status, res, "YBT999", "不支持的交易：" + code);
		} else if (amount == null || !amount.matches("[0-9]+(\\.[0-9]+)?") || Double.parseDouble(amount) <= 0) {
			error(status, res, "YBT001", "保费金额无效：" + amount);
		} else {
			field(status, "MGID", "AAAAAAA");
			field(status, "RTXT", "交易成功");
			field(res, "CODE", "AAAAAAA");
			field(res, "TYPE", "N");
			field(res, "MESSAGE", "承保成功");
			field(res, "PRODUCT", value(body, "PRODUCT"));
			field(res, "PREMIUM", amount);
			List<?> rows = rows(body, "MAIN");
			Element table = res.addElement("FormDef").addAttribute("Name", "POLICY").addAttribute("Column", "");
			for (int i = 0; i < rows.size(); i++) {
				Element row = (Element) rows.get(i);
				Element policy = pkg(table, "POLICY").addAttribute("ID", String.valueOf(i));
				field(policy, "APPLICANT", value(row, "APPLICANT"));
				field(policy, "POLICYNO", "P" + value(row, "INSUR_CFLOW_NO"));
			}
		}
		writeDecimalFramed(out, comm.asXML().getBytes("UTF-8"), 10);
	}

	private static void error(Element status, Element res, String code, String message) {
		field(status, "MGID", "ERROR");
		field(status, "RTXT", message);
		field(res, "CODE", code);
		field(res, "TYPE", "E");
		field(res, "MESSAGE", message);
	}
}
