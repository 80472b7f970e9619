<%-- The configuration drifts found by discovery (/datacenter/change-discovery.do): searched by state and period,
     sorted by device or latest drift; each drifted object's maintenance and rebuild, each drift's ignore, fix and
     drift (actionId, param the object's or the drift's id). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.*,java.util.*" %>
<%
    com.quasavio.kanaha.webui.datacenter.struts.ChangeDiscoveryForm cdForm =
        (com.quasavio.kanaha.webui.datacenter.struts.ChangeDiscoveryForm) request.getAttribute("changeDiscoveryForm");
    String query = contextPath + "/datacenter/change-discovery.do?status=" + cdForm.getStatus() + "&sortby=" + cdForm.getSortby()
        + "&startYear=" + cdForm.getStartYear() + "&startMonth=" + cdForm.getStartMonth() + "&startDay=" + cdForm.getStartDay()
        + "&startHour=" + cdForm.getStartHour() + "&startMinute=" + cdForm.getStartMinute() + "&startSecond=" + cdForm.getStartSecond()
        + "&endYear=" + cdForm.getEndYear() + "&endMonth=" + cdForm.getEndMonth() + "&endDay=" + cdForm.getEndDay()
        + "&endHour=" + cdForm.getEndHour() + "&endMinute=" + cdForm.getEndMinute() + "&endSecond=" + cdForm.getEndSecond();
%>
<h2><bean:message key="change-discovery.title"/></h2>
<html:form action="/datacenter/change-discovery">
  <input type="hidden" name="actionId" value="Search">
  <table class="object">
    <tr><td><bean:message key="dc.status"/></td><td><html:select property="status">
      <html:option value="<%= String.valueOf(DiscoveryState.OPEN.getId()) %>"><bean:message key="change-discovery.open"/></html:option>
      <html:option value="<%= String.valueOf(DiscoveryState.CLOSED.getId()) %>"><bean:message key="change-discovery.closed"/></html:option>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.sortby"/></td><td><html:select property="sortby">
      <html:option value="deviceName"><bean:message key="change-discovery.deviceName"/></html:option>
      <html:option value="latestDrift"><bean:message key="change-discovery.latestDrift"/></html:option>
    </html:select></td></tr>
    <%@ include file="/kontent/datacenter/period.jspf" %>
  </table>
  <html:submit><bean:message key="dc.search"/></html:submit>
</html:form>
<table class="object">
<% for (Iterator i = cdForm.getDcmList().iterator(); i.hasNext();) {
       ConfigDriftList drifts = (ConfigDriftList) i.next();
       DcmObject o = drifts.getDcmObject(); %>
  <tr><td colspan="3"><b><%= location.toHTML(o) %></b>
    <a href="<%= query %>&actionId=maintenance&param=<%= o.getId() %>"><bean:message key="change-discovery.maintenance"/></a>
    <a href="<%= query %>&actionId=rebuild&param=<%= o.getId() %>"><bean:message key="change-discovery.rebuild"/></a></td></tr>
<%     for (Iterator j = drifts.getConfigList().iterator(); j.hasNext();) { ConfigDrift drift = (ConfigDrift) j.next(); %>
  <tr><td><%= JavaScriptHelper.htmlEscape(drift.getObjectType() + " " + drift.getAttributeName()) %></td>
    <td><%= JavaScriptHelper.htmlEscape(String.valueOf(drift.getNewValue())) %></td>
    <td><a href="<%= query %>&actionId=ignore&param=<%= drift.getConfigDriftId() %>"><bean:message key="change-discovery.ignore"/></a>
      <a href="<%= query %>&actionId=fix&param=<%= drift.getConfigDriftId() %>"><bean:message key="change-discovery.fix"/></a>
      <a href="<%= query %>&actionId=drift&param=<%= drift.getConfigDriftId() %>"><bean:message key="change-discovery.drift"/></a></td></tr>
<%     }
   } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
