<%-- The ntt upload page of /apptopo/ntt-upload.do: the form NTTUploadForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.NTTUploadForm" %>
<% NTTUploadForm form = (NTTUploadForm) request.getAttribute("nTTUploadForm"); %>
<h2><bean:message key="ntt-upload.title"/></h2>
<html:form action="/apptopo/ntt-upload">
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
<h3><bean:message key="field.allDcfs"/></h3>
<table class="object">
<% if (form.getAllDcfs() != null) for (java.util.Iterator i = form.getAllDcfs().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
