<%-- A reservation request's page of its action (/datacenter/reservation-request.do): add (insert, for the parent
     customer, application or cluster) or edit (update) its type, application, cluster, number of servers and period;
     an existing request's approve, decline and cancel. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    pageContext.setAttribute("applications", tcContext.getDataCenter().findAllApplications());
    pageContext.setAttribute("clusters", tcContext.getDataCenter().findAllClusters());
    boolean isNew = location.getObject() == null;
%>
<h2><bean:message key="reservation-request.title"/></h2>
<html:form action="/datacenter/reservation-request">
  <input type="hidden" name="actionId" value="<%= isNew ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:hidden property="_numOfServersRequired"/>
  <html:hidden property="_startYear"/>
  <html:hidden property="_startMonth"/>
  <html:hidden property="_startDay"/>
  <html:hidden property="_startHour"/>
  <html:hidden property="_startMinute"/>
  <html:hidden property="_startSecond"/>
  <html:hidden property="_endYear"/>
  <html:hidden property="_endMonth"/>
  <html:hidden property="_endDay"/>
  <html:hidden property="_endHour"/>
  <html:hidden property="_endMinute"/>
  <html:hidden property="_endSecond"/>
  <table class="object">
    <tr><td><bean:message key="dc.oaTypeId"/></td><td><html:select property="oaTypeId">
      <html:option value="1"><bean:message key="reservation-request.type-1"/></html:option>
      <html:option value="2"><bean:message key="reservation-request.type-2"/></html:option>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.applicationId"/></td><td><html:select property="applicationID">
      <html:options collection="applications" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.clusterId"/></td><td><html:select property="clusterID">
      <html:option value="0"><bean:message key="dc.none"/></html:option>
      <html:options collection="clusters" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.numOfServersRequired"/></td><td><html:text property="numOfServersRequired" size="10"/></td></tr>
    <%@ include file="/kontent/datacenter/period.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (!isNew) { %>
<p>
<% String[] operations = { "approve", "decline", "cancel" };
   for (int i = 0; i < operations.length; i++) { %>
<html:form action="/datacenter/reservation-request" style="display:inline">
  <input type="hidden" name="actionId" value="<%= operations[i] %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:submit><bean:message key='<%= "reservation-request." + operations[i] %>'/></html:submit>
</html:form>
<% } %>
</p>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
