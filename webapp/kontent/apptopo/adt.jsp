<%-- A new application deployment template (/apptopo/adt.do, add): its name, logical deployment template
     and network topology template; save creates it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AdtForm" %>
<% AdtForm form = (AdtForm) request.getAttribute("adtForm");
   pageContext.setAttribute("ldts", form.getLdtList() == null ? new java.util.ArrayList() : form.getLdtList());
   pageContext.setAttribute("ntts", form.getNttList() == null ? new java.util.ArrayList() : form.getNttList()); %>
<h2><bean:message key="adt.title"/></h2>
<html:form action="/apptopo/adt" method="post">
  <input type="hidden" name="actionId" value="save">
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()) %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.ldtId"/></td><td><html:select property="ldtId"><html:options collection="ldts" property="id" labelProperty="name"/></html:select></td></tr>
    <tr><td><bean:message key="field.nttId"/></td><td><html:select property="nttId"><html:options collection="ntts" property="id" labelProperty="name"/></html:select></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
