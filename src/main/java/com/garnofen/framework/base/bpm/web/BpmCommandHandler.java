package com.garnofen.framework.base.bpm.web;

import com.garnofen.framework.base.bpm.service.BpmController;
import com.garnofen.framework.base.bpm.util.Constants;
import com.garnofen.framework.base.bpm.web.config.Property;
import com.garnofen.framework.base.bpm.web.msg.WebCmd;
import com.garnofen.framework.base.bpm.web.msg.WebProcessMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The commandHandler of the workflow tags (*.wa): the forms and links of web/tag send a command as
 * request parameters (PROCESS_COMMAND, PROCESS_ID, WEB_PROCESS_NAME, FORWARD, PROCESS_NODENAME and
 * the node's fields; the web action is the name before ".wa"). They become the message that
 * BpmAjaxController reads as XML, for the user named by USER_NAME (kept in the session for the
 * requests that do not name one). The answer is shown on its page (url, else the forward of a
 * cancel, else the init parameter default_page) with the message as request attribute
 * WebProcessMsg and each answered property as a request attribute of its name.
 */
public class BpmCommandHandler extends BpmAjaxController {

	private static final List<String> COMMAND_PARAMETERS = Arrays.asList(Constants.WEB.PROCESS_COMMAND, Constants.WEB.PROCESS_ID,
			Constants.WEB.WEB_PROCESS_NAME, Constants.WEB.FORWARD, Constants.WEB.PROCESS_NODENAME, Constants.WEB.USER_NAME);

	protected void requestHandle(HttpServletRequest request, HttpServletResponse response) {
		WebProcessMessage webProcessMsg = new WebProcessMessage();
		try {
			request.setCharacterEncoding(getServletConfig().getInitParameter(Constants.WEB.CHARACTER_ENCODE));
			HttpSession session = request.getSession();
			String user = request.getParameter(Constants.WEB.USER_NAME);
			if (user != null) {
				session.setAttribute(Constants.WEB.USER_NAME, user);
			}
			webProcessMsg.getWebUser().setName((String) session.getAttribute(Constants.WEB.USER_NAME));
			WebCmd cmd = webProcessMsg.getWebCmd();
			cmd.setCommand(request.getParameter(Constants.WEB.PROCESS_COMMAND));
			cmd.setProcessId(request.getParameter(Constants.WEB.PROCESS_ID));
			cmd.setProcessName(request.getParameter(Constants.WEB.WEB_PROCESS_NAME));
			cmd.setForward(request.getParameter(Constants.WEB.FORWARD));
			cmd.setNodeName(request.getParameter(Constants.WEB.PROCESS_NODENAME));
			String path = request.getServletPath();
			cmd.setAction(path.substring(path.lastIndexOf('/') + 1, path.length() - ".wa".length()));
			List<Property> fields = new ArrayList<Property>();
			for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
				String name = (String) names.nextElement();
				if (!COMMAND_PARAMETERS.contains(name)) {
					Property field = new Property();
					field.setName(name);
					field.setValue(request.getParameter(name));
					fields.add(field);
				}
			}
			webProcessMsg.getWebData().setProperty(fields.toArray(new Property[0]));
			bpmLogger.info("user " + webProcessMsg.getWebUser().getName() + ", command " + cmd.getCommand() + ", process " + cmd.getProcessId() + ", action " + cmd.getAction());

			BpmController.getInstance().processHandle(webProcessMsg);

			Property[] answered = webProcessMsg.getWebData().getProperty();
			for (int i = 0; i < answered.length; i++) {
				request.setAttribute(answered[i].getName(), answered[i].getValue());
			}
			request.setAttribute(Constants.WEB.WEB_PROCESS_MSG, webProcessMsg);
			String page = cmd.getUrl();
			if (page == null && Constants.WEB.RESULT_CODE_SUCCESS.equals(cmd.getResultCode())
					&& String.valueOf(Constants.WEB.PROCESS_COMMAND_CANCEL).equals(request.getParameter(Constants.WEB.PROCESS_COMMAND))) {
				page = cmd.getForward();
			}
			if (page == null) {
				page = getServletConfig().getInitParameter("default_page");
			}
			request.getRequestDispatcher(page).forward(request, response);
		} catch (Exception e) {
			bpmLogger.error("Exception is " + e.getMessage());
		}
	}
}
