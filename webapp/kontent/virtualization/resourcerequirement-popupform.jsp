<%-- The resourcerequirement  page of /virtualization/resourcerequirement-popupform.do: the form ResourceRequirementForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.virtualization.struts.ResourceRequirementForm" %>
<% ResourceRequirementForm form = (ResourceRequirementForm) request.getAttribute("resourceRequirementForm"); %>
<h2><bean:message key="resourcerequirement-popupform.title"/></h2>
<html:form action="/virtualization/resourcerequirement-popupform">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.displayTextFieldHowMany"/></td><td><html:checkbox property="displayTextFieldHowMany"/></td></tr>
    <tr><td><bean:message key="field.displayTextFieldSize"/></td><td><html:checkbox property="displayTextFieldSize"/></td></tr>
    <tr><td><bean:message key="field.groupName"/></td><td><html:text property="groupName" size="40"/></td></tr>
    <tr><td><bean:message key="field.howMany"/></td><td><html:text property="howMany" size="40"/></td></tr>
    <tr><td><bean:message key="field.howManyUnits"/></td><td><html:text property="howManyUnits" size="40"/></td></tr>
    <tr><td><bean:message key="field.resourceRequirementId"/></td><td><html:text property="resourceRequirementId" size="40"/></td></tr>
    <tr><td><bean:message key="field.resourceType"/></td><td><html:text property="resourceType" size="40"/></td></tr>
    <tr><td><bean:message key="field.serverTemplateId"/></td><td><html:text property="serverTemplateId" size="40"/></td></tr>
    <tr><td><bean:message key="field.shared"/></td><td><html:checkbox property="shared"/></td></tr>
    <tr><td><bean:message key="field.size"/></td><td><html:text property="size" size="40"/></td></tr>
    <tr><td><bean:message key="field.sizeUnits"/></td><td><html:text property="sizeUnits" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
  <html:submit onclick="this.form.actionId.value='addProperty'"><bean:message key="dispatch.addProperty"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteProperty'"><bean:message key="dispatch.deleteProperty"/></html:submit>
</html:form>
<h3><bean:message key="field.groupNames"/></h3>
<table class="object">
<% if (form.getGroupNames() != null) for (java.util.Iterator i = form.getGroupNames().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.resourceTypes"/></h3>
<table class="object">
<% if (form.getResourceTypes() != null) for (java.util.Iterator i = form.getResourceTypes().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
