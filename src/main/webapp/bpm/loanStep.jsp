<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="bpm" uri="/WEB-INF/tld/bpm.tld" %>
<%-- A step of the sample loan process (web process "loan"): the properties of the step come as
     request attributes (borrowerAge, borrowAmount, borrowPeriod; amount and decision read only). --%>
<%
	for (String name : new String[] { "borrowerAge", "borrowAmount", "borrowPeriod", "amount", "decision" }) {
		if (request.getParameter(name) != null) request.setAttribute(name, request.getParameter(name));
	}
%>
<html>
<head><title>Loan: borrower</title></head>
<body>
<h3>Loan ${param.PROCESS_ID}: borrower</h3>
<bpm:form action="/bpm/borrowerInfo" method="post" scope="request">
  <p>Age: <bpm:text property="borrowerAge" method="edit"/></p>
  <p>Amount asked for: <bpm:text property="borrowAmount" method="edit"/></p>
  <p>Years: <bpm:text property="borrowPeriod" method="edit"/></p>
  <p>The house allows: <bpm:text property="amount" method="read"/>, decision: <bpm:text property="decision" method="read"/></p>
  <bpm:submit value="Next"/> <bpm:reset value="Clear"/>
</bpm:form>
<p>
  <bpm:command command="create" commandHandler="bpm/process" webProcessName="loan">New loan</bpm:command> |
  <bpm:command command="continue" commandHandler="bpm/process" processId="${param.PROCESS_ID}">Continue</bpm:command> |
  <bpm:command command="node_continue" commandHandler="bpm/process">My next task</bpm:command> |
  <bpm:command command="cancel" commandHandler="bpm/process" processId="${param.PROCESS_ID}" forward="cancelled">Cancel</bpm:command>
</p>
</body>
</html>
