<%-- The storage allocation pool page of /storage/storage-allocation-pool.do: the form StorageAllocationPoolForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.StorageAllocationPoolForm" %>
<% StorageAllocationPoolForm form = (StorageAllocationPoolForm) request.getAttribute("storageAllocationPoolForm"); %>
<h2><bean:message key="storage-allocation-pool.title"/></h2>
<html:form action="/storage/storage-allocation-pool">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.ansiT10Id"/></td><td><html:text property="ansiT10Id" size="40"/></td></tr>
    <tr><td><bean:message key="field.diskManagerId"/></td><td><html:text property="diskManagerId" size="40"/></td></tr>
    <tr><td><bean:message key="field.poolTypeId"/></td><td><html:text property="poolTypeId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
