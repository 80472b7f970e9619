<%-- The command execute page of /de/command-execute.do: the form CommandExecuteForm, saved through the save parameter (add, copy and delete come from the object's buttons). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%@ page import="com.quasavio.kanaha.webui.de.struts.CommandExecuteForm" %>
<% CommandExecuteForm form = (CommandExecuteForm) request.getAttribute("commandExecuteForm"); %>
<h2><bean:message key="command-execute.title"/></h2>
<html:form action="/de/command-execute">
  <input type="hidden" name="save" value="save">
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
