/*
 * Implements a JSP tag that wraps its body in a link to a process command handler. doStartTag
 * picks one of four query strings from the command attribute, ignoring case, and builds the href
 * from the request's context path, a slash and commandHandler. Attribute values are put into
 * placeholders with replaceFirst, after Matcher.quoteReplacement so that $ and \ stay literal.
 * doEndTag then writes the closing anchor.
 */
package com.garnofen.framework.base.bpm.web.tag;

import java.io.IOException;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class BpmCommandExecutorTag extends TagSupport {
	/**
	 * Compared against the four constants below after lowercasing; an empty, null or unmatched
	 * value makes doStartTag write nothing.
	 */
	private String command = "";//命令
	
	private String webProcessName;
	
	private String processId;
	
	private String forward;
	
	/**
	 * Appended after the context path and a slash to form the link target.
	 */
	private String commandHandler = "";//流程命令处理器
	
	private static final String CREATE_COMMAND = "create";//创建流程命令
	
	private static final String CONTINUE_COMMAND = "continue";//继续执行流程命令
	
	private static final String CANCEL_COMMAND = "cancel";//结束流程命令
	
	private static final String NODE_CONTINUE_COMMAND = "node_continue";//节点继续命令
	
	/**
	 * processId and forward start empty, not null, because Matcher.quoteReplacement throws
	 * NullPointerException on null when the continue or cancel link is built.
	 */
	public BpmCommandExecutorTag(){
		this.processId="";
		this.forward="";
	}
	
	public String getCommand() {
		return command;
	}
	
	public void setCommand(String command) {
		this.command = command;
	}
	
	public String getCommandHandler() {
		return commandHandler;
	}
	
	public void setCommandHandler(String commandHandler) {
		this.commandHandler = commandHandler;
	}
	
	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}
	
	public String getWebProcessName(){
		return this.webProcessName;
	}
	
	public void setWebProcessName(String webProcessName){
		this.webProcessName = webProcessName;
	}

	/**
	 * Example: context path /app, commandHandler bpm.do, command CONTINUE and processId 42 give <a
	 * href='/app/bpm.do?PROCESS_COMMAND=2&&PROCESS_ID=42'>. The create, continue, node_continue
	 * and cancel commands carry the codes 0, 2, 21 and 3.
	 */
	@Override
	public int doStartTag() throws JspException {
		HttpServletRequest req = (HttpServletRequest)super.pageContext.getRequest();
		String path = req.getContextPath();
		String action = null;
		StringBuffer h = null;
		// Without a command, nothing is written and -1 is returned before any link is built.
		if(this.command == null || "".equals(this.command)){
			return -1;
		}
		if(this.command.toLowerCase().equals(CREATE_COMMAND)){
			h = new StringBuffer("<a href=':commandHandler?PROCESS_COMMAND=0&&WEB_PROCESS_NAME=:webProcessName'>");
			action = path + "/" + this.commandHandler;
			h = new StringBuffer(h.toString().replaceFirst(":commandHandler",Matcher.quoteReplacement(action)));
			h = new StringBuffer(h.toString().replaceFirst(":webProcessName",Matcher.quoteReplacement(this.webProcessName)));
		}else if(this.command.toLowerCase().equals(CONTINUE_COMMAND)){
			h = new StringBuffer("<a href=':commandHandler?PROCESS_COMMAND=2&&PROCESS_ID=:processId'>");
			action = path + "/" + this.commandHandler;
			h = new StringBuffer(h.toString().replaceFirst(":commandHandler",Matcher.quoteReplacement(action)));
			h = new StringBuffer(h.toString().replaceFirst(":processId",Matcher.quoteReplacement(this.processId)));
		}else if(this.command.toLowerCase().equals(NODE_CONTINUE_COMMAND)){
			// node_continue sends only its command code, with no process id or forward target.
			h = new StringBuffer("<a href=':commandHandler?PROCESS_COMMAND=21'>");
			action = path + "/" + this.commandHandler;
			h = new StringBuffer(h.toString().replaceFirst(":commandHandler",Matcher.quoteReplacement(action)));
		}else if(this.command.toLowerCase().equals(CANCEL_COMMAND)){
			// cancel is the only command that carries a forward target, and it also carries the
			// process id.
			h = new StringBuffer("<a href=':commandHandler?PROCESS_COMMAND=3&&PROCESS_ID=:processId&&FORWARD=:forward'>");
			action = path + "/" + this.commandHandler;
			h = new StringBuffer(h.toString().replaceFirst(":commandHandler",Matcher.quoteReplacement(action)));
			h = new StringBuffer(h.toString().replaceFirst(":processId",Matcher.quoteReplacement(this.processId)));
			h = new StringBuffer(h.toString().replaceFirst(":forward",Matcher.quoteReplacement(this.forward)));
		}else{
			return -1;
		}
		JspWriter out = super.pageContext.getOut();
		try {
			out.print(h.toString());
		} catch (IOException e) {
			// The IOException is dropped and replaced by a JspException that has no message and no
			// cause.
			throw new JspException();
		}
		return TagSupport.EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		JspWriter out = super.pageContext.getOut();
		try {
			out.print("</a>");
		} catch (IOException e) {
			throw new JspException();
		}
		return 1;
	}

	@Override
	public void release() {
		super.release();
		this.command = "";
		this.commandHandler = "";
		this.processId = "";
		this.forward = "";
	}
}
