<%@ page contentType="text/html;charset=UTF-8" import="java.util.*, com.garnofen.framework.base.bpm.web.config.Property, com.garnofen.framework.base.bpm.web.msg.*" %>
<%@ taglib prefix="bpm" uri="/WEB-INF/tld/bpm.tld" %>
<%-- A step of the sample loan process (web process "loan") as BpmCommandHandler (*.wa) answers it:
     the message is the request attribute WebProcessMsg (the node's web action, its page url, the
     result code), the node's properties are request attributes of their names (edit or read; the
     fields the form posted come back in the message too, without a type). --%>
<%
	WebProcessMessage msg = (WebProcessMessage) request.getAttribute("WebProcessMsg");
	WebCmd cmd = msg == null ? new WebCmd() : msg.getWebCmd();
	Map<String, Property> fields = new TreeMap<String, Property>();
	boolean edit = false;
	for (Property p : msg == null ? new Property[0] : msg.getWebData().getProperty()) {
		if (p.getType() != null) fields.put(p.getName(), p);
		edit |= "edit".equals(p.getType());
	}
	pageContext.setAttribute("cmd", cmd);
%>
<html>
<head><title>Loan ${cmd.processId}</title></head>
<body>
<form action="${pageContext.request.contextPath}/bpm/loan.wa" method="post">
  User: <input type="text" name="USER_NAME" value="${sessionScope.USER_NAME}" /> <input type="submit" value="Sign in" />
</form>
<% if (cmd.getResultCode() != null && !"0".equals(cmd.getResultCode())) { %>
<p>Refused: result code ${cmd.resultCode} (1: the command failed, or the next step is not yours; 2: no user).</p>
<% } %>
<% if (cmd.getUrl() != null) { %>
<h3>Loan ${cmd.processId}: ${cmd.action}</h3>
<bpm:form action="/bpm/${cmd.action}" method="post" scope="request">
  <input type="hidden" name="PROCESS_ID" value="${cmd.processId}" />
<% for (Property p : fields.values()) { %>
  <p><%= p.getName() %>: <bpm:text property="<%= p.getName() %>" method="<%= p.getType() %>"/></p>
<% } %>
<% if (edit) { %>
  <bpm:submit value="Next"/> <bpm:reset value="Clear"/>
<% } %>
</bpm:form>
<% } else if ("0".equals(cmd.getResultCode())) { %>
<p>Loan ${cmd.processId} cancelled.</p>
<% } %>
<p>
  <bpm:command command="create" commandHandler="bpm/loan.wa" webProcessName="loan">New loan</bpm:command> |
  <bpm:command command="node_continue" commandHandler="bpm/loan.wa">My next task</bpm:command>
<% if (cmd.getUrl() != null && edit) { %> |
  <bpm:command command="continue" commandHandler="bpm/loan.wa" processId="${cmd.processId}">Continue</bpm:command> |
  <bpm:command command="cancel" commandHandler="bpm/loan.wa" processId="${cmd.processId}" forward="cancelled">Cancel</bpm:command>
<% } %>
</p>
</body>
</html>
