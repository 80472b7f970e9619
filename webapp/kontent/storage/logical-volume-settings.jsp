<%-- The logical volume settings page of /storage/logical-volume-settings.do: the form LogicalVolumeSettingsForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.LogicalVolumeSettingsForm" %>
<% LogicalVolumeSettingsForm form = (LogicalVolumeSettingsForm) request.getAttribute("logicalVolumesettingsForm"); %>
<h2><bean:message key="logical-volume-settings.title"/></h2>
<html:form action="/storage/logical-volume-settings">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.consumableSizeMin"/></td><td><html:text property="consumableSizeMin" size="40"/></td></tr>
    <tr><td><bean:message key="field.fileSystemType"/></td><td><html:text property="fileSystemType" size="40"/></td></tr>
    <tr><td><bean:message key="field.functionTypeId"/></td><td><html:text property="functionTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.logicalPartitions"/></td><td><html:text property="logicalPartitions" size="40"/></td></tr>
    <tr><td><bean:message key="field.logicalVolumeCapSettings"/></td><td><html:text property="logicalVolumeCapSettings" size="40"/></td></tr>
    <tr><td><bean:message key="field.logicalVolumeType"/></td><td><html:text property="logicalVolumeType" size="40"/></td></tr>
    <tr><td><bean:message key="field.options"/></td><td><html:text property="options" size="40"/></td></tr>
    <tr><td><bean:message key="field.raidLevel"/></td><td><html:text property="raidLevel" size="40"/></td></tr>
    <tr><td><bean:message key="field.range"/></td><td><html:text property="range" size="40"/></td></tr>
    <tr><td><bean:message key="field.region"/></td><td><html:text property="region" size="40"/></td></tr>
    <tr><td><bean:message key="field.stripeSize"/></td><td><html:text property="stripeSize" size="40"/></td></tr>
    <tr><td><bean:message key="field.volumeContainerSettings"/></td><td><html:text property="volumeContainerSettings" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteLogicalVolumeSettings'"><bean:message key="dispatch.deleteLogicalVolumeSettings"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
