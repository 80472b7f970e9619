<%-- The switch port page of the switch-port action (/datacenter/switch-port.do): add (insert) or edit (update) it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="switch-port.title"/></h2>
<html:form action="/datacenter/switch-port">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.portNumber"/></td><td><html:text property="portNumber" size="10"/></td></tr>
    <tr><td><bean:message key="dc.portModule"/></td><td><html:text property="portModule" size="40"/></td></tr>
    <tr><td><bean:message key="dc.vlanId"/></td><td><html:text property="vlanId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.layer1InterfaceType"/></td><td><html:text property="layer1InterfaceType" size="10"/></td></tr>
    <tr><td><bean:message key="dc.switchEndpointModeTypeId"/></td><td><html:text property="switchEndpointModeTypeId" size="10"/></td></tr>
    <tr><td><bean:message key="dc.switchEndpointEncapsulationTypeId"/></td><td><html:text property="switchEndpointEncapsulationTypeId" size="10"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
