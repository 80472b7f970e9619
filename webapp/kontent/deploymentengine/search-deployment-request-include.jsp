<%-- The requests the deployment request search found, alone (/deploymentengine/search-deployment-request.do,
     include), for a page that includes them. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.quasavio.kanaha.webui.*" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<% String contextPath = request.getContextPath();
   java.util.Collection requests = ((com.ibm.tivoli.orchestrator.webui.deploymentengine.struts.SearchDeploymentRequestForm)
        request.getAttribute("searchDeploymentRequestForm")).getDeploymentRequest(); %>
<%@ include file="/kontent/deploymentengine/deployment-request-list.jspf" %>
