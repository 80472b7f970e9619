<%-- A logical operation's run page (/deploymentengine/logical-operation-input.do, start): a field for each
     of its input parameters (request attribute "inputs"); executionLogs files the deployment request with
     the values given and goes to the deployment requests. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="java.util.*,com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo" %>
<%
    List inputs = (List) request.getAttribute("inputs");
    if (inputs == null) inputs = new ArrayList();
    String operation = (String) request.getAttribute("logicalOperationName");
%>
<h2><bean:message key="logical-operation-input.title" arg0="<%= JavaScriptHelper.htmlEscape(operation) %>"/></h2>
<form method="post" action="<%= contextPath %>/deploymentengine/logical-operation-input.do">
  <input type="hidden" name="actionId" value="executionLogs">
  <input type="hidden" name="nodeId" value="<%= JavaScriptHelper.htmlEscape(location.getNodeId()) %>">
  <input type="hidden" name="logicalOperationName" value="<%= JavaScriptHelper.htmlEscape(operation) %>">
  <input type="hidden" name="size" value="<%= inputs.size() %>">
  <table class="object">
<% for (int i = 0; i < inputs.size(); i++) { String name = ((LogicalOperationParameterInfo) inputs.get(i)).getName(); %>
    <tr><td><%= JavaScriptHelper.htmlEscape(name) %><input type="hidden" name="parameter<%= i %>" value="<%= JavaScriptHelper.htmlEscape(name) %>"></td>
        <td><input type="text" name="<%= JavaScriptHelper.htmlEscape(name) %>" size="40"></td></tr>
<% } %>
  </table>
  <input type="submit" value="<bean:message key="workflow-input.run"/>">
</form>
<%@ include file="/kontent/common/footer.jspf" %>
