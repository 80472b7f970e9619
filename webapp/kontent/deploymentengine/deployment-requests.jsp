<%-- The deployment requests of a workflow (/k/deploymentengine/deployment-requests?nodeId=workflow2_<id>_,
     where a run goes), or of every workflow, with their status; for one request
     (nodeId=deploymentRequest_<id>_) its execution log. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="java.util.*,java.sql.Connection,com.ibm.tivoli.orchestrator.de.dto.*,com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl,com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager" %>
<%
    Object object = location.getObject();
    Collection requests = null;
    Collection logs = null;
    DeploymentRequest single = object instanceof DeploymentRequest ? (DeploymentRequest) object : null;
    Connection c = ConnectionManager.getConnection(true);
    try {
        DTOFactory dtos = new DTOFactoryImpl();
        if (single != null) {
            requests = Collections.singletonList(single);
            logs = dtos.getWorkflowExecutionLogDto().findByDeploymentRequestId(c, single.getId());
        } else if (object instanceof Workflow) {
            requests = dtos.getDeploymentRequestDto().findByWorkflowName(c, ((Workflow) object).getName());
        } else {
            requests = dtos.getDeploymentRequestDto().findByPeriod(c, new Date(0), new Date());
        }
    } finally {
        ConnectionManager.closeConnection(c);
    }
%>
<h2><bean:message key="deployment-requests.title"/><%= object instanceof Workflow ? ": " + JavaScriptHelper.htmlEscape(((Workflow) object).getName()) : "" %></h2>
<%@ include file="/kontent/deploymentengine/deployment-request-list.jspf" %>
<% if (single != null) { %>
<% if (single.isInProgress()) { %><p><a href="<%= contextPath %>/deploymentengine/workflow-handler.do?actionId=stopWorkflow&amp;requestId=<%= single.getId() %>"><bean:message key="deployment-requests.stop"/></a></p><% } %>
<h3><bean:message key="deployment-requests.log"/></h3>
<table class="object" id="execution-log">
<% for (Iterator i = logs.iterator(); i.hasNext();) { WorkflowExecutionLog log = (WorkflowExecutionLog) i.next(); %>
  <tr><td><%= log.getDatetime() %></td><td><%= JavaScriptHelper.htmlEscape(log.getLogLevel()) %></td><td><%= JavaScriptHelper.htmlEscape(log.getWorkflowName()) %></td>
      <td><%= JavaScriptHelper.htmlEscape(log.getText()) %></td></tr>
<% } %>
</table>
<% } %>
<%@ include file="/kontent/common/footer.jspf" %>
