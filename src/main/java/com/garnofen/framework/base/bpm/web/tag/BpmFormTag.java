/*
 * Implements a JSP tag that opens a form whose action is the context path followed by the action
 * attribute and ".wa", with scope and method copied in and a hidden PROCESS_COMMAND field set to
 * 1. The body is included, and doEndTag writes the closing form tag. The submit tags in this
 * package change that hidden field through this.form.PROCESS_COMMAND, so the field's name has to
 * stay as written.
 */
package com.garnofen.framework.base.bpm.web.tag;

import java.io.IOException;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class BpmFormTag extends TagSupport {
	private String action = "";
	private String scope = "";
	private String method = "";
	
	public String getAction() {
		return action;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getMethod() {
		return method;
	}
	
	public void setMethod(String method) {
		this.method = method;
	}
	
	public String getScope() {
		return scope;
	}
	
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	@Override
	public int doStartTag() throws JspException {
		HttpServletRequest req = (HttpServletRequest)super.pageContext.getRequest();
		String path = req.getContextPath();
		// Example: context path /app, action /task/save and method post give <form
		// action='/app/task/save.wa' scope='' method='post'> followed by the hidden input.
		StringBuffer h = new StringBuffer("<form action=':action' scope=':scope' method=':method'>\r\n");
		h.append("<input type='hidden' name='PROCESS_COMMAND' value='1' />");
		h = new StringBuffer(h.substring(0));
		// Placeholders are replaced in order, action first. A value that contains a later
		// placeholder such as :method is therefore replaced in turn, and quoteReplacement keeps $
		// and \ literal.
		h = new StringBuffer(h.substring(0).replaceAll(":action", Matcher.quoteReplacement(path + action + ".wa")));
		h = new StringBuffer(h.substring(0).replaceAll(":scope", Matcher.quoteReplacement(scope)));
		h = new StringBuffer(h.substring(0).replaceAll(":method", Matcher.quoteReplacement(method)));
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
		JspWriter out = super.pageContext.getOut();
		try {
			out.print("</form>");
		} catch (IOException e) {
			throw new JspException();
		}
		return 1;
	}
	
	@Override
	public void release() {
		super.release();
		this.action = "";
		this.scope = "";
		this.method = "";
	}
}
