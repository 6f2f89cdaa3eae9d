/*
 * JAXB bean of one credit report, bound field by field in the order customerId, score, grade.
 */
package com.garnofen.xbankmibs.webservice.creditbureau;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A customer's credit report, as the credit-bureau service answers it. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "creditReport", propOrder = { "customerId", "score", "grade" })
public class CreditReport {
	protected String customerId;
	// A primitive int, so a report without a score reads as 0.
	protected int score;
	// LimitAction matches A, B and C exactly; any other value, including null, gives a limit of 0.
	protected String grade;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
}
