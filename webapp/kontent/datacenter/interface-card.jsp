<%-- An interface card's page of its action (/datacenter/interface-card.do): add (insert, on the parent system) or
     edit (update) its name and locale; a port added to an existing card (insertInterfaceCardPort). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="interface-card.title"/></h2>
<html:form action="/datacenter/interface-card">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="parentId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="interfaceCardName" size="40"/></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (location.getObject() instanceof com.quasavio.kanaha.datacentermodel.InterfaceCard) { %>
<h3><bean:message key="interface-card.port"/></h3>
<html:form action="/datacenter/interface-card">
  <input type="hidden" name="actionId" value="insertInterfaceCardPort">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <input type="hidden" name="id" value="<%= ((com.quasavio.kanaha.datacentermodel.InterfaceCard) location.getObject()).getInterfaceCardId() %>">
  <table class="object">
    <tr><td><bean:message key="dc.portNumber"/></td><td><html:text property="interfaceCardPortNumber" size="10"/></td></tr>
    <tr><td><bean:message key="dc.portType"/></td><td><html:text property="interfaceCardPortType" size="10"/></td></tr>
    <tr><td><bean:message key="dc.speed"/></td><td><html:text property="speed" size="10"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.add"/></html:submit>
</html:form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
