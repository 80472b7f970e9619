<%-- A physical resource's page of the resource action (/datacenter/resource.do): add (insert), edit (update) or copy
     (paste) a resource of the parent object (objectId) with its name, type, group and states; an existing resource's
     copy and its properties (saveProperty, deleteProperty by resourceId and propertyKey). --%>
<%@ include file="/kontent/common/header.jspf" %>
<%
    com.ibm.tivoli.orchestrator.webui.datacenter.struts.ResourceForm resourceForm =
        (com.ibm.tivoli.orchestrator.webui.datacenter.struts.ResourceForm) request.getAttribute("resourceForm");
    boolean stored = "update".equals(resourceForm.getActionId());
%>
<h2><bean:message key="resource.title"/></h2>
<html:form action="/datacenter/resource">
  <html:hidden property="actionId"/>
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:hidden property="id"/>
  <html:hidden property="objectId"/>
  <table class="object">
    <tr><td><bean:message key="dc.name"/></td><td><html:text property="resourceName" size="40"/></td></tr>
    <tr><td><bean:message key="dc.resourceType"/></td><td><html:text property="resourceType" size="10"/></td></tr>
    <tr><td><bean:message key="dc.resourceGroup"/></td><td><html:text property="resourceGroup" size="40"/></td></tr>
    <tr><td><bean:message key="dc.managed"/></td><td><html:checkbox property="managed"/></td></tr>
    <tr><td><bean:message key="dc.partitionable"/></td><td><html:checkbox property="partitionable"/></td></tr>
  </table>
  <html:submit><bean:message key="dc.save"/></html:submit>
</html:form>
<% if (stored) { %>
<html:form action="/datacenter/resource">
  <input type="hidden" name="actionId" value="copy">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <html:submit><bean:message key="resource.copy"/></html:submit>
</html:form>
<h3><bean:message key="resource.properties"/></h3>
<% String[] operations = { "saveProperty", "deleteProperty" };
   for (int i = 0; i < operations.length; i++) { %>
<html:form action="/datacenter/resource">
  <input type="hidden" name="actionId" value="<%= operations[i] %>">
  <%@ include file="/kontent/datacenter/node-ids.jspf" %>
  <input type="hidden" name="resourceId" value="<%= resourceForm.getId() %>">
  <bean:message key="dc.propertyKey"/> <input type="text" name="propertyKey" size="20">
  <% if (i == 0) { %><bean:message key="dc.propertyValue"/> <input type="text" name="propertyValue" size="30"><% } %>
  <html:submit><bean:message key='<%= "resource." + operations[i] %>'/></html:submit>
</html:form>
<% } } %>
<%@ include file="/kontent/common/footer.jspf" %>
