<%-- The capability page of /apptopo/capability.do: the form CapabilityForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.CapabilityForm" %>
<% CapabilityForm form = (CapabilityForm) request.getAttribute("capabilityForm"); %>
<h2><bean:message key="capability.title"/></h2>
<html:form action="/apptopo/capability">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.capabilityId"/></td><td><html:text property="capabilityId" size="40"/></td></tr>
    <tr><td><bean:message key="field.moduleId"/></td><td><html:text property="moduleId" size="40"/></td></tr>
    <tr><td><bean:message key="field.nameId"/></td><td><html:text property="nameId" size="40"/></td></tr>
    <tr><td><bean:message key="field.value"/></td><td><html:text property="value" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
</html:form>
<h3><bean:message key="field.allNameIds"/></h3>
<table class="object">
<% if (form.getAllNameIds() != null) for (java.util.Iterator i = form.getAllNameIds().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.allValues"/></h3>
<table class="object">
<% if (form.getAllValues() != null) for (java.util.Iterator i = form.getAllValues().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
