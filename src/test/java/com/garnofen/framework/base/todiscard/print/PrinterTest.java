package com.garnofen.framework.base.todiscard.print;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Printer lays the fields out as lines of text at their rows and columns. */
public class PrinterTest {

	private static String spaces(int n) {
		// A width of n with an empty argument pads to n blanks, e.g. spaces(3) is three spaces; n
		// must be at least 1.
		return String.format("%" + n + "s", "");
	}

	@Test
	public void sampleFieldsOverlayOnTheirRows() {
		Printer printer = new Printer();
		// The expected text below is one line per row, with each field padded by spaces to its
		// column.
		printer.init();
		String expected = "\n"
				+ spaces(50) + "人民万岁！\n"
				+ spaces(20) + "我们是好人！" + spaces(24) + "祖国您好！\n"
				// "[测试串]" at column 10 overwrites the spaces before "家庭！" at column 50
				+ spaces(10) + "[测试串]" + spaces(35) + "家庭！\n"
				+ "\n"
				+ "  [HELLO]\n";
		assertEquals(expected, printer.getDDUStringToPrint());
	}
}
