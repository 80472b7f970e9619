<%-- Step 7 of the application deployment wizard: the plan is saved (and deployed when asked) as the step is reached. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<% AllInOneForm wizard = (AllInOneForm) session.getAttribute(AllInOneForm.FORM); %>
<h3><bean:message key="wizard.step.7"/></h3>
<pre><%= com.quasavio.kanaha.webui.JavaScriptHelper.htmlEscape(wizard.getDpXml()) %></pre>
