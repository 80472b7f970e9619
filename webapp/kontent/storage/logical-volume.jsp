<%-- The logical volume page of /storage/logical-volume.do: the form LogicalVolumeForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.LogicalVolumeForm" %>
<% LogicalVolumeForm form = (LogicalVolumeForm) request.getAttribute("logicalVolumeForm"); %>
<h2><bean:message key="logical-volume.title"/></h2>
<html:form action="/storage/logical-volume">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.consumableSize"/></td><td><html:text property="consumableSize" size="40"/></td></tr>
    <tr><td><bean:message key="field.fileSystemTypeId"/></td><td><html:text property="fileSystemTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.functionTypeId"/></td><td><html:text property="functionTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.logicalVolumeTypeId"/></td><td><html:text property="logicalVolumeTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.raidLevel"/></td><td><html:text property="raidLevel" size="40"/></td></tr>
    <tr><td><bean:message key="field.server"/></td><td><html:text property="server" size="40"/></td></tr>
    <tr><td><bean:message key="field.storageCapabilitiesId"/></td><td><html:text property="storageCapabilitiesId" size="40"/></td></tr>
    <tr><td><bean:message key="field.volumeContainerId"/></td><td><html:text property="volumeContainerId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteLogicalVolume'"><bean:message key="dispatch.deleteLogicalVolume"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
