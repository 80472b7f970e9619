<%-- A customer's page of the customer action (/datacenter/customer.do): add (insert) or edit (update) its name. --%>
<%@ include file="/kontent/common/header.jspf" %>
<h2><bean:message key="customer.title"/></h2>
<html:form action="/datacenter/customer">
  <input type="hidden" name="actionId" value="<%= location.getObject() == null ? "insert" : "update" %>">
  <input type="hidden" name="nodeId" value="<%= location.getNodeId() == null ? "" : location.getNodeId() %>">
  <input type="hidden" name="parentNodeId" value="<%= location.getParentNodeId() == null ? "" : location.getParentNodeId() %>">
  <html:hidden property="id"/>
  <html:hidden property="parentId"/>
  <html:hidden property="objectId"/>
  <bean:message key="customer.name"/> <html:text property="name" size="40"/>
  <html:submit><bean:message key="customer.save"/></html:submit>
</html:form>
<%@ include file="/kontent/common/footer.jspf" %>
