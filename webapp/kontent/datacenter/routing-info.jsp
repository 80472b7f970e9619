<%-- A routing entry's page of the routing action (/datacenter/routing-info.do): add (insert, for the parent object)
     or edit (update) its subnetwork and gateway. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="routing-info.title"/></h2>
<html:form action="/datacenter/routing-info">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <table class="object">
    <tr><td><bean:message key="dc.subnetworkId"/></td><td><html:select property="subnetworkId">
      <logic:notEmpty name="routingInfoForm" property="subnetworks"><html:optionsCollection property="subnetworks" value="id" label="name"/></logic:notEmpty>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.gateway"/></td><td><html:text property="gateway" size="20"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
