/*
 * Shared string and integer keys for the process framework, grouped by area in nested interfaces:
 * web request parameters and command codes, rule and process settings, node types, retry modes,
 * service action kinds, and HTML fragments for forms and links. Every field in an interface is
 * implicitly public, static and final, so the explicit modifiers add nothing. Some groups reuse
 * the same text under different names, such as PROCESS.PROCESS_ID and WEB.PROCESS_ID, both
 * "PROCESS_ID".
 */
package com.garnofen.framework.base.bpm.util;

public interface Constants {
	public interface WEB{
		
		public static final String CHARACTER_ENCODE = "CHARACTER_ENCODE";
		public static final String USER_NAME = "USER_NAME";
		public static final String WEB_PROCESS_NAME = "WEB_PROCESS_NAME";
		public static final String PROCESS_DEFINITION = "PROCESS_DEFINITION";
		public static final String PROCESS_ID = "PROCESS_ID";
		public static final String PROCESS_NODENAME = "PROCESS_NODENAME";
		public static final String PROCESS_COMMAND = "PROCESS_COMMAND";
		
		/**
		 * Command codes sent as the PROCESS_COMMAND parameter; the Tag templates below embed
		 * several of them, so changing a value changes the links and forms built from them. Node
		 * variants take two-digit codes after their base code, such as 21 and 22 after CONTINUE 2,
		 * while NODE_CREATE is 9.
		 */
		public static final int PROCESS_COMMAND_CREATE = 0;
		public static final int PROCESS_COMMAND_NODE_CREATE = 9;
		public static final int PROCESS_COMMAND_INPUT = 1;
		public static final int PROCESS_COMMAND_MULTI_INPUT = 11;
		public static final int PROCESS_COMMAND_NODE_INPUT = 12;		
		public static final int PROCESS_COMMAND_CONTINUE = 2;
		public static final int PROCESS_COMMAND_NODE_CONTINUE = 21;	
		public static final int PROCESS_COMMAND_NODE_CONTINUE_BY_PROCESS_ID = 22;
		public static final int PROCESS_COMMAND_CANCEL = 3;
		public static final int PROCESS_COMMAND_END = 4;		
		
		public static final String WEB_PROCESS_CONFIG = "WEB_PROCESS_CONFIG";
		
		public static final String PROPERTY_INPUT = "input";
		public static final String PROPERTY_OUTPUT = "output";
		
		public static final String PROPERTY_TYPE_READ = "read";
		public static final String PROPERTY_TYPE_EDIT = "edit";
		
		public static final String PROPERTY_SCOPE_LOCAL = "local";
		public static final String PROPERTY_SCOPE_GLOBAL = "global";
		
		public static final String ACTION_CONF = "WebAction";
		public static final String ATCTION_STATUS = "STATUS";
		public static final String ATCTION_STATUS_ENTER = "enter";
		public static final String ATCTION_STATUS_LEAVE = "leave";
		
		public static final String FORWARD = "FORWARD";
		public static final String FORWARD_INPUT = "input";
		public static final String FORWARD_OUTPUT = "output";		
		
		/** Web Application Process Message请求DOM对象名称 */
		public static final String WEB_PROCESS_MSG = "WebProcessMsg";
		
		
		public static final String WEB_PROCESS_MSG_DTD = "WEB_PROCESS_MSG_DTD";
		
		
		/** 返回码：执行成功 */
		public static final String RESULT_CODE_SUCCESS = "0";
		/** 返回码：执行失败 */
		public static final String RESULT_CODE_FAIL = "1";
		/** 返回码：无效命令 */
		public static final String RESULT_CODE_INVALID = "2";
		
	}
	public interface RULE{
		public static final String RULE_MEMORY = "RULE_MEMORY";
		
		public static final String RULE_CONTEXT = "RULE_CONTEXT";
	}
	
	public interface PROCESS{
		public static final String START_NODE = "start";
		
		public static final String TRANSIENT_PROCESS_ID_PREFIX = "T";
		
		public static final String TRANSIENT_PROCESS_NAME_SUFFIX = "-T";  
		
		public static final String PERSISTENT_PROCESS_NAME_SUFFIX = "-P"; 		
		
		public static final String EVENT_LOOP = "node-loop";
		
		public static final String PROCESS_ID = "PROCESS_ID";
		
		//以,形式分割的字符串,表明需要流程引擎保存的属性
		public static final String COMMON_ATTRIBUTE_TRANSFER = "TransRecord,"+Constants.WEB.WEB_PROCESS_NAME+",AsCallStack,TopES,ServiceCounter";
	}
	
	public interface NODE{
		public static final String NODE_TYPE_ACTION = "A";
		
		public static final String NODE_TYPE_DECISION = "D";
		
		
		public static final String NODE_CATEGORY_NODE = "Node";
		
		public static final String NODE_CATEGORY_STATE = "State";
		
		public static final String NODE_CATEGORY_START = "StartState";
		
		public static final String NODE_CATEGORY_END = "EndState";
		
		public static final String NODE_CATEGORY_DECISION = "Decision";
		
		public static final String NODE_CATEGORY_FORK = "Fork";
		
		public static final String NODE_CATEGORY_JOIN = "Join";
		
		public static final String NODE_CATEGORY_PROCESS_STATE = "Process State";
		
	}
	
	public interface EXCEPTION{
		public static final String RETRY_MODE_CURRENT = "CURRENT";
		
		public static final String RETRY_MODE_NEXT = "NEXT";
	}
	
	public interface SERVICE_ACTION{
		/**
		 * Each combination of internal, web service and EJB gets its own code from "0" to "6"
		 * rather than being built from the single codes; for example INTERNAL_AND_EJB is "4", not
		 * anything derived from "0" and "2".
		 */
		public static final String INTERNAL = "0";
		
		public static final String WEBSERVICE = "1";
		
		public static final String EJB = "2";
		
		public static final String INTERNAL_AND_WEBSERVICE = "3";
		
		public static final String INTERNAL_AND_EJB = "4";
		
		public static final String WEBSERVICE_AND_EJB = "5";
		
		public static final String INTERNAL_WEBSERVICE_AND_EJB = "6";
		
		public static final String PARAMETER_TYPE_INPUT = "input";
		
		public static final String PARAMETER_TYPE_OUTPUT = "output";
		
		public static final String PERSISTENT_YES = "1";
		
		public static final String PERSISTENT_NO = "0";
		
	}
	 public interface Tag{
		 
 		 /**
 		  * Templates hold placeholder tokens, a colon and a name such as :action, :scope, :method
 		  * and :value. The hidden PROCESS_COMMAND field starts at 1, the value of
 		  * PROCESS_COMMAND_INPUT, written here as a literal.
 		  */
 		 public static final String FORM_START="<form action=':action' scope=':scope' method=':method'>\r\n"+
		 "<input type='hidden' name='PROCESS_COMMAND' value='1' />";
		 
		 public static final String FORM_END="</form>";
		 
		 /**
		  * The onclick handler sets the form's PROCESS_COMMAND field to 1 again before submitting.
		  */
		 public static final String SUBMIT="<input type='submit' value=':value' onclick='this.form.PROCESS_COMMAND.value=1'/>";
		 
		 
		 /**
		  * Same form, but the hidden command is built from PROCESS_COMMAND_NODE_INPUT, giving
		  * value='12'.
		  */
		 public static final String FORM_NODE_START="<form action=':action' scope=':scope' method=':method'>\r\n"+
		 "<input type='hidden' name='PROCESS_COMMAND' value='"+  Constants.WEB.PROCESS_COMMAND_NODE_INPUT  + "' />";
		 
		 public static final String FORM_NODE_END="</form>";
		 
		 public static final String NODE_SUBMIT="<input type='submit' value=':value' onclick='this.form.PROCESS_COMMAND.value="+Constants.WEB.PROCESS_COMMAND_NODE_INPUT+"'/>";
		 
		 public static final String RESET="<input type='reset' value=':value' />";
		 //文本输入框,支持默认值
		 public static final String TEXT="<input type='text' name=':name' value=':value' />";
		 
		 /**
		  * Links join parameters with "&&"; this one resolves to <a
		  * href=':commandHandler?PROCESS_COMMAND=0&&WEB_PROCESS_NAME=:webProcessName'>, the
		  * escaped quote being a plain single quote.
		  */
		 public static final String PROCESS_COMMAND_START_CREATE="<a href=':commandHandler?PROCESS_COMMAND="+Constants.WEB.PROCESS_COMMAND_CREATE+"&&" +
					Constants.WEB.WEB_PROCESS_NAME+"=:webProcessName\'>";
		 
		 public static final String PROCESS_COMMAND_START_CONTINUE="<a href=':commandHandler?PROCESS_COMMAND="+Constants.WEB.PROCESS_COMMAND_CONTINUE+"&&" +
					Constants.WEB.PROCESS_ID+"=:processId\'>";
	 
		 /**
		  * Unlike the other links this one takes no process ID, only the command 21.
		  */
		 public static final String PROCESS_COMMAND_START_NODE_CONTINUE="<a href=':commandHandler?PROCESS_COMMAND="+Constants.WEB.PROCESS_COMMAND_NODE_CONTINUE+"\'>";
		
		 /**
		  * Resolves to a link with PROCESS_COMMAND=3 plus :processId and :forward placeholders;
		  * PROCESS_COMMAND_END closes any of these anchors.
		  */
		 public static final String PROCESS_COMMAND_START_CANCEL="<a href=':commandHandler?PROCESS_COMMAND="+Constants.WEB.PROCESS_COMMAND_CANCEL+"&&" +
					Constants.WEB.PROCESS_ID+"=:processId&&" +
							Constants.WEB.FORWARD+"=:forward\'>";
		
		 public static final String PROCESS_COMMAND_END="</a>";
	}
}
