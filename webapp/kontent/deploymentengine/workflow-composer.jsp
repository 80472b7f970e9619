<%-- The workflow composer page of /deploymentengine/workflow-composer.do: the form WorkflowComposerForm, its add and edit methods show it, insert or update saves it. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.deploymentengine.struts.WorkflowComposerForm" %>
<% WorkflowComposerForm form = (WorkflowComposerForm) request.getAttribute("workflowComposerForm"); %>
<h2><bean:message key="workflow-composer.title"/></h2>
<html:form action="/deploymentengine/workflow-composer">
  <input type="hidden" name="actionId" value="<%= form.isNew() ? "insert" : "update" %>">
  <html:hidden property="id"/>
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.workflow"/></td><td><html:text property="workflow" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='newWorkflow'"><bean:message key="dispatch.newWorkflow"/></html:submit>
  <html:submit onclick="this.form.actionId.value='viewByName'"><bean:message key="dispatch.viewByName"/></html:submit>
  <html:submit onclick="this.form.actionId.value='openWorkflow'"><bean:message key="dispatch.openWorkflow"/></html:submit>
  <html:submit onclick="this.form.actionId.value='uploadWorkflow'"><bean:message key="dispatch.uploadWorkflow"/></html:submit>
  <html:submit onclick="this.form.actionId.value='compileWorkflow'"><bean:message key="dispatch.compileWorkflow"/></html:submit>
  <html:submit onclick="this.form.actionId.value='saveWorkflow'"><bean:message key="dispatch.saveWorkflow"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
