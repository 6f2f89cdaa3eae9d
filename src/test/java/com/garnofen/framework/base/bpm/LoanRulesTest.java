package com.garnofen.framework.base.bpm;

import static org.junit.Assert.assertEquals;

import com.garnofen.framework.base.bpm.rule.RuleMemory;
import com.garnofen.framework.base.bpm.service.RuleManager;
import com.garnofen.framework.base.bpm.test.Borrower;
import com.garnofen.framework.base.bpm.test.House;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The loan decisions' rules (WEB-INF/bpm/rules), loaded and run as BpmInitialServlet and the decisions do. */
public class LoanRulesTest {
	static final String RULES = "src/main/webapp/WEB-INF/bpm/rules/";

	@BeforeClass
	public static void load() throws Exception {
		RuleManager.getInstance().loadRuleFiles(new String[] { RULES + "loanPercent.drl", RULES + "loanConfirm.drl" },
				new String[] { RULES + "loanConfirm.rf" });
	}

	static House house(int type, int area, int age, float amount) {
		House house = new House();
		house.setType(type);
		house.setArea(area);
		house.setAge(age);
		house.setAmount(amount);
		return house;
	}

	static Object percent(House house) {
		RuleMemory memory = RuleManager.getInstance().createRuleMemory();
		memory.insertFacts(Arrays.asList(house));
		memory.executeRuleByAgendaGroup("loanPercent");
		assertEquals("to amount", memory.getRuleContext().getResult());
		return memory.getRuleContext().getVariable("loanPercent");
	}

	static String confirm(float houseAllows, int age, float amount, int period) {
		Borrower borrower = new Borrower();
		borrower.setAge(age);
		borrower.setBorrowAmount(amount);
		borrower.setBorrowPeriod(period);
		RuleMemory memory = RuleManager.getInstance().createRuleMemory();
		memory.insertFacts(Arrays.asList(house(0, 80, 0, houseAllows), borrower));
		memory.executeRuleByRuleFlow("loanConfirm");
		return memory.getRuleContext().getResult();
	}

	@Test
	public void theLoanPercentFollowsANewHousesAreaAndAnOldHousesAgeAndArea() {
		assertEquals(0.8f, percent(house(0, 90, 0, 0)));
		assertEquals(0.7f, percent(house(0, 144, 0, 0)));
		assertEquals(0.6f, percent(house(0, 145, 0, 0)));
		assertEquals(0.7f, percent(house(1, 100, 10, 0)));
		assertEquals(0.6f, percent(house(1, 100, 20, 0)));
		assertEquals(0.5f, percent(house(1, 100, 21, 0)));
		assertEquals(0.5f, percent(house(1, 145, 3, 0)));
	}

	@Test
	public void aLoanIsRejectedBeforeItIsReviewedAndApprovedOtherwise() {
		assertEquals("approve", confirm(800000f, 30, 800000f, 40));
		assertEquals("reject", confirm(800000f, 31, 500000f, 40));
		assertEquals("reject", confirm(800000f, 30, 800001f, 10));
		assertEquals("review", confirm(2000000f, 30, 1000001f, 10));
		assertEquals("reject", confirm(2000000f, 60, 1500000f, 15));
	}
}
