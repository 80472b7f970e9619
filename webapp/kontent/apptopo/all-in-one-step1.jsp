<%-- Step 1 of the application deployment wizard: the software hosting chain of each module (hostedModuleIndexes, in the modules' order). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="com.ibm.tivoli.orchestrator.webui.apptopo.struts.AllInOneForm" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<% AllInOneForm wizard = (AllInOneForm) session.getAttribute(AllInOneForm.FORM); %>
<h3><bean:message key="wizard.step.1"/></h3>
<%@ page import="java.util.List,com.quasavio.kanaha.webui.JavaScriptHelper,com.ibm.tivoli.orchestrator.apptopo.ld.SoftwareHostingChain" %>
<table class="object">
<% for (int n = 0; wizard.getHostedModules() != null && n < wizard.getHostedModules().length; n++) {
       List options = (List) wizard.getHostedModuleOptions()[n]; %>
  <tr><td><%= JavaScriptHelper.htmlEscape(wizard.getHostedModules()[n].getApplicationModule().getName()) %></td>
      <td><select name="hostedModuleIndexes">
<%     for (int o = 0; o < options.size(); o++) { %>
        <option value="<%= o %>"<%= wizard.getHostedModuleIndexes()[n] == o ? " selected" : "" %>><%= JavaScriptHelper.htmlEscape(((SoftwareHostingChain) options.get(o)).getTitle()) %></option>
<%     } %>
      </select></td></tr>
<% } %>
</table>
