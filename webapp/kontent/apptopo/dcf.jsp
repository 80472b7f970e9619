<%-- The dcf page of /apptopo/dcf.do: the form DcfForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.DcfForm" %>
<% DcfForm form = (DcfForm) request.getAttribute("DcfForm"); %>
<h2><bean:message key="dcf.title"/></h2>
<html:form action="/apptopo/dcf">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.objectToBeAddedId"/></td><td><html:text property="objectToBeAddedId" size="40"/></td></tr>
    <tr><td><bean:message key="field.objectToBeAddedType"/></td><td><html:text property="objectToBeAddedType" size="40"/></td></tr>
    <tr><td><bean:message key="field.selectedDcf"/></td><td><html:text property="selectedDcf" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='delete'"><bean:message key="dispatch.delete"/></html:submit>
  <html:submit onclick="this.form.actionId.value='addDcmObjectToDcf'"><bean:message key="dispatch.addDcmObjectToDcf"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deleteDcm'"><bean:message key="dispatch.deleteDcm"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
