<%-- The application's deployment plan (/apptopo/all-in-one.do, view: the application has one), with the
     wizard to make a new one and deploy. --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<% AllInOneForm wizard = (AllInOneForm) session.getAttribute(AllInOneForm.FORM); %>
<h2><bean:message key="all-in-one-view.title"/></h2>
<pre><%= JavaScriptHelper.htmlEscape(wizard.getDpXml()) %></pre>
<p><a href="<%= contextPath %>/apptopo/all-in-one.do?actionId=apptopo&amp;nodeId=<%= JavaScriptHelper.htmlEscape(location.getNodeId()) %>"><bean:message key="all-in-one.start"/></a> &nbsp;
   <a href="<%= contextPath %>/apptopo/all-in-one.do?actionId=deploy&amp;nodeId=<%= JavaScriptHelper.htmlEscape(location.getNodeId()) %>"><bean:message key="all-in-one.deploy"/></a></p>
<%@ include file="/kontent/common/footer.jspf" %>
