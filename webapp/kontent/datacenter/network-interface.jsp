<%-- A network interface's page of its action (/datacenter/network-interface.do): add (insert, on the parent system and
     NIC, or through a workflow) or edit (update) its name, address, subnetwork, ACL, states and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    pageContext.setAttribute("subnets", tcContext.getDataCenter().findAllSubnetworks());
    pageContext.setAttribute("acls", tcContext.getDataCenter().findAllAcls());
    boolean isNew = location.getObject() == null;
%>
<h2><bean:message key="network-interface.title"/></h2>
<html:form action="/datacenter/network-interface">
  <input type="hidden" name="actionId" value="<%= isNew ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="parentId"/>
  <html:hidden property="nicId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.ipaddress"/></td><td><html:text property="ipaddress" size="20"/></td></tr>
    <tr><td><bean:message key="dc.subnetworkId"/></td><td><html:select property="subnetworkId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="subnets" property="id" labelProperty="name"/>
    </html:select></td></tr>
<% if (isNew) { %>
    <tr><td><bean:message key="dc.defaultGateway"/></td><td><html:text property="defaultGateway" size="20"/></td></tr>
    <tr><td><bean:message key="dc.dcmInteraction"/></td><td><html:checkbox property="dcmInteraction"/></td></tr>
<% } %>
    <tr><td><bean:message key="dc.aclId"/></td><td><html:select property="aclId">
      <html:option value="0"><bean:message key="dc.none"/></html:option>
      <html:options collection="acls" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.managed"/></td><td><html:checkbox property="managed"/></td></tr>
    <tr><td><bean:message key="dc.failed"/></td><td><html:checkbox property="failed"/></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
