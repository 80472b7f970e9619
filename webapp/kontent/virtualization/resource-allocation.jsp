<%-- The resource allocation page of /virtualization/resource-allocation.do: the form ResourceAllocationForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.virtualization.struts.ResourceAllocationForm" %>
<% ResourceAllocationForm form = (ResourceAllocationForm) request.getAttribute("resourceAllocationForm"); %>
<h2><bean:message key="resource-allocation.title"/></h2>
<html:form action="/virtualization/resource-allocation">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.groupName"/></td><td><html:text property="groupName" size="40"/></td></tr>
    <tr><td><bean:message key="field.howMany"/></td><td><html:text property="howMany" size="40"/></td></tr>
    <tr><td><bean:message key="field.howManyChange"/></td><td><html:text property="howManyChange" size="40"/></td></tr>
    <tr><td><bean:message key="field.howManyUnits"/></td><td><html:text property="howManyUnits" size="40"/></td></tr>
    <tr><td><bean:message key="field.increaseAllocation"/></td><td><html:checkbox property="increaseAllocation"/></td></tr>
    <tr><td><bean:message key="field.resourceAllocationId"/></td><td><html:text property="resourceAllocationId" size="40"/></td></tr>
    <tr><td><bean:message key="field.resourceRequirementId"/></td><td><html:text property="resourceRequirementId" size="40"/></td></tr>
    <tr><td><bean:message key="field.resourceType"/></td><td><html:text property="resourceType" size="40"/></td></tr>
    <tr><td><bean:message key="field.serverId"/></td><td><html:text property="serverId" size="40"/></td></tr>
    <tr><td><bean:message key="field.serverTemplateId"/></td><td><html:text property="serverTemplateId" size="40"/></td></tr>
    <tr><td><bean:message key="field.shared"/></td><td><html:checkbox property="shared"/></td></tr>
    <tr><td><bean:message key="field.size"/></td><td><html:text property="size" size="40"/></td></tr>
    <tr><td><bean:message key="field.sizeChange"/></td><td><html:text property="sizeChange" size="40"/></td></tr>
    <tr><td><bean:message key="field.sizeUnits"/></td><td><html:text property="sizeUnits" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
  <html:submit onclick="this.form.actionId.value='editDecrease'"><bean:message key="dispatch.editDecrease"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteUsingWorkflow'"><bean:message key="dispatch.deleteUsingWorkflow"/></html:submit>
  <html:submit onclick="this.form.actionId.value='editIncrease'"><bean:message key="dispatch.editIncrease"/></html:submit>
</html:form>
<h3><bean:message key="field.resourceRequirements"/></h3>
<table class="object">
<% if (form.getResourceRequirements() != null) for (java.util.Iterator i = form.getResourceRequirements().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.resourceRequirementsDesc"/></h3>
<table class="object">
<% if (form.getResourceRequirementsDesc() != null) for (java.util.Iterator i = form.getResourceRequirementsDesc().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.serverTemplates"/></h3>
<table class="object">
<% if (form.getServerTemplates() != null) for (java.util.Iterator i = form.getServerTemplates().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
