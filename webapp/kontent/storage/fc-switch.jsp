<%-- The fc switch page of /storage/fc-switch.do: the form FcSwitchForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.FcSwitchForm" %>
<% FcSwitchForm form = (FcSwitchForm) request.getAttribute("fcSwitchForm"); %>
<h2><bean:message key="fc-switch.title"/></h2>
<html:form action="/storage/fc-switch">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.adminDomainId"/></td><td><html:text property="adminDomainId" size="40"/></td></tr>
    <tr><td><bean:message key="field.endPortNumber"/></td><td><html:text property="endPortNumber" size="40"/></td></tr>
    <tr><td><bean:message key="field.startPortNumber"/></td><td><html:text property="startPortNumber" size="40"/></td></tr>
    <tr><td><bean:message key="field.switchDomainId"/></td><td><html:text property="switchDomainId" size="40"/></td></tr>
    <tr><td><bean:message key="field.switchDomainIdDefined"/></td><td><html:checkbox property="switchDomainIdDefined"/></td></tr>
    <tr><td><bean:message key="field.wwn"/></td><td><html:text property="wwn" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
