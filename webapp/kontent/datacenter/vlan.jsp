<%-- A VLAN's page of the VLAN action (/datacenter/vlan.do): add (insert, under a subnetwork or switch fabric) or
     edit (update) its name, number, subnetwork and switch fabric. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    pageContext.setAttribute("subnets", tcContext.getDataCenter().findAllSubnetworks());
    pageContext.setAttribute("fabrics", tcContext.getDataCenter().findAllSwitchFabrics());
%>
<h2><bean:message key="vlan.title"/></h2>
<html:form action="/datacenter/vlan">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.vlanNumber"/></td><td><html:text property="vlanNumber" size="10"/></td></tr>
    <tr><td><bean:message key="dc.subnetworkId"/></td><td><html:select property="subnetID">
      <html:options collection="subnets" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.switchFabricId"/></td><td><html:select property="parentId">
      <html:options collection="fabrics" property="id" labelProperty="name"/>
    </html:select></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
