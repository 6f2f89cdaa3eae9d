/*
 * Renders four BPM JSP tags against a stubbed request, writer and page context, and compares the
 * exact HTML each one prints. The shared buffer page collects every print call, and render clears
 * it before each tag, so one instance renders tags one at a time.
 */
package com.garnofen.framework.base.bpm;

import static org.junit.Assert.assertEquals;

import com.garnofen.framework.base.bpm.web.tag.BpmCommandExecutorTag;
import com.garnofen.framework.base.bpm.web.tag.BpmFormTag;
import com.garnofen.framework.base.bpm.web.tag.BpmSubmitTag;
import com.garnofen.framework.base.bpm.web.tag.BpmTextTag;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

import org.junit.Test;

/** the tags of bpm/loanStep.jsp (WEB-INF/tld/bpm.tld) as the JSP container calls them. */
public class BpmTagsTest {
	private final StringBuffer page = new StringBuffer();

	private String render(TagSupport tag) throws Exception {
		// Any method called with borrowerAge as its first argument answers 30, so the text tag
		// finds its value whichever lookup it uses. getContextPath answers /app and everything
		// else answers null.
		final Object request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("getContextPath")) return "/app";
						return "borrowerAge".equals(args == null ? null : args[0]) ? Integer.valueOf(30) : null;
					}
				});
		Enhancer writer = new Enhancer();
		writer.setSuperclass(JspWriter.class);
		writer.setCallback(new MethodInterceptor() {
			public Object intercept(Object o, Method m, Object[] args, MethodProxy p) {
				// Only print is captured; println, write and the rest add nothing, so the expected
				// strings are exactly what the tags print.
				page.append(m.getName().equals("print") ? args[0] : "");
				return null;
			}
		});
		// JspWriter has no no-arg constructor, so cglib calls its (int bufferSize, boolean
		// autoFlush) constructor with 0 and false.
		final JspWriter out = (JspWriter) writer.create(new Class[] { int.class, boolean.class }, new Object[] { 0, false });
		tag.setPageContext((PageContext) Enhancer.create(PageContext.class, new MethodInterceptor() {
			public Object intercept(Object o, Method m, Object[] args, MethodProxy p) {
				return m.getName().equals("getOut") ? out : m.getName().equals("getRequest") ? request : null;
			}
		}));
		page.setLength(0);
		// Each tag must ask for its body to be included, but no body is run, so the output is the
		// start tag's text followed by the end tag's.
		assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		tag.doEndTag();
		return page.toString();
	}

	@Test
	public void aLoanStepFormSendsTheInputCommandFromItsHiddenFieldAndItsSubmit() throws Exception {
		BpmFormTag form = new BpmFormTag();
		form.setAction("/bpm/borrowerInfo");
		form.setMethod("post");
		form.setScope("request");
		// The form's action gets the context path and a .wa suffix, and its end tag adds the
		// hidden PROCESS_COMMAND field set to 1.
		assertEquals("<form action='/app/bpm/borrowerInfo.wa' scope='request' method='post'>\r\n"
				+ "<input type='hidden' name='PROCESS_COMMAND' value='1' /></form>", render(form));
		BpmSubmitTag submit = new BpmSubmitTag();
		submit.setValue("Next");
		assertEquals("<input type='submit' value='Next' onclick='this.form.PROCESS_COMMAND.value=1'/>", render(submit));
		BpmTextTag text = new BpmTextTag();
		text.setProperty("borrowerAge");
		text.setMethod("edit");
		assertEquals("<input type='text' name='borrowerAge' value='30' />", render(text));
		BpmCommandExecutorTag cancel = new BpmCommandExecutorTag();
		cancel.setCommand("cancel");
		cancel.setCommandHandler("bpm/process");
		cancel.setProcessId("7");
		cancel.setForward("cancelled");
		// The cancel command is sent as PROCESS_COMMAND 3, with the process id and the forward as
		// query parameters.
		assertEquals("<a href='/app/bpm/process?PROCESS_COMMAND=3&&PROCESS_ID=7&&FORWARD=cancelled'></a>", render(cancel));
	}
}
