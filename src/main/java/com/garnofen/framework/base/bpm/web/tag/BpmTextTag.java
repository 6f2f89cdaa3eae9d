/*
 * Implements a JSP tag that shows a request attribute either as an editable text input or as plain
 * text. doStartTag looks up the attribute named by property, turns it into a string (empty when
 * absent), and HTML-escapes it. In edit mode it writes an input named after property; in read mode
 * it writes the bare text. An empty property or method, or any other method, writes nothing and
 * returns -1.
 */
package com.garnofen.framework.base.bpm.web.tag;

import java.io.IOException;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class BpmTextTag extends TagSupport {
	private String value = "";
	/**
	 * Names both the request attribute that is read and the name of the generated input field.
	 */
	private String property = "";
	private String method = "";
	private static final String EDIT = "edit";
	private static final String READ = "read";
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getProperty() {
		return property;
	}
	
	public void setProperty(String property) {
		this.property = property;
	}
	
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	@Override
	public int doStartTag() throws JspException {
		HttpServletRequest req = (HttpServletRequest)super.pageContext.getRequest();
		if(this.property == null || "".equals(this.property)){
			return -1;
		}
		// Only request attributes are searched, so a value held in session or application scope
		// reads as empty. The value attribute is always overwritten here before it is used.
		Object obj = req.getAttribute(this.property);
		if(obj != null){
			this.value = obj.toString();
		}else{
			this.value = "";
		}
		if(method == null || "".equals(method)){
			return -1;
		}
		StringBuffer h = null;
		// Modes are matched after lowercasing, so Edit and READ are accepted too.
		if(method.toLowerCase().equals(EDIT)){
			// Example: property title with attribute Tom & "Jerry" gives <input type='text'
			// name='title' value='Tom &amp; &quot;Jerry&quot;' />.
			h = new StringBuffer("<input type='text' name=':name' value=':value' />");
			h = new StringBuffer(h.substring(0).replaceFirst(":name", Matcher.quoteReplacement(escapeHtml(this.property))));
			h = new StringBuffer(h.substring(0).replaceFirst(":value", Matcher.quoteReplacement(escapeHtml(this.value))));
		}else if(method.toLowerCase().equals(READ)){
			h = new StringBuffer(escapeHtml(this.value));
		}else{
			return -1;
		}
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

	/**
	 * Replaces &, <, >, double quote and single quote with entities; both quote kinds matter
	 * because the input template uses single quotes. A null argument throws, and property is
	 * checked non-empty before any call.
	 */
	private static String escapeHtml(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void release() {
		super.release();
		this.value = "";
		this.property = "";
		this.method = "";
	}
}
