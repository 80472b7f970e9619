<%-- A workflow's run page (/deploymentengine/workflow-input.do, run): a field for each of its input
     parameters (request attribute "inputs"); executionLogs files the deployment request with the values
     given and goes to the workflow's deployment requests. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="java.util.*,com.ibm.tivoli.orchestrator.de.dto.FormalParameter" %>
<%
    List inputs = (List) request.getAttribute("inputs");
    if (inputs == null) inputs = new ArrayList();
    String workflowName = JavaScriptHelper.htmlEscape((String) request.getAttribute("workflowName"));
%>
<h2><bean:message key="workflow-input.title" arg0="<%= workflowName %>"/></h2>
<% if (request.getAttribute("notCompiled") != null) { %><p class="error"><bean:message key="not-compiled"/></p><% } else { %>
<form method="post" action="<%= contextPath %>/deploymentengine/workflow-input.do">
  <input type="hidden" name="actionId" value="executionLogs">
  <input type="hidden" name="nodeId" value="<%= JavaScriptHelper.htmlEscape(location.getNodeId()) %>">
  <input type="hidden" name="size" value="<%= inputs.size() %>">
  <table class="object">
<% for (int i = 0; i < inputs.size(); i++) { String name = ((FormalParameter) inputs.get(i)).getName(); %>
    <tr><td><%= JavaScriptHelper.htmlEscape(name) %><input type="hidden" name="parameter<%= i %>" value="<%= JavaScriptHelper.htmlEscape(name) %>"></td>
        <td><input type="text" name="<%= JavaScriptHelper.htmlEscape(name) %>" size="40"></td></tr>
<% } %>
  </table>
  <input type="submit" value="<bean:message key="workflow-input.run"/>">
</form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
