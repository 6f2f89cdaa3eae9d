// Stand-in for the intermediate business platform (ISA) that ISAdapter calls. Request body:
// the 13-field head (organization|operator|channel date|time|front journal|...) and the template's
// input fields; answer "ISA|S/E|code|message|has-next|" and, on success, the output fields.
package com.garnofen.stubs.isa;

import com.garnofen.stubs.PipeFramedHost;

import java.math.BigDecimal;

/**
 * ISA001 (PayNo, Amount) pays a bill: answers the front journal number, the receipt number
 * "R" + PayNo + the time from the head, and the amount with two decimals. A missing bill number
 * answers E ISA101, a non-numeric amount E ISA102, other codes E ISA404.
 */
public class StandInIsaHost extends PipeFramedHost {

	public StandInIsaHost(int port) {
		super("ISA host", port);
	}

	protected String answer(String code, String[] f) {
		if (!"ISA001".equals(code)) {
			return "ISA|E|ISA404|no service " + code + "|0|";
		}
		String payNo = at(f, 13);
		if (payNo.length() == 0) {
			return "ISA|E|ISA101|bill number missing|0|";
		}
		String amount = at(f, 14).length() == 0 ? "0" : at(f, 14);
		if (!amount.matches("[0-9]+(\\.[0-9]{1,2})?")) {
			return "ISA|E|ISA102|amount '" + amount + "' is not a number|0|";
		}
		return "ISA|S|0000|bill paid|0|" + at(f, 4) + "|R" + payNo + at(f, 3) + "|"
				+ new BigDecimal(amount).setScale(2) + "|";
	}
}
