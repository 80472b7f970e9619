<%-- A workflow's page (/deploymentengine/workflow-handler.do, edit): its name and text, and what the UI
     does with it: compose, run, see its deployment requests, delete. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.de.dto.Workflow" %>
<%
    Workflow workflow = (Workflow) location.getObject();
    String nodeId = JavaScriptHelper.htmlEscape(location.getNodeId());
    if (workflow != null) {
%>
<h2><%= JavaScriptHelper.htmlEscape(workflow.getName()) %></h2>
<p>
  <a href="<%= contextPath %>/deploymentengine/workflow-composer.do?actionId=editWorkflow&amp;nodeId=<%= nodeId %>"><bean:message key="workflow-handler.compose"/></a> &nbsp;
  <a href="<%= contextPath %>/deploymentengine/workflow-input.do?actionId=run&amp;nodeId=<%= nodeId %>"><bean:message key="workflow-input.run"/></a> &nbsp;
  <a href="<%= contextPath %>/deploymentengine/workflow-handler.do?actionId=deploymentRequests&amp;nodeId=<%= nodeId %>"><bean:message key="deployment-requests.title"/></a> &nbsp;
  <a href="<%= contextPath %>/deploymentengine/workflow-handler.do?actionId=delete&amp;nodeId=<%= nodeId %>" onclick="return confirm('<bean:message key="workflow-handler.delete-confirm"/>')"><bean:message key="dispatch.delete"/></a>
</p>
<pre><%= JavaScriptHelper.htmlEscape(workflow.getSourceCode()) %></pre>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
