<%-- The simple command page of /de/simple-command.do: the form SimpleCommandForm, saved through the save parameter (add, copy and delete come from the object's buttons). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="simple-command.title"/></h2>
<html:form action="/de/simple-command">
  <input type="hidden" name="save" value="save">
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.approved"/></td><td><html:checkbox property="approved"/></td></tr>
    <tr><td><bean:message key="field.categoryId"/></td><td><html:text property="categoryId" size="40"/></td></tr>
    <tr><td><bean:message key="field.description"/></td><td><html:text property="description" size="40"/></td></tr>
    <tr><td><bean:message key="field.driverId"/></td><td><html:text property="driverId" size="40"/></td></tr>
    <tr><td><bean:message key="field.userName"/></td><td><html:text property="userName" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
