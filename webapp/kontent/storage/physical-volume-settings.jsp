<%-- The physical volume settings page of /storage/physical-volume-settings.do: the form PhysicalVolumeSettingsForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.PhysicalVolumeSettingsForm" %>
<% PhysicalVolumeSettingsForm form = (PhysicalVolumeSettingsForm) request.getAttribute("physicalVolumeSettingsForm"); %>
<h2><bean:message key="physical-volume-settings.title"/></h2>
<html:form action="/storage/physical-volume-settings">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.consumableSizeMin"/></td><td><html:text property="consumableSizeMin" size="40"/></td></tr>
    <tr><td><bean:message key="field.diskname"/></td><td><html:text property="diskname" size="40"/></td></tr>
    <tr><td><bean:message key="field.forSan"/></td><td><html:checkbox property="forSan"/></td></tr>
    <tr><td><bean:message key="field.functionTypeId"/></td><td><html:text property="functionTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.poolTemplateName"/></td><td><html:text property="poolTemplateName" size="40"/></td></tr>
    <tr><td><bean:message key="field.primary"/></td><td><html:checkbox property="primary"/></td></tr>
    <tr><td><bean:message key="field.raidLevel"/></td><td><html:text property="raidLevel" size="40"/></td></tr>
    <tr><td><bean:message key="field.sanStorageSettings"/></td><td><html:text property="sanStorageSettings" size="40"/></td></tr>
    <tr><td><bean:message key="field.serverId"/></td><td><html:text property="serverId" size="40"/></td></tr>
    <tr><td><bean:message key="field.storageSubsystemTemplateName"/></td><td><html:text property="storageSubsystemTemplateName" size="40"/></td></tr>
    <tr><td><bean:message key="field.volumeContainerSettings"/></td><td><html:text property="volumeContainerSettings" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deletePhysicalVolumeSettings'"><bean:message key="dispatch.deletePhysicalVolumeSettings"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
