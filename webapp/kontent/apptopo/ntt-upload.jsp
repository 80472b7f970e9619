<%-- The network topology template upload (/apptopo/ntt-upload.do, upload): an NTT file and the data centre
     fragments it goes with; save imports it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.NTTUploadForm" %>
<% NTTUploadForm form = (NTTUploadForm) request.getAttribute("nTTUploadForm"); %>
<h2><bean:message key="ntt-upload.title"/></h2>
<html:form action="/apptopo/ntt-upload" method="post" enctype="multipart/form-data">
  <input type="hidden" name="actionId" value="save">
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()) %>">
  <bean:message key="upload.file"/> <html:file property="file"/>
  <table class="object">
<% for (int n = 0; form.getAllDcfs() != null && n < form.getAllDcfs().size(); n++) { Object dcf = form.getAllDcfs().get(n); %>
    <tr><td><input type="checkbox" name="selectedDcfIds" value="<%= org.apache.commons.beanutils.PropertyUtils.getProperty(dcf, "id") %>"></td>
        <td><%= JavaScriptHelper.htmlEscape(String.valueOf(org.apache.commons.beanutils.PropertyUtils.getProperty(dcf, "name"))) %></td></tr>
<% } %>
  </table>
  <html:submit><bean:message key="upload.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
