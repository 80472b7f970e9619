<%-- The data warehouse reports (/datacenter/dwh-report-property.do, its "form"): the workflow, cluster, pool,
     maintenance and customer report URLs of report.properties, when all are set. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    com.quasavio.kanaha.webui.datacenter.struts.DWHReportPropertyForm reportForm =
        (com.quasavio.kanaha.webui.datacenter.struts.DWHReportPropertyForm) request.getAttribute("dwhReportPropertyForm");
    String[] reports = { "workflow", "cluster", "pool", "maintenance", "customer" };
%>
<h2><bean:message key="dwh-report-property.title"/></h2>
<% if (reportForm.isValidReport() && reportForm.getReportUrls() != null) { %>
<ul>
<% for (int i = 0; i < reports.length && i < reportForm.getReportUrls().size(); i++) { %>
  <li><a href="<%= JavaScriptHelper.htmlEscape(String.valueOf(reportForm.getReportUrls().get(i))) %>"><bean:message key='<%= "dwh-report-property." + reports[i] %>'/></a></li>
<% } %>
</ul>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
