<%-- The physical volume page of /storage/physical-volume.do: the form PhysicalVolumeForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.PhysicalVolumeForm" %>
<% PhysicalVolumeForm form = (PhysicalVolumeForm) request.getAttribute("physicalVolumeForm"); %>
<h2><bean:message key="physical-volume.title"/></h2>
<html:form action="/storage/physical-volume">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.groupName"/></td><td><html:text property="groupName" size="40"/></td></tr>
    <tr><td><bean:message key="field.hostLunNumber"/></td><td><html:text property="hostLunNumber" size="40"/></td></tr>
    <tr><td><bean:message key="field.managed"/></td><td><html:checkbox property="managed"/></td></tr>
    <tr><td><bean:message key="field.partitionable"/></td><td><html:checkbox property="partitionable"/></td></tr>
    <tr><td><bean:message key="field.resourceGroup"/></td><td><html:text property="resourceGroup" size="40"/></td></tr>
    <tr><td><bean:message key="field.resourceId"/></td><td><html:text property="resourceId" size="40"/></td></tr>
    <tr><td><bean:message key="field.resourceName"/></td><td><html:text property="resourceName" size="40"/></td></tr>
    <tr><td><bean:message key="field.resourceType"/></td><td><html:text property="resourceType" size="40"/></td></tr>
    <tr><td><bean:message key="field.serverId"/></td><td><html:text property="serverId" size="40"/></td></tr>
    <tr><td><bean:message key="field.storageVolumeId"/></td><td><html:text property="storageVolumeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.totalSize"/></td><td><html:text property="totalSize" size="40"/></td></tr>
    <tr><td><bean:message key="field.variableComponent"/></td><td><html:text property="variableComponent" size="40"/></td></tr>
    <tr><td><bean:message key="field.variableName"/></td><td><html:text property="variableName" size="40"/></td></tr>
    <tr><td><bean:message key="field.variableValue"/></td><td><html:text property="variableValue" size="40"/></td></tr>
    <tr><td><bean:message key="field.volumeContainerId"/></td><td><html:text property="volumeContainerId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
  <html:submit onclick="this.form.actionId.value='saveProperty'"><bean:message key="dispatch.saveProperty"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteProperty'"><bean:message key="dispatch.deleteProperty"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
