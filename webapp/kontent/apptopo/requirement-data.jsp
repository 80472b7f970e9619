<%-- The requirement data page of /apptopo/requirement-data.do: the form RequirementDataForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.RequirementDataForm" %>
<% RequirementDataForm form = (RequirementDataForm) request.getAttribute("requirementDataForm"); %>
<h2><bean:message key="requirement-data.title"/></h2>
<html:form action="/apptopo/requirement-data">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.hosting"/></td><td><html:checkbox property="hosting"/></td></tr>
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.requirementId"/></td><td><html:text property="requirementId" size="40"/></td></tr>
    <tr><td><bean:message key="field.softwareModuleId"/></td><td><html:text property="softwareModuleId" size="40"/></td></tr>
    <tr><td><bean:message key="field.type"/></td><td><html:text property="type" size="40"/></td></tr>
    <tr><td><bean:message key="field.values"/></td><td><html:text property="values" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
  <html:submit onclick="this.form.actionId.value='chooseName'"><bean:message key="dispatch.chooseName"/></html:submit>
</html:form>
<h3><bean:message key="field.allNameIds"/></h3>
<table class="object">
<% if (form.getAllNameIds() != null) for (java.util.Iterator i = form.getAllNameIds().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.allTypeIds"/></h3>
<table class="object">
<% if (form.getAllTypeIds() != null) for (java.util.Iterator i = form.getAllTypeIds().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.allValues"/></h3>
<table class="object">
<% if (form.getAllValues() != null) for (java.util.Iterator i = form.getAllValues().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.valueOptions"/></h3>
<table class="object">
<% if (form.getValueOptions() != null) for (java.util.Iterator i = form.getValueOptions().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
