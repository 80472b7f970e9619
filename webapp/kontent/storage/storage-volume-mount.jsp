<%-- The storage volume mount page of /storage/storage-volume-mount.do: the form StorageVolumeMountForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.StorageVolumeMountForm" %>
<% StorageVolumeMountForm form = (StorageVolumeMountForm) request.getAttribute("storageVolumeMountForm"); %>
<h2><bean:message key="storage-volume-mount.title"/></h2>
<html:form action="/storage/storage-volume-mount">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.fileSystemId"/></td><td><html:text property="fileSystemId" size="40"/></td></tr>
    <tr><td><bean:message key="field.mountPoint"/></td><td><html:text property="mountPoint" size="40"/></td></tr>
    <tr><td><bean:message key="field.refPoint"/></td><td><html:text property="refPoint" size="40"/></td></tr>
    <tr><td><bean:message key="field.serverId"/></td><td><html:text property="serverId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='addFileSystemMount'"><bean:message key="dispatch.addFileSystemMount"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteFileSystemMount'"><bean:message key="dispatch.deleteFileSystemMount"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
