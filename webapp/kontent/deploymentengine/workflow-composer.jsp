<%-- The workflow composer's open page (/deploymentengine/workflow-composer.do, openWorkflow): uploads a
     workflow file (its text), which uploadWorkflow parses and shows in the composer; or starts a new one. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="workflow-composer.title"/></h2>
<html:form action="/deploymentengine/workflow-composer" method="post" enctype="multipart/form-data">
  <input type="hidden" name="actionId" value="uploadWorkflow">
  <bean:message key="workflow-composer.file"/> <html:file property="file"/>
  <html:submit><bean:message key="workflow-composer.upload"/></html:submit>
</html:form>
<p><a href="<%= contextPath %>/deploymentengine/workflow-composer.do?actionId=newWorkflow"><bean:message key="workflow-composer.new"/></a></p>
<%@ include file="/kontent/common/footer.jspf" %>
