<%-- The executions of a workflow of the old model (/de/workflow-execution.do, filter): the filter (the last
     hours) and the executions found (workflowExecutionCollection), each opening its monitoring page. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="java.util.*,com.quasavio.kanaha.de.workflow.WorkflowExecution,com.quasavio.kanaha.webui.de.struts.WorkflowExecutionForm" %>
<% WorkflowExecutionForm form = (WorkflowExecutionForm) request.getAttribute("workflowExecutionForm");
   String nodeId = location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()); %>
<h2><bean:message key="workflow-execution-workflowExecutionHistory.title"/></h2>
<html:form action="/de/workflow-execution" method="post">
  <input type="hidden" name="action" value="filter">
  <input type="hidden" name="nodeId" value="<%= nodeId %>">
  <bean:message key="field.dateTime"/> <html:text property="dateTime" size="5"/>
  <html:submit><bean:message key="execution.filter"/></html:submit>
</html:form>
<table class="object" id="executions">
<% if (form.getWorkflowExecutionCollection() != null) for (Iterator i = form.getWorkflowExecutionCollection().iterator(); i.hasNext();) { WorkflowExecution execution = (WorkflowExecution) i.next(); %>
  <tr><td><a href="<%= contextPath %>/de/workflow-execution.do?action=workflow-monitoring&amp;workflowExecutionId=<%= execution.getWorkflowExecutionId() %>&amp;nodeId=<%= nodeId %>"><%= execution.getWorkflowExecutionId() %></a></td>
      <td><%= JavaScriptHelper.htmlEscape(execution.getWorkflowName()) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
