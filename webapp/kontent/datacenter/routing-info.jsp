<%-- The routing info page of the routing-info action (/datacenter/routing-info.do): add (insert) or edit (update) it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="routing-info.title"/></h2>
<html:form action="/datacenter/routing-info">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.gateway"/></td><td><html:text property="gateway" size="40"/></td></tr>
    <tr><td><bean:message key="dc.subnetworkId"/></td><td><html:text property="subnetworkId" size="10"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
