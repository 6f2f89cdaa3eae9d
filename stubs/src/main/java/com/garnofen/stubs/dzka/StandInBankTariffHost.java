// Stand-in for the bank tariff (fee) host that BankTariffAdapter calls. Request body: the
// head "SBNO|OPT|CHK|LSH|TERM|" and the template's input fields; answer "BT|S/E|code|message|"
// and, on success, the output fields.
package com.garnofen.stubs.dzka;

import com.garnofen.stubs.PipeFramedHost;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * BT0001 (AccountNo, Amount): the fee is 0.2% of the amount, at least 1.00; answers the journal
 * number LSH, the account and the fee. A non-numeric amount answers E BT0102, other codes E BT0404.
 */
public class StandInBankTariffHost extends PipeFramedHost {

	public StandInBankTariffHost(int port) {
		super("BankTariff host", port);
	}

	protected String answer(String code, String[] f) {
		if (!"BT0001".equals(code)) {
			return "BT|E|BT0404|no service " + code + "|";
		}
		String amount = at(f, 6);
		if (!amount.matches("[0-9]+(\\.[0-9]+)?")) {
			return "BT|E|BT0102|amount '" + amount + "' is not a number|";
		}
		BigDecimal fee = new BigDecimal(amount).multiply(new BigDecimal("0.002")).max(BigDecimal.ONE)
				.setScale(2, RoundingMode.HALF_UP);
		return "BT|S|0000|fee calculated|" + at(f, 3) + "|" + at(f, 5) + "|" + fee + "|";
	}
}
