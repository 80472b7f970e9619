<%-- A workflow associated with the object at the node (/datacenter/add-workflow-to-device.do): the logical operations
     and the workflows the action lists (those of the chosen operation, else all); show them again, add the chosen
     workflow (add) or remove the one stringId names (delete). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="add-workflow-to-device.title"/></h2>
<html:form action="/datacenter/add-workflow-to-device">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <table class="object">
    <tr><td><bean:message key="dc.requestTypeId"/></td><td><html:select property="requestTypeId">
      <logic:notEmpty name="addWorkflowToDeviceForm" property="requestTypes"><html:optionsCollection property="requestTypes" value="requestDomainId" label="name"/></logic:notEmpty>
    </html:select> <html:submit><bean:message key="dc.show"/></html:submit></td></tr>
    <tr><td><bean:message key="dc.workflowId"/></td><td><html:select property="workflowId">
      <logic:notEmpty name="addWorkflowToDeviceForm" property="workflows"><html:optionsCollection property="workflows" value="id" label="name"/></logic:notEmpty>
    </html:select> <button type="submit" name="add" value="1"><bean:message key="dc.add"/></button></td></tr>
  </table>
</html:form>
<html:form action="/datacenter/add-workflow-to-device">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <input type="hidden" name="delete" value="1">
  <bean:message key="dc.workflowId"/> <html:select property="stringId">
    <logic:notEmpty name="addWorkflowToDeviceForm" property="workflows"><html:optionsCollection property="workflows" value="id" label="name"/></logic:notEmpty>
  </html:select>
  <html:submit><bean:message key="dc.remove"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
