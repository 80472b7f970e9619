<%-- The monitoring of the resource at the node (/datacenter/manage-resource-monitoring.do, its "form"): a monitoring
     application and one of its configurations for the resource's device model; monitoring configured, removed,
     started or stopped (actionId configure-, remove-, start-, stop-monitoring). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="manage-resource-monitoring.title"/></h2>
<html:form action="/datacenter/manage-resource-monitoring">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="resourceId"/>
  <html:hidden property="deviceModelId"/>
  <table class="object">
    <tr><td><bean:message key="dc.monitorAppId"/></td><td><html:select property="monitorAppId">
      <logic:notEmpty name="manageResourceMonitoringForm" property="allMonitorApps"><html:optionsCollection property="allMonitorApps" value="id" label="name"/></logic:notEmpty>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.monitorConfigId"/></td><td><html:select property="monitorConfigId">
      <html:option value="0"><bean:message key="dc.none"/></html:option>
      <logic:notEmpty name="manageResourceMonitoringForm" property="allMonitorConfigs"><html:optionsCollection property="allMonitorConfigs" value="monitorConfigId" label="monitorConfigId"/></logic:notEmpty>
    </html:select></td></tr>
  </table>
  <html:submit><bean:message key="dc.show"/></html:submit>
<% String[] operations = { "configure-monitoring", "remove-monitoring", "start-monitoring", "stop-monitoring" };
   for (int i = 0; i < operations.length; i++) { %>
  <button type="submit" name="actionId" value="<%= operations[i] %>"><bean:message key='<%= "manage-resource-monitoring." + operations[i] %>'/></button>
<% } %>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
