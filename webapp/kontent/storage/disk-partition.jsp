<%-- The disk partition page of /storage/disk-partition.do: the form DiskPartitionForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.DiskPartitionForm" %>
<% DiskPartitionForm form = (DiskPartitionForm) request.getAttribute("diskPartitionForm"); %>
<h2><bean:message key="disk-partition.title"/></h2>
<html:form action="/storage/disk-partition">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.bootable"/></td><td><html:checkbox property="bootable"/></td></tr>
    <tr><td><bean:message key="field.logicalVolumeId"/></td><td><html:text property="logicalVolumeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.osPartition"/></td><td><html:checkbox property="osPartition"/></td></tr>
    <tr><td><bean:message key="field.partitionSize"/></td><td><html:text property="partitionSize" size="40"/></td></tr>
    <tr><td><bean:message key="field.physicalVolumeId"/></td><td><html:text property="physicalVolumeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.primary"/></td><td><html:checkbox property="primary"/></td></tr>
    <tr><td><bean:message key="field.serverId"/></td><td><html:text property="serverId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='removeDiskPartition'"><bean:message key="dispatch.removeDiskPartition"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
