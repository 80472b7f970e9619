<%-- The data path settings page of /storage/data-path-settings.do: the form DataPathSettingsForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.DataPathSettingsForm" %>
<% DataPathSettingsForm form = (DataPathSettingsForm) request.getAttribute("dataPathSettingsForm"); %>
<h2><bean:message key="data-path-settings.title"/></h2>
<html:form action="/storage/data-path-settings">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.faLun"/></td><td><html:text property="faLun" size="40"/></td></tr>
    <tr><td><bean:message key="field.faName"/></td><td><html:text property="faName" size="40"/></td></tr>
    <tr><td><bean:message key="field.hbaName"/></td><td><html:text property="hbaName" size="40"/></td></tr>
    <tr><td><bean:message key="field.hostLunNumber"/></td><td><html:text property="hostLunNumber" size="40"/></td></tr>
    <tr><td><bean:message key="field.multipathSettingsId"/></td><td><html:text property="multipathSettingsId" size="40"/></td></tr>
    <tr><td><bean:message key="field.zoneName"/></td><td><html:text property="zoneName" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteDataPathSettings'"><bean:message key="dispatch.deleteDataPathSettings"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
