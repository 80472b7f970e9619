<%-- The reservation requests of the customer, application or cluster at the node, or of all
     (/datacenter/reservation-search.do): by status and period; the requests found (session reservationSearchResult). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.*,java.util.*" %>
<%
    pageContext.setAttribute("statuses", OAStatus.getAll(request.getLocale()));
    Collection reservations = (Collection) session.getAttribute("reservationSearchResult");
%>
<h2><bean:message key="reservation-search.title"/></h2>
<html:form action="/datacenter/reservation-search">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.status"/></td><td><html:select property="status">
      <html:options collection="statuses" property="id" labelProperty="description"/>
    </html:select></td></tr>
    <%@ include file="/kontent/datacenter/period.jspf" %>
  </table>
  <html:submit><bean:message key="dc.search"/></html:submit>
</html:form>
<% if (reservations != null) { %>
<table class="object">
<% for (Iterator i = reservations.iterator(); i.hasNext();) { OAInstance r = (OAInstance) i.next(); %>
  <tr><td><%= location.toHTML(r) %></td><td><%= r.getStartDatetime() %></td><td><%= r.getEndDatetime() %></td>
    <td><%= JavaScriptHelper.htmlEscape(String.valueOf(r.getCreatedByUser())) %></td></tr>
<% } %>
</table>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
