<%-- The storage multipath settings page of /storage/storage-multipath-settings.do: the form StorageMultipathSettingsForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.StorageMultipathSettingsForm" %>
<% StorageMultipathSettingsForm form = (StorageMultipathSettingsForm) request.getAttribute("storageMultipathSettingsForm"); %>
<h2><bean:message key="storage-multipath-settings.title"/></h2>
<html:form action="/storage/storage-multipath-settings">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.physicalVolumeSettingsId"/></td><td><html:text property="physicalVolumeSettingsId" size="40"/></td></tr>
    <tr><td><bean:message key="field.softwareProductId"/></td><td><html:text property="softwareProductId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteStorageMultipathSettings'"><bean:message key="dispatch.deleteStorageMultipathSettings"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
