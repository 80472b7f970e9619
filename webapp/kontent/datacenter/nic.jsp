<%-- A NIC's page of its action (/datacenter/nic.do): add (insert, on the parent system) or edit (update; also shown
     from its switch port by editSwitchPort) its name, MAC address, group, states, switch port and locale. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    pageContext.setAttribute("switches", tcContext.getDataCenter().findAllSwitches());
    pageContext.setAttribute("vlans", tcContext.getDataCenter().findAllVlans());
%>
<h2><bean:message key="nic.title"/></h2>
<html:form action="/datacenter/nic">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="parentId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="dc.macaddress"/></td><td><html:text property="macaddress" size="20"/></td></tr>
    <tr><td><bean:message key="dc.resourceGroup"/></td><td><html:text property="resourceGroup" size="40"/></td></tr>
    <tr><td><bean:message key="dc.managed"/></td><td><html:checkbox property="managed"/></td></tr>
    <tr><td><bean:message key="dc.netbootEnabled"/></td><td><html:checkbox property="netbootEnabled"/></td></tr>
    <tr><td><bean:message key="dc.failed"/></td><td><html:checkbox property="failed"/></td></tr>
    <tr><td><bean:message key="dc.switchId"/></td><td><html:select property="switchId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="switches" property="id" labelProperty="name"/>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.portModule"/></td><td><html:text property="portModule" size="20"/></td></tr>
    <tr><td><bean:message key="dc.portNumber"/></td><td><html:text property="portNumber" size="10"/></td></tr>
    <tr><td><bean:message key="dc.vlanId"/></td><td><html:select property="vlanId">
      <html:option value="-1"><bean:message key="dc.none"/></html:option>
      <html:options collection="vlans" property="id" labelProperty="vlanNumber"/>
    </html:select></td></tr>
    <%@ include file="/kontent/datacenter/locale.jspf" %>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
