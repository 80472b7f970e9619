<%-- The recommendations search of the object at the node, or of all (/datacenter/advance-search.do): a status and a
     period; the result the action keeps in the session (recommendationSearchResult). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.datacentermodel.Recommendation,java.util.*" %>
<%
    String[] statuses = { "inprogress", "waitingApproval", "canceled", "deployed", "deployedWithFailure", "obsolete", "all" };
    Collection recommendations = (Collection) session.getAttribute("recommendationSearchResult");
%>
<h2><bean:message key="advance-search.title"/></h2>
<html:form action="/datacenter/advance-search">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.status"/></td><td><html:select property="status">
<% for (int i = 0; i < statuses.length; i++) { %>
      <html:option value="<%= statuses[i] %>"><bean:message key='<%= "advance-search.status." + statuses[i] %>'/></html:option>
<% } %>
    </html:select></td></tr>
    <%@ include file="/kontent/datacenter/period.jspf" %>
  </table>
  <html:submit><bean:message key="dc.search"/></html:submit>
</html:form>
<% if (recommendations != null) { %>
<table class="object">
  <tr><th><bean:message key="object.id"/></th><th><bean:message key="object.description"/></th><th><bean:message key="dc.clusterId"/></th>
    <th><bean:message key="dc.numberOfServers"/></th><th><bean:message key="object.status"/></th><th><bean:message key="dc.creationTime"/></th></tr>
<% for (Iterator i = recommendations.iterator(); i.hasNext();) { Recommendation r = (Recommendation) i.next(); %>
  <tr><td><%= r.getId() %></td><td><%= JavaScriptHelper.htmlEscape(String.valueOf(r.getDescription())) %></td><td><%= r.getClusterId() %></td>
    <td><%= r.getNumberOfServers() %></td><td><%= r.getStatus() %></td><td><%= r.getCreationTime() %></td></tr>
<% } %>
</table>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
