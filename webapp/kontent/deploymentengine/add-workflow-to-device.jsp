<%-- A device's workflows (/deploymentengine/add-workflow-to-device.do on the device's node): the logical
     operation the workflow list is filtered by (ldoName, "all"), the workflows to add (addWorkflow) and the
     device's workflow associations to remove (removeWorkflow). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.deploymentengine.struts.AddWorkflowToDeviceForm" %>
<% AddWorkflowToDeviceForm form = (AddWorkflowToDeviceForm) request.getAttribute("deploymentengineAddWorkflowToDeviceForm");
   String nodeId = location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()); %>
<h2><bean:message key="add-workflow-to-device.title"/><%= location.getObject() == null ? "" : ": " + location.toHTML(location.getObject()) %></h2>
<form method="post" action="<%= contextPath %>/deploymentengine/add-workflow-to-device.do">
  <input type="hidden" name="actionId" value="workflows">
  <input type="hidden" name="nodeId" value="<%= nodeId %>">
  <bean:message key="field.ldoName"/> <select name="ldoName" onchange="this.form.submit()">
    <option value="all"><bean:message key="search-deployment-request.all"/></option>
<% Object[] operations = form.getLogicDevices() == null ? new Object[0] : form.getLogicDevices();
   for (int i = 0; i < operations.length; i++) { String name = tcContext.getDataSource(operations[i]).getName(operations[i]); %>
    <option value="<%= JavaScriptHelper.htmlEscape(name) %>"<%= name.equals(form.getLdoName()) ? " selected" : "" %>><%= JavaScriptHelper.htmlEscape(name) %></option>
<% } %>
  </select>
</form>
<form method="post" action="<%= contextPath %>/deploymentengine/add-workflow-to-device.do">
  <input type="hidden" name="actionId" value="addWorkflow">
  <input type="hidden" name="nodeId" value="<%= nodeId %>">
  <bean:message key="field.workflowName"/> <select name="workflowName">
<% Object[] workflows = form.getWorkflows() == null ? new Object[0] : form.getWorkflows();
   for (int i = 0; i < workflows.length; i++) { String name = tcContext.getDataSource(workflows[i]).getName(workflows[i]); %>
    <option value="<%= JavaScriptHelper.htmlEscape(name) %>"><%= JavaScriptHelper.htmlEscape(name) %></option>
<% } %>
  </select>
  <input type="submit" value="<bean:message key="dispatch.addWorkflow"/>">
</form>
<h3><bean:message key="field.associations"/></h3>
<table class="object">
<% Object[] associations = form.getAssociations() == null ? new Object[0] : form.getAssociations();
   for (int i = 0; i < associations.length; i++) { String name = tcContext.getDataSource(associations[i]).getName(associations[i]); %>
  <tr><td><%= JavaScriptHelper.htmlEscape(name) %></td>
      <td><a href="<%= contextPath %>/deploymentengine/add-workflow-to-device.do?actionId=removeWorkflow&amp;nodeId=<%= nodeId %>&amp;workflowName=<%= java.net.URLEncoder.encode(name, "UTF-8") %>"><bean:message key="dispatch.removeWorkflow"/></a></td></tr>
<% } %>
</table>
<%@ include file="/kontent/common/footer.jspf" %>
