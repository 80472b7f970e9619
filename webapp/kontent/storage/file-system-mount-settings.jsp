<%-- The file system mount settings page of /storage/file-system-mount-settings.do: the form FileSystemMountSettingsForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.FileSystemMountSettingsForm" %>
<% FileSystemMountSettingsForm form = (FileSystemMountSettingsForm) request.getAttribute("fileSystemMountSettingsForm"); %>
<h2><bean:message key="file-system-mount-settings.title"/></h2>
<html:form action="/storage/file-system-mount-settings">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.fileSystemSettingsId"/></td><td><html:text property="fileSystemSettingsId" size="40"/></td></tr>
    <tr><td><bean:message key="field.mountPoint"/></td><td><html:text property="mountPoint" size="40"/></td></tr>
    <tr><td><bean:message key="field.mountSystemId"/></td><td><html:text property="mountSystemId" size="40"/></td></tr>
    <tr><td><bean:message key="field.refServerId"/></td><td><html:text property="refServerId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteFileSystemMountSettings'"><bean:message key="dispatch.deleteFileSystemMountSettings"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
