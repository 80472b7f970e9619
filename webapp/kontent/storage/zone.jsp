<%-- The zone page of /storage/zone.do: the form ZoneForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.ZoneForm" %>
<% ZoneForm form = (ZoneForm) request.getAttribute("zoneForm"); %>
<h2><bean:message key="zone.title"/></h2>
<html:form action="/storage/zone">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.zoneSetId"/></td><td><html:text property="zoneSetId" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteZone'"><bean:message key="dispatch.deleteZone"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
