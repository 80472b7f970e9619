<%-- The san admin domain page of /storage/san-admin-domain.do: the form SanAdminDomainForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.storage.struts.SanAdminDomainForm" %>
<% SanAdminDomainForm form = (SanAdminDomainForm) request.getAttribute("sanAdminDomainForm"); %>
<h2><bean:message key="san-admin-domain.title"/></h2>
<html:form action="/storage/san-admin-domain">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.sanId"/></td><td><html:text property="sanId" size="40"/></td></tr>
    <tr><td><bean:message key="field.wwn"/></td><td><html:text property="wwn" size="40"/></td></tr>
    <tr><td><bean:message key="field.zoneSetName"/></td><td><html:text property="zoneSetName" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
