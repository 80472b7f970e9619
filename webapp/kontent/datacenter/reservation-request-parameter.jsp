<%-- A reservation request parameter's page of its action (/datacenter/reservation-request-parameter.do): edit (update)
     the value of the parameter the form's id names. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="reservation-request-parameter.title"/></h2>
<html:form action="/datacenter/reservation-request-parameter">
  <input type="hidden" name="actionId" value="update">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.parameterValue"/></td><td><html:text property="parameterValue" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
