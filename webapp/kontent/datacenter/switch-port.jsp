<%-- A switch port's page of its action (/datacenter/switch-port.do): add (insert, on the parent switch) or edit (update)
     its module, number, VLAN, interface type and endpoint mode and encapsulation; an existing port's trunk VLANs
     (addVlan, removeVlan). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    com.quasavio.kanaha.webui.datacenter.struts.SwitchPortForm switchPortForm =
        (com.quasavio.kanaha.webui.datacenter.struts.SwitchPortForm) request.getAttribute("switchPortForm");
%>
<h2><bean:message key="switch-port.title"/></h2>
<html:form action="/datacenter/switch-port">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.portModule"/></td><td><html:text property="portModule" size="20"/></td></tr>
    <tr><td><bean:message key="dc.portNumber"/></td><td><html:text property="portNumber" size="10"/></td></tr>
    <%@ include file="/kontent/datacenter/switch-port-vlans.jspf" %>
    <tr><td><bean:message key="dc.layer1InterfaceType"/></td><td><html:select property="layer1InterfaceType">
      <logic:notEmpty name="switchPortForm" property="interfaceTypes"><html:optionsCollection property="interfaceTypes" value="id" label="name"/></logic:notEmpty>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.switchEndpointModeTypeId"/></td><td><html:select property="switchEndpointModeTypeId">
      <logic:notEmpty name="switchPortForm" property="switchEndpointModeTypes"><html:optionsCollection property="switchEndpointModeTypes" value="id" label="name"/></logic:notEmpty>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.switchEndpointEncapsulationTypeId"/></td><td><html:select property="switchEndpointEncapsulationTypeId">
      <logic:notEmpty name="switchPortForm" property="switchEndpointEncapsulationTypes"><html:optionsCollection property="switchEndpointEncapsulationTypes" value="id" label="name"/></logic:notEmpty>
    </html:select></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (!switchPortForm.isNew()) { %>
<html:form action="/datacenter/switch-port">
  <input type="hidden" name="actionId" value="addVlan">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:submit><bean:message key="switch-port.addVlan"/></html:submit>
</html:form>
<html:form action="/datacenter/switch-port">
  <input type="hidden" name="actionId" value="removeVlan">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object"><%@ include file="/kontent/datacenter/switch-port-vlans.jspf" %></table>
  <html:submit><bean:message key="switch-port.removeVlan"/></html:submit>
</html:form>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
