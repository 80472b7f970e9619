<%-- The driver page of /de/driver.do: the form DriverForm, saved through the save parameter (add, copy and delete come from the object's buttons). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="driver.title"/></h2>
<html:form action="/de/driver">
  <input type="hidden" name="save" value="save">
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.description"/></td><td><html:text property="description" size="40"/></td></tr>
    <tr><td><bean:message key="field.javaClassName"/></td><td><html:text property="javaClassName" size="40"/></td></tr>
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.undoable"/></td><td><html:checkbox property="undoable"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
