<%-- The workflow composer (/deploymentengine/workflow-composer.do, view): the workflow as XML (the form's
     workflow); compileWorkflow compiles it and saves it with its text in the database, saveWorkflow
     downloads its text (.wkf), newWorkflow starts an empty one, openWorkflow uploads a file. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="workflow-composer.title"/></h2>
<html:form action="/deploymentengine/workflow-composer" method="post">
  <input type="hidden" name="actionId" value="compileWorkflow">
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()) %>">
  <bean:message key="field.name"/> <html:text property="name" size="40" readonly="true"/><br>
  <html:textarea property="workflow" cols="100" rows="30"/><br>
  <html:submit><bean:message key="workflow-composer.compile"/></html:submit>
  <html:submit onclick="this.form.actionId.value='saveWorkflow'"><bean:message key="workflow-composer.save"/></html:submit>
  <html:submit onclick="this.form.actionId.value='newWorkflow'"><bean:message key="workflow-composer.new"/></html:submit>
  <html:submit onclick="this.form.actionId.value='openWorkflow'"><bean:message key="workflow-composer.open"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
