<%-- The fc adapter page of /storage/fc-adapter.do: the form FcAdapterForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.FcAdapterForm" %>
<% FcAdapterForm form = (FcAdapterForm) request.getAttribute("fcAdapterForm"); %>
<h2><bean:message key="fc-adapter.title"/></h2>
<html:form action="/storage/fc-adapter">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.HBAName"/></td><td><html:text property="HBAName" size="40"/></td></tr>
    <tr><td><bean:message key="field.connectedInterfaceCard"/></td><td><html:text property="connectedInterfaceCard" size="40"/></td></tr>
    <tr><td><bean:message key="field.connectedPermanentAddress"/></td><td><html:text property="connectedPermanentAddress" size="40"/></td></tr>
    <tr><td><bean:message key="field.connectedPortId"/></td><td><html:text property="connectedPortId" size="40"/></td></tr>
    <tr><td><bean:message key="field.connectedPortNumber"/></td><td><html:text property="connectedPortNumber" size="40"/></td></tr>
    <tr><td><bean:message key="field.connectedPortSpeed"/></td><td><html:text property="connectedPortSpeed" size="40"/></td></tr>
    <tr><td><bean:message key="field.connectedPortType"/></td><td><html:text property="connectedPortType" size="40"/></td></tr>
    <tr><td><bean:message key="field.connectedSystemId"/></td><td><html:text property="connectedSystemId" size="40"/></td></tr>
    <tr><td><bean:message key="field.groupName"/></td><td><html:text property="groupName" size="40"/></td></tr>
    <tr><td><bean:message key="field.interfaceCardId"/></td><td><html:text property="interfaceCardId" size="40"/></td></tr>
    <tr><td><bean:message key="field.interfaceCardPortId"/></td><td><html:text property="interfaceCardPortId" size="40"/></td></tr>
    <tr><td><bean:message key="field.interfaceCardPortNumber"/></td><td><html:text property="interfaceCardPortNumber" size="40"/></td></tr>
    <tr><td><bean:message key="field.interfaceCardPortType"/></td><td><html:text property="interfaceCardPortType" size="40"/></td></tr>
    <tr><td><bean:message key="field.linkTechnology"/></td><td><html:text property="linkTechnology" size="40"/></td></tr>
    <tr><td><bean:message key="field.pepId"/></td><td><html:text property="pepId" size="40"/></td></tr>
    <tr><td><bean:message key="field.permanentAddress"/></td><td><html:text property="permanentAddress" size="40"/></td></tr>
    <tr><td><bean:message key="field.speed"/></td><td><html:text property="speed" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteFcAdapter'"><bean:message key="dispatch.deleteFcAdapter"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
