<%-- The IP configuration of a system (/datacenter/ip-system.do, its "ipSystem-form"; dcmObjectId the system): an
     address added (addIPAddress) or removed (removeIPAddress), a routing table applied (applyRoutingTable). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    pageContext.setAttribute("subnets", tcContext.getDataCenter().findAllSubnetworks());
    String dcmObjectId = String.valueOf(session.getAttribute("dcmObjectId"));
%>
<h2><bean:message key="ip-system.title"/></h2>
<h3><bean:message key="ip-system.addIPAddress"/></h3>
<html:form action="/datacenter/ip-system">
  <input type="hidden" name="action" value="addIPAddress">
  <input type="hidden" name="dcmObjectId" value="<%= dcmObjectId %>">
  <table class="object">
    <tr><td><bean:message key="dc.nicId"/></td><td><html:text property="nicId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.subnetworkId"/></td><td><html:select property="destinationSubnetworkId">
      <html:options collection="subnets" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="networkInterfaceName" size="40"/></td></tr>
    <tr><td><bean:message key="dc.ipAddress"/></td><td><html:text property="ipAddress" size="20"/></td></tr>
    <tr><td><bean:message key="dc.defaultGateway"/></td><td><html:text property="defaultGateway" size="20"/></td></tr>
    <tr><td><bean:message key="dc.managed"/></td><td><html:checkbox property="isManaged"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.add"/></html:submit>
</html:form>
<h3><bean:message key="ip-system.removeIPAddress"/></h3>
<html:form action="/datacenter/ip-system">
  <input type="hidden" name="action" value="removeIPAddress">
  <input type="hidden" name="dcmObjectId" value="<%= dcmObjectId %>">
  <table class="object">
    <tr><td><bean:message key="dc.subnetworkId"/></td><td><html:select property="destinationSubnetworkId">
      <html:options collection="subnets" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.ipAddress"/></td><td><html:text property="ipAddress" size="20"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.remove"/></html:submit>
</html:form>
<h3><bean:message key="ip-system.applyRoutingTable"/></h3>
<html:form action="/datacenter/ip-system">
  <input type="hidden" name="action" value="applyRoutingTable">
  <input type="hidden" name="dcmObjectId" value="<%= dcmObjectId %>">
  <table class="object">
    <tr><td><bean:message key="dc.routingTableId"/></td><td><html:text property="routingTableId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.networkInterfaceId"/></td><td><html:text property="networkInterfaceId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.removeExistingRoutes"/></td><td><html:checkbox property="removeExistingRoutes"/></td></tr>
  </table>
  <html:submit><bean:message key="ip-system.apply"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
