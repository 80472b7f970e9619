<%-- The upload page of /apptopo/upload.do: the form UploadForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.UploadForm" %>
<% UploadForm form = (UploadForm) request.getAttribute("uploadForm"); %>
<h2><bean:message key="upload.title"/></h2>
<html:form action="/apptopo/upload">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='save'"><bean:message key="dispatch.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='upload'"><bean:message key="dispatch.upload"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
