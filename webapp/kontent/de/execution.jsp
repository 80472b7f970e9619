<%-- The execution history of the old workflow model (/de/execution.do, executionHistory): the filter (the
     last hours, status, period) and the executions found (the form's workflowExecutionCollection). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="java.util.*,com.quasavio.kanaha.webui.de.struts.ExecutionForm" %>
<% ExecutionForm form = (ExecutionForm) request.getAttribute("executionForm"); %>
<h2><bean:message key="execution.title"/></h2>
<html:form action="/de/execution" method="post">
  <input type="hidden" name="action" value="filter">
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()) %>">
  <table class="object">
    <tr><td><bean:message key="field.dateTime"/></td><td><html:text property="dateTime" size="5"/></td></tr>
    <tr><td><bean:message key="field.status"/></td><td><html:text property="status" size="10"/></td></tr>
    <tr><td><bean:message key="search-deployment-request.from"/></td><td><html:text property="startYear" size="4"/> - <html:text property="startMonth" size="2"/> - <html:text property="startDay" size="2"/></td></tr>
    <tr><td><bean:message key="search-deployment-request.to"/></td><td><html:text property="endYear" size="4"/> - <html:text property="endMonth" size="2"/> - <html:text property="endDay" size="2"/></td></tr>
  </table>
  <html:submit><bean:message key="execution.filter"/></html:submit>
</html:form>
<table class="object" id="executions">
<% if (form.getWorkflowExecutionCollection() != null) for (Iterator i = form.getWorkflowExecutionCollection().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
