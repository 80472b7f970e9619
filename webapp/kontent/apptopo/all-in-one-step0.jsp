<%-- Step 0 of the application deployment wizard: the logical application structure (lasId), each with its preview image. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<% AllInOneForm wizard = (AllInOneForm) session.getAttribute(AllInOneForm.FORM); %>
<h3><bean:message key="wizard.step.0"/></h3>
<% Object[] items = wizard.getLasList(); String choice = "lasId"; Object chosen = new Integer(wizard.getLasId());
   String[][] pictures = new String[wizard.getLasPictures() == null ? 0 : wizard.getLasPictures().length][];
   for (int n = 0; n < pictures.length; n++) pictures[n] = new String[] {wizard.getLasPictures()[n]}; %>
<%@ include file="/kontent/apptopo/all-in-one-choice.jspf" %>
