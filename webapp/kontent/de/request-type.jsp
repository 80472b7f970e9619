<%-- The request type page of /de/request-type.do: the form RequestTypeForm, saved through the save parameter (add, copy and delete come from the object's buttons). --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="request-type.title"/></h2>
<html:form action="/de/request-type">
  <input type="hidden" name="save" value="save">
  <html:hidden property="nodeId"/>
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <table class="object">
    <tr><td><bean:message key="field.name"/></td><td><html:text property="name" size="40"/></td></tr>
    <tr><td><bean:message key="field.description"/></td><td><html:text property="description" size="40"/></td></tr>
    <tr><td><bean:message key="field.ejbInteractionMethod"/></td><td><html:text property="ejbInteractionMethod" size="40"/></td></tr>
    <tr><td><bean:message key="field.ejbInteractionProxy"/></td><td><html:text property="ejbInteractionProxy" size="40"/></td></tr>
  </table>
  <html:submit><bean:message key="form.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
