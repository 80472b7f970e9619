<%-- The monitoring of one execution of the old workflow model (/de/workflow-execution.do,
     workflow-monitoring): the execution (request attribute workflowExecutionId) and the way back to the
     history. --%>
<%@ include file="/kontent/common/header.jspf" %>
<% String executionId = JavaScriptHelper.htmlEscape((String) request.getAttribute("workflowExecutionId"));
   String nodeId = location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()); %>
<h2><bean:message key="workflow-execution-workflowExecutionMonitoring.title" arg0="<%= executionId %>"/></h2>
<p><a href="<%= contextPath %>/de/workflow-execution.do?action=filter&amp;nodeId=<%= nodeId %>"><bean:message key="workflow-execution-workflowExecutionHistory.title"/></a></p>
<%@ include file="/kontent/common/footer.jspf" %>
