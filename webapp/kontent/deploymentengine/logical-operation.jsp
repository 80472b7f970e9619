<%-- The logical operation page of /deploymentengine/logical-operation.do: the form LogicalOperationForm, saved through the save parameter (add, copy and delete come from the object's buttons). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="logical-operation.title"/></h2>
<html:form action="/deploymentengine/logical-operation">
  <input type="hidden" name="save" value="save">
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.description"/></td><td><html:text property="description" size="40"/></td></tr>
    <tr><td><bean:message key="field.ejbMethod"/></td><td><html:text property="ejbMethod" size="40"/></td></tr>
    <tr><td><bean:message key="field.ejbProxy"/></td><td><html:text property="ejbProxy" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
