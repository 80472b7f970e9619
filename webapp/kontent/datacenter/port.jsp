<%-- A server's port moved to a VLAN (/datacenter/port.do, its "vip-form"; action movePortToVlan): the port, server and
     VLAN the form holds. --%>
<%@ include file="/kontent/common/header.jspf" %>
<% pageContext.setAttribute("vlans", tcContext.getDataCenter().findAllVlans()); %>
<h2><bean:message key="port.title"/></h2>
<html:form action="/datacenter/port">
  <input type="hidden" name="action" value="movePortToVlan">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="serverId"/>
  <table class="object">
    <tr><td><bean:message key="dc.port"/></td><td><html:text property="port" size="20"/></td></tr>
    <tr><td><bean:message key="dc.vlanId"/></td><td><html:select property="vlanId">
      <html:options collection="vlans" property="id" labelProperty="vlanNumber"/>
    </html:select></td></tr>
  </table>
  <html:submit><bean:message key="port.movePortToVlan"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
