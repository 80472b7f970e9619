<%-- Running a workflow or testing a command of the old command model (/de/command-execute.do): the required
     variables' values (variableValue-<id>), execute or test, and the last result (session CommandTestResult). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="java.util.*,com.quasavio.kanaha.de.command.Command,com.quasavio.kanaha.de.command.CommandVariableDescriptor,com.quasavio.kanaha.webui.de.struts.CommandExecuteForm" %>
<% Object command = location.getObject(); Object result = session.getAttribute(CommandExecuteForm.COMMAND_TEST_RESULT); %>
<h2><bean:message key="command-execute.title"/><%= command == null ? "" : ": " + location.toHTML(command) %></h2>
<% if (result != null) { %><p class="message"><%= result %></p><% } %>
<form method="post" action="<%= contextPath %>/de/command-execute.do">
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : JavaScriptHelper.htmlEscape(location.getNodeId()) %>">
  <table class="object">
<% if (command instanceof Command) for (Iterator i = ((Command) command).getCommandVariableDescriptors((String) null).iterator(); i.hasNext();) {
       CommandVariableDescriptor variable = (CommandVariableDescriptor) i.next();
       if (variable.isRequired()) { %>
    <tr><td><%= JavaScriptHelper.htmlEscape(variable.getName()) %></td><td><input type="text" size="40" name="<%= CommandExecuteForm.VARIABLE_VALUE_FIELD_PREFIX + variable.getId() %>"></td></tr>
<%     }
   } %>
  </table>
  <input type="submit" name="execute" value="<bean:message key="command-execute.execute"/>">
  <input type="submit" name="test" value="<bean:message key="command-execute.test"/>">
</form>
<%@ include file="/kontent/common/footer.jspf" %>
