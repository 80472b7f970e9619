<%-- The monitoring configuration of a group (the object at the node, else groupId) for a device model and monitoring
     application (/datacenter/add-monitor-config-to-group.do): the lists the action fills; show the configurations of
     the chosen model and application, add the association (addAssociation=1) or delete it (delete-association). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="add-monitor-config-to-group.title"/></h2>
<html:form action="/datacenter/add-monitor-config-to-group">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="groupId"/>
  <table class="object">
    <tr><td><bean:message key="dc.deviceModelId"/></td><td><html:select property="deviceModelId">
      <logic:notEmpty name="addMonitorConfigToGroupForm" property="allDeviceModels"><html:optionsCollection property="allDeviceModels" value="id" label="name"/></logic:notEmpty>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.monitorAppId"/></td><td><html:select property="monitorAppId">
      <logic:notEmpty name="addMonitorConfigToGroupForm" property="allMonitorApps"><html:optionsCollection property="allMonitorApps" value="id" label="name"/></logic:notEmpty>
    </html:select></td></tr>
    <tr><td><bean:message key="dc.monitorConfigId"/></td><td><html:select property="monitorConfigId">
      <html:option value="0"><bean:message key="dc.none"/></html:option>
      <logic:notEmpty name="addMonitorConfigToGroupForm" property="allMonitorConfigs"><html:optionsCollection property="allMonitorConfigs" value="monitorConfigId" label="monitorConfigId"/></logic:notEmpty>
    </html:select></td></tr>
  </table>
  <html:submit><bean:message key="dc.show"/></html:submit>
  <button type="submit" name="addAssociation" value="1"><bean:message key="dc.add"/></button>
  <button type="submit" name="actionId" value="delete-association"><bean:message key="dc.delete"/></button>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
