<%-- Step 3 of the application deployment wizard: the parameters of the template's nodes (parameterizableNodes[<n>].parameters.<name>). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<% AllInOneForm wizard = (AllInOneForm) session.getAttribute(AllInOneForm.FORM); %>
<h3><bean:message key="wizard.step.3"/></h3>
<%@ page import="java.util.*,com.ibm.tivoli.orchestrator.apptopo.template.Parameterizable,com.quasavio.kanaha.webui.JavaScriptHelper" %>
<table class="object">
<% Object[] nodes = wizard.getParameterizableNodes();
   for (int n = 0; nodes != null && n < nodes.length; n++) {
       Parameterizable node = (Parameterizable) nodes[n];
       for (Iterator p = new TreeSet(node.getParameterNames()).iterator(); p.hasNext();) { String name = (String) p.next(); %>
  <tr><td><%= JavaScriptHelper.htmlEscape(String.valueOf(node)) %></td><td><%= JavaScriptHelper.htmlEscape(name) %></td>
      <td><input type="text" size="30" name="parameterizableNodes[<%= n %>].parameters.<%= JavaScriptHelper.htmlEscape(name) %>" value="<%= JavaScriptHelper.htmlEscape((String) node.getParameters().get(name)) %>"></td></tr>
<%     }
   } %>
</table>
