<%-- Step 2 of the application deployment wizard: the application deployment template (adtId), each with its LDT's and NTT's preview images. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<% AllInOneForm wizard = (AllInOneForm) session.getAttribute(AllInOneForm.FORM); %>
<h3><bean:message key="wizard.step.2"/></h3>
<% Object[] items = wizard.getAdtList(); String choice = "adtId"; Object chosen = new Integer(wizard.getAdtId()); String[][] pictures = wizard.getAdtPictures(); %>
<%@ include file="/kontent/apptopo/all-in-one-choice.jspf" %>
