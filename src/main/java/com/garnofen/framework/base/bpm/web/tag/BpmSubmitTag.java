/*
 * Writes a submit button labelled with value whose click sets the enclosing form's PROCESS_COMMAND
 * field to 1. Inside a BpmNodeFormTag form, where the field starts at 12, this button therefore
 * submits code 1 instead; doEndTag writes nothing.
 */
package com.garnofen.framework.base.bpm.web.tag;

import java.io.IOException;
import java.util.regex.Matcher;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class BpmSubmitTag extends TagSupport {
	private String value = "";
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int doStartTag() throws JspException {
		StringBuffer h = new StringBuffer("<input type='submit' value=':value' onclick='this.form.PROCESS_COMMAND.value=1'/>");
		// Example: value Save gives <input type='submit' value='Save'
		// onclick='this.form.PROCESS_COMMAND.value=1'/>.
		h = new StringBuffer(h.substring(0).replaceAll(":value",Matcher.quoteReplacement(this.value)));
		JspWriter out = super.pageContext.getOut();
		try {
			out.print(h.substring(0));
		} catch (IOException e) {
			throw new JspException();
		}
		return TagSupport.EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		return 1;
	}
	
	@Override
	public void release() {
		super.release();
		this.value = "";
	}
}
