// Stand-in for the bank's credit-card system as the CreditCardAdapter talks to it: an
// 8-digit length and the XML message <servicecode-CODE><REQUEST>...</REQUEST>, answered with an
// 8-digit length and <RESPONSE>...</RESPONSE>.
package com.garnofen.stubs.creditcard;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.garnofen.stubs.StandInSocketHost;

/**
 * The text is in GB18030, as the messages declare. The answer echoes the
 * request header with RECD/ERTX and the bank's MSCFESEQ/MSCFEDT. Service CS51 (bill query): a
 * 16-digit CARDNO is answered with the holder, the credit limit and per requested ROW/BILLMONTH
 * a ROW with BILLAMOUNT (month * 100 + the card's last two digits) and MINPAY (a tenth of it);
 * another CARDNO is answered with RECD CC0001, a ROW without such a month with CC0002. Other
 * services answer RECD CC9999.
 */
public class StandInCreditCardHost extends StandInSocketHost {

	public StandInCreditCardHost() {
		super("creditCardConnCfg.properties");
	}

	protected void answer(InputStream in, OutputStream out) throws Exception {
		Document request = DocumentHelper.parseText(new String(readDecimalFramed(in, 8), "GB18030"));
		Element req = request.getRootElement().element("REQUEST");
		Element res = DocumentHelper.createElement("RESPONSE");
		for (String name : new String[] { "TRCD", "BRCHNO", "OPRCODE", "DEVID", "TRDT", "TRTM", "MSCOPRSEQ" }) {
			res.addElement(name).setText(req.elementTextTrim(name) == null ? "" : req.elementTextTrim(name));
		}
		String card = req.elementTextTrim("CARDNO");
		if (!"CS51".equals(req.elementTextTrim("TRCD"))) {
			error(res, "CC9999", "不支持的交易：" + req.elementTextTrim("TRCD"));
		} else if (card == null || !card.matches("[0-9]{16}")) {
			error(res, "CC0001", "卡号无效：" + card);
		} else if (!months(req)) {
			error(res, "CC0002", "账单月份无效");
		} else {
			res.addElement("RECD").setText("AAAAAAA");
			res.addElement("ERTX").setText("交易成功");
			res.addElement("MSCFESEQ").setText("CC" + req.elementTextTrim("TRDT") + req.elementTextTrim("TRTM"));
			res.addElement("MSCFEDT").setText(req.elementTextTrim("TRDT"));
			res.addElement("CARDNO").setText(card);
			res.addElement("CUSTNAME").setText("CARDHOLDER " + card.substring(12));
			res.addElement("CREDITLIMIT").setText("50000.00");
			for (Iterator<?> rows = req.elementIterator("ROW"); rows.hasNext();) {
				String month = ((Element) rows.next()).elementTextTrim("BILLMONTH");
				BigDecimal amount = new BigDecimal(Integer.parseInt(month.substring(4)) * 100
						+ Integer.parseInt(card.substring(14))).setScale(2);
				Element row = res.addElement("ROW");
				row.addElement("BILLMONTH").setText(month);
				row.addElement("BILLAMOUNT").setText(amount.toString());
				row.addElement("MINPAY").setText(amount.divide(BigDecimal.TEN).setScale(2).toString());
			}
		}
		writeDecimalFramed(out, ("<?xml version=\"1.0\" encoding=\"GB18030\"?>" + res.asXML()).getBytes("GB18030"), 8);
	}

	/** Whether every requested ROW has a BILLMONTH yyyyMM. */
	private static boolean months(Element req) {
		for (Iterator<?> rows = req.elementIterator("ROW"); rows.hasNext();) {
			String month = ((Element) rows.next()).elementTextTrim("BILLMONTH");
			if (month == null || !month.matches("[0-9]{4}(0[1-9]|1[0-2])")) {
				return false;
			}
		}
		return true;
	}

	private static void error(Element res, String code, String text) {
		res.addElement("RECD").setText(code);
		res.addElement("ERTX").setText(text);
	}
}
