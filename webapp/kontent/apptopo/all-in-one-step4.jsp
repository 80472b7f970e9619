<%-- Step 4 of the application deployment wizard: the data centre fragment (dcfId; -1: a new one). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<% AllInOneForm wizard = (AllInOneForm) session.getAttribute(AllInOneForm.FORM); %>
<h3><bean:message key="wizard.step.4"/></h3>
<% Object[] items = wizard.getDcfList() == null ? null : wizard.getDcfList().toArray(); String choice = "dcfId"; Object chosen = new Integer(wizard.getDcfId()); String[][] pictures = null; %>
<p><input type="radio" name="dcfId" value="-1"<%= wizard.getDcfId() == -1 ? " checked" : "" %>> <bean:message key="all-in-one.new-dcf"/></p>
<%@ include file="/kontent/apptopo/all-in-one-choice.jspf" %>
