<%-- The all in one page of /apptopo/all-in-one.do: the form AllInOneForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<% AllInOneForm form = (AllInOneForm) request.getAttribute("apptopoAllInOneForm"); %>
<h2><bean:message key="all-in-one.title"/></h2>
<html:form action="/apptopo/all-in-one">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.adtId"/></td><td><html:text property="adtId" size="40"/></td></tr>
    <tr><td><bean:message key="field.dcfId"/></td><td><html:text property="dcfId" size="40"/></td></tr>
    <tr><td><bean:message key="field.deployNow"/></td><td><html:checkbox property="deployNow"/></td></tr>
    <tr><td><bean:message key="field.dpXml"/></td><td><html:text property="dpXml" size="40"/></td></tr>
    <tr><td><bean:message key="field.lasId"/></td><td><html:text property="lasId" size="40"/></td></tr>
    <tr><td><bean:message key="field.lasPictureId"/></td><td><html:text property="lasPictureId" size="40"/></td></tr>
    <tr><td><bean:message key="field.wizard"/></td><td><html:checkbox property="wizard"/></td></tr>
    <tr><td><bean:message key="field.wizardPath"/></td><td><html:text property="wizardPath" size="40"/></td></tr>
    <tr><td><bean:message key="field.wizardStep"/></td><td><html:text property="wizardStep" size="40"/></td></tr>
    <tr><td><bean:message key="field.wizardUpdated"/></td><td><html:checkbox property="wizardUpdated"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='deploy'"><bean:message key="dispatch.deploy"/></html:submit>
  <html:submit onclick="this.form.actionId.value='apptopo'"><bean:message key="dispatch.apptopo"/></html:submit>
  <html:submit onclick="this.form.actionId.value='step0'"><bean:message key="dispatch.step0"/></html:submit>
  <html:submit onclick="this.form.actionId.value='step1'"><bean:message key="dispatch.step1"/></html:submit>
  <html:submit onclick="this.form.actionId.value='step2'"><bean:message key="dispatch.step2"/></html:submit>
  <html:submit onclick="this.form.actionId.value='step3'"><bean:message key="dispatch.step3"/></html:submit>
  <html:submit onclick="this.form.actionId.value='step4'"><bean:message key="dispatch.step4"/></html:submit>
  <html:submit onclick="this.form.actionId.value='step5'"><bean:message key="dispatch.step5"/></html:submit>
  <html:submit onclick="this.form.actionId.value='step6'"><bean:message key="dispatch.step6"/></html:submit>
  <html:submit onclick="this.form.actionId.value='step7'"><bean:message key="dispatch.step7"/></html:submit>
</html:form>
<h3><bean:message key="field.adtList"/></h3>
<table class="object">
<% if (form.getAdtList() != null) for (java.util.Iterator i = java.util.Arrays.asList(form.getAdtList()).iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.dcfList"/></h3>
<table class="object">
<% if (form.getDcfList() != null) for (java.util.Iterator i = form.getDcfList().iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.hostedModuleOptions"/></h3>
<table class="object">
<% if (form.getHostedModuleOptions() != null) for (java.util.Iterator i = java.util.Arrays.asList(form.getHostedModuleOptions()).iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.lasList"/></h3>
<table class="object">
<% if (form.getLasList() != null) for (java.util.Iterator i = java.util.Arrays.asList(form.getLasList()).iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<h3><bean:message key="field.parameterizableNodes"/></h3>
<table class="object">
<% if (form.getParameterizableNodes() != null) for (java.util.Iterator i = java.util.Arrays.asList(form.getParameterizableNodes()).iterator(); i.hasNext();) { Object item = i.next(); %>
  <tr><td><%= tcContext.getDataSource(item) == null ? JavaScriptHelper.htmlEscape(String.valueOf(item)) : location.toHTML(item) %></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
