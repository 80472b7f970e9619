<%-- The search deployment request page of /deploymentengine/search-deployment-request.do: the form SearchDeploymentRequestForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.deploymentengine.struts.SearchDeploymentRequestForm" %>
<% SearchDeploymentRequestForm form = (SearchDeploymentRequestForm) request.getAttribute("searchDeploymentRequestForm"); %>
<h2><bean:message key="search-deployment-request.title"/></h2>
<html:form action="/deploymentengine/search-deployment-request">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.dateTime"/></td><td><html:text property="dateTime" size="40"/></td></tr>
    <tr><td><bean:message key="field.endDay"/></td><td><html:text property="endDay" size="40"/></td></tr>
    <tr><td><bean:message key="field.endMonth"/></td><td><html:text property="endMonth" size="40"/></td></tr>
    <tr><td><bean:message key="field.endYear"/></td><td><html:text property="endYear" size="40"/></td></tr>
    <tr><td><bean:message key="field.requestId"/></td><td><html:text property="requestId" size="40"/></td></tr>
    <tr><td><bean:message key="field.startDay"/></td><td><html:text property="startDay" size="40"/></td></tr>
    <tr><td><bean:message key="field.startMonth"/></td><td><html:text property="startMonth" size="40"/></td></tr>
    <tr><td><bean:message key="field.startYear"/></td><td><html:text property="startYear" size="40"/></td></tr>
    <tr><td><bean:message key="field.status"/></td><td><html:text property="status" size="40"/></td></tr>
    <tr><td><bean:message key="field.workflowName"/></td><td><html:text property="workflowName" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='search'"><bean:message key="dispatch.search"/></html:submit>
  <html:submit onclick="this.form.actionId.value='include'"><bean:message key="dispatch.include"/></html:submit>
  <html:submit onclick="this.form.actionId.value='refresh'"><bean:message key="dispatch.refresh"/></html:submit>
</html:form>
<h3><bean:message key="field.allWorkflows"/></h3>
<table class="object">
<% if (form.getAllWorkflows() != null) for (java.util.Iterator i = form.getAllWorkflows().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.deploymentRequest"/></h3>
<table class="object">
<% if (form.getDeploymentRequest() != null) for (java.util.Iterator i = form.getDeploymentRequest().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
