<%-- The supported requirement type page of /apptopo/supported-requirement-type.do: the form SupportedRequirementTypeForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.SupportedRequirementTypeForm" %>
<% SupportedRequirementTypeForm form = (SupportedRequirementTypeForm) request.getAttribute("supportedRequirementTypeForm"); %>
<h2><bean:message key="supported-requirement-type.title"/></h2>
<html:form action="/apptopo/supported-requirement-type">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.moduleId"/></td><td><html:text property="moduleId" size="40"/></td></tr>
    <tr><td><bean:message key="field.typeId"/></td><td><html:text property="typeId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
  <html:submit onclick="this.form.actionId.value='create'"><bean:message key="dispatch.create"/></html:submit>
</html:form>
<h3><bean:message key="field.allTypes"/></h3>
<table class="object">
<% if (form.getAllTypes() != null) for (java.util.Iterator i = form.getAllTypes().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
