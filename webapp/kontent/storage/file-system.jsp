<%-- The file system page of /storage/file-system.do: the form FileSystemForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.FileSystemForm" %>
<% FileSystemForm form = (FileSystemForm) request.getAttribute("fileSystemForm"); %>
<h2><bean:message key="file-system.title"/></h2>
<html:form action="/storage/file-system">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.fileSystemSize"/></td><td><html:text property="fileSystemSize" size="40"/></td></tr>
    <tr><td><bean:message key="field.fileSystemTypeId"/></td><td><html:text property="fileSystemTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.label"/></td><td><html:text property="label" size="40"/></td></tr>
    <tr><td><bean:message key="field.logicalVolumeId"/></td><td><html:text property="logicalVolumeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.readOnly"/></td><td><html:checkbox property="readOnly"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteFileSystem'"><bean:message key="dispatch.deleteFileSystem"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
