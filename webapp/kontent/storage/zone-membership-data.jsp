<%-- The zone membership data page of /storage/zone-membership-data.do: the form ZoneMembershipDataForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.ZoneMembershipDataForm" %>
<% ZoneMembershipDataForm form = (ZoneMembershipDataForm) request.getAttribute("zoneMembershipDataForm"); %>
<h2><bean:message key="zone-membership-data.title"/></h2>
<html:form action="/storage/zone-membership-data">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.connectMemberTypeId"/></td><td><html:text property="connectMemberTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="field.connectMemberValue"/></td><td><html:text property="connectMemberValue" size="40"/></td></tr>
    <tr><td><bean:message key="field.portId"/></td><td><html:text property="portId" size="40"/></td></tr>
    <tr><td><bean:message key="field.portName"/></td><td><html:text property="portName" size="40"/></td></tr>
    <tr><td><bean:message key="field.systemId"/></td><td><html:text property="systemId" size="40"/></td></tr>
    <tr><td><bean:message key="field.zoneId"/></td><td><html:text property="zoneId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteZoneMembershipData'"><bean:message key="dispatch.deleteZoneMembershipData"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
