<%-- The reservation request parameter page of the reservation-request-parameter action (/datacenter/reservation-request-parameter.do): add (insert) or edit (update) it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="reservation-request-parameter.title"/></h2>
<html:form action="/datacenter/reservation-request-parameter">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.parameterValue"/></td><td><html:text property="parameterValue" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
