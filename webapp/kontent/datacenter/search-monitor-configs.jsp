<%-- The monitoring configurations search (/datacenter/search-monitor-configs.do): by device model and monitoring
     application (-1 for any), searched (search=true); the configurations found. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.*,java.util.*" %>
<%
    pageContext.setAttribute("deviceModels", tcContext.getDataCenter().findAllDeviceModels());
    pageContext.setAttribute("monitorApps", tcContext.getDataCenter().findAllMonitoringApplications());
    com.quasavio.kanaha.webui.datacenter.struts.SearchMonitorConfigsForm searchForm =
        (com.quasavio.kanaha.webui.datacenter.struts.SearchMonitorConfigsForm) request.getAttribute("searchMonitorConfigsForm");
%>
<h2><bean:message key="search-monitor-configs.title"/></h2>
<html:form action="/datacenter/search-monitor-configs">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <input type="hidden" name="search" value="true">
  <table class="object">
    <tr><td><bean:message key="dc.deviceModelId"/></td><td><html:select property="deviceModelId">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="deviceModels" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.monitorAppId"/></td><td><html:select property="monitorAppId">
      <html:option value="-1"><bean:message key="dc.any"/></html:option>
      <html:options collection="monitorApps" property="id" labelProperty="name"/>
    </html:select></td></tr>
  </table>
  <html:submit><bean:message key="dc.search"/></html:submit>
</html:form>
<% if (searchForm.getAllMonitorConfigs() != null) { %>
<table class="object">
<% for (Iterator i = searchForm.getAllMonitorConfigs().iterator(); i.hasNext();) { MonitoringConfiguration mc = (MonitoringConfiguration) i.next(); %>
  <tr><td><%= location.toHTML(mc) %></td><td><%= JavaScriptHelper.htmlEscape(String.valueOf(mc.getDescription())) %></td></tr>
<% } %>
</table>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
