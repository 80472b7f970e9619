<%-- The volume manager page of /storage/volume-manager.do: the form VolumeManagerForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.VolumeManagerForm" %>
<% VolumeManagerForm form = (VolumeManagerForm) request.getAttribute("volumeManagerForm"); %>
<h2><bean:message key="volume-manager.title"/></h2>
<html:form action="/storage/volume-manager">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.manageRemote"/></td><td><html:checkbox property="manageRemote"/></td></tr>
    <tr><td><bean:message key="field.serverId"/></td><td><html:text property="serverId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
