<%-- The security protocols page of the security-protocols action (/datacenter/security-protocols.do): add (insert) or edit (update) it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="security-protocols.title"/></h2>
<html:form action="/datacenter/security-protocols">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.domain"/></td><td><html:text property="domain" size="40"/></td></tr>
    <tr><td><bean:message key="dc.context"/></td><td><html:text property="context" size="40"/></td></tr>
    <tr><td><bean:message key="dc.port"/></td><td><html:text property="port" size="10"/></td></tr>
    <tr><td><bean:message key="dc.otherTypeDescription"/></td><td><html:text property="otherTypeDescription" size="40"/></td></tr>
    <tr><td><bean:message key="dc.protocolTypeId"/></td><td><html:text property="protocolTypeId" size="40"/></td></tr>
    <tr><td><bean:message key="dc.authentication"/></td><td><html:checkbox property="authentication"/></td></tr>
    <tr><td><bean:message key="dc.managedSystemId"/></td><td><html:text property="managedSystemId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.cardPortId"/></td><td><html:text property="cardPortId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.host"/></td><td><html:checkbox property="host"/></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
