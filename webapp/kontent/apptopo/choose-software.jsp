<%-- The choose software page of /choose-software.do: the form ChooseSoftwareForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.ChooseSoftwareForm" %>
<% ChooseSoftwareForm form = (ChooseSoftwareForm) request.getAttribute("chooseSoftwareForm"); %>
<h2><bean:message key="choose-software.title"/></h2>
<html:form action="/choose-software">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.softwareId"/></td><td><html:text property="softwareId" size="40"/></td></tr>
    <tr><td><bean:message key="field.type"/></td><td><html:text property="type" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='init'"><bean:message key="dispatch.init"/></html:submit>
  <html:submit onclick="this.form.actionId.value='chooseType'"><bean:message key="dispatch.chooseType"/></html:submit>
</html:form>
<h3><bean:message key="field.availableSoftwares"/></h3>
<table class="object">
<% if (form.getAvailableSoftwares() != null) for (java.util.Iterator i = form.getAvailableSoftwares().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
