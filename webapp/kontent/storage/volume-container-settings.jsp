<%-- The volume container settings page of /storage/volume-container-settings.do: the form VolumeContainerSettingsForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.VolumeContainerSettingsForm" %>
<% VolumeContainerSettingsForm form = (VolumeContainerSettingsForm) request.getAttribute("volumeContainerSettingsForm"); %>
<h2><bean:message key="volume-container-settings.title"/></h2>
<html:form action="/storage/volume-container-settings">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.options"/></td><td><html:text property="options" size="40"/></td></tr>
    <tr><td><bean:message key="field.physicalPartitionSize"/></td><td><html:text property="physicalPartitionSize" size="40"/></td></tr>
    <tr><td><bean:message key="field.policySettingsId"/></td><td><html:text property="policySettingsId" size="40"/></td></tr>
    <tr><td><bean:message key="field.systemId"/></td><td><html:text property="systemId" size="40"/></td></tr>
    <tr><td><bean:message key="field.volumeManagerName"/></td><td><html:text property="volumeManagerName" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
