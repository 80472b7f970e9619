<%-- The application topology upload (/apptopo/upload.do, upload): a logical application structure
     (module), logical deployment template (ldt) or network topology template (ntt) file; save imports it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="upload.title"/></h2>
<html:form action="/apptopo/upload" method="post" enctype="multipart/form-data">
  <input type="hidden" name="actionId" value="save">
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()) %>">
  <bean:message key="upload.file"/> <html:file property="file"/>
  <html:submit><bean:message key="upload.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
