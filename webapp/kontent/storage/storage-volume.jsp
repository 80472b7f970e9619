<%-- The storage volume page of /storage/storage-volume.do: the form StorageVolumeForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.StorageVolumeForm" %>
<% StorageVolumeForm form = (StorageVolumeForm) request.getAttribute("storageVolumeForm"); %>
<h2><bean:message key="storage-volume.title"/></h2>
<html:form action="/storage/storage-volume">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.adapterSVOP"/></td><td><html:text property="adapterSVOP" size="40"/></td></tr>
    <tr><td><bean:message key="field.consumableSize"/></td><td><html:text property="consumableSize" size="40"/></td></tr>
    <tr><td><bean:message key="field.functionTypeId"/></td><td><html:text property="functionTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.logicalVolTypeId"/></td><td><html:text property="logicalVolTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.lun"/></td><td><html:text property="lun" size="40"/></td></tr>
    <tr><td><bean:message key="field.lunSVOP"/></td><td><html:text property="lunSVOP" size="40"/></td></tr>
    <tr><td><bean:message key="field.managedSVOP"/></td><td><html:checkbox property="managedSVOP"/></td></tr>
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.portId"/></td><td><html:text property="portId" size="40"/></td></tr>
    <tr><td><bean:message key="field.portNumberSVOP"/></td><td><html:text property="portNumberSVOP" size="40"/></td></tr>
    <tr><td><bean:message key="field.raidLevel"/></td><td><html:text property="raidLevel" size="40"/></td></tr>
    <tr><td><bean:message key="field.sanFrameId"/></td><td><html:text property="sanFrameId" size="40"/></td></tr>
    <tr><td><bean:message key="field.state"/></td><td><html:text property="state" size="40"/></td></tr>
    <tr><td><bean:message key="field.storageCapId"/></td><td><html:text property="storageCapId" size="40"/></td></tr>
    <tr><td><bean:message key="field.storagePoolId"/></td><td><html:text property="storagePoolId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='addStorageVolumeOnPort'"><bean:message key="dispatch.addStorageVolumeOnPort"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteStorageVolumeOnPort'"><bean:message key="dispatch.deleteStorageVolumeOnPort"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteStorageVolume'"><bean:message key="dispatch.deleteStorageVolume"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
