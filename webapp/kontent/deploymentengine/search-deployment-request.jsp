<%-- The deployment request search (/deploymentengine/search-deployment-request.do, view or search): by
     request id, or by workflow name ("all") and status over a period of days; the requests found. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="search-deployment-request.title"/></h2>
<html:form action="/deploymentengine/search-deployment-request" method="post">
  <input type="hidden" name="actionId" value="search">
  <table class="object">
    <tr><td><bean:message key="field.requestId"/></td><td><html:text property="requestId" size="10"/></td></tr>
    <tr><td><bean:message key="field.workflowName"/></td><td><html:text property="workflowName" size="40"/></td></tr>
    <tr><td><bean:message key="field.status"/></td><td><html:select property="status">
      <html:option value="all"><bean:message key="search-deployment-request.all"/></html:option>
      <html:option value="inprogress"><bean:message key="status-ds-in-progress"/></html:option>
      <html:option value="success"><bean:message key="status-ds-success"/></html:option>
      <html:option value="failed"><bean:message key="status-ds-failed"/></html:option>
      <html:option value="created"><bean:message key="status-ds-created"/></html:option>
      <html:option value="cancelled"><bean:message key="status-ds-cancelled"/></html:option>
    </html:select></td></tr>
    <tr><td><bean:message key="search-deployment-request.from"/></td><td><html:text property="startYear" size="4"/> - <html:text property="startMonth" size="2"/> - <html:text property="startDay" size="2"/> <bean:message key="search-deployment-request.month-from-0"/></td></tr>
    <tr><td><bean:message key="search-deployment-request.to"/></td><td><html:text property="endYear" size="4"/> - <html:text property="endMonth" size="2"/> - <html:text property="endDay" size="2"/></td></tr>
  </table>
  <html:submit><bean:message key="search-deployment-request.search"/></html:submit>
</html:form>
<% java.util.Collection requests = ((com.ibm.tivoli.orchestrator.webui.deploymentengine.struts.SearchDeploymentRequestForm)
        request.getAttribute("searchDeploymentRequestForm")).getDeploymentRequest(); %>
<%@ include file="/kontent/deploymentengine/deployment-request-list.jspf" %>
<%@ include file="/kontent/common/footer.jspf" %>
