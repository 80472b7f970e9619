<%-- The system storage capabilities page of /storage/system-storage-capabilities.do: the form SystemStorageCapabilitiesForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.SystemStorageCapabilitiesForm" %>
<% SystemStorageCapabilitiesForm form = (SystemStorageCapabilitiesForm) request.getAttribute("systemStorageCapabilitiesForm"); %>
<h2><bean:message key="system-storage-capabilities.title"/></h2>
<html:form action="/storage/system-storage-capabilities">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.consumableSize"/></td><td><html:text property="consumableSize" size="40"/></td></tr>
    <tr><td><bean:message key="field.functionTypeId"/></td><td><html:text property="functionTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.raidLevel"/></td><td><html:text property="raidLevel" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteStorageCapabilities'"><bean:message key="dispatch.deleteStorageCapabilities"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
