<%-- Step 5 of the application deployment wizard: the deployment plan made (dpXml), which may be changed. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<% AllInOneForm wizard = (AllInOneForm) session.getAttribute(AllInOneForm.FORM); %>
<h3><bean:message key="wizard.step.5"/></h3>
<textarea name="dpXml" cols="100" rows="25"><%= com.quasavio.kanaha.webui.JavaScriptHelper.htmlEscape(wizard.getDpXml()) %></textarea>
