<%-- The volume container page of /storage/volume-container.do: the form VolumeContainerForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.VolumeContainerForm" %>
<% VolumeContainerForm form = (VolumeContainerForm) request.getAttribute("volumeContainerForm"); %>
<h2><bean:message key="volume-container.title"/></h2>
<html:form action="/storage/volume-container">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.accessServerId"/></td><td><html:text property="accessServerId" size="40"/></td></tr>
    <tr><td><bean:message key="field.serverId"/></td><td><html:text property="serverId" size="40"/></td></tr>
    <tr><td><bean:message key="field.volumeManagerId"/></td><td><html:text property="volumeManagerId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
  <html:submit onclick="this.form.actionId.value='addServerAcces'"><bean:message key="dispatch.addServerAcces"/></html:submit>
  <html:submit onclick="this.form.actionId.value='removeServerAcces'"><bean:message key="dispatch.removeServerAcces"/></html:submit>
</html:form>
<h3><bean:message key="field.accessServers"/></h3>
<table class="object">
<% if (form.getAccessServers() != null) for (java.util.Iterator i = form.getAccessServers().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
