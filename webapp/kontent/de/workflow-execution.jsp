<%-- The workflow execution page of /de/workflow-execution.do: the form WorkflowExecutionForm, saved through the save parameter (add, copy and delete come from the object's buttons). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.webui.de.struts.WorkflowExecutionForm" %>
<% WorkflowExecutionForm form = (WorkflowExecutionForm) request.getAttribute("workflowExecutionForm"); %>
<h2><bean:message key="workflow-execution.title"/></h2>
<html:form action="/de/workflow-execution">
  <input type="hidden" name="save" value="save">
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.clusterId"/></td><td><html:text property="clusterId" size="40"/></td></tr>
    <tr><td><bean:message key="field.dateTime"/></td><td><html:text property="dateTime" size="40"/></td></tr>
    <tr><td><bean:message key="field.executionRequestId"/></td><td><html:text property="executionRequestId" size="40"/></td></tr>
    <tr><td><bean:message key="field.poolId"/></td><td><html:text property="poolId" size="40"/></td></tr>
    <tr><td><bean:message key="field.workflowExecution"/></td><td><html:text property="workflowExecution" size="40"/></td></tr>
    <tr><td><bean:message key="field.workflowExecutionName"/></td><td><html:text property="workflowExecutionName" size="40"/></td></tr>
    <tr><td><bean:message key="field.workflowId"/></td><td><html:text property="workflowId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
</html:form>
<h3><bean:message key="field.workflowExecutionCollection"/></h3>
<table class="object">
<% if (form.getWorkflowExecutionCollection() != null) for (java.util.Iterator i = form.getWorkflowExecutionCollection().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
