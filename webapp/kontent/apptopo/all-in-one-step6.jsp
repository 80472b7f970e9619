<%-- Step 6 of the application deployment wizard: deploy the plan once saved (deployNow). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<% AllInOneForm wizard = (AllInOneForm) session.getAttribute(AllInOneForm.FORM); %>
<h3><bean:message key="wizard.step.6"/></h3>
<input type="hidden" name="dpXml" value="<%= com.quasavio.kanaha.webui.JavaScriptHelper.htmlEscape(wizard.getDpXml()) %>">
<p><input type="checkbox" name="deployNow" value="true"<%= wizard.isDeployNow() ? " checked" : "" %>> <bean:message key="field.deployNow"/></p>
