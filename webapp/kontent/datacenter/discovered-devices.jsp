<%-- The discoveries that have a discovery workflow (/datacenter/discovered-devices.do, its "form"): one chosen and run
     (run-discovery). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="discovered-devices.title"/></h2>
<html:form action="/datacenter/discovered-devices">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <input type="hidden" name="actionId" value="run-discovery">
  <table class="object">
    <tr><td><bean:message key="dc.discoveryId"/></td><td><html:select property="discoveryId">
      <html:option value="0"><bean:message key="dc.none"/></html:option>
      <logic:notEmpty name="discoveredDevicesForm" property="allDiscovery"><html:optionsCollection property="allDiscovery" value="discoveryId" label="name"/></logic:notEmpty>
    </html:select></td></tr>
  </table>
  <html:submit><bean:message key="discovered-devices.run-discovery"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
